/*
 * Checks LpSolve's own-problem path and its Petri-net jobs. Output is captured from System.out,
 * and returned strings and GetSolution arrays are compared. The asserted arrays hold the objective
 * first, then each row's value in the order the rows were added, then each column.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LpSolveTest {
    /** t1 moves a token from p1 to p2, t2 moves it back; the matrix is its own transpose. */
    static final double[][] CYCLE = {{-1, 1}, {1, -1}};

    @Test
    void callersOwnProblemIsSolvedOrHasNoOptimum() {
        LpSolve lp = new LpSolve(2, 2);
        lp.SetObjectiveFunction(new double[] {3, 2});
        lp.AddConstraint(new double[] {2, 2}, (short) 0, 9);
        lp.AddConstraint(new double[] {1, 0}, (short) 0, 3.5);
        lp.SetInt(1, (short) 1);
        lp.SetMaxim();
        assertTrue(printed(lp::Solution).contains("12"));
        // Worked: x must be an integer no greater than 3.5, so x=3, y=(9-6)/2=1.5 and the
        // objective is 9+3=12. The rows read 2*3+2*1.5=9 and 3, followed by x and y.
        assertArrayEquals(new double[] {12, 9, 3, 3, 1.5}, lp.GetSolution(), 1e-9);

        LpSolve unbounded = new LpSolve(1, 2);
        unbounded.SetObjectiveFunction(new double[] {1, 1});
        // x-y<=1 leaves y free to grow, so x+y has no maximum.
        unbounded.AddConstraint(new double[] {1, -1}, (short) 0, 1);
        unbounded.SetMaxim();
        assertEquals("no optimal solution", printed(unbounded::Solution).trim());
    }

    @Test
    void pntBoundedTellsBoundedFromUnboundedNets() {
        assertEquals("Bounded", new LpSolve(2, 2).PNTBounded(CYCLE));
        assertEquals("Unbounded", new LpSolve(2, 2).PNTBounded(new double[][] {{1, 0}, {-1, 1}})); // t1 fills p1 from nothing
    }

    @Test
    void pntUnboundedPlacesFindsPlacesThatGrow() {
        // t1 keeps its token in p1 and adds one to p2: p1 is bounded, p2 grows.
        double[][] grow = {{0}, {1}};
        assertEquals("NU", new LpSolve(2, 1).PNTUnboundedPlaces(grow, 1));
        // Places are counted from 1. "NU" means the place stays bounded, and "Solutie" means it
        // grows.
        assertEquals("Solutie", new LpSolve(2, 1).PNTUnboundedPlaces(grow, 2));
    }

    @Test
    void pntSolveKeepsEarlierConstraints() {
        LpSolve lp = new LpSolve(2, 2);
        lp.AddConstraint(new double[] {1, 0}, (short) 2, 1);
        lp.PNTSolve(CYCLE, (short) 1);
        lp.Solution();
        // Worked: the row added first stays row 1 and reads x1=1, the two net rows read 0, and the
        // cycle forces x2=x1=1.
        assertArrayEquals(new double[] {2, 1, 0, 0, 1, 1}, lp.GetSolution(), 1e-9);
    }

    @Test
    void coefficientsOfTheWrongLengthAreRefused() {
        LpSolve lp = new LpSolve(1, 2);
        String out = printed(() -> {
            assertFalse(lp.SetObjectiveFunction(new double[] {1}));
            assertFalse(lp.AddConstraint(new double[] {1, 2, 3}, (short) 0, 1));
        });
        // Each refused call returns false and prints the message once, so there are two
        // occurrences.
        assertEquals(2, out.split("Numar gresit de arumente", -1).length - 1);
    }

    /**
     * Swaps System.out for a buffer. finally restores it even when an assertion inside run throws.
     */
    static String printed(Runnable run) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            run.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }
}
