/*
 * Holds a triangular finite element model: a mesh, one property index per element with a colour
 * table, boundary node values and line fluxes, the arrays A and b, and a contour object. Setters
 * store what they are given, and the draw calls hand off to the mesh or the contour object, so
 * SetMesh must come before any draw, contour or zone call. The contour methods read b as one value
 * per mesh node and pass a level array to m_Contour. Subclasses supply Solve.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public abstract class gfmModel {

protected gfmMesh m_Mesh;
protected Color[] m_PropertyColor;
protected int[] m_PropertyIndex;
protected int m_NumBoundaryValue;
protected gfmNodeValue[] m_BoundaryValue;
protected int m_NumBoundaryFlux;
protected gfmLineValue[] m_BoundaryFlux;
protected double[] A;
/**
 * Read by the contour methods as one value per node, indexed like the mesh nodes, so it must hold
 * at least GetNumberOfNodes entries.
 */
protected double[] b;
protected gfmContour m_Contour;

//------------------------------------------------------------------------

public void Clear ()
{
    // Leaves A, b and m_Contour untouched.
    m_Mesh = null;
    m_PropertyColor = null;
    m_PropertyIndex = null;
    m_NumBoundaryValue = 0;
    m_BoundaryValue = null;
    m_NumBoundaryFlux = 0;
    m_BoundaryFlux = null;
}

//------------------------------------------------------------------------

public void DrawBoundary (Graphics g, gfmView view, Color color)
{
    m_Mesh.DrawBoundary (g, view, color);
}

//------------------------------------------------------------------------

public void DrawContours (Graphics g, gfmView view, Color color)
{
    m_Contour.Draw (g, view, color);
}

//------------------------------------------------------------------------

public void DrawMesh (Graphics g, gfmView view, Color color)
{
    m_Mesh.DrawMesh (g, view, color);
}

//------------------------------------------------------------------------

public void DrawPropertyZones (Graphics g, gfmView view)
{
    // With no index array nothing is drawn, even if colours are set; each stored index must also
    // be a valid position in m_PropertyColor.
    if (m_PropertyIndex == null)
        return;

    // Scratch vertex arrays reused for every triangle, since each element is filled from exactly
    // three nodes.
    int xPolygon[] = new int[3];
    int yPolygon[] = new int[3];

    for (int i = 0; i < m_Mesh.GetNumberOfElements(); i++)
    {
        g.setColor (m_PropertyColor[m_PropertyIndex[i]]);
        int nodes[] = m_Mesh.GetNodeIdsOfElement (i);
        for (int j = 0; j < 3; j++)
        {
            double coordinates[] = m_Mesh.GetNode (nodes[j]);
            Point point = view.ModelDomainToScene (coordinates[0], coordinates[1]);
            xPolygon[j] = point.x;
            yPolygon[j] = point.y;
        }
        g.fillPolygon (xPolygon, yPolygon, 3);
    }
}

//------------------------------------------------------------------------

public int[] GetPropertyIndex ()
{
    return m_PropertyIndex;
}

//------------------------------------------------------------------------

public void MakeContours (double dContour)
{
    if (m_Contour == null)
        return;

    // Min and max over the nodal values of b; a single-node mesh leaves both at b[0] and returns
    // at the flat check below.
    double maxValue = b[0];
    double minValue = b[0];
    for (int i = 1; i < m_Mesh.GetNumberOfNodes(); i++)
    {
        if (maxValue < b[i])
            maxValue = b[i];
        if (minValue > b[i])
            minValue = b[i];
    }
    // A nearly flat field gives no levels, and the contours made earlier are left as they were.
    if (maxValue - minValue < 1.0e-10)
        return;
    // Levels start at the minimum and step up by dContour, which must be positive; for min 0, max
    // 10, step 3: (int)(10/3)+1 = 4 levels, namely 0, 3, 6 and 9.
    int number = (int) ((maxValue - minValue) / dContour) + 1;
    double array[] = new double[number];
    if (number == 0)
        return;
    for (int i = 0; i < number; i++)
        array[i] = minValue + i * dContour;

    m_Contour.MakeContours (array);
}
//------------------------------------------------------------------------

public void MakeNContours (int nContours)
{
    if (m_Contour == null)
        return;

    double maxValue = b[0];
    double minValue = b[0];
    for (int i = 1; i < m_Mesh.GetNumberOfNodes(); i++)
    {
        if (maxValue < b[i])
            maxValue = b[i];
        if (minValue > b[i])
            minValue = b[i];
    }
    if (maxValue - minValue < 1.0e-10)
        return;
    // Levels start at the maximum and step down, so the minimum itself is never a level; for min
    // 0, max 10, nContours 4: step 2.5, levels 10, 7.5, 5 and 2.5. nContours must be positive.
    double dContour = (maxValue - minValue) / nContours;
    double array[] = new double[nContours];
    for (int i = 0; i < nContours; i++)
        array[i] = maxValue - i * dContour;

    m_Contour.MakeContours (array);
}
//------------------------------------------------------------------------

public void SetBoundaryFlux (int numBoundaryFlux, gfmLineValue[] boundaryFlux)
{
    // The count is kept as given and is not checked against the array length.
    m_NumBoundaryFlux = numBoundaryFlux;
    m_BoundaryFlux = boundaryFlux;
}

//------------------------------------------------------------------------

public void SetBoundaryValue (int numBoundaryValue, gfmNodeValue[] boundaryValue)
{
    m_NumBoundaryValue = numBoundaryValue;
    m_BoundaryValue = boundaryValue;
}

//------------------------------------------------------------------------

public void SetMesh (gfmMesh mesh)
{
    m_Mesh = mesh;
}

//------------------------------------------------------------------------

public void SetPropertyColor (Color[] color)
{
    m_PropertyColor = color;
}

//------------------------------------------------------------------------

public void SetPropertyIndex (int[] index)
{
    m_PropertyIndex = index;
}

//------------------------------------------------------------------------

public void SetPropertyZone (gfmPolygon polygon, int index)
{
    // An element takes the new index only when all three of its nodes lie inside the polygon, so
    // elements straddling the edge keep their old index; m_PropertyIndex must already hold one
    // entry per element.
    for (int i = 0; i < m_Mesh.GetNumberOfElements(); i++)
    {
        boolean flag = true;
        int nodes[] = m_Mesh.GetNodeIdsOfElement (i);
        for (int j = 0; j < 3; j++)
        {
            double coordinates[] = m_Mesh.GetNode (nodes[j]);
            if (!polygon.Contains (coordinates[0], coordinates[1]))
            {
                flag = false;
                break;
            }
        }
        if (flag)
            m_PropertyIndex[i] = index;
    }
}

//------------------------------------------------------------------------

public abstract void Solve ();

}
