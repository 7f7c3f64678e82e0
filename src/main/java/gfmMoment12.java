/*
 * Accumulates running sums of particle x and y positions and of their squares, turns them into a
 * mean and a standard deviation per axis, and marks these on the view's axes. Calls go AddPoint
 * for each particle, then Compute, then Draw. Clear resets the sums and drops the results, so Draw
 * shows nothing until Compute runs again with at least one point added.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

// Class used to compute the first and second moment of particle distributions

class gfmMoment12
{

protected gfmParticleFlowFrame  m_FrameParent;
protected double[]              m_Mean;                     // first moment
protected double[]              m_StandardDeviation;        // second moment
protected int                   m_NumStandardDeviation;     // number of standard deviations to plot
protected double                m_NumberOfPoints;           // number of points added to the sums
protected double                m_XSum;
protected double                m_YSum;
protected double                m_XXSum;
protected double                m_YYSum;
/**
 * Scratch vertex arrays reused by each triangle that Draw fills.
 */
protected int[]                 m_XTriangle = new int[3];   // X scene pixel coordinates of triangle
protected int[]                 m_YTriangle = new int[3];   // Y scene pixel coordinates of triangle
protected Color[]               m_Color;

//------------------------------------------------------------------------

public gfmMoment12 (gfmParticleFlowFrame frameParent) 
{
    // Constructor

    m_FrameParent = frameParent;
    // Draw shows spread bars of two standard deviations on each side of the mean unless
    // SetNumberOfStandardDeviations changes this.
    m_NumStandardDeviation = 2;
    m_Color = null;
    Clear ();
}

//------------------------------------------------------------------------

public void AddPoint (double xx, double yy)
{
    // Add a particle location to the moment sums

    m_XSum += xx;
    m_YSum += yy;
    m_XXSum += xx*xx;
    m_YYSum += yy*yy;
    m_NumberOfPoints++;
}

//------------------------------------------------------------------------

public void AddPoint (gfmPoint point)
{
    AddPoint (point.xx, point.yy);
}

//------------------------------------------------------------------------

public void Clear ()
{
    // Reset the moment sums

    m_XSum = 0.0;
    m_YSum = 0.0;
    m_XXSum = 0.0;
    m_YYSum = 0.0;
    m_NumberOfPoints = 0.0;
    m_Mean = null;
    m_StandardDeviation = null;
}

//------------------------------------------------------------------------

public void Compute ()
{
    // Compute the first and second moments

    if (m_NumberOfPoints > 0.0)
    {
        // Population variance as the mean of squares minus the square of the mean; for x values 1
        // and 3: sums 4 and 10, n 2, mean 2, variance 10/2 - 4 = 1, deviation 1. With no points
        // the previous results stay as they were.
        m_Mean = new double[2];
        m_StandardDeviation = new double[2];
        m_Mean[0] = m_XSum / m_NumberOfPoints;
        m_Mean[1] = m_YSum / m_NumberOfPoints;
        m_StandardDeviation[0] = Math.sqrt (m_XXSum / m_NumberOfPoints - m_Mean[0] * m_Mean[0]);
        m_StandardDeviation[1] = Math.sqrt (m_YYSum / m_NumberOfPoints - m_Mean[1] * m_Mean[1]);
    }
}

//------------------------------------------------------------------------

public void Draw (Graphics g, gfmView view)
{
    // Draw the moments on the scene graph

    if (m_Mean == null || m_StandardDeviation == null)
        return;

    // Without SetColor the markers use whatever colour is already set on g.
    if (m_Color != null)
        g.setColor (m_Color[0]);
    // The x marker sits on the line y = 0 in model space: a filled triangle 8 pixels wide with its
    // tip 1 pixel below the axis and its base 10 pixels below, with the spread bar drawn along
    // that base.
    Point point = view.ModelDomainToScene (m_Mean[0], 0.0);
    m_XTriangle[0] = point.x;
    m_XTriangle[1] = point.x - 4;
    m_XTriangle[2] = point.x + 4;
    m_YTriangle[0] = point.y + 1;
    m_YTriangle[1] = point.y + 10;
    m_YTriangle[2] = point.y + 10;
    g.fillPolygon (m_XTriangle, m_YTriangle, 3);
    // Zero or a negative count hides the spread bars but still draws the mean markers.
    if (m_NumStandardDeviation > 0)
    {
        double curDeviation = m_NumStandardDeviation * m_StandardDeviation[0];
        Point start = view.ModelDomainToScene (m_Mean[0] - curDeviation, 0.0);
        Point end = view.ModelDomainToScene (m_Mean[0] + curDeviation, 0.0);
        g.drawLine (start.x, start.y + 10, end.x, end.y + 10);
    }

    if (m_Color != null)
        g.setColor (m_Color[1]);
    // The y marker mirrors the x marker to the left of the line x = 0, tip 1 pixel left of the
    // axis and bar 10 pixels left.
    point = view.ModelDomainToScene (0.0, m_Mean[1]);
    m_XTriangle[0] = point.x - 1;
    m_XTriangle[1] = point.x - 10;
    m_XTriangle[2] = point.x - 10;
    m_YTriangle[0] = point.y;
    m_YTriangle[1] = point.y - 4;
    m_YTriangle[2] = point.y + 4;
    g.fillPolygon (m_XTriangle, m_YTriangle, 3);
    if (m_NumStandardDeviation > 0)
    {
        double curDeviation = m_NumStandardDeviation * m_StandardDeviation[1];
        Point start = view.ModelDomainToScene (0.0, m_Mean[1] - curDeviation);
        Point end = view.ModelDomainToScene (0.0, m_Mean[1] + curDeviation);
        g.drawLine (start.x - 10, start.y, end.x - 10, end.y);
    }
}

//------------------------------------------------------------------------

public double[] GetMean ()
{
    return m_Mean;
}

//------------------------------------------------------------------------

public double[] GetStandardDeviation ()
{
    return m_StandardDeviation;
}

//------------------------------------------------------------------------

public void SetNumberOfStandardDeviations (int number)
{
    m_NumStandardDeviation = number;
}

//------------------------------------------------------------------------

public void SetColor (Color array[])
{
    // Shorter arrays are ignored and the previous colours kept; index 0 colours the x marker and
    // index 1 the y marker.
    if (array.length >= 2)
        m_Color = array;
}

}
