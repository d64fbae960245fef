// Calls each job of LpSolve on small nets and prints what they return.
// Run after the build: java -cp target/html-viewer-lpsolve-1.0.jar examples/LpSolveExample.java
import java.util.Arrays;

public class LpSolveExample {
    public static void main(String[] args) {
        // Cycle: t1 moves a token from p1 to p2, t2 moves it back. Rows are places.
        double[][] cycle = {{-1, 1}, {1, -1}};
        // Source: t1 puts a token in p1 from nothing, t2 moves it from p1 to p2.
        double[][] source = {{1, -1}, {0, 1}};

        // PNTBounded takes one row a transition: the transposed matrices (the cycle's is itself).
        System.out.println("cycle:  " + new LpSolve(2, 2).PNTBounded(cycle));
        System.out.println("source: " + new LpSolve(2, 2).PNTBounded(new double[][] {{1, 0}, {-1, 1}}));

        System.out.println("cycle p1:  " + new LpSolve(2, 2).PNTUnboundedPlaces(cycle, 1));
        System.out.println("source p2: " + new LpSolve(2, 2).PNTUnboundedPlaces(source, 2));

        // T-invariant of the cycle: C.x = 0 with x1 + x2 >= 1.
        LpSolve invariant = new LpSolve(2, 2);
        invariant.AddConstraint(new double[] {1, 1}, (short) 2, 1);
        invariant.PNTSolve(cycle, (short) 1);
        invariant.Solution();
        System.out.println(Arrays.toString(invariant.GetSolution()));

        // Own problem: max 3x + 2y, x + y <= 4, x + 3y <= 6, x <= 3, y integer.
        LpSolve own = new LpSolve(3, 2);
        own.SetObjectiveFunction(new double[] {3, 2});
        own.AddConstraint(new double[] {1, 1}, (short) 0, 4);
        own.AddConstraint(new double[] {1, 3}, (short) 0, 6);
        own.AddConstraint(new double[] {1, 0}, (short) 0, 3);
        own.SetInt(2, (short) 1);
        own.SetMaxim();
        own.Solution();
        System.out.println(Arrays.toString(own.GetSolution()));
        System.out.println("wrong length: " + own.AddConstraint(new double[] {1}, (short) 0, 1));
    }
}
