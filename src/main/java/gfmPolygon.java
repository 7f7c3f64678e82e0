/*
 * Keeps the boundary points of a polygon in model coordinates and tracks their bounding box. After
 * every AddPoint it rebuilds an integer java.awt.Polygon, scaled so that the larger side of the
 * box spans 100000 units, so the integer inside test keeps its precision. Contains rejects points
 * outside the box before it runs that test on the scaled coordinates.
 */
import java.awt.Polygon;
import java.util.Vector;

//	Polygon class
//
public class gfmPolygon 
{
	private Vector   m_BoundaryPoints;
	private double   m_xxMin;
	private double   m_xxMax;
	private double   m_yyMin;
	private double   m_yyMax;
	private double   m_Scale = 1;
	private Polygon  m_Polygon;
	
	public gfmPolygon()
	{
		m_BoundaryPoints = new Vector(100, 100);
	}
	
	public void AddPoint(gfmPoint p)
	{
		m_BoundaryPoints.addElement(p);
		int numPoints = m_BoundaryPoints.size();
		if ( numPoints == 1 )
		{
			m_xxMin = p.xx;
			m_xxMax = p.xx;
			m_yyMin = p.yy;
			m_yyMax = p.yy;
			m_Scale = 1.0;
		}
	   else
	   {
	   	if (p.xx > m_xxMax) m_xxMax = p.xx;
			if (p.xx < m_xxMin) m_xxMin = p.xx;
			if (p.yy > m_yyMax) m_yyMax = p.yy;
			if (p.yy < m_yyMin) m_yyMin = p.yy;
			double xxDiff = m_xxMax - m_xxMin;
			double yyDiff = m_yyMax - m_yyMin;
			double maxDiff;
			if (xxDiff > yyDiff) maxDiff = xxDiff;
			else maxDiff = yyDiff;
			// Example: if the points span 0 to 0.5, the scale is 200000, so a coordinate of 0.25
			// becomes 50000.
			m_Scale = 100000.0/maxDiff;
		}
		m_Polygon = null;
		// The integer polygon is rebuilt from all the points because a change of scale moves every
		// vertex.
		m_Polygon = new Polygon();
      for (int i=0; i<numPoints; ++i)
		{
			int xx = (int)(m_Scale*((gfmPoint)m_BoundaryPoints.elementAt(i)).xx);
			int yy = (int)(m_Scale*((gfmPoint)m_BoundaryPoints.elementAt(i)).yy);
			m_Polygon.addPoint(xx, yy);
		}		
	}

	public boolean Contains(double xx0, double yy0)
	{
		// Fewer than three points bound no area, so every point counts as outside.
		if (m_BoundaryPoints.size() < 3) return false;
		if (xx0 < m_xxMin) return false;
		if (xx0 > m_xxMax) return false;
		if (yy0 < m_yyMin) return false;
		if (yy0 > m_yyMax) return false;
		int xx = (int)(m_Scale*(xx0));
		int yy = (int)(m_Scale*(yy0));
		return m_Polygon.inside(xx, yy);
	}
	
	public void Empty()
	{
		// The bounds stay as they are, but the next AddPoint, having one point, resets them.
		m_BoundaryPoints.removeAllElements();
	}
	
	public gfmRectangle GetBoundingBox()
	{
		return new gfmRectangle(m_xxMin, m_yyMin, m_xxMax, m_yyMax);
	}
	
	public gfmPoint PointAt(int i)
	{
		return (gfmPoint)m_BoundaryPoints.elementAt(i);
	}
	
	public int Size()
	{
		return m_BoundaryPoints.size();
	}
}
