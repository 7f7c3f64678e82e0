/*
 * Plots rows of data, each a double array with x at index 0 and one y value per series after it,
 * as coloured polylines on a Canvas, together with ticked, labelled axes. Until SetAxes is called,
 * paint shows only a prompt and the mouse handlers do nothing useful. paint recomputes the pixel
 * scales from the current size, and DataToScreen, ScreenToData and AddToPlot all use them, so they
 * assume paint has already run. Dragging the mouse draws an XOR rubber-band line and reports its
 * slope in the parent's status line, and moving the mouse reports the data coordinates under the
 * cursor.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

public class gfmPlotView extends Canvas
{		
   protected gfmPlot m_Parent;
	
   /**
    * Pixels per data unit on each axis, assigned only in paint.
    */
   protected double m_XScale, m_YScale;
   protected double m_XMax, m_XMin;
   protected double m_YMax, m_YMin;
   protected double m_XTick, m_YTick;
   /**
    * Pixel space kept free around the plot area for tick labels and axis titles.
    */
   protected int m_LeftMargin, m_RightMargin;
   protected int m_TopMargin, m_BottomMargin;
   
   protected Color[] m_LineColor;
   
   protected String m_XLabel;
   protected String m_YLabel;
   protected String m_YLabelShort;
   
   protected FontMetrics m_FontMetrics;
   protected int m_CharHeight;
   protected boolean m_FirstPoint =true;

   /**
    * True until the first SetAxes call; it gates paint, mouseDown and mouseMove.
    */
   protected boolean m_AxesUndefined;
   protected boolean m_MouseDown = false;
   /**
    * Drag start and the endpoint last drawn, kept so the previous rubber-band line can be
    * XOR-drawn again to erase it.
    */
   protected int m_xOld, m_yOld, m_xStart, m_yStart;
   /**
    * Graphics context obtained in mouseDown and kept through the drag until mouseUp disposes it.
    */
   protected Graphics m_g;
   protected boolean m_DrawingLine = false;

   public gfmPlotView(gfmPlot parent, String title, String xLabel, String yLabel, String yLabelShort)
   {
   	m_Parent = parent;
   	setFont(new Font("Helvetica", Font.PLAIN,14));
   	m_FontMetrics = getFontMetrics(getFont());
   	m_CharHeight = m_FontMetrics.getHeight();
  	
   	m_XLabel = xLabel;
   	m_YLabel = yLabel;
   	m_YLabelShort = yLabelShort;
  	
   	// Room for a wide numeric tick label, the short y label and 20 px of padding.
   	m_LeftMargin = m_FontMetrics.stringWidth("999999.9") +
   						m_FontMetrics.stringWidth(m_YLabelShort) + 20;
   	m_RightMargin = m_FontMetrics.stringWidth("999999.9")/2 + 10;
   	m_TopMargin = 20;
   	// Two text rows, the x tick labels and the x-axis title, plus 25 px.
   	m_BottomMargin = 2*m_CharHeight + 25;
		
		setBackground(Color.white);
		m_LineColor = null;
		
		m_AxesUndefined = true;
   }
   
   /**
    * Draws only the segment between the last two rows, so points can be appended without a full
    * repaint; with fewer than two rows it does nothing.
    */
   public void AddToPlot()
   {
	   Vector dataPoints = m_Parent.GetDataPoints();
      if (dataPoints.size() <= 1) return;
	   
	   int n = dataPoints.size();
	   double[] dataPoint0 = (double[])dataPoints.elementAt(n-2);
	   double[] dataPoint1 = (double[])dataPoints.elementAt(n-1);
	   
		// Each column i from 1 up is a separate series; it uses colour i-1 when the colour array
		// is long enough, and otherwise the default colour of the fresh Graphics.
		for (int i=1; i<dataPoint0.length; ++i)
		{
			Point p0 = DataToScreen(dataPoint0[0], dataPoint0[i]);
			Point p1 = DataToScreen(dataPoint1[0], dataPoint1[i]);
			Graphics g = getGraphics();
			if ( m_LineColor != null  &&  m_LineColor.length >= i)
				g.setColor(m_LineColor[i - 1]);
			g.drawLine(p0.x, p0.y, p1.x, p1.y);
			g.dispose();
		}
   }
   
   protected Point DataToScreen(double[] dataPoint)
   {
   	// Example: with XMin 0, XScale 2 and LeftMargin 60, x = 10 maps to 80; y is measured down from
   	// YMax, so larger values appear higher.
   	int x = (int)((dataPoint[0] - m_XMin)*m_XScale + m_LeftMargin);
   	int y = (int)((m_YMax - dataPoint[1])*m_YScale + m_TopMargin);
   	return new Point(x, y);
   }
   
   protected Point DataToScreen(double x0, double y0)
   {
   	int x = (int)((x0 - m_XMin)*m_XScale + m_LeftMargin);
   	int y = (int)((m_YMax - y0)*m_YScale + m_TopMargin);
   	return new Point(x, y);
   }
   
   public boolean mouseDown(Event e, int x, int y) 
   {		
   	// In XOR mode, drawing the same line twice restores the original pixels; mouseDrag relies on
   	// this to erase the previous line.
   	if (!m_AxesUndefined)
	   {
	   	m_g = getGraphics();
			m_g.setColor(Color.white);
		   m_g.setXORMode(Color.black);
			m_xOld = x;
			m_yOld = y;
			m_xStart = x;
			m_yStart = y;
			m_DrawingLine = true;
		}   		
      return true;
   }
   
   public boolean mouseDrag(Event e, int x, int y)
   {  
   	if (m_DrawingLine)
   	{
			// Erase the old line first, then draw the one to the current point.
			m_g.drawLine(m_xStart, m_yStart, m_xOld, m_yOld);
			m_g.drawLine(m_xStart, m_yStart, x, y);
			m_xOld = x;
			m_yOld = y;
		   gfmPoint p0 = ScreenToData(m_xStart, m_yStart);
		   gfmPoint p1 = ScreenToData(x, y);
		   // The slope is in data units; a purely vertical drag makes the denominator zero, which
		   // double arithmetic turns into infinity or NaN instead of an exception.
		   double slope = (p1.yy - p0.yy)/(p1.xx - p0.xx);
		   m_Parent.SetStatusLineText("Slope = " + slope);
		}
      return true;
   }
   
   public boolean mouseUp(Event e, int x, int y)
   {
   	if (m_DrawingLine)
   	{
			// Redrawing the last line in XOR mode removes it from the screen.
			m_g.drawLine(m_xStart, m_yStart, x, y);
			m_g.drawLine(m_xStart, m_yStart, m_xStart, m_yStart);
			m_g.dispose();
		}
      return true;
   }
      
   public boolean mouseExit(Event e, int x, int y)
   {
   	m_Parent.SetStatusLineText("");
      return true;
   }
   
   public boolean mouseMove(Event e, int x, int y) 
   {
   	if (m_AxesUndefined) return true;
   	gfmPoint dataPoint = ScreenToData(x, y);
  		String line = new String();
  		// Coordinates are shown only at or above both minimums; otherwise the empty string clears
  		// the status line.
  		if (dataPoint.xx >= m_XMin  &&  dataPoint.yy >= m_YMin)
  		{
  			double xx = gfmMath.RoundTo(dataPoint.xx, 4);
  			double yy = gfmMath.RoundTo(dataPoint.yy, 4);
  			line = "(" + xx + ", " + yy + ")";
  		}
   	m_Parent.SetStatusLineText(line);
      return true;
   }
   
   public void paint(Graphics g)
   {
  	   Point p0, p1;
  	   int k, m, n, width;
  	   double xLabel;
  	   double yLabel;
  	   String strXLabel, strYLabel;
  	   if (m_AxesUndefined)
  	   {
  	   	g.drawString("Please click the \"Set Axes\" button", 50, 100);
   		g.drawString("to set the axis scales.", 50, 100 + 2*m_CharHeight);
   		return;
   	}
   	
   	Dimension d = this.size();
   	
   	// The scales are recomputed on every paint, so a resize rescales the plot; for example, width
   	// 500 with margins 100 and 60 over the range 0 to 10 gives 34 px per unit.
   	m_XScale = (d.width - m_LeftMargin - m_RightMargin)/(m_XMax - m_XMin);
      m_YScale = (d.height - m_TopMargin - m_BottomMargin)/(m_YMax - m_YMin);
   	   	
   	p0 = DataToScreen(m_XMin, m_YMin);
  	   p1 = DataToScreen(m_XMax, m_YMin);
  	   g.drawLine(p0.x, p0.y, p1.x, p1.y);
  	   xLabel = m_XMin;
  	   // Ticks step from the minimum by m_XTick while they do not pass the maximum, so m_XTick
  	   // must be positive or the loop never ends.
  	   while (xLabel <= m_XMax)
  	   {
  	   	// Magnitudes below 100 or above 1e7 are printed as doubles, and the rest are truncated to
  	   	// integers, so 250.0 shows as "250" and 2.5 as "2.5".
  	   	if (Math.abs(xLabel) < 100.0  ||  Math.abs(xLabel) > 10000000.0)
  	   		strXLabel = Double.toString(xLabel);
  	   	else
  	   		strXLabel = Integer.toString((int)xLabel);
  	   	width = m_FontMetrics.stringWidth(strXLabel);
  	   	p0 = DataToScreen(xLabel, m_YMin);
  	   	// Centres the label under its tick, 10 px plus one text height below the axis.
  	   	g.drawString(strXLabel, p0.x - width/2, p0.y + 10 + m_CharHeight);
  	   	g.drawLine(p0.x, p0.y, p0.x, p0.y + 6);
  	   	xLabel += m_XTick;
  	   }
  	   
  	   p0 = DataToScreen((m_XMax + m_XMin)/2.0, m_YMin);
  	   g.drawString(m_XLabel, p0.x - m_FontMetrics.stringWidth(m_XLabel)/2,
  	   	            p0.y + 15 + 2*m_CharHeight);
  	   
  	   p0 = DataToScreen(m_XMin, m_YMin);
  	   p1 = DataToScreen(m_XMin, m_YMax);
  	   g.drawLine(p0.x, p0.y, p1.x, p1.y);
  	   yLabel = m_YMin;
  	   while (yLabel <= m_YMax)
  	   {
  	   	if (Math.abs(yLabel) < 100.0  ||  Math.abs(yLabel) > 10000000.0)
  	   		strYLabel = Double.toString(yLabel);
  	   	else
  	   		strYLabel = Integer.toString((int)yLabel);
  	   	width = m_FontMetrics.stringWidth(strYLabel);
  	   	// Only the y coordinate of this point is used; the label's x position comes from the left
  	   	// margin.
  	   	p0 = DataToScreen(0.0, yLabel);
  	   	g.drawString(strYLabel, m_LeftMargin - width - 10, p0.y + m_CharHeight/2);	   	
  	   	g.drawLine(m_LeftMargin - 6, p0.y, m_LeftMargin, p0.y);
  	   	yLabel += m_YTick;
  	   }
  	   
  	   p0 = DataToScreen(0.0, (m_YMin + m_YMax)/2.0);
  	   // Only the short y label is drawn, at x = 10 and vertically centred on the axis.
  	   g.drawString(m_YLabelShort, 10, p0.y + m_CharHeight/2);
  	   
  	   Vector dataPoints = m_Parent.GetDataPoints();
  	   // Full redraw of every segment of every series, using the same colour rule as AddToPlot.
  	   for (k=1; k<dataPoints.size(); ++k)
  	   {
  	   	double[] dataPoint0 = (double[])dataPoints.elementAt(k-1);
  	   	double[] dataPoint1 = (double[])dataPoints.elementAt(k);
   		n = dataPoint0.length;
	   	for (m=1; m<n; ++m)
	   	{
	   		p0 = DataToScreen(dataPoint0[0], dataPoint0[m]);
	   		p1 = DataToScreen(dataPoint1[0], dataPoint1[m]);
	   		if ( m_LineColor != null  &&  m_LineColor.length >= m)
	   			g.setColor(m_LineColor[m - 1]);
	   		g.drawLine(p0.x, p0.y, p1.x, p1.y);
	   	}   		
   	}   	
   }
   
   /**
    * Inverse of DataToScreen, kept in doubles with no truncation.
    */
   protected gfmPoint ScreenToData(int x, int y)
	{
		double xx, yy; 
		xx = (x - m_LeftMargin)/m_XScale + m_XMin; 
		yy = m_YMax - (y - m_TopMargin)/m_YScale;
		return new gfmPoint(xx, yy);
	}
   
   public void SetLineColor(Color[] lc)
   {
   	m_LineColor = lc;
   }
   
   /**
    * Only stores the ranges; the caller must repaint to compute the new scales.
    */
   public void SetAxes(double xMin, double xMax, double xTick, 
   							  double yMin, double yMax, double yTick)
	{
		m_XMin = xMin;
		m_XMax = xMax;
		m_XTick = xTick;
		m_YMin = yMin;
		m_YMax = yMax;
		m_YTick = yTick;
		if (m_AxesUndefined) m_AxesUndefined = false;
	}
	
	public void SetXLabel(String xLabel)
	{
		m_XLabel = xLabel;
	}
	
	public void SetYLabel(String yLabelLong, String yLabelShort)
	{
		m_YLabel = yLabelLong;
		m_YLabelShort = yLabelShort;
	}
}
