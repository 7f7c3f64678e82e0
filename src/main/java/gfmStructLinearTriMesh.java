/*
 * Splits each cell of a structured grid into two linear triangles and maps element indices to node
 * ids and node ids to elements. Nodes are numbered column by column as column * (rows + 1) + row,
 * and elements as column * 2 * rows + 2 * row plus 0 or 1. SetDimensions must run before any
 * indexing, since it fills the derived counts.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public abstract class gfmStructLinearTriMesh extends gfmStructMesh {
	protected int m_NumElement;
	protected int m_NumRowTimes2;
	protected int m_NumRowPlus1;

	/**
	 * Static and shared, so every GetElement call on any mesh refills this one object, which stays
	 * valid only until the next call. The subclass's DefineElement sets it from the constructor.
	 */
	protected static gfmElement m_Element;
	// column and element-index offsets of the six elements around a node
	protected final static int[][] m_Offset = { { -1, -1 }, { -1, -2 },
		{ 0, -1 }, { -1, 0 }, { 0, 1 }, { 0, 0 } };

	public gfmStructLinearTriMesh() {
		DefineElement();
	}

	protected abstract void DefineElement();

	public void DrawBoundary(Graphics g, gfmView view, Color color) {
		// draw boundary lines
		g.setColor(color);

		int i;
		int node0 = 0, node1;
		for (i = 1; i <= m_NumRow; i++) {
			node1 = i;
			double pt0[] = GetNode(node0);
			double pt1[] = GetNode(node1);
			Point sPt0 = view.ModelDomainToScene(pt0);
			Point sPt1 = view.ModelDomainToScene(pt1);
			g.drawLine(sPt0.x, sPt0.y, sPt1.x, sPt1.y);
			node0 = node1;
		}
		for (i = 1; i <= m_NumColumn; i++) {
			node1 = i * (m_NumRow + 1) + m_NumRow;
			double pt0[] = GetNode(node0);
			double pt1[] = GetNode(node1);
			Point sPt0 = view.ModelDomainToScene(pt0);
			Point sPt1 = view.ModelDomainToScene(pt1);
			g.drawLine(sPt0.x, sPt0.y, sPt1.x, sPt1.y);
			node0 = node1;
		}
		for (i = 1; i <= m_NumRow; i++) {
			// Walks down the last column by counting back from the last node id, and the next loop
			// returns along row 0 to node 0.
			node1 = m_Nodes.GetNumberOfNodes() - i - 1;
			double pt0[] = GetNode(node0);
			double pt1[] = GetNode(node1);
			Point sPt0 = view.ModelDomainToScene(pt0);
			Point sPt1 = view.ModelDomainToScene(pt1);
			g.drawLine(sPt0.x, sPt0.y, sPt1.x, sPt1.y);
			node0 = node1;
		}
		for (i = m_NumColumn - 1; i >= 0; i--) {
			node1 = i * (m_NumRow + 1);
			double pt0[] = GetNode(node0);
			double pt1[] = GetNode(node1);
			Point sPt0 = view.ModelDomainToScene(pt0);
			Point sPt1 = view.ModelDomainToScene(pt1);
			g.drawLine(sPt0.x, sPt0.y, sPt1.x, sPt1.y);
			node0 = node1;
		}
	}

	public void DrawMesh(Graphics g, gfmView view, Color color) {
		int i;

		// draw elements
		g.setColor(color);
		// The even triangles cover every inner edge. The edges they miss along column 0 and row
		// m_NumRow are drawn by DrawBoundary.
		for (i = 0; i < GetNumberOfElements(); i += 2) {
			gfmElement element = GetElement(i);
			element.Draw(g, view);
		}

		// draw boundary lines
		DrawBoundary(g, view, Color.black);
	}

	public gfmElement GetElement(int idx) {
		int nodeIds[] = GetNodeIdsOfElement(idx);
		m_Element.SetNodeIds(nodeIds);

		gfmNodes nodes = new gfmNodes();
		for (int i = 0; i < 3; i++) {
			nodes.AddNode(m_Nodes.GetNode(nodeIds[i]));
		}
		m_Element.SetNodes(nodes);

		return m_Element;
	}

	public int GetElementType(int elementIndex) {
		return gfmElement.LINEAR_TRIANGULAR_ELEMENT;
	}

	public gfmIdList GetElementsUsingNode(int nodeId) {
		// With 2 columns and 2 rows, node 4 is column 1, row 1 and yields elements 1, 0, 5, 2, 7,
		// 6. Off-grid candidates are dropped, so node 0 yields only 1 and 0.
		int m = nodeId / m_NumRowPlus1;
		int n = nodeId % m_NumRowPlus1;

		gfmIdList list = new gfmIdList();
		for (int i = 0; i < 6; i++) {
			int x = m + m_Offset[i][0];
			int y = 2 * n + m_Offset[i][1];
			if (x >= 0 && x < m_NumColumn && y >= 0 && y < m_NumRowTimes2)
				list.AddId(x * m_NumRowTimes2 + y);
		}

		return list;
	}

	public int[] GetNodeIdsOfElement(int elementNumber) {
		int nodeIds[] = new int[3];
		int m = elementNumber / m_NumRowTimes2;
		int n = (elementNumber % m_NumRowTimes2) / 2;
		int baseId = m * m_NumRowPlus1 + n;
		// With 2 rows, element 5 is column 1, row 0 and odd, so base 3 gives nodes 3, 7, 4.
		if (2 * (elementNumber / 2) == elementNumber) {
			nodeIds[0] = baseId;
			nodeIds[1] = baseId + m_NumRow + 1;
			nodeIds[2] = baseId + m_NumRow + 2;
		}
		else {
			nodeIds[0] = baseId;
			nodeIds[1] = baseId + m_NumRow + 2;
			nodeIds[2] = baseId + 1;
		}

		return nodeIds;
	}

	public int GetNumberOfElements() {
		return m_NumElement;
	}

	public void SetDimensions(int m, int n) {
		super.SetDimensions(m, n);

		m_NumRowTimes2 = n * 2;
		m_NumRowPlus1 = n + 1;
		m_NumElement = m_NumColumn * m_NumRowTimes2;

		ComputeBandWidth();
	}
}
