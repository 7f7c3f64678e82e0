/*
 * Holds a model-domain coordinate pair and can draw itself as a tiny square through a view's
 * coordinate mapping.
 */
import java.awt.Graphics;
import java.awt.Point;

public class gfmPoint 
{
	public double xx, yy;
	
	public gfmPoint() {}
	
	public gfmPoint(double x, double y)
	{
		xx = x;
		yy = y;
	}
	
	public void Draw(Graphics g, gfmView view)
	{
		Point p = view.ModelDomainToScene(xx, yy);
		g.drawRect(p.x, p.y, 1, 1);
	}
	
}
