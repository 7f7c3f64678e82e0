/*
 * Draws the mesh's rectangular outline by joining its four corner nodes, and sets
 * gfmParticleFlowElement as the mesh's element type. The corner indices assume nodes are numbered
 * column by column, bottom to top, as SetUpModel in gfmParticleFlowFrame adds them.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

//=====================================================================================================
public class gfmParticleFlowMesh extends gfmStructLinearTriMesh {
//--------------------------------------------------------------------------------------------------------
public gfmParticleFlowMesh () 
{  
super();                      
}
//--------------------------------------------------------------------------------------------------------
protected void DefineElement () 
{
// attach a triangular finite element
m_Element = new gfmParticleFlowElement();
}
//--------------------------------------------------------------------------------------------------------
public void DrawBoundary( Graphics g, gfmView v, Color color ) 
{
// draw the boundary with the given color, using the transformation from the specified view

g.setColor( color );

// Node 0 is the bottom-left corner and node m_NumRow the top-left; the left edge is drawn first.
Point Pt1 = v.ModelDomainToScene( GetNode( 0 ) );
Point Pt2 = v.ModelDomainToScene( GetNode( m_NumRow ) );

g.drawLine( Pt1.x, Pt1.y, Pt2.x, Pt2.y ); 

Pt1.x = Pt2.x;
Pt1.y = Pt2.y;

// The last node of the last column is the top-right corner; with 2 columns and 3 rows that is
// 2*4+3 = 11.
Pt2 = v.ModelDomainToScene( GetNode( m_NumColumn * (m_NumRow + 1) + m_NumRow  ) );
g.drawLine( Pt1.x, Pt1.y, Pt2.x, Pt2.y ); 

Pt1.x = Pt2.x;
Pt1.y = Pt2.y;

// The first node of the last column is the bottom-right corner; with 12 nodes and 3 rows that is
// 12-3-1 = 8.
Pt2 = v.ModelDomainToScene(  GetNode( m_Nodes.GetNumberOfNodes() - m_NumRow - 1 ) );
g.drawLine( Pt1.x, Pt1.y, Pt2.x, Pt2.y ); 

Pt1.x = Pt2.x;
Pt1.y = Pt2.y;

// Returning to node 0 closes the outline.
Pt2 = v.ModelDomainToScene( GetNode( 0 ) );
g.drawLine( Pt1.x, Pt1.y, Pt2.x, Pt2.y ); 
}
//--------------------------------------------------------------------------------------------------------
}
//=====================================================================================================
