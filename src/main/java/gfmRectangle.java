/*
 * Axis-aligned rectangle in model coordinates, given by its minimum and maximum corners; it
 * computes its area and draws its outline through a view's coordinate mapping.
 */
import java.awt.Graphics;
import java.awt.Point;

public class gfmRectangle 
{
	public double xMin, yMin, xMax, yMax;
	
	public gfmRectangle() {}
	
	public gfmRectangle(double xMin0, double yMin0, 
							  double xMax0, double yMax0)
	{
		xMin = xMin0;
		yMin = yMin0;
		xMax = xMax0;
		yMax = yMax0;
	}
	
	public double Area()
	{
		// The product is negative if exactly one maximum lies below its minimum.
		return (xMax - xMin)*(yMax - yMin);
	}
	
	public void Draw(Graphics g, gfmView view)
	{
		Point p0 = view.ModelDomainToScene(xMin, yMax);
		Point p1 = view.ModelDomainToScene(xMax, yMin);
		g.drawRect(p0.x, p0.y, p1.x - p0.x, p1.y - p0.y);
	}
}
