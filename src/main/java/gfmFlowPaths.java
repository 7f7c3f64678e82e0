/*
 * Traces flow paths as lines of constant stream function through a triangular mesh, and animates a
 * particle moving along each one. Track finds the element under a point and interpolates the
 * stream function value there. It then calls ComputeFlowPath, which walks from element to element
 * through MakeFlowPathSegment, adding points and cumulative travel times. Four Vectors are kept in
 * parallel, with one entry per path: the points, the travel times, the current particle location
 * and the index of the point being approached. InitAnimation resets the last two, Animate moves
 * them forward to a given time and draws the new stretch, and the Draw methods redraw whole paths
 * or the parts already traced.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public class gfmFlowPaths extends gfmFlowObject
{
public                              gfmFlowPaths                (gfmParticleFlowFrame fm) {
    	                                super(fm);
	                                }
// functions
public              void            Animate                     (double time, Graphics g, gfmView view, Color c) {
	                                    // Draws only the stretch each particle covers since the
	                                    // previous call, from its stored location to its place at
	                                    // time, so earlier drawing must stay on screen for the
	                                    // whole trail to show. time uses the same scale as the
	                                    // stored travel times, which start at zero at each path's
	                                    // first point. A path whose index already equals its point
	                                    // count has finished and is skipped. Single-point paths
	                                    // are skipped the same way, because the index starts at 1.
	                                    Vector fp, travelTime;
	                                    gfmPoint ptStart, ptEnd, ptPartLoc;
	                                    double eTimeStart, eTimeEnd, pq, x, y;
	                                    int ip;
	                                    g.setColor(c);
	                                    for (int i = 0; i < m_FlowPaths.size(); i++) {
	                                        fp = (Vector)m_FlowPaths.elementAt(i);
	                                        travelTime = (Vector)m_TravelTimes.elementAt(i);
	                                        // ip is the point the particle is heading for, so the
	                                        // segment being crossed runs from point ip-1 to point
	                                        // ip; Track and InitAnimation both leave it at 1 or
	                                        // more.
	                                        ip = ((Integer)m_ApproachingFlowPathPointIndex.elementAt(i)).intValue();
	                                        if (ip < travelTime.size()) {
	                                            eTimeStart = ((Double)travelTime.elementAt(ip-1)).doubleValue();
	                                            eTimeEnd = ((Double)travelTime.elementAt(ip)).doubleValue();
	                                            ptStart = (gfmPoint)fp.elementAt(ip-1);
	                                            ptEnd = (gfmPoint)fp.elementAt(ip);
	                                            ptPartLoc = (gfmPoint)m_ParticleLocation.elementAt(i);
	                                            // Whole segments whose end time has already passed
	                                            // are drawn from the particle to their end and then
	                                            // skipped. Reaching the last point lowers
	                                            // m_ActiveCount and leaves ip equal to the point
	                                            // count.
	                                            while (eTimeEnd < time) {
	                                                gfmLine l = new gfmLine(ptPartLoc.xx, ptPartLoc.yy, ptEnd.xx, ptEnd.yy);
	                                                l.Draw(g, view);
	                                                ip++;
	                                                if (ip == travelTime.size()) {
	                                                    m_ActiveCount--;
	                                                    break;
	                                                }
	                                                eTimeStart = eTimeEnd;
	                                                eTimeEnd = ((Double)travelTime.elementAt(ip)).doubleValue();
	                                                ptStart = ptEnd;
	                                                ptPartLoc = ptEnd;
	                                                ptEnd = (gfmPoint)fp.elementAt(ip);
	                                            }
	                                            x = ptStart.xx;
	                                            y = ptStart.yy;
	                                            if (ip < travelTime.size()) {
	                                                // Linear interpolation in time along the current
	                                                // segment: with end times 2 and 6 and time 3, pq is
	                                                // 0.25, so the particle sits a quarter of the way
	                                                // from ptStart to ptEnd.
	                                                pq = (time - eTimeStart) / (eTimeEnd - eTimeStart);
	                                                x = ptStart.xx + pq * (ptEnd.xx - ptStart.xx);
	                                                y = ptStart.yy + pq * (ptEnd.yy - ptStart.yy);
	                                                gfmLine l = new gfmLine(ptPartLoc.xx, ptPartLoc.yy, x, y);
	                                                l.Draw(g, view);
	                                            }
	                                            // Storing a new gfmPoint leaves the path's own
	                                            // points untouched, which matters because the stored
	                                            // location can be the same object as a point of the
	                                            // path.
	                                            m_ParticleLocation.setElementAt(new gfmPoint(x, y), i);
	                                            m_ApproachingFlowPathPointIndex.setElementAt(new Integer(ip), i);
	                                        }
	                                    }
	                                }
/**
 * All four Vectors are emptied together, since every method indexes them by the same path number.
 */
public              void            Clear                       () {
	                                    m_FlowPaths.removeAllElements();
	                                    m_TravelTimes.removeAllElements();
	                                    m_ParticleLocation.removeAllElements();
	                                    m_ApproachingFlowPathPointIndex.removeAllElements();
	                                }
/**
 * Follows the contour psi from element eNo in the given direction (1 or -1), adding each exit
 * point to fp and its cumulative time to travelTime. A segment's time is its length divided by
 * that element's velocity magnitude. Returns false once maxNumElements further elements have been
 * crossed, leaving fp and travelTime partly filled. Returns true once the mesh gives no neighbours
 * to continue into. With direction -1, the whole of fp, including any points already in it, is
 * reversed at the end so that it runs downstream.
 */
protected           boolean         ComputeFlowPath             (double xStart, double yStart, double timeStart, double psi, int eNo, int direction, Vector fp, Vector travelTime, int maxNumElements) {
	                                    int eNoNext;
	                                    double timePtLoc, distToPtLoc;
	                                    gfmIdList ptIds = new gfmIdList();
	                                    gfmPoint pointLoc = new gfmPoint();
	                                    timePtLoc = timeStart;
	                                // here is our starting location, the first point
	                                    MakeFlowPathSegment(eNo, psi, direction, pointLoc, ptIds);
	                                    fp.addElement(pointLoc);
	                                    // The first segment's returned length is not used; the
	                                    // time to the first point is measured from the start
	                                    // location, which lies inside element eNo.
	                                    distToPtLoc = gfmMath.DistanceBetweenTwoPoints(new gfmPoint(xStart, yStart), pointLoc);
	                                    timePtLoc += distToPtLoc / m_VelocityMagnitude[eNo];
	                                    travelTime.addElement(new Double(timePtLoc));

	                                    // Neighbours are found through the node ids of the edge
	                                    // the path just left by.
	                                    gfmIdList eNoList = m_Mesh.GetNeighborsUsingNodes(eNo, ptIds);
	                                    int numElements = 0;
	                                    while (eNoList.GetNumberOfIds() > 0) {
	                                        // The first neighbour whose segment has positive
	                                        // length is taken, and the break then restarts the
	                                        // scan over that element's neighbours.
	                                        for (int enl = 0; enl < eNoList.GetNumberOfIds(); enl++) {
	                                            eNoNext = eNoList.GetId(enl);
	                                            pointLoc = new gfmPoint();
	                                            ptIds.DeleteAllIds();
	                                            distToPtLoc = MakeFlowPathSegment(eNoNext, psi, direction, pointLoc, ptIds);
	                                            if (distToPtLoc > 0.) {
	                                                fp.addElement(pointLoc);
	                                                timePtLoc += distToPtLoc / m_VelocityMagnitude[eNoNext];
	                                                travelTime.addElement(new Double(timePtLoc));
	                                                eNoList = m_Mesh.GetNeighborsUsingNodes(eNoNext, ptIds);
	                                                numElements++;
	                                                if (numElements == maxNumElements) {
	                                                    return false;
	                                                }
	                                                break;
	                                            }
	                                        }
	                                    }
	                                    if (direction == -1) {
	                                // reverse flow path
	                                        int npts = fp.size();
	                                        // Swapping both Vectors in step turns upstream order
	                                        // into downstream order; for example, times [0, 3, 5]
	                                        // become [5, 3, 0].
	                                        for (int i = 0; i < npts/2; i++) {
	                                            gfmPoint p = (gfmPoint)fp.elementAt(i);
	                                            fp.setElementAt(fp.elementAt(npts-i-1), i);
	                                            fp.setElementAt(p, npts-i-1);
	                                            Double d = (Double)travelTime.elementAt(i);
	                                            travelTime.setElementAt(travelTime.elementAt(npts-i-1), i);
	                                            travelTime.setElementAt(d, npts-i-1);
	                                        }
	                                        // Subtracting each time from the largest, which is now
	                                        // first, turns [5, 3, 0] into [0, 2, 5], so the times
	                                        // again rise from zero along the path.
	                                        double pTime = ((Double)travelTime.firstElement()).doubleValue();
	                                        for (int i = 0; i < npts; i++) {
	                                            double d = ((Double)travelTime.elementAt(i)).doubleValue();
	                                            travelTime.setElementAt(new Double(pTime-d), i);
	                                        }
	                                    }
	                                    return true;
	                                }
/**
 * Draws every path as a line through all its points; a path with one point draws nothing.
 */
public              void            Draw                        (Graphics g, gfmView view, Color c) {
	                                    Vector fp;
	                                    gfmPoint ptStart, ptEnd;
	                                    g.setColor(c);
	                                    for (int i = 0; i < m_FlowPaths.size(); i++) {
	                                        fp = (Vector)m_FlowPaths.elementAt(i);
	                                        for (int ip = 0; ip < fp.size() - 1; ip++) {
	                                            ptStart = (gfmPoint)fp.elementAt(ip);
	                                            ptEnd = (gfmPoint)fp.elementAt(ip+1);
	                                            gfmLine l = new gfmLine(ptStart.xx, ptStart.yy, ptEnd.xx, ptEnd.yy);
	                                            l.Draw(g, view);
	                                        }
	                                    }
	                                }
/**
 * Redraws only the part each particle has covered: every full segment before the one being
 * crossed, then a line from that segment's start to the stored particle location. It relies on the
 * index and location Vectors matching m_FlowPaths entry for entry.
 */
public              void            DrawAnimatedFlowPaths       (Graphics g, gfmView view, Color c) {
	                                    Vector fp;
	                                    gfmPoint ptStart, ptEnd;
	                                    int maxIndex;
	                                    g.setColor(c);
	                                    for (int i = 0; i < m_FlowPaths.size(); i++) {
	                                        maxIndex = ((Integer)m_ApproachingFlowPathPointIndex.elementAt(i)).intValue();
	                                        maxIndex--;
	                                        fp = (Vector)m_FlowPaths.elementAt(i);
	                                        for (int ip = 0; ip < maxIndex; ip++) {
	                                            ptStart = (gfmPoint)fp.elementAt(ip);
	                                            ptEnd = (gfmPoint)fp.elementAt(ip+1);
	                                            gfmLine l = new gfmLine(ptStart.xx, ptStart.yy, ptEnd.xx, ptEnd.yy);
	                                            l.Draw(g, view);
	                                        }
	                                        ptStart = (gfmPoint)fp.elementAt(maxIndex);
	                                        ptEnd = (gfmPoint)m_ParticleLocation.elementAt(i);
	                                        gfmLine l = new gfmLine(ptStart.xx, ptStart.yy, ptEnd.xx, ptEnd.yy);
	                                        l.Draw(g, view);
	                                    }
	                                }
/**
 * Draws only the most recently added path; with no paths, lastElement throws
 * NoSuchElementException.
 */
public              void            DrawLast                    (Graphics g, gfmView view, Color c) {
	                                    Vector fp;
	                                    gfmPoint ptStart, ptEnd;
	                                    g.setColor(c);
	                                    fp = (Vector)m_FlowPaths.lastElement();
	                                    for (int ip = 0; ip < fp.size() - 1; ip++) {
	                                        ptStart = (gfmPoint)fp.elementAt(ip);
	                                        ptEnd = (gfmPoint)fp.elementAt(ip+1);
	                                        gfmLine l = new gfmLine(ptStart.xx, ptStart.yy, ptEnd.xx, ptEnd.yy);
	                                        l.Draw(g, view);
	                                    }
	                                }
public              int             GetCount                    () {
                                        return m_FlowPaths.size();
                                    }
/**
 * Puts every particle back at its path's first point, heading for point 1, and marks all paths
 * active, so Animate can start again from time zero.
 */
public              void            InitAnimation               () {
	                                    Vector fp;
	                                    for (int i = 0; i < m_FlowPaths.size(); i++) {
	                                        fp = (Vector)m_FlowPaths.elementAt(i);
	                                        m_ParticleLocation.setElementAt(fp.firstElement(), i);
	                                        m_ApproachingFlowPathPointIndex.setElementAt(new Integer(1), i);
	                                    }
	                                    m_ActiveCount = m_FlowPaths.size();
	                                }
/**
 * Asks element eNo for the piece of the psi contour inside it, writes the chosen end of that piece
 * into point and its edge node ids into ptIds, and returns the piece's length, or 0 when the
 * contour misses the element. The sign of the dot product with the element's velocity direction
 * picks the downstream end. For a piece from (0,0) to (1,0) with velocity (1, 0.2), dot is 1, so
 * direction 1 picks (1,0) and direction -1 picks (0,0).
 */
protected           double          MakeFlowPathSegment                (int eNo, double psi, int direction, gfmPoint point, gfmIdList ptIds) {
	                                    gfmLine line = new gfmLine();
	                                    int nodeIds[] = new int[4];
	                                    boolean hitLine = m_Mesh.GetElement(eNo).MakeContourPrimitive(psi, m_StreamFunction, line, nodeIds);
	                                    if (!hitLine) {
	                                        return 0.;
	                                    }
	                                    double dot =
	                                        (line.x2 - line.x1) * m_VelocityDirection[eNo][0] +
	                                        (line.y2 - line.y1) * m_VelocityDirection[eNo][1];
	                                    // pick the segment end that lies in the requested flow direction
	                                    if (dot * direction >= 0.) {
	                                        point.xx = line.x2;
	                                        point.yy = line.y2;
	                                        ptIds.AddId(nodeIds[2]);
	                                        // Equal ids are added only once, so each call adds one
	                                        // or two node ids.
	                                        if (nodeIds[3] != nodeIds[2]) {
	                                            ptIds.AddId(nodeIds[3]);
	                                        }
	                                    } else {
	                                        point.xx = line.x1;
	                                        point.yy = line.y1;
	                                        ptIds.AddId(nodeIds[0]);
	                                        if (nodeIds[1] != nodeIds[0]) {
	                                            ptIds.AddId(nodeIds[1]);
	                                        }
	                                    }
	                                    return line.Length();
	                                }
/**
 * Traces a path through (xLoc, yLoc) and, if the trace succeeds, adds it with its particle state
 * to the four Vectors. Direction 1 or -1 traces one way, and 0 traces upstream and then
 * downstream. Returns true without adding anything when the mesh, the stream function or the
 * velocity direction is unset, or when the point is off the mesh. Returns false when a trace
 * reaches maxNumElements, and then nothing is kept.
 */
public              boolean         Track                       (double xLoc, double yLoc, int direction, int maxNumElements) {
	if (m_Mesh == null || m_StreamFunction == null || m_VelocityDirection == null) {
		return true;
	}
	int eNoStart, columnNumberNoStart, rowNumberNoStart;

	double x = xLoc;
	double y = yLoc;
	// to make this algorithm work better
	// when clicked on edge, move the point infinitesimally
	double spacing = m_FrameParent.GetGridSpacing();
	// The nudge is a hundredth of the grid spacing: with spacing 10, a point at x = 20 lies on a
	// grid line and moves to 20.1.
	double db = spacing / 100.;
	if (x == (int)(x / spacing) * spacing) {
		x += db;
	}
	if (y == (int)(y / spacing) * spacing) {
		y += db;
	}
	// triangle non-coincidence
	if ((y - (int)(y / spacing) * spacing) == (x - (int)(x / spacing) * spacing)) {
		// Equal offsets inside a cell put the point on the diagonal shared by the cell's two
		// triangles; with spacing 10, (23, 43) has offsets 3 and 3, so y becomes 43.1.
		y += db;
	}
	// The bounds check runs after the nudges, so a point on the far edge is pushed outward and
	// then rejected.
	if (x < 0. || x > m_Mesh.GetNumberOfColumns() * spacing ||
		y < 0. || y > m_Mesh.GetNumberOfRows() * spacing) {
		return true;
	}
	Vector fp = new Vector();
	Vector travelTime = new Vector();
// interpolate stream function
	fp.addElement(new gfmPoint(x, y));
	travelTime.addElement(new Double(0.));
	int nColumns = m_Mesh.GetNumberOfColumns();
	int nRows = m_Mesh.GetNumberOfRows();
	columnNumberNoStart = (int)(x / spacing);
	rowNumberNoStart = (int)(y / spacing);
	// Each grid cell holds two triangles, numbered column by column. With spacing 10 and 5 rows,
	// (23, 47) is in column 2, row 4, giving 2*(2*5+4) = 28. Its y offset (7) is larger than its x
	// offset (3), so it lies in the triangle above the diagonal, number 29.
	eNoStart = 2 * ((columnNumberNoStart) * (nRows) + rowNumberNoStart);
	if (y - (rowNumberNoStart) * spacing > x - (columnNumberNoStart) * spacing)
		eNoStart++;
	double shpFns[] = new double[8];
	double xlocal[] = new double[2];
	xlocal[0] = x;
	xlocal[1] = y;
	// Shape functions at the point weight the stream function values at the element's nodes, which
	// gives phi, the contour value the path follows.
	m_Mesh.GetElement(eNoStart).EvaluatePosition(xlocal, shpFns);
	int nPtIds[] = m_Mesh.GetNodeIdsOfElement(eNoStart);
	double phi = 0.;
	for (int j = 0; j < m_Mesh.GetElement(eNoStart).GetNumberOfNodes(); j++) {
		phi += m_StreamFunction[(nPtIds[j])] * shpFns[j];
	}
	boolean hitLine;
	if (direction != 0) {
		hitLine = ComputeFlowPath(x, y, 0., phi, eNoStart, direction, fp, travelTime, maxNumElements);
	}
	else {
		// Upstream runs first. After the reversal the start point comes last, so the downstream
		// trace continues from it, using the upstream total as its start time.
		hitLine = ComputeFlowPath(x, y, 0., phi, eNoStart, -1, fp, travelTime, maxNumElements);
		if (hitLine) {
			hitLine = ComputeFlowPath(x, y, ((Double)travelTime.lastElement()).doubleValue(), phi, eNoStart, 1, fp, travelTime, maxNumElements);
		}
	}
	if (hitLine) {
		m_FlowPaths.addElement(fp);
		m_TravelTimes.addElement(travelTime);
		// The particle starts at the path's first point, heading for point 1.
		m_ParticleLocation.addElement(fp.firstElement());
		m_ApproachingFlowPathPointIndex.addElement(new Integer(1));
	}
	return hitLine;
}
// general data members
protected Vector                    m_FlowPaths = new Vector();         // FlowPaths stream network to display
/**
 * Cumulative travel times, one Vector of Doubles per path, matching its points one for one.
 */
protected Vector                    m_TravelTimes = new Vector();
/**
 * Current particle position for each path, moved forward by Animate.
 */
protected Vector                    m_ParticleLocation = new Vector();
/**
 * For each path, the Integer index of the next point the particle is heading for; it equals the
 * point count once the particle has finished.
 */
protected Vector                    m_ApproachingFlowPathPointIndex = new Vector();
}
