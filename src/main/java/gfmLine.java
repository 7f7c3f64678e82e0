/*
 * Holds a segment between two model-domain points. It draws the segment by mapping both ends
 * through the view's scene transform, and it reports the segment's Euclidean length.
 */
import java.awt.Graphics;
import java.awt.Point;

public class gfmLine 
{
	public double x1, y1, x2, y2;
	
	public gfmLine() {}
	
	public gfmLine(double x10, double y10, double x20, double y20)
	{
		x1 = x10;
		y1 = y10;
		x2 = x20;
		y2 = y20;
	}
	
	public void Draw(Graphics g, gfmView view)
	{
		Point p1 = view.ModelDomainToScene(x1, y1);
		Point p2 = view.ModelDomainToScene(x2, y2);
		g.drawLine(p1.x, p1.y, p2.x, p2.y);
	}
	
	public double Length()
	{
		return Math.sqrt((x2 - x1)*(x2 - x1) + (y2 - y1)*(y2 - y1));
	}
}
