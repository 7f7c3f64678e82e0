/*
 * Presents a modal form for choosing between flow path tracking, with a forward, backward or
 * both-ways direction, and particle movement, with an initial spacing and an option to add to
 * earlier particles. The inherited MakeContents builds it through AddComponentsToCenterPanel, and
 * clicking either option only switches which controls are enabled. OK or Enter reads the chosen
 * option and direction, validates the spacing in particle mode, hides the dialog and calls the
 * parent gfmParticleFlowFrame's FlowDialogCallback. Cancel and window close call UndoChanges to
 * rebuild the widgets from the last accepted fields.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

public class gfmFlowDialog extends gfmDialog
{
	protected 	Checkbox 			m_FlowPathCheckbox, m_ParticleCheckbox
								, 	m_ForwardAndBackwardCheckbox, m_ForwardCheckbox
								,	m_BackwardCheckbox, m_AddToPreviousCheckbox;
	protected	TextField 			m_ParticleSpacingTextField;

    public gfmFlowDialog(Frame parent)
	{
        super(parent, "Flow Options");
        // Until a particle-movement OK stores a spacing, the callback receives 0 here, including
        // for flow path tracking.
        m_ParticleSpacing = 0;
        MakeContents();
    }
    
///////////////// gfmFlowDialog member variables /////////////////

	protected	String				m_ParticleSpacingText = new String();
	/**
	 * m_TrackDirection is 0 for both ways, 1 for forward and -1 for backward. m_FlowOption is
	 * FLOW_PATH_OPTION or PARTICLE_OPTION of gfmParticleFlowFrame.
	 */
	protected	int					m_TrackDirection, m_FlowOption;
	protected	double				m_ParticleSpacing;
	protected	boolean				m_AddToPrevious;

///////////////// gfmFlowDialog member fxns //////////////

     // AddComponentsToCenterPanel() is solely for the use of MakeContents()
   protected void AddComponentsToCenterPanel(gfmPanel centerPanel
   										, GridBagLayout gridlayout
   										, GridBagConstraints gridconstraints)
   {
		Label 				lbl;
		CheckboxGroup		checkboxgroup;
		Container 			panel;
		
 		// Flow method choice checkbox group
		lbl = new Label("Options:");
		// REMAINDER ends the grid row after the label, so each heading sits alone above its
		// checkbox panel.
		gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridconstraints.insets = new Insets(10,10,0,10);
		gridlayout.setConstraints(lbl, gridconstraints);
		centerPanel.add(lbl);

		checkboxgroup = new CheckboxGroup();
		// These defaults match the initially checked boxes, which matters because UndoChanges
		// rebuilds the whole form from m_FlowOption and m_TrackDirection.
		m_FlowOption = gfmParticleFlowFrame.FLOW_PATH_OPTION;
		m_FlowPathCheckbox = new Checkbox("Flow Path Tracking", checkboxgroup, true);
		m_ParticleCheckbox = new Checkbox("Particle Movement", checkboxgroup, false);
		// panel to contain checkboxes
		panel = new gfmPanel(5, 10, 10, 10);
		// Zero rows with one column lets the grid grow downward, stacking the checkboxes
		// vertically.
		panel.setLayout(new GridLayout(0,1));
		panel.add(m_FlowPathCheckbox);
		panel.add(m_ParticleCheckbox);
		gridlayout.setConstraints(panel,gridconstraints);
		centerPanel.add(panel);

		// FlowPath tracking direction choice checkbox group
		lbl = new Label("Direction of Flow Path Tracking");
		gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridconstraints.insets = new Insets(10,10,0,10);
		gridlayout.setConstraints(lbl, gridconstraints);
		centerPanel.add(lbl);

		checkboxgroup = new CheckboxGroup();
		m_TrackDirection = 0;
		m_ForwardAndBackwardCheckbox = new Checkbox("Forward and Backward"
																	, checkboxgroup, true);
		m_ForwardCheckbox = new Checkbox("Forward Only", checkboxgroup, false);
		m_BackwardCheckbox = new Checkbox("Backward Only", checkboxgroup, false);
		// panel to contain checkboxes
		panel = new gfmPanel(5, 10, 10, 10);
		panel.setLayout(new GridLayout(0,1));
		panel.add(m_ForwardAndBackwardCheckbox);
		panel.add(m_ForwardCheckbox);
		panel.add(m_BackwardCheckbox);
		gridconstraints.insets = new Insets(0,10,10,10);
		gridlayout.setConstraints(panel,gridconstraints);
		centerPanel.add(panel);
		
		// Particle spacing text field
		lbl = new Label("Initial Particle Spacing (meters):");
		// Width 1 keeps the label in the same row as the text field, whose REMAINDER width then
		// closes that row.
		gridconstraints.gridwidth = 1;
		gridconstraints.insets = new Insets(10,10,10,5);
		gridlayout.setConstraints(lbl, gridconstraints);
		centerPanel.add(lbl);
		m_ParticleSpacingTextField = new TextField(10);
		gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridconstraints.insets = new Insets(10, 0, 10, 10);
		gridlayout.setConstraints(m_ParticleSpacingTextField, gridconstraints);
		centerPanel.add(m_ParticleSpacingTextField);
		// disable particle spacing text field
		m_ParticleSpacingTextField.enable(false);
		m_ParticleSpacingTextField.setBackground(Color.lightGray);
		
		// "Add to previous particles" checkbox
		m_AddToPreviousCheckbox = new Checkbox("Add to previous particles");
		m_AddToPrevious = false;
		m_AddToPreviousCheckbox.setState(m_AddToPrevious);
		// Disable it, enable only if particle movement is selected.
		m_AddToPreviousCheckbox.enable(false);
		gridconstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridconstraints.insets = new Insets(10, 0, 10, 10);
		gridlayout.setConstraints(m_AddToPreviousCheckbox, gridconstraints);
		centerPanel.add(m_AddToPreviousCheckbox);
   }

	public boolean action(Event evt, Object what)
	{
		if (evt.target == m_OKButton || evt.target instanceof TextField)
		{
			// Only the active option's settings are read: flow path mode keeps the previous
			// spacing and particle mode keeps the previous direction, and both are still passed to
			// the callback.
			if (m_FlowPathCheckbox.getState())
			{
				m_FlowOption = gfmParticleFlowFrame.FLOW_PATH_OPTION;
				// If no direction box reports checked, m_TrackDirection keeps its old value.
				if (m_ForwardAndBackwardCheckbox.getState())
					m_TrackDirection = 0;
				else if (m_ForwardCheckbox.getState())
					m_TrackDirection = 1;
				else if (m_BackwardCheckbox.getState())
					m_TrackDirection = -1;
			}
			else if (m_ParticleCheckbox.getState())
			{
				m_FlowOption = gfmParticleFlowFrame.PARTICLE_OPTION;
				try
					{
						// e.g. "0.5" is accepted, "abc" fails to parse and "0" or "-1" is
						// rejected; either failure shows a message and returns with the dialog
						// still open.
						m_ParticleSpacing = (Double.valueOf(m_ParticleSpacingTextField.getText())).doubleValue();
					}
					catch (NumberFormatException e)
					{
            			new gfmMessageDialog(m_Parent, "Please enter a positive number for particle spacing.").show();
            			return(true);
					}

					if (m_ParticleSpacing <= 0)
					{
		            	new gfmMessageDialog(m_Parent, "Please enter a positive number for particle spacing.").show();
		            	return(true);
					}

    	        // Text is saved only after validation, so UndoChanges restores the last accepted
    	        // spacing text.
    	        m_ParticleSpacingText = m_ParticleSpacingTextField.getText();
			}
			// Read in both modes; in flow path mode the box is disabled, so it still holds the
			// last accepted state.
			m_AddToPrevious = m_AddToPreviousCheckbox.getState();
    		hide();
    	   // pass data to the ParticleFlowFrame
	       	((gfmParticleFlowFrame)m_Parent).FlowDialogCallback(m_TrackDirection
	       													, m_ParticleSpacing, m_FlowOption
	       													, m_AddToPrevious);
   		}
        else if (evt.target == m_CancelButton)
		{
			UndoChanges();
			hide();
        }
		else if (evt.target == m_FlowPathCheckbox)
		{
			// Clicking an option only switches which controls are enabled; nothing is stored until
			// OK.
			m_ForwardCheckbox.enable(true);
			m_ForwardAndBackwardCheckbox.enable(true);
			m_BackwardCheckbox.enable(true);
			m_ParticleSpacingTextField.enable(false);
			m_ParticleSpacingTextField.setBackground(Color.lightGray);
			m_AddToPreviousCheckbox.enable(false);
 		}
		else if (evt.target == m_ParticleCheckbox)
		{
			m_ForwardCheckbox.enable(false);
			m_ForwardAndBackwardCheckbox.enable(false);
			m_BackwardCheckbox.enable(false);
			m_ParticleSpacingTextField.enable(true);
			m_ParticleSpacingTextField.setBackground(Color.white);
			m_ParticleSpacingTextField.requestFocus();
			m_AddToPreviousCheckbox.enable(true);
 		}
		return(true);
	}
	
	public void DoModal()
	{
		// Focus goes to the spacing field only when particle movement was the last accepted
		// option.
		if (m_FlowOption == gfmParticleFlowFrame.PARTICLE_OPTION)
		{
			m_ParticleSpacingTextField.requestFocus();
		}
		super.DoModal();
	}
	
   protected void UndoChanges()
   {
		m_ParticleSpacingTextField.setText(m_ParticleSpacingText);
		m_AddToPreviousCheckbox.setState(m_AddToPrevious);
		// Re-applies the same enabling as the checkbox branches of action, so the form matches the
		// restored option rather than the one clicked before cancelling.
		if (m_FlowOption == gfmParticleFlowFrame.FLOW_PATH_OPTION)
		{
			m_FlowPathCheckbox.setState(true);
			m_ParticleCheckbox.setState(false);
			m_ForwardCheckbox.enable(true);
			m_ForwardAndBackwardCheckbox.enable(true);
			m_BackwardCheckbox.enable(true);
			m_ParticleSpacingTextField.enable(false);
			m_ParticleSpacingTextField.setBackground(Color.lightGray);
			m_AddToPreviousCheckbox.enable(false);
		}
		else
		{
			m_FlowPathCheckbox.setState(false);
			m_ParticleCheckbox.setState(true);
			m_ForwardCheckbox.enable(false);
			m_ForwardAndBackwardCheckbox.enable(false);
			m_BackwardCheckbox.enable(false);
			m_ParticleSpacingTextField.enable(true);
			m_ParticleSpacingTextField.setBackground(Color.white);
			m_AddToPreviousCheckbox.enable(true);
		}					   

		// Sets all three direction boxes explicitly so the group shows the saved direction: 0 both
		// ways, 1 forward, -1 backward.
		if (m_TrackDirection == 0)
		{
			m_ForwardCheckbox.setState(false);
			m_BackwardCheckbox.setState(false);
			m_ForwardAndBackwardCheckbox.setState(true);
		}
		else if (m_TrackDirection == 1)
		{
			m_ForwardCheckbox.setState(true);
			m_BackwardCheckbox.setState(false);
			m_ForwardAndBackwardCheckbox.setState(false);
		}
		else if (m_TrackDirection == -1)
		{
			m_ForwardCheckbox.setState(false);
			m_BackwardCheckbox.setState(true);
			m_ForwardAndBackwardCheckbox.setState(false);
		}
   }
}
