// Stand-in for lprec of the old pure-Java lp_solve port's lp package, which no registry serves:
// one linear program as LpSolve.java builds it, solved by stubs/lp/solve.java through ojAlgo.
package lp;

import java.util.ArrayList;
import java.util.List;

public class lprec {
    /** After an optimal solve: objective value at [0], rows at [1..rows], then the columns. */
    public double[] best_solution;

    final int columns;
    double[] objective;
    boolean maxim;
    final boolean[] integer;
    /** The rows in the order they were added; row coefficients are 1-based. */
    final List<Constraint> constraints = new ArrayList<>();

    record Constraint(double[] row, short type, double rhs) {
    }

    public lprec(int rows, int columns) {
        this.columns = columns;
        objective = new double[columns + 1];
        integer = new boolean[columns + 1];
        for (int i = 0; i < rows; i++)
            constraints.add(new Constraint(new double[columns + 1], (short) 0, 0));
    }
}
