/*
 * Abstract base for a finite element that refers to its nodes by index into a shared gfmNodes
 * store; subclasses supply assembly into a banded global matrix, derivative and position
 * evaluation, drawing and contour extraction. SetNodeIds must be called before the getters, since
 * GetNumberOfNodes and GetNodeId read the id array directly.
 */
import java.awt.Graphics;
import java.util.Vector;

public abstract class gfmElement
  {
	public 	gfmNodes	m_Nodes;
	public 	int			m_NodeId[];

	public static final int LINEAR_TRIANGULAR_ELEMENT = 21;

public abstract void AssembleGlobal(double globalMatrix[]
                                   , int halfBandWidth
                                   , Object property);

public abstract void ComputeDerivatives(double gCoordinate[]
                                       , double localDerivative[]);

public abstract void Draw(Graphics g, gfmView view);

public abstract boolean EvaluatePosition(double gCoordinate[]
                                        , double localPosition[]);

public abstract int GetElementType();

public int GetNodeId(int index)
 {
    return(m_NodeId[index]);
 }

/**
 * Returns the stored array itself, so changes made through it alter this element's node ids.
 */
public int[] GetNodeIds()
 {
    return(m_NodeId);
 }

public gfmNodes GetNodes()
 {
    return(m_Nodes);
 }

public abstract int GetNumberOfEdges();
     
public int GetNumberOfNodes()
 {
    return(m_NodeId.length);
 }

public abstract boolean MakeContourPrimitive(double level
                                            , double[] nodeData
                                            , Object primitive
                                            , int[] edgeNodeIds);

public abstract void MakeContourPrimitives(double[] levels
                                          , double[] nodeData
                                          , Vector primitives);

public void SetNodeIds(int[] nodeIds)
 {
    m_NodeId = nodeIds;
 }

public void SetNodes(gfmNodes nodes)
 {
    m_Nodes = nodes;
 }
}
