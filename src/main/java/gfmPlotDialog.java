/*
 * Lets the user edit the plot's axis ranges and tick spacing in six text fields. Pressing OK, or
 * Enter in any field, parses all six values, rejects bad input with a message while keeping the
 * dialog open, and on success saves the texts, hides itself and passes the numbers to the parent's
 * PlotDialogCallback. Cancel puts back the last accepted texts. The focus index is updated on each
 * focus change and drives Tab and Shift+Tab cycling through the fields. DoModal centres the dialog
 * over its parent the first time it is shown.
 */
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;

public class gfmPlotDialog extends gfmDialog
{

  protected gfmPlot     m_Parent;
  protected Label       m_XLabel, m_YLabel;
  protected TextField   m_XMinTextField, m_XMaxTextField, m_XTickTextField;
  protected TextField   m_YMinTextField, m_YMaxTextField, m_YTickTextField;
  /**
   * Last accepted texts; they start empty, so cancelling before any successful OK empties the
   * fields.
   */
  protected String      m_XMinText, m_XMaxText, m_XTickText;
  protected String      m_YMinText, m_YMaxText, m_YTickText;
  protected String      m_XLabelText, m_YLabelText;
  /**
   * Position of the focused field, 0 to 5, in the order x min, x max, x tick, y min, y max, y
   * tick.
   */
  protected int         m_FocusIndex;

//------------------------------
// Constructors
//------------------------------

  public gfmPlotDialog(gfmPlot TheParent, String TheXLabel, String TheYLabel)
  {
    super(TheParent, "Plot Axes");
    m_Parent = TheParent;
    m_XLabelText = TheXLabel;
    m_YLabelText = TheYLabel;
    m_XMinText = new String();
    m_XMaxText = new String();
    m_XTickText = new String();
    m_YMinText = new String();
    m_YMaxText = new String();
    m_YTickText = new String();

    this.MakeContents();
  }

//------------------------------
// Event handling
//------------------------------

  public boolean action(Event evt, Object whatAction)
  {
    // Enter in any of the text fields is treated the same as OK.
    if ((evt.target == m_OKButton) || (evt.target instanceof TextField))
    {
      double xmin, xmax, xtick;
      double ymin, ymax, ytick;

      try {
        // An empty or non-numeric entry in any field throws NumberFormatException, so nothing is
        // applied and the dialog stays open.
        xmin = Double.valueOf(m_XMinTextField.getText()).doubleValue();
        xmax = Double.valueOf(m_XMaxTextField.getText()).doubleValue();
        xtick = Double.valueOf(m_XTickTextField.getText()).doubleValue();
        ymin = Double.valueOf(m_YMinTextField.getText()).doubleValue();
        ymax = Double.valueOf(m_YMaxTextField.getText()).doubleValue();
        ytick = Double.valueOf(m_YTickTextField.getText()).doubleValue();
      }
      catch( NumberFormatException e ) {
        (new gfmMessageDialog(m_Parent, "Please ensure that all entries are numbers.")).show();
        return true;
      }
      // Equal bounds are rejected too, for example minimum 5 and maximum 5.
      if (xmin >= xmax || ymin >= ymax)
      {
        (new gfmMessageDialog(m_Parent, "Please ensure that minimum value is less than maximum value.")).show();
        return true;
      }
      // A zero or negative spacing is refused.
      if (xtick <= 0.0 || ytick <= 0.0)
      {
        (new gfmMessageDialog(m_Parent, "Please enter a positive number for tick spacing.")).show();
        return true;
      }

      // The texts are saved only after all checks pass, so Cancel later returns to the last valid
      // set.
      m_XMinText = m_XMinTextField.getText();
      m_XMaxText = m_XMaxTextField.getText();
      m_XTickText = m_XTickTextField.getText();
      m_YMinText = m_YMinTextField.getText();
      m_YMaxText = m_YMaxTextField.getText();
      m_YTickText = m_YTickTextField.getText();

      this.hide();
      m_Parent.PlotDialogCallback(xmin, xmax, xtick, ymin, ymax, ytick);

    } else if (evt.target == m_CancelButton) {

      this.UndoChanges();
      this.hide();
    }
    return true;
  }

  public void DoModal()
  {
    // The index is reset so it matches the field being given focus on the next line.
    m_FocusIndex = 0;
    m_XMinTextField.requestFocus();

    // Centred only on first display; later calls leave the dialog where it was. Example: parent
    // 600x400 at (100,50), dialog 200x300, gives x = 200 + 100 = 300, y = 50 + 50 = 100.
    if (m_FirstTime)
    {   // center over the parent window

      Dimension  parentSize = m_Parent.size();
      Point      parentLoc = m_Parent.location();
      Dimension  SizeOfThis = size();
      int        x = (parentSize.width - SizeOfThis.width)/2 + parentLoc.x;
      int        y = (parentSize.height - SizeOfThis.height)/2 + parentLoc.y;

      // A dialog larger than its parent near the screen edge would get a negative position, so it
      // is held at 1.
      if (x < 1) x = 1;  // ensure visibility
      if (y < 1) y = 1;
      this.move(x, y);
      m_FirstTime = false;
    }
    this.validate();
    this.show();
  }

  public boolean handleEvent(Event evt)
  {
    // Recording the focused field lets Tab continue from a field the user clicked into.
    if (evt.id == Event.GOT_FOCUS)
      if (evt.target == m_XMinTextField)
        m_FocusIndex = 0;
      else if (evt.target == m_XMaxTextField)
        m_FocusIndex = 1;
      else if (evt.target == m_XTickTextField)
        m_FocusIndex = 2;
      else if (evt.target == m_YMinTextField)
        m_FocusIndex = 3;
      else if (evt.target == m_YMaxTextField)
        m_FocusIndex = 4;
      else if (evt.target == m_YTickTextField)
        m_FocusIndex = 5;

    return super.handleEvent(evt);
  }

  public boolean keyDown(Event evt, int key)
  {    // change focus
    switch(key)
    {
      case Event.TAB:
        // Adding 5 modulo 6 steps back one without going negative: from index 0, Shift+Tab gives
        // 5.
        if (evt.shiftDown())    // shift key pressed
          m_FocusIndex = (m_FocusIndex + 5)%6;
        else
          m_FocusIndex = (m_FocusIndex + 1)%6;
    
        switch(m_FocusIndex)
        {
          case 0:
            m_XMinTextField.requestFocus();
            break;
          case 1:
            m_XMaxTextField.requestFocus();
            break;
          case 2:
            m_XTickTextField.requestFocus();
            break;
          case 3:
            m_YMinTextField.requestFocus();
            break;
          case 4:
            m_YMaxTextField.requestFocus();
            break;
          case 5:
            m_YTickTextField.requestFocus();
            break;
          default:
            break;
        }
        return true;    // has been handled
    }
    // Keys other than Tab get the default handling.
    return super.keyDown(evt, key);
  }

//------------------------------
// Protected methods
//------------------------------

  protected void AddComponentsToCenterPanel(gfmPanel TheCenterPanel, GridBagLayout gb, GridBagConstraints gbc)
  {
    // Each section header spans the full row with a larger top inset; each row is a label of width
    // 1 followed by a field using REMAINDER to end the row.
    m_XLabel = new Label("Horizontal axis: " + m_XLabelText, Label.LEFT);
    gbc.gridwidth = gbc.REMAINDER;
    gbc.insets = new Insets(20,6,6,3);
    gb.setConstraints(m_XLabel, gbc);
    TheCenterPanel.add(m_XLabel);

      Label XMinLabel = new Label("Minimum value:");
      gbc.gridwidth = 1;
      gbc.insets = new Insets(6,6,6,3);
      gb.setConstraints(XMinLabel, gbc);
      TheCenterPanel.add(XMinLabel);

      m_XMinTextField = new TextField(10);
      gbc.gridwidth = gbc.REMAINDER;
      gbc.insets = new Insets(6,0,6,6);
      gb.setConstraints(m_XMinTextField, gbc);
      TheCenterPanel.add(m_XMinTextField);

      Label XMaxLabel = new Label("Maximum value:");
      gbc.gridwidth = 1;
      gbc.insets = new Insets(6,6,6,3);
      gb.setConstraints(XMaxLabel, gbc);
      TheCenterPanel.add(XMaxLabel);

      m_XMaxTextField = new TextField(10);
      gbc.gridwidth = gbc.REMAINDER;
      gbc.insets = new Insets(6,0,6,6);
      gb.setConstraints(m_XMaxTextField, gbc);
      TheCenterPanel.add(m_XMaxTextField);

      Label XTickLabel = new Label("Tick interval:");
      gbc.gridwidth = 1;
      gbc.insets = new Insets(6,6,6,3);
      gb.setConstraints(XTickLabel, gbc);
      TheCenterPanel.add(XTickLabel);

      m_XTickTextField = new TextField(10);
      gbc.gridwidth = gbc.REMAINDER;
      gbc.insets = new Insets(6,0,6,6);
      gb.setConstraints(m_XTickTextField, gbc);
      TheCenterPanel.add(m_XTickTextField);

    m_YLabel = new Label("Vertical axis: " + m_YLabelText, Label.LEFT);
    gbc.gridwidth = gbc.REMAINDER;
    gbc.insets = new Insets(20,6,6,3);
    gb.setConstraints(m_YLabel, gbc);
    TheCenterPanel.add(m_YLabel);

      Label YMinLabel = new Label("Minimum value:");
      gbc.gridwidth = 1;
      gbc.insets = new Insets(6,6,6,3);
      gb.setConstraints(YMinLabel, gbc);
      TheCenterPanel.add(YMinLabel);

      m_YMinTextField = new TextField(10);
      gbc.gridwidth = gbc.REMAINDER;
      gbc.insets = new Insets(6,0,6,6);
      gb.setConstraints(m_YMinTextField, gbc);
      TheCenterPanel.add(m_YMinTextField);

      Label YMaxLabel = new Label("Maximum value:");
      gbc.gridwidth = 1;
      gbc.insets = new Insets(6,6,6,3);
      gb.setConstraints(YMaxLabel, gbc);
      TheCenterPanel.add(YMaxLabel);

      m_YMaxTextField = new TextField(10);
      gbc.gridwidth = gbc.REMAINDER;
      gbc.insets = new Insets(6,0,6,6);
      gb.setConstraints(m_YMaxTextField, gbc);
      TheCenterPanel.add(m_YMaxTextField);

      Label YTickLabel = new Label("Tick interval:");
      gbc.gridwidth = 1;
      gbc.insets = new Insets(6,6,6,3);
      gb.setConstraints(YTickLabel, gbc);
      TheCenterPanel.add(YTickLabel);

      m_YTickTextField = new TextField(10);
      gbc.gridwidth = gbc.REMAINDER;
      gbc.insets = new Insets(6,0,6,6);
      gb.setConstraints(m_YTickTextField, gbc);
      TheCenterPanel.add(m_YTickTextField);
  }

  protected void SetXLabel(String TheXLabel)
  {
    m_XLabelText = TheXLabel;
    m_XLabel.setText("Horizontal axis: " + m_XLabelText);
    m_XLabel.validate();
    // The new label text can change the label's width, so the dialog is repacked to fit.
    this.pack();
    this.validate();
  }

  protected void SetYLabel(String TheYLabel)
  {
    m_YLabelText = TheYLabel;
    m_YLabel.setText("Vertical axis: " + m_YLabelText);
    m_YLabel.validate();
    this.pack();
    this.validate();
  }

  protected void UndoChanges()
  {
    // Restores every field to the text saved at the last successful OK, discarding unconfirmed
    // edits.
    m_XMinTextField.setText(m_XMinText);
    m_XMaxTextField.setText(m_XMaxText);
    m_XTickTextField.setText(m_XTickText);
    m_YMinTextField.setText(m_YMinText);
    m_YMaxTextField.setText(m_YMaxText);
    m_YTickTextField.setText(m_YTickText);
  }
}
