// Stand-in for solve of the old pure-Java lp_solve port's lp package, which no registry serves:
// only the calls LpSolve.java makes, with the solving handed on to ojAlgo's ExpressionsBasedModel.
// Arrays are 1-based (index 0 unused); constraint type 0 is <=, 1 is =, 2 is >=; columns are >= 0.
package lp;

import org.ojalgo.optimisation.Expression;
import org.ojalgo.optimisation.ExpressionsBasedModel;
import org.ojalgo.optimisation.Optimisation;
import org.ojalgo.optimisation.Variable;

/**
 * Records the set_* and add_constraint calls in lprec, then solve builds an ojAlgo model with
 * non-negative columns, reruns it without integer marks when ojAlgo reports infeasible to tell
 * unbounded (3) from infeasible (2), and on optimal (0) fills best_solution with the objective,
 * row values and columns; other states give 5.
 */
public class solve {
    private static final int OPTIMAL = 0, INFEASIBLE = 2, UNBOUNDED = 3, FAILURE = 5;

    public void set_obj_fn(lprec lp, double[] row) {
        lp.objective = row.clone();
    }

    public void set_maxim(lprec lp) {
        lp.maxim = true;
    }

    public void set_minim(lprec lp) {
        lp.maxim = false;
    }

    public void add_constraint(lprec lp, double[] row, short type, double rhs) {
        lp.constraints.add(new lprec.Constraint(row.clone(), type, rhs));
    }

    public void set_int(lprec lp, int column, short isInt) {
        lp.integer[column] = isInt != 0;
    }

    public int solve(lprec lp) {
        Optimisation.Result result = optimise(lp, false);
        Optimisation.State state = result.getState();
        // ojAlgo's integer solver reports an unbounded problem as infeasible; the relaxation tells.
        if (state == Optimisation.State.INFEASIBLE)
            return optimise(lp, true).getState() == Optimisation.State.UNBOUNDED ? UNBOUNDED : INFEASIBLE;
        if (state == Optimisation.State.UNBOUNDED)
            return UNBOUNDED;
        if (!state.isOptimal())
            return FAILURE;
        int rows = lp.constraints.size();
        double[] best = new double[1 + rows + lp.columns];
        best[0] = result.getValue();
        for (int i = 0; i < rows; i++)
            for (int j = 1; j <= lp.columns; j++)
                best[1 + i] += lp.constraints.get(i).row()[j] * result.doubleValue(j - 1);
        for (int j = 1; j <= lp.columns; j++)
            best[rows + j] = result.doubleValue(j - 1);
        lp.best_solution = best;
        return OPTIMAL;
    }

    private static Optimisation.Result optimise(lprec lp, boolean relaxed) {
        ExpressionsBasedModel model = new ExpressionsBasedModel();
        Variable[] x = new Variable[lp.columns + 1];
        for (int j = 1; j <= lp.columns; j++)
            x[j] = model.addVariable("C" + j).lower(0).weight(lp.objective[j]).integer(lp.integer[j] && !relaxed);
        int i = 0;
        for (lprec.Constraint c : lp.constraints) {
            Expression e = model.addExpression("R" + ++i);
            for (int j = 1; j <= lp.columns; j++)
                e.set(x[j], c.row()[j]);
            if (c.type() != 2)
                e.upper(c.rhs());
            if (c.type() != 0)
                e.lower(c.rhs());
        }
        return lp.maxim ? model.maximise() : model.minimise();
    }

    public void print_solution(lprec lp) {
        System.out.println("Value of objective function: " + lp.best_solution[0]);
        for (int j = 1; j <= lp.columns; j++)
            System.out.println("C" + j + "\t" + lp.best_solution[lp.constraints.size() + j]);
    }
}
