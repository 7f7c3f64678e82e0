/*
 * Turns scalar values stored per mesh node into contour line primitives and draws them. SetMesh
 * and SetNodeData must both be called before MakeContours, which does nothing otherwise. Each
 * element appends its lines for every level into one shared Vector, and Draw renders them all in a
 * single color.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public class gfmContour
{
	private gfmMesh		m_Mesh;
	private double[]	m_NodeData;
	private Vector		m_ContourPrimitives = new Vector();

/////////////////////////// gfmContour member functions ////////////////////////////

  public void ClearContours()
  {
  	if (m_ContourPrimitives != null)
  	{
  		m_ContourPrimitives.removeAllElements();
  	}
  }

  public void Draw(Graphics g, gfmView view, Color color)
  {
  	if (m_ContourPrimitives == null)
  	{
  		return;
  	}
  	g.setColor(color);
    // Every stored primitive is cast to gfmLine, so only gfmLine objects may be added to the
    // vector.
    for (int i = 0; i < m_ContourPrimitives.size(); i++)
    {
       	((gfmLine)(m_ContourPrimitives.elementAt(i))).Draw(g, view);
    }
  }

  /**
   * Primitives accumulate across calls, so call ClearContours first to replace earlier contours
   * rather than add to them.
   */
  public void MakeContours(double[] levels)
  {
  	if ((m_Mesh == null) || (m_NodeData == null))
  	{
  		return;						// no data to contour
  	}
  	// make temporary levels so originals won't get changed
  	double[] 	SortedLevels = new double[levels.length];
  	for (int i = 0; i < levels.length; i++)
  	{
  		SortedLevels[i] = levels[i];
  	}
  	gfmMath.Sort(SortedLevels);
    for (int i = 0; i < m_Mesh.GetNumberOfElements(); i++)
     {
        m_Mesh.GetElement(i).MakeContourPrimitives(SortedLevels
        										, m_NodeData, m_ContourPrimitives);
    }
  }

  public void SetMesh(gfmMesh mesh)
  {
   		m_Mesh = mesh;
  }

  public void SetNodeData(double[] nodeData)
  {
   		m_NodeData = nodeData;
  }
}
