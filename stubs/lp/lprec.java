// Stand-in for lprec of the old pure-Java lp_solve port's lp package, which no registry serves:
// one linear program as LpSolve.java builds it, solved by stubs/lp/solve.java through ojAlgo.
package lp;

import java.util.ArrayList;
import java.util.List;

public class lprec {
    /** After an optimal solve: objective value at [0], rows at [1..rows], then the columns. */
    public double[] best_solution;

    int rows;
    final int columns;
    double[] objective;
    boolean maxim;
    final boolean[] integer;
    final List<double[]> coefficients = new ArrayList<>();
    final List<Short> types = new ArrayList<>();
    final List<Double> rhs = new ArrayList<>();

    public lprec(int rows, int columns) {
        this.columns = columns;
        objective = new double[columns + 1];
        integer = new boolean[columns + 1];
        for (int i = 0; i < rows; i++)
            add(new double[columns + 1], (short) 0, 0);
    }

    void add(double[] row, short type, double value) {
        coefficients.add(row.clone());
        types.add(type);
        rhs.add(value);
        rows++;
    }
}
