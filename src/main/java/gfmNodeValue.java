// Class to represent a node value

public class gfmNodeValue
{

/**
 * Pairs a node index with a value; gfmModel keeps its boundary values as these.
 */
public int nodeId;      // node identifier
public double value;    // node value

//----------------------------------------------------------------------

public gfmNodeValue ()
{
}

//----------------------------------------------------------------------

public gfmNodeValue (int id, double val)
{
    // Constructor

    nodeId = id;
    value = val;
}

}
