/*
 * Presents a modal form for animation settings: a travel-time speed with a day or year unit, a
 * frame rate, two dispersivities, a center-of-mass display with a number of standard deviations,
 * and a spatial-variance plot option. The inherited MakeContents builds the widgets through
 * AddComponentsToCenterPanel. The m_ fields hold the last accepted values. On OK or Enter, action
 * validates the numbers, copies every widget into those fields, hides the dialog and calls the
 * parent's AnimationDialogCallback; Cancel and window close call UndoChanges to restore the
 * widgets from the same fields.
 */
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;

public class gfmAnimationDialog extends gfmDialog
{
	protected 	TextField 			m_TravelTimePerSimSecTextField, m_LongitudinalDispersivityTextField
								, m_TransverseDispersivityTextField;
	protected 	Choice				m_FpsChoice, m_TimeUnitChoice, m_NumStdDevChoice;
	protected 	Checkbox			m_ShowMomentsCheckbox, m_MakePlotCheckbox;

   public gfmAnimationDialog(Frame parent)
	{
      super(parent, "Animation");
      // Must run here, since DoModal, action and UndoChanges all dereference the widget fields it
      // creates.
      MakeContents();
   }
   
///////////////// gfmAnimationDialog member variables /////////////////

	protected 	String				m_TravelTimePerSimSecText = new String()
								, 	m_LongitudinalDispersivityText = new String("0")
								, 	m_TransverseDispersivityText = new String("0");
	/**
	 * Selection indices saved on the last successful OK; AddComponentsToCenterPanel seeds them
	 * with the same defaults it selects, so UndoChanges before any OK reselects those defaults.
	 */
	protected 	int					m_FpsSelectedIndex, m_TimeUnitSelectedIndex
								,	m_NumStdDevSelectedIndex;
	protected 	boolean				m_ShowMoments, m_MakePlot;

///////////////// gfmAnimationDialog member fxns //////////////

     // AddComponentsToCenterPanel() is solely for the use of MakeContents()
   protected void AddComponentsToCenterPanel(gfmPanel centerPanel
   										, GridBagLayout gridlayout
   										, GridBagConstraints gridconstraints)
   {
   	gfmPanel 			panel;
    // Target frame speed panel
   	panel = new gfmPanel(10, 10, 10, 10);
   	// Each row is its own left-aligned flow panel; setting gridwidth to REMAINDER before
   	// setConstraints ends the grid row after it, so the panels stack one per row, and because
   	// setConstraints copies the constraints the one object can be reused.
   	panel.setLayout(new FlowLayout(FlowLayout.LEFT));
   	panel.add(new Label("Target Speed: 1 sec of animation time = "));
   	// Starts empty, and m_TravelTimePerSimSecText starts as an empty string, so OK before typing
   	// fails to parse and shows the target-speed message.
   	m_TravelTimePerSimSecTextField = new TextField(6);
   	panel.add(m_TravelTimePerSimSecTextField);
   	m_TimeUnitChoice = new Choice();
   	m_TimeUnitChoice.addItem("days");
   	m_TimeUnitChoice.addItem("years");
   	// Index 0 is days and 1 is years; action passes this index, not the text, to the callback.
   	m_TimeUnitSelectedIndex = 0;
   	m_TimeUnitChoice.select(m_TimeUnitSelectedIndex);
   	panel.add(m_TimeUnitChoice);
   	panel.add(new Label("of travel time."));
   	gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
   	gridlayout.setConstraints(panel, gridconstraints);
   	centerPanel.add(panel);
    // Target smoothness panel
   	panel = new gfmPanel(10, 10, 10, 10);
   	panel.setLayout(new FlowLayout(FlowLayout.LEFT));
   	panel.add(new Label("Target smoothness = "));
   	m_FpsChoice = new Choice();
   	m_FpsChoice.addItem("1");
   	m_FpsChoice.addItem("2");
   	m_FpsChoice.addItem("5");
   	m_FpsChoice.addItem("10");
   	m_FpsChoice.addItem("15");
   	m_FpsChoice.addItem("20");
   	// Index 3 selects the item "10", so the default is 10 frames per second; action later parses
   	// the selected item text rather than using the index.
   	m_FpsSelectedIndex = 3;
   	m_FpsChoice.select(m_FpsSelectedIndex);
   	panel.add(m_FpsChoice);
   	panel.add(new Label("frames per sec."));
   	gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
   	gridlayout.setConstraints(panel, gridconstraints);
   	centerPanel.add(panel);
    // Local dispersivity panel
    panel = new gfmPanel(10, 10, 10, 10);
    panel.setLayout(new FlowLayout(FlowLayout.LEFT));
   	panel.add(new Label("Local Dispersivity (meters):"));
	panel.add(new Label("Longitudinal = "));   
	m_LongitudinalDispersivityTextField = new TextField(6);
	// Set to "0" to match the saved strings initialised to "0", so UndoChanges before any OK
	// restores the same value.
	m_LongitudinalDispersivityTextField.setText("0");
	panel.add(m_LongitudinalDispersivityTextField);
	panel.add(new Label("Transverse = "));
	m_TransverseDispersivityTextField = new TextField(6);
	m_TransverseDispersivityTextField.setText("0");
	panel.add(m_TransverseDispersivityTextField);
	gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
   	gridlayout.setConstraints(panel, gridconstraints);
	centerPanel.add(panel);
	// Center of mass +/- moments panel
    panel = new gfmPanel(10, 10, 10, 10);
   	panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
   	m_ShowMomentsCheckbox = new Checkbox("Show center of mass +/-");
   	m_ShowMomentsCheckbox.setState(false);
   	m_ShowMoments = false;
   	panel.add(m_ShowMomentsCheckbox);
   	m_NumStdDevChoice = new Choice();
   	m_NumStdDevChoice.addItem("0");
   	m_NumStdDevChoice.addItem("1");
   	m_NumStdDevChoice.addItem("2");
   	m_NumStdDevSelectedIndex = 2;
   	m_NumStdDevChoice.select(m_NumStdDevSelectedIndex);
   	panel.add(m_NumStdDevChoice);
   	panel.add(new Label("standard deviation(s)"));
   	gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
   	gridlayout.setConstraints(panel, gridconstraints);
	centerPanel.add(panel);
	// Spatial variance versus time plot panel
    panel = new gfmPanel(10, 10, 10, 10);
   	panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
   	m_MakePlotCheckbox = new Checkbox("Plot spatial variance versus time");
   	m_ShowMomentsCheckbox.setState(false);
   	m_MakePlot = false;
   	panel.add(m_MakePlotCheckbox);
	gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
   	gridlayout.setConstraints(panel, gridconstraints);
   	centerPanel.add(panel);
   }

	public boolean action(Event evt, Object what)
	{
		// Enter in a TextField raises an action event targeted at that field, so it is handled the
		// same way as OK.
		if (evt.target == m_OKButton || evt.target instanceof TextField)
		{
			double 		dbl_TravelTimePerSimSec, dbl_LongitudinalDisp, dbl_TransverseDisp;
			
			try
			{
				// Each field is parsed in turn, and the first failure shows a message and returns
				// true, leaving the dialog open and the saved fields untouched; e.g. "abc" throws
				// NumberFormatException, while "0" or "-2" parse and are caught by the following
				// check.
				dbl_TravelTimePerSimSec = (Double.valueOf(m_TravelTimePerSimSecTextField.getText())).doubleValue();
			}
			catch (NumberFormatException e)
			{
            			new gfmMessageDialog(m_Parent, "Please enter a positive number for target speed.").show();
            			return(true);
			}
			if (dbl_TravelTimePerSimSec <= 0)
			{
 	            		new gfmMessageDialog(m_Parent, "Please enter a positive number for target speed.").show();
 	           		return(true);
			}
			try
			{
				dbl_LongitudinalDisp = (Double.valueOf(m_LongitudinalDispersivityTextField.getText())).doubleValue();
			}
			catch (NumberFormatException e)
			{
            			new gfmMessageDialog(m_Parent, "Please enter a positive number or zero for longitudinal dispersivity.").show();
            			return(true);
			}
			if ((dbl_LongitudinalDisp < 0) || (m_LongitudinalDispersivityTextField.getText().length() == 0))
			{
 	            		new gfmMessageDialog(m_Parent, "Please enter a positive number or zero for longitudinal dispersivity.").show();
 	           		return(true);
			}
			try
			{
				dbl_TransverseDisp = (Double.valueOf(m_TransverseDispersivityTextField.getText())).doubleValue();
			}
			catch (NumberFormatException e)
			{
            			new gfmMessageDialog(m_Parent, "Please enter a positive number or zero for transverse dispersivity.").show();
            			return(true);
			}
			if ((dbl_TransverseDisp < 0) || (m_LongitudinalDispersivityTextField.getText().length() == 0))
			{
 	            		new gfmMessageDialog(m_Parent, "Please enter a positive number or zero for transverse dispersivity.").show();
 	           		return(true);
			}
			// Reached only when all three numbers passed, so the saved state is updated as a whole
			// or not at all.
			m_TravelTimePerSimSecText = m_TravelTimePerSimSecTextField.getText();  
			m_FpsSelectedIndex = m_FpsChoice.getSelectedIndex();
			m_TimeUnitSelectedIndex = m_TimeUnitChoice.getSelectedIndex();
			m_LongitudinalDispersivityText = m_LongitudinalDispersivityTextField.getText();
			m_TransverseDispersivityText = m_TransverseDispersivityTextField.getText();
			m_ShowMoments = m_ShowMomentsCheckbox.getState();
			m_NumStdDevSelectedIndex = m_NumStdDevChoice.getSelectedIndex();
			m_MakePlot = m_MakePlotCheckbox.getState();
   			hide();
   			// pass the data to the ParticleFlowFrame
			int i_Fps = Integer.parseInt(m_FpsChoice.getSelectedItem());
			int i_NumStdDev = Integer.parseInt(m_NumStdDevChoice.getSelectedItem());
			((gfmParticleFlowFrame)m_Parent).AnimationDialogCallback(dbl_TravelTimePerSimSec
										, m_TimeUnitSelectedIndex
										, i_Fps
										, dbl_LongitudinalDisp, dbl_TransverseDisp
										, m_ShowMoments, i_NumStdDev, m_MakePlot);
		}
		else if (evt.target == m_CancelButton)
		{
			// Restoring the widgets from the last accepted values means the next DoModal shows
			// those instead of the abandoned input.
			UndoChanges();
			hide();
		}
		// Returning true marks every action event handled, including those from the checkboxes and
		// choices, which change nothing until OK.
		return(true);
	}

	public void DoModal()
	{
		m_TravelTimePerSimSecTextField.requestFocus();
		// Dispersivity and plot controls are enabled only when the parent's flow object is not a
		// gfmFlowPaths; disabled fields keep their text, so action still parses them and passes
		// their values to the callback.
		if (((gfmParticleFlowFrame)m_Parent).GetFlowObject() instanceof gfmFlowPaths)
		{		// Disable dispersivities and plot options
			m_LongitudinalDispersivityTextField.enable(false);
			m_LongitudinalDispersivityTextField.setBackground(Color.lightGray);
			m_TransverseDispersivityTextField.enable(false);
			m_TransverseDispersivityTextField.setBackground(Color.lightGray);
			m_ShowMomentsCheckbox.enable(false);
			m_MakePlotCheckbox.enable(false);
		}
		else			// flow is particle flow
		{		// enable dispersivities and plot options
			m_LongitudinalDispersivityTextField.enable(true);
			m_LongitudinalDispersivityTextField.setBackground(Color.white);
			m_TransverseDispersivityTextField.enable(true);
			m_TransverseDispersivityTextField.setBackground(Color.white);
			m_ShowMomentsCheckbox.enable(true);
			m_MakePlotCheckbox.enable(true);
		}						   
		super.DoModal();
	}
	
    protected void UndoChanges()
   {
   	// Mirrors the assignments in action, writing each saved value back into its widget; keep the
   	// two lists in step when adding a setting.
   	m_TravelTimePerSimSecTextField.setText(m_TravelTimePerSimSecText);
   	m_TimeUnitChoice.select(m_TimeUnitSelectedIndex);
   	m_FpsChoice.select(m_FpsSelectedIndex);
   	m_LongitudinalDispersivityTextField.setText(m_LongitudinalDispersivityText);
   	m_TransverseDispersivityTextField.setText(m_TransverseDispersivityText);
   	m_ShowMomentsCheckbox.setState(m_ShowMoments);
   	m_NumStdDevChoice.select(m_NumStdDevSelectedIndex);
   	m_MakePlotCheckbox.setState(m_MakePlot);
    }
}
