/*
 * Provides a window showing a plot view, with Set Axes and Dismiss buttons above it and a status
 * line below. Points are stored as copied double arrays in a Vector that GetDataPoints exposes to
 * the view. Set Axes opens a gfmPlotDialog, which reports accepted ranges back through
 * PlotDialogCallback; the view then repaints with the new axes. Closing or dismissing the window
 * only hides it, so its data survives.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

public class gfmPlot extends Frame
{

  protected gfmPlotDialog m_PlotDialog;
  protected gfmPlotView m_PlotView;
  protected Button      m_SetAxesButton, m_HideButton;
  protected Label       m_StatusLine;
  /**
   * One double[] per point, each a private copy whose length matches the array passed to AddPoint.
   */
  protected Vector      m_DataPoints;
  protected boolean     m_Startup;

//------------------------------
// Constructors
//------------------------------

  public gfmPlot(String ItsTitle, String TheXLabel, String TheYLabel, String TheYLabelShort)
  {
    this.setTitle( ItsTitle);
    this.setFont(new Font("Helvetica", Font.PLAIN, 14));
    m_Startup = true;
    m_DataPoints = new Vector();

    // add dialog panel
    Panel DialogPanel = new Panel();
    DialogPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

      // create set axes button
      m_SetAxesButton = new Button("Set Axes");
      DialogPanel.add(m_SetAxesButton);

      m_HideButton = new Button("Dismiss");
      DialogPanel.add(m_HideButton);

    this.add("North", DialogPanel);

    // add plot view
    m_PlotView = new gfmPlotView(this, ItsTitle, TheXLabel, TheYLabel, TheYLabelShort);
    this.add("Center", m_PlotView);

    // add status line
    m_StatusLine = new Label("");
    this.add("South", m_StatusLine);

    // create dialog
    m_PlotDialog = new gfmPlotDialog(this, TheXLabel, TheYLabel);

    this.pack();
    this.validate();
  }

//------------------------------
// Event handling
//------------------------------

  public boolean action(Event evt, Object whatAction)
  {
    // Any other action is also reported as handled, so it goes no further.
    if (evt.target.equals(m_SetAxesButton))
      m_PlotDialog.DoModal();
    else if (evt.target.equals(m_HideButton))
      this.hide();

    return true;
  }

  public boolean handleEvent(Event evt)
  {
    // Only a close aimed at the plot window itself hides it; every event is still passed to the
    // superclass.
    if (evt.id == Event.LOST_FOCUS)
      this.SetStatusLineText("");
    else if (evt.id == Event.WINDOW_DESTROY)
      if (evt.target instanceof gfmPlot)
        this.hide();

    return super.handleEvent(evt);
  }

//------------------------------
// Public methods
//------------------------------

  public void AddPoint(double[] x)
  {
    // Copying lets the caller reuse its array: after AddPoint({1.0, 2.0}), changing the caller's
    // array leaves the stored point at {1.0, 2.0}.
    int   Dims = x.length;
    double[] NewX = new double[Dims];

    for (int i=0; i<Dims; i++)
      NewX[i] = x[i];

    m_DataPoints.addElement(NewX);
  }

  public void AddPointAndDraw(double x[])
  {
    AddPoint(x);
    // Draws just the new point rather than repainting the whole plot.
    m_PlotView.AddToPlot();
  }

  public void Clear()
  {
    m_DataPoints.removeAllElements();
    m_PlotView.repaint();
  }

  public Vector GetDataPoints()
  {
    // The live Vector is returned, so callers' changes affect what is plotted.
    return m_DataPoints;
  }

  public gfmPlotView GetView()
  {
    return m_PlotView;
  }

  /**
   * Called by the dialog only after it has checked the six values.
   */
  public void PlotDialogCallback(double xmin, double xmax, double xtick, double ymin, double ymax, double ytick)
  {
    m_PlotView.SetAxes(xmin, xmax, xtick, ymin, ymax, ytick);
    m_PlotView.repaint();
  }

  public void SetLineColor(Color[] TheLineColor)
  {
    m_PlotView.SetLineColor(TheLineColor);
  }

  public void SetStatusLineText(String StatusLineText)
  {
    m_StatusLine.setText(StatusLineText);
  }

  public void SetXLabel(String TheXLabel)
  {
    m_PlotView.SetXLabel(TheXLabel);
    m_PlotDialog.SetXLabel(TheXLabel);
  }

  /**
   * The short label goes to the view only; the dialog shows just the axis label.
   */
  public void SetYLabel(String TheYLabel, String TheYLabelShort)
  {
    m_PlotView.SetYLabel(TheYLabel, TheYLabelShort);
    m_PlotDialog.SetYLabel(TheYLabel);
  }
}
