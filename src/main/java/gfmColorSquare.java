/*
 * A square canvas that fills itself with one color and, when clicked, reports its index to its
 * gfmPropertiesDialog through SetCurrentPropertyIndex. Select and Deselect only set a flag, and
 * the next paint draws a thicker border when it is set.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;

public class gfmColorSquare extends Canvas
{
	protected 	gfmPropertiesDialog	m_Parent;
	protected 	Color				m_Color;		// color and index to send to parent when
	protected 	int					m_Index;	//  this color is selected
	protected 	int					m_SquareSize;
	protected 	boolean				m_selected = false;

  public gfmColorSquare(gfmPropertiesDialog parent, int index, Color color, int size)
  {
   		super();
   		m_Parent = parent;
   		m_Index = index;
   		m_Color = color;
    	m_SquareSize = size;
  }
  
  public void Deselect()
  {
  	m_selected = false;
  }

  	public Dimension minimumSize()
	{
		return(new Dimension(m_SquareSize, m_SquareSize));
	}
     
  public boolean mouseDown(Event evt, int x, int y)
  {
  	m_Parent.SetCurrentPropertyIndex(m_Index);
  	return(true);
  }
 
  public void paint(Graphics g)
  {
   		update(g);
  }

	public Dimension preferredSize()
	{
		return(minimumSize());
	}
  
  public void Select()
  {
  	m_selected = true;
  }
  
  public void update(Graphics g)
  {
  	int i_Width;
  	
  	// A negative index draws nothing, leaving the canvas unpainted.
  	if (m_Index >= 0)
  	{
   		// Only the width is used for both sides, so the drawing stays square even if the canvas is
   		// taller.
   		i_Width = size().width;
  		g.setColor(m_Color);
  		g.fillRect(0, 0, i_Width, i_Width);
  		g.setColor(Color.black);
  		g.drawRect(0, 0, i_Width - 1, i_Width - 1);
  		if (m_selected)
  		{
  			// Two extra rectangles, each inset by one more pixel, thicken the border to three
  			// pixels; with width 20 the outlines span 0..19, 1..18 and 2..17.
  			g.drawRect(1, 1, i_Width - 3, i_Width - 3);
  			g.drawRect(2, 2, i_Width - 5, i_Width - 5);
  		}
  	}
  }
}
