/*
 * Checks the numeric and geometric pieces the jobs rest on, building every input directly instead
 * of through the frame. It covers the banded symmetric solver, the normal deviate, contour
 * segments and point location in a triangle element, polygon containment, mesh neighbours,
 * moments, and evenly spaced contour levels. triangle() builds one right triangle for the two
 * element tests and leaves its vertex values in a static field that those tests pass to the
 * element.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The rules the jobs rest on, one test a path.
 */
public class RulesTest
{
    @Test
    public void symBandSolverSolvesABandedSystem()
    {
        // 5 by 5, half-bandwidth 3 with the diagonal: rows hold the diagonal and two entries right
        int n = 5, m = 3;
        // a stores row i's diagonal at i × m and its k-th right neighbour at i × m + k; row 3
        // fills only k = 0 and 1, because k = 2 would be column 5. full mirrors each value below
        // the diagonal so b can be built by an ordinary product.
        double[][] full = new double[n][n];
        double[] a = new double[n * m];
        for (int i = 0; i < n; i++)
            for (int k = 0; k < m && i + k < n; k++)
            {
                double value = k == 0 ? 6.0 + i : (k == 1 ? -2.0 : 0.5 * (i + 1));
                a[i * m + k] = value;
                full[i][i + k] = full[i + k][i] = value;
            }
        double[] x = { 1, -2, 3, 0.5, 4 };
        double[] b = new double[n];
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++)
                b[i] += full[i][j] * x[j];
        // The solver is expected to overwrite b with the solution, so b is compared with x.
        gfmMath.SymBandSolver(a, b, n, m);
        assertArrayEquals(x, b, 1e-12);
    }

    @Test
    public void normalDeviateIsStandardNormal()
    {
        int n = 40000, tail = 0;
        double sum = 0, squares = 0;
        for (int i = 0; i < n; i++)
        {
            double x = gfmMath.NormalDeviate();
            sum += x;
            squares += x * x;
            // For a standard normal, about 5% of values lie beyond ±1.96.
            if (Math.abs(x) > 1.96) tail++;
        }
        assertEquals(0.0, sum / n, 0.03);
        assertEquals(1.0, squares / n, 0.05);
        assertEquals(0.05, (double)tail / n, 0.006);
    }

    private static gfmElement triangle(double v0, double v1, double v2)
    {
        // Nodes (0,0), (1,0) and (0,1) get ids 0, 1 and 2.
        gfmNodes nodes = new gfmNodes();
        nodes.AddNode(0, 0);
        nodes.AddNode(1, 0);
        nodes.AddNode(0, 1);
        gfmElement e = new gfmParticleFlowElement();
        e.SetNodes(nodes);
        e.SetNodeIds(new int[] { 0, 1, 2 });
        values = new double[] { v0, v1, v2 };
        return e;
    }

    private static double[] values;

    @Test
    public void contourPrimitiveCrossingFlatEdgeAndOutOfRange()
    {
        gfmLine line = new gfmLine();
        int[] mdata = new int[4];
        gfmElement e = triangle(1, 0, 2);
        // ends a quarter along edge 1-2 (values 0 to 2) and halfway along edge 1-0
        assertTrue(e.MakeContourPrimitive(0.5, values, line, mdata));
        assertEquals(0.75, line.x1, 1e-12);
        assertEquals(0.25, line.y1, 1e-12);
        assertEquals(0.5, line.x2, 1e-12);
        assertEquals(0.0, line.y2, 1e-12);
        // mdata is expected to hold the node ids of the two crossed edges, two ids per end.
        assertArrayEquals(new int[] { 1, 2, 0, 1 }, mdata);

        // Level 1 runs through nodes 0 and 2, so the segment lies along the edge x = 0 from (0,0)
        // to (0,1) in either order, and each end records its vertex id twice.
        e = triangle(1, 2, 1);
        assertTrue(e.MakeContourPrimitive(1.0, values, line, mdata));
        assertEquals(0.0, line.x1 + line.x2, 1e-12);
        assertEquals(1.0, line.y1 + line.y2, 1e-12);
        assertArrayEquals(new int[] { 0, 0, 2, 2 }, mdata);

        // Level 2.5 is above every vertex value, so there is no segment.
        assertFalse(e.MakeContourPrimitive(2.5, values, line, mdata));
        // touching the single highest vertex is a point, not a segment
        assertFalse(e.MakeContourPrimitive(2.0, values, line, mdata));
    }

    @Test
    public void evaluatePositionInterpolatesInsideAndRefusesOutside()
    {
        gfmElement e = triangle(0, 0, 0);
        double[] interp = new double[3];
        assertTrue(e.EvaluatePosition(new double[] { 0.25, 0.5 }, interp));
        // Weights at (0.25, 0.5) are 1 − 0.25 − 0.5 = 0.25 for node 0, then 0.25 and 0.5.
        assertArrayEquals(new double[] { 0.25, 0.25, 0.5 }, interp, 1e-12);
        // At (0.75, 0.5) the coordinates sum to 1.25, beyond the hypotenuse, so the point lies
        // outside.
        assertFalse(e.EvaluatePosition(new double[] { 0.75, 0.5 }, interp));
    }

    @Test
    public void polygonContains()
    {
        gfmPolygon p = new gfmPolygon();
        p.AddPoint(new gfmPoint(0, 0));
        p.AddPoint(new gfmPoint(4, 0));
        // With only two points there is no area, so even a point on the segment is outside.
        assertFalse(p.Contains(1, 0.0));
        p.AddPoint(new gfmPoint(0, 4));
        assertTrue(p.Contains(1, 1));
        assertFalse(p.Contains(3, 3));      // inside the bounding box, past the hypotenuse
        assertFalse(p.Contains(5, 1));
    }

    @Test
    public void neighborsUsingNodes()
    {
        gfmParticleFlowMesh mesh = new gfmParticleFlowMesh();
        gfmNodes nodes = new gfmNodes();
        // Node ids run 3i + j, so nodes 3 and 4 are (1,0) and (1,1), the edge at x = 1 between the
        // first two columns.
        for (int i = 0; i <= 3; i++)
            for (int j = 0; j <= 2; j++)
                nodes.AddNode(i, j);
        mesh.SetNodes(nodes);
        mesh.SetDimensions(3, 2);
        gfmIdList edge = new gfmIdList();
        edge.AddId(3);
        edge.AddId(4);
        gfmIdList across = mesh.GetNeighborsUsingNodes(0, edge);
        assertEquals(1, across.GetNumberOfIds());
        assertEquals(5, across.GetId(0));
        edge.DeleteAllIds();
        edge.AddId(0);
        edge.AddId(3);
        // Nodes 0 and 3 lie on the bottom boundary, where no element is across.
        assertEquals(0, mesh.GetNeighborsUsingNodes(0, edge).GetNumberOfIds());
    }

    @Test
    public void moment12Compute()
    {
        gfmMoment12 moments = new gfmMoment12(null);
        moments.AddPoint(1, 0);
        moments.AddPoint(3, 4);
        moments.Compute();
        assertArrayEquals(new double[] { 2, 2 }, moments.GetMean(), 1e-12);
        // Mean of (1,0) and (3,4) is (2,2); the deviations are ±1 in x and ±2 in y, so dividing by
        // n gives standard deviations 1 and 2, not the √2 and 2√2 that n − 1 would give.
        assertArrayEquals(new double[] { 1, 2 }, moments.GetStandardDeviation(), 1e-12);
    }

    @Test
    public void makeNContoursLevels()
    {
        final double[][] levels = new double[1][];
        gfmHeadModel model = new gfmHeadModel();
        gfmParticleFlowMesh mesh = new gfmParticleFlowMesh();
        gfmNodes nodes = new gfmNodes();
        for (int i = 0; i < 4; i++)
            nodes.AddNode(i, 0);
        mesh.SetNodes(nodes);
        model.SetMesh(mesh);
        // The anonymous contour records the levels it receives instead of drawing them.
        model.m_Contour = new gfmContour() {
            public void MakeContours(double[] l) { levels[0] = l; }
        };
        model.b = new double[] { 0, 10, 4, 6 };
        model.MakeNContours(4);
        // Heads span 0 to 10, so four levels step down by 10 / 4 = 2.5 from the maximum, and the
        // minimum itself is left out.
        assertArrayEquals(new double[] { 10, 7.5, 5, 2.5 }, levels[0], 1e-12);

        levels[0] = null;
        model.b = new double[] { 3, 3, 3, 3 };
        model.MakeNContours(4);
        // Equal heads give no range, so MakeContours is never called.
        assertNull(levels[0]);
    }
}
