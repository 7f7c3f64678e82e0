import java.awt.Insets;
import java.awt.Panel;

//Class to represent a panel

public class gfmPanel extends Panel
{

private int m_Top;      // top margin in pixels
private int m_Left; 	// left margin in pixels
private int m_Bottom;   // bottom margin in pixels
private int m_Right;    // right margin

//------------------------------------------------------------------------

public gfmPanel (int top, int left, int bottom, int right)
{
    // Constructor

    m_Top = top;
    m_Left = left;
    m_Bottom = bottom;
    m_Right = right;
}

//------------------------------------------------------------------------

public Insets insets()
{
    return (new Insets (m_Top, m_Left, m_Bottom, m_Right));
}

}
