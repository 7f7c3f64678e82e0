/*
 * Stores node coordinates as two-element arrays in a growable Vector, where a node's id is its
 * position in order of addition; GetNode returns the stored array itself, so changing it changes
 * the node.
 */
import java.util.Vector;

public class gfmNodes {

protected Vector m_Coords;

//------------------------------------------------------------------------

public gfmNodes ()
{
    m_Coords = new Vector (10, 10);
}

//------------------------------------------------------------------------

public void AddNode (double[] coords)
{
    m_Coords.addElement (coords);
}

//------------------------------------------------------------------------

public void AddNode (double x, double y)
{
    double[] array = new double[2];
    array[0] = x;
    array[1] = y;
    AddNode (array);
}

//------------------------------------------------------------------------

public double[] GetNode (int j)
{
    // An id outside 0 to size minus one throws ArrayIndexOutOfBoundsException.
    return (double[]) m_Coords.elementAt (j);
}

//------------------------------------------------------------------------

public int GetNumberOfNodes ()
{
    return m_Coords.size ();
}

}
