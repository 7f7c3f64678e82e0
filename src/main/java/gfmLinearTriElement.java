import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public abstract class gfmLinearTriElement extends gfmElement {
	
public gfmLinearTriElement () {
}

/**
 * The gradient of a linear triangle is constant, so deriv gets the x and y derivatives of val,
 * which is indexed by global node ID.
 */
public void ComputeDerivatives(double[] val, double[] deriv) {

	double a_b[][] = new double[2][3];
	int   n[] = new int[3];
	
	MakeAB(a_b);
	
	n[0] = m_NodeId[0];
	n[1] = m_NodeId[1];
	n[2] = m_NodeId[2];
	
	deriv[0] = a_b[0][0] * val[n[0]] + a_b[0][1] * val[n[1]] + a_b[0][2] * val[n[2]];
	deriv[1] = a_b[1][0] * val[n[0]] + a_b[1][1] * val[n[1]] + a_b[1][2] * val[n[2]];
	
	return;
	
} // ComputeDerivatives

public void Draw(Graphics g, gfmView view) {

   for (int i = 0; i < 3; ++i) {
   	
		int j = i + 1;
		if (j == 3)  j = 0;
			
		Point p1 = view.ModelDomainToScene(m_Nodes.GetNode(i));
		Point p2 = view.ModelDomainToScene(m_Nodes.GetNode(j));
		
		g.drawLine(p1.x, p1.y, p2.x, p2.y);
	}
	
}

public boolean EvaluatePosition(double [] xy, double [] interp) {

/* Given a location in x-y coordinates, return the interpolation factors
 * and indicate whether the point is inside the element.
 * If the element is degenerate, return false.
 */

	boolean inside;
	
	double[] p1 = m_Nodes.GetNode(0);
	double[] p2 = m_Nodes.GetNode(1);
	double[] p3 = m_Nodes.GetNode(2);
	
	double a = p1[0] - p3[0];
	double b = p2[0] - p3[0];
	double c = xy[0] - p3[0];
	double d = p1[1] - p3[1];
	double e = p2[1] - p3[1];
	double f = xy[1] - p3[1];

	double det = a * e - b * d;

	// Collinear nodes; interp is left unchanged.
	if (det == 0) return false;

	// Barycentric weights relative to p3; they sum to 1, and a point on node 1 gives {1, 0, 0}.
	// Points on an edge count as inside.
	interp[0] = (c * e - b * f) / det;
	interp[1] = (a * f - c * d) / det;
	interp[2] = 1.0 - interp[0] - interp[1];
	
	if (interp[0] >= 0.0 && interp[0] <= 1.0 &&
		interp[1] >= 0.0 && interp[1] <= 1.0 &&
		interp[2] >= 0.0 && interp[2] <= 1.0)
		inside = true;
	else
		inside = false;

    return inside;
    
} // EvaluatePosition

public int GetElementType() {
	return LINEAR_TRIANGULAR_ELEMENT;
}

public int GetNumberOfEdges() {
	return 3;
}

protected double MakeAB(double[][] a_b) {

/* Given nodal x-y position, compute the a and b matrix of gradients.
 * Return element area.
 */

	double area;
	
	double[] p1 = m_Nodes.GetNode(0);
	double[] p2 = m_Nodes.GetNode(1);
	double[] p3 = m_Nodes.GetNode(2);

	double a1 = p3[0] - p2[0];
	double b1 = p1[0] - p3[0];
	double c1 = p2[0] - p1[0];

	double a2 = p2[1] - p3[1];
	double b2 = p3[1] - p1[1];
	double c2 = p1[1] - p2[1];

	// det is twice the signed area; its sign keeps the gradients right for either node order.
	// Nodes (0,0), (1,0), (0,1) give det 1, area 0.5, x row {-1, 1, 0} and y row {-1, 0, 1}.
	double det = b1 * a2 - a1 * b2;
	
	area = 0.5 * Math.abs(det);
	
	a_b[0][0] =  a2 / det;
	a_b[0][1] =  b2 / det;
	a_b[0][2] =  c2 / det;
	a_b[1][0] =  a1 / det;
	a_b[1][1] =  b1 / det;
	a_b[1][2] =  c1 / det;
	
	return area;
	
} // MakeAB

public boolean MakeContourPrimitive(double cv, double val[],
								Object entity, int [] mdata) {

/* Given the contour value, return the contour primitive (e.g. a
 * line segment for a triangular element). Also return the metadata
 * about the primitive in array 'mdata'.
 *
 * val[] is node-indexed data - create contour outlines at elevation cv
 * on these data.
 *
 * For now, we only deal with triangular elements, so just create
 * a single line. The meta data associated with a line contains the
 * pairs of node IDs of the edges the line ends on.
 *
 * If cv is out of range, there is no contour. Return false.
 * If there is a contour, return true.
 *
 * This implementation is generally not very fast.
 */

    int   tn[] = new int[3];
    double tx[] = new double[3];
	int   i, j, jlow;
    double ty[] = new double[3];
	double tval[] = new double[3];
	double temp;
	double x1, y1;

    gfmLine line = (gfmLine)entity;

	for (i = 0; i < 3; ++i) {
		
		tn[i]   = m_NodeId[i];
		tval[i] = val[tn[i]];
		
		double[] p = m_Nodes.GetNode(i);
		
		tx[i] = p[0];
		ty[i] = p[1];
		
	} // for every node

    // Sort the values, but carry the corresponding x,y along for the ride.
    // Also sort the node IDs

    for (i = 0; i <= 1; i++) {
    	
		jlow = i;
		temp = tval[i];
		
		for (j = i + 1; j < 3; ++j)
			if (temp > tval[j]) {
				jlow = j;
				temp = tval[jlow];
			   }
			   
		tval[jlow] = tval[i];
		tval[i] = temp;
		
		x1 = tx[jlow];
		tx[jlow] = tx[i];
		tx[i] = x1;
		y1  = ty[jlow];
		ty[jlow] = ty[i];
		ty[i] = y1;
		
		j = tn[jlow];
		tn[jlow] = tn[i];
		tn[i] = j;
	}

/* Nothing to do if the contour value is out of range */

	if (cv < tval[0] || cv > tval[2]) return false;

	// A cv touching only the lowest or only the highest vertex gives a single point, not a
	// segment.
	if (cv == tval[0] && cv < tval[1])
		/* nothing for this element */
		return false;

	if (cv == tval[2] && cv > tval[1])
		/* nothing for this element */
		return false;
	
	if (cv == tval[0] && cv == tval[1]) { /* single line on bottom */

		/* from: tx[0], ty[0] to: tx[1], ty[1] */

		line.x1 = tx[0];
		line.y1 = ty[0];
		line.x2 = tx[1];
		line.y2 = ty[1];
		// For a flat edge each end lies on a vertex, so its mdata pair repeats that node ID.
		mdata[0] = tn[0];
		mdata[1] = tn[0];
		mdata[2] = tn[1];
		mdata[3] = tn[1];
		return true;
	} // if line on the bottom

	if (cv == tval[1] && cv == tval[2]) { /* line on top */
		
		line.x1 = tx[1];
		line.y1 = ty[1];
		line.x2 = tx[2];
		line.y2 = ty[2];
		mdata[0] = tn[1];
		mdata[1] = tn[1];
		mdata[2] = tn[2];
		mdata[3] = tn[2];
		return true;
	} // if line on top
	
	/* There is a line segment. First, go from bottom to top */

	line.x1 = ((tval[2]-cv) * tx[0] + (cv-tval[0]) * tx[2]) / (tval[2]-tval[0]);
	line.y1 = ((tval[2]-cv) * ty[0] + (cv-tval[0]) * ty[2]) / (tval[2]-tval[0]);
	// mdata holds the node pair of the edge each end lies on: [0..1] for the first end, [2..3] for
	// the second. Equal-value cases returned above, so no divisor here is zero.
	mdata[0] = tn[0];
	mdata[1] = tn[2];
	// now, go to the right or left
	j = 0;
	// The second end lies on edge 0-1 if cv is at or below the middle value, else on edge 1-2.
	// Values {0, 1, 2} with cv 0.5 put the ends a quarter along edge 0-2 and halfway along edge
	// 0-1.
	if (cv > tval[1]) j = 2;
	line.x2 = ((tval[j]-cv) * tx[1] + (cv-tval[1]) * tx[j]) / (tval[j]-tval[1]);
	line.y2 = ((tval[j]-cv) * ty[1] + (cv-tval[1]) * ty[j]) / (tval[j]-tval[1]);
	mdata[2] = tn[1];
	mdata[3] = tn[j];

    return true;
    
} // MakeContourPrimitive


public void MakeContourPrimitives(double [] cv, double [] val, 
							  Vector entity) {
	
/* Given the contour values cv[], return the contour primitives (e.g. line
 * segments for 2D triangular elements only). The array
 * 'val' is node-indexed data - create contour outlines at these nodes.
 * cv must be in ascending order.
 *
 * This implementation is generally not very fast.
 */

	int i, ii, j, jlow;
	double[] tx = new double[3];
	double[] ty = new double[3];
	double[] tval = new double[3];
	double temp;

	/* Set up contouring parameters. */

	for (i = 0; i < 3; ++i) {
		
		tval[i] = val[m_NodeId[i]];
		
		double[] p = m_Nodes.GetNode(i);
		tx[i] = p[0];
		ty[i] = p[1];
		
	}

    // Sort the values, but carry the corresponding x,y along for the ride.

    for (i = 0; i <= 1; ++i) {
    	
		jlow = i;
		temp = tval[i];
		for (j = i + 1; j < 3; ++j)
			if (temp > tval[j]) {
				jlow = j;
				temp = tval[jlow];
			}
		tval[jlow] = tval[i];
		tval[i] = temp;
		temp = tx[jlow];
		tx[jlow] = tx[i];
		tx[i] = temp;
		temp  = ty[jlow];
		ty[jlow] = ty[i];
		ty[i] = temp;
		
	} // first sort

/* First condition, deal only with those values > lowest node value */

	for (i = 0; i < cv.length; i++)
		if (cv[i] > tval[0]) break;

/* Now, deal only with those values that are still within range */

	for (ii = i; ii < cv.length && !(cv[ii] >= tval[2]); ++ii) {
		
		/* there is a line segment drawn */
			
		gfmLine line = new gfmLine();
		
		/* Go from bottom to top */
	
		line.x1 = ((tval[2]-cv[ii]) * tx[0] + (cv[ii]-tval[0]) * tx[2]) /
					  (tval[2]-tval[0]);
		line.y1 = ((tval[2]-cv[ii]) * ty[0] + (cv[ii]-tval[0]) * ty[2]) /
					  (tval[2]-tval[0]);
		
		/* Now, go to the right or left */
	
		j = 0;
		// Only a cv strictly between the lowest and highest values reaches here, so flat edges and
		// lone vertices give no segment and no divisor is zero.
		if (cv[ii] > tval[1]) j = 2;
	
		line.x2 = ((tval[j]-cv[ii]) * tx[1] + (cv[ii]-tval[1]) * tx[j]) /
					  (tval[j]-tval[1]);
		line.y2 = ((tval[j]-cv[ii]) * ty[1] + (cv[ii]-tval[1]) * ty[j]) /
					  (tval[j]-tval[1]);
		
		// Segments are appended to entity, which is not cleared first.
		entity.addElement(line);
		
	} // for every contour value

} // MakeContourPrimitives

} // class gfmLinearTriElement
