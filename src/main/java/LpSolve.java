/*
 * Wraps an lp_solve model whose variables are the given number of columns, and builds integer
 * programs from a matrix with it. Coefficient arrays are copied into an array with slot 0 unused
 * before being passed to the library, so column numbers given to SetInt start at 1. Each PNT
 * method sets an all-ones objective, adds one constraint per matrix row and minimizes. PNTBounded
 * and PNTUnboundedPlaces also add a unit-vector row per variable and solve. Constraints accumulate
 * on the single lprec, so later calls on the same instance keep earlier rows.
 */
import lp.lprec;
import lp.solve;

public class LpSolve {

    private solve lpSolve = new solve ();
    /**
     * Created with zero constraint rows; rows exist only after AddConstraint calls. The rows field
     * is only the number of matrix rows the PNT methods read.
     */
    private lprec lpIn;
    private int rows;
    private int columns;


    public LpSolve (int rows, int columns)
    {
        // creare constructor
        lpIn = new lprec(0, columns); // numar variabile: "coloane"
        this.rows = rows;
        this.columns = columns;
    }

    public Boolean SetObjectiveFunction(double[] co)
    {
        // creare functie obiectiv
        double[] objfun = new double[columns + 1]; // numar variabile + 1
        // An array of the wrong length prints a message and returns FALSE without changing the
        // model.
        if (co.length != columns)
        {
            System.out.println("Numar gresit de arumente");
            return Boolean.FALSE;
        }
        // Example: with columns=2 and co={3,5}, objfun becomes {0,3,5}.
        for(int i = 0; i < co.length; i++)
        {
            objfun[i+1]=co[i];
        }
        try
        {
            lpSolve.set_obj_fn(lpIn, objfun);
        }
        catch (Exception e){return Boolean.FALSE;}
        return Boolean.TRUE;
    }

    public Boolean SetMaxim()
    {
        try {
            // seteaza obiectivul de maximizare
            lpSolve.set_maxim(lpIn);
        }
        catch (Exception e) {return Boolean.FALSE;}
        return Boolean.TRUE;
    }

    public Boolean SetMinim()
    {
        try {
            // seteaza obiectivul de minimizare
            lpSolve.set_minim(lpIn);
        }
        catch (Exception e) {return Boolean.FALSE;}
        return Boolean.TRUE;
    }

    public Boolean AddConstraint(double[] co, short type, double rhs)
    {
        // adauga conditii
        double[] row = new double[columns + 1]; // numar variabile + 1

        if (co.length != columns)
        {
            System.out.println("Numar gresit de arumente");
            return Boolean.FALSE;
        }
        for(int i = 0; i < co.length; i++)
        {
            row[i+1]=co[i];
        }
        try {
            lpSolve.add_constraint (lpIn, row, type, rhs);
        }   // add input row
        catch (Exception e) {return Boolean.FALSE;}
        return Boolean.TRUE;
    }

    public Boolean SetInt(int column, short intvar)
    {
        // forteaza vriabila sa fie intreaga
        try {
            lpSolve.set_int(lpIn, column,intvar ); // coloana care va trebui sa fie intreaga
        }
        catch (Exception e) {return Boolean.FALSE;}
        return Boolean.TRUE;
    }

    public String PNTBounded(double[][] matric)
    {
        double[] row = new double[columns];
        double[] objfun = new double[columns]; // numar variabile
        for (int i=0; i<columns; i++)
            objfun[i]=1.0;

        SetObjectiveFunction(objfun);

        // For each variable j, a row with 1 at j and 0 elsewhere is added with type code 2 and
        // right-hand side 1, and column j+1 is marked integer. Example: columns=3 and j=1 give row
        // {0,1,0}.
        for(int j = 0; j < columns; j++)
        {
            //cod sub conditie
            for(int z = 0; z < columns; z++)
                if (j==z)
                    row[z]=1.0;
                else
                    row[z]=0.0;
            AddConstraint(row,(short) 2, 1);
            SetInt(j+1, (short) 1);
        }

        // matric must have at least rows rows of at least columns entries each; every row becomes
        // a type-0 constraint with right-hand side 0.
        for (int i = 0; i < rows; i++)
        {
            // pentrru fiecare linie din matrice trebuie facut constraint
            for(int j = 0; j < columns; j++)
            {
                row[j] = matric[i][j];
            }
            AddConstraint(row,(short) 0, 0); // less than =0
        }
        SetMinim();
        int ret = lpSolve.solve(lpIn);

        // Only a solve result of 0 counts as Bounded; every other result code returns "Unbounded".
        if (ret == 0)
            return "Bounded";
        return "Unbounded";
    }

    //Daca ret=Unbounded sa verifice pt fiecare coloana l-am chemata pt rez[i] !=2
    public String PNTUnboundedPlaces (double[][] matric, int place)
    {
        double[] row = new double[columns];
        double[] objfun = new double[columns]; // numar variabile

        for (int i=0; i<columns; i++)
            objfun[i]=1.0;
        SetObjectiveFunction(objfun);

        for(int j= 0; j < columns; j++)
        {
            for(int z = 0; z < columns; z++)
            {
                if (j==z)
                    row[z] = 1.0;
                else
                    row[z] = 0.0;
            }
            // These are the same unit rows as in PNTBounded, but with right-hand side 0.
            AddConstraint(row,(short) 2, 0 );
            SetInt(j+1, (short) 1); // forteaza sa fie intreaga
        }

        for (int i = 0; i < rows; i++)
        {
            for(int z = 0; z < columns; z++)
            {
                row[z] = matric[i][z];
            }
            // place is one-based: matrix row place-1 gets right-hand side 1, all others get 0, all
            // with type code 2.
            if (i==place-1)
                AddConstraint(row,(short) 2, 1);
            else
                AddConstraint(row,(short) 2, 0);
        }
        SetMinim();
        int ret = lpSolve.solve(lpIn);

        if (ret == 0)
            return "Solutie";
        return "NU";
    }

    /**
     * Builds the model without solving it; Solution then solves and prints it, after which
     * GetSolution reads the result. The same conditie type code is used for every matrix row, each
     * with right-hand side 0.
     */
    public Boolean PNTSolve (double[][] matric, short conditie)
    {
        double[] row = new double[columns];
        double[] objfun = new double[columns]; // numar variabile

        for(int u = 0; u < columns; u++)
            objfun[u] = 1.0;

        SetObjectiveFunction(objfun);

        for (int i = 0; i < rows; i++)
        {
            for(int f = 0; f < columns; f++){
                row[f] = matric[i][f];
            }
            AddConstraint(row,conditie, 0);
        }
        SetMinim();

        return Boolean.TRUE;
    }

    public double[] GetSolution(){
        // Returns the library's array itself, which a solve on lpIn fills.
        return lpIn.best_solution;
    }

    public void Solution()
    {
        if(lpSolve.solve(lpIn) == 0)
        {
            lpSolve.print_solution(lpIn);
        }
        else
        {
            System.out.println("no optimal solution");
        }
    }
}
