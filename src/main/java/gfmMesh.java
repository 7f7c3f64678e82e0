import java.awt.Color;
import java.awt.Graphics;

/* A finite element mesh consists of a collection of nodes defined
 * by (x,y,z) points and a collection of elements, defined by
 * node IDs.
 */

public abstract class gfmMesh {

protected gfmNodes m_Nodes;
protected int m_HalfBandWidth;
protected int m_BandWidth;

public gfmMesh() {
}

protected void ComputeBandWidth() {

    m_HalfBandWidth = 0;

    for (int i = 0; i < GetNumberOfElements(); ++i) {

        int nodes[] = GetNodeIdsOfElement(i);

        int minNodeId = nodes[0];
        int maxNodeId = minNodeId;

        for (int j = 0; j < nodes.length; ++j) {

          int node = nodes[j];

          if (minNodeId > node) minNodeId = node;

          if (maxNodeId < node) maxNodeId = node;

        } // for every node of the element

        // Half bandwidth counts the diagonal: element nodes {3, 7, 5} give 5, and the full
        // bandwidth is 2*5-1 = 9.
        int halfBW = maxNodeId - minNodeId + 1;

        if (m_HalfBandWidth < halfBW) m_HalfBandWidth = halfBW;

	}

	m_BandWidth = 2 * m_HalfBandWidth - 1;

} // ComputeBandWidth

abstract public void DrawBoundary(Graphics g, gfmView view,
									Color color);
									
abstract public void DrawMesh(Graphics g, gfmView view, Color color);

public int FindClosestNode(double [] xyd) {

/* Return the ID of the node closest to the given coordinates.
 * If there are no nodes, return -1.
 */

    if (m_Nodes == null) return -1;

    if (m_Nodes.GetNumberOfNodes() == 0) return -1;

    int closeNodeId = 0;
    double closeDist = gfmMath.
    					DistanceBetweenTwoPoints(xyd,
										   m_Nodes.GetNode(closeNodeId));

    for (int i = 1; i < m_Nodes.GetNumberOfNodes(); ++i) {

		double dist = gfmMath.
					DistanceBetweenTwoPoints(xyd, m_Nodes.GetNode(i));
					
		// Strict less-than keeps the lowest ID among equally close nodes.
		if (dist < closeDist) {
			closeDist = dist;
			closeNodeId = i;
		}
	}

    return closeNodeId;

} // FindClosestNode

public int GetBandWidth() {

    // An empty mesh reports bandwidth 0 without computing.
    if (GetNumberOfElements() == 0) return 0;

    // Zero means not yet computed; the result is cached after the first call.
    if (m_BandWidth == 0) ComputeBandWidth();

    return m_BandWidth;

} // GetBandWidth

abstract public gfmElement GetElement(int elemId);

abstract public gfmIdList GetElementsUsingNode(int nodeId);

abstract public int GetElementType(int elemId);

public int GetHalfBandWidth() {

    if (GetNumberOfElements() == 0) return 0;

    if (m_HalfBandWidth == 0) ComputeBandWidth();

    return m_HalfBandWidth;

} // GetHalfBandWidth

public gfmIdList GetNeighborsUsingNodes(int elemId, gfmIdList nodeIds) {

	/* Find the list of elements that contain all the nodes in the
	 * nodeIds list. Do not include 'elemId' in the output list.
	 * Return the list of the neighboring elements - may be an 
	 * empty list.
	 */

	gfmIdList neighbors = GetElementsUsingNode(nodeIds.GetId(0));
	// nodeIds must hold at least one ID. The given element is dropped before intersecting, and an
	// empty list skips the remaining lookups.
	neighbors.DeleteId(elemId);
	
	if (neighbors.GetNumberOfIds() > 0) 

	    for (int i = 1; i < nodeIds.GetNumberOfIds(); ++i)
	        neighbors.IntersectWith(GetElementsUsingNode(nodeIds.GetId(i)));

	return neighbors;
    
} // GetNeighborsUsingNodes

public double [] GetNode(int nodeId) {

	if (m_Nodes == null) return null;
	
	return m_Nodes.GetNode(nodeId);
	
}

abstract public int[] GetNodeIdsOfElement(int elemId);

abstract public int GetNumberOfElements();

public int GetNumberOfNodes() {
	if (m_Nodes == null) return 0;
	return m_Nodes.GetNumberOfNodes();
}

public void SetNodes(gfmNodes nodes) {
	m_Nodes = nodes;
}

} // class gfmMesh
