/*
 * Dialog for editing, for each material property, its horizontal and vertical hydraulic
 * conductivity and its porosity, with one row per property headed by a colour square. The numeric
 * arrays it receives belong to the caller, and accepted values are written straight into them. The
 * text arrays keep the last accepted text so that Cancel can restore the fields. OK, or Enter in a
 * field, checks every row and commits only if all are valid, then hides the dialog and passes the
 * chosen property index and the Randomize state to the parent frame.
 */
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

//	Dialog to set hydraulic conductivity and porosity
//
public class gfmPropertiesDialog extends
		gfmDialog
{
	private gfmColorSquare[] m_ColorSquare;
	private Color[] m_Color;
	/**
	 * Indexed [property][0 horizontal, 1 vertical]; these arrays are shared with the caller and
	 * updated in place.
	 */
	private double[][] m_HydrCond;
	private double[] m_Porosity;
	private int m_NumProperties;
	/**
	 * The property highlighted in the dialog; m_SelectedPropertyIndex is the one last committed
	 * with OK.
	 */
	private int m_CurrentPropertyIndex;
	private int m_SelectedPropertyIndex;
	private   boolean m_Isotropic = true;
	private   boolean m_Randomize = true;
	private   TextField[][] m_HydrCondTextField;
	private   TextField[] m_PorosityTextField;
	/**
	 * Text of the last accepted values, restored into the fields by UndoChanges.
	 */
	private   String[][] m_HydrCondText;
	private   String[] m_PorosityText;
	private   Checkbox m_RandomizeCheckbox;

	public gfmPropertiesDialog(
			Frame parent,
			Color[] color,
			double[][] hydrCond,
			double[] porosity,
			int numProperties,
			int selectedPropertyIndex,
			boolean isotropic)
   {
		super(parent, "Properties");	
		m_Color = color;
		m_HydrCond = hydrCond;
		m_Porosity = porosity;
		m_NumProperties = numProperties;
		m_SelectedPropertyIndex = selectedPropertyIndex;
		m_CurrentPropertyIndex = selectedPropertyIndex;
		m_Isotropic = isotropic;
		// Every array is sized by numProperties, so color, hydrCond and porosity must each have at
		// least that many entries.
		m_ColorSquare = new gfmColorSquare[m_NumProperties];
		m_HydrCondTextField = new TextField[m_NumProperties][2];
		m_PorosityTextField = new TextField[m_NumProperties];
		m_HydrCondText = new String[m_NumProperties][2];
		m_PorosityText = new String[m_NumProperties];
		MakeContents();
	}
	
	protected void MakeContents()
   {
		Container c1, c2;
		
		c1 = new gfmPanel(10, 10, 0, 10);
		c1.setLayout(new FlowLayout(FlowLayout.CENTER));
		c1.add(new gfmColorSquare(this, -1,
				   						Color.white,
				  						40));
		c2 = new gfmPanel(0, 6, 0, 0);
		// Isotropic material needs only one conductivity column, so the header has two columns
		// instead of three.
		if ( m_Isotropic )
		{
			c2.setLayout(new GridLayout(2, 2));
			c2.add(new Label("Hydraulic conductivity", Label.CENTER));
			c2.add(new Label("Porosity", Label.CENTER));
			c2.add(new Label("(m/s)", Label.CENTER));
			c2.add(new Label("(Percent)", Label.CENTER));
		}
		else
		{
			c2.setLayout(new GridLayout(2, 3));
			c2.add(new Label("  Horiz Hydr Cond   ", Label.CENTER));
			c2.add(new Label("   Vert Hydr Cond   ", Label.CENTER));
			c2.add(new Label("      Porosity      ", Label.CENTER));
			c2.add(new Label("    (m/s)     ", Label.CENTER));
			c2.add(new Label("    (m/s)     ", Label.CENTER));
			c2.add(new Label("  (Percent)   ", Label.CENTER));
		}
		c1.add(c2);
		add("North", c1);
		
		super.MakeContents();
   }
   
   protected void AddComponentsToCenterPanel(
   							gfmPanel panel, 
   							GridBagLayout gridBag,
			                GridBagConstraints constraints)
	{
		constraints.insets = new Insets(5, 5, 5, 5);
		// Each row holds a colour square, one or two conductivity fields, and a porosity field
		// whose REMAINDER width ends the row.
		for (int i=0; i<m_NumProperties; ++i)
		{
         m_ColorSquare[i] = new gfmColorSquare(this, i,
												  					m_Color[i],
												  					40);
			constraints.gridwidth = 1;
			gridBag.setConstraints(m_ColorSquare[i], constraints);
			panel.add(m_ColorSquare[i]);
			for (int j=0; j<2; ++j)
			{
				m_HydrCondText[i][j] = new String(String.valueOf(m_HydrCond[i][j]));
				// The vertical field is created even when it is not shown, so later code can index
				// [i][1] the same way in both modes.
				m_HydrCondTextField[i][j] = new TextField(15);
				m_HydrCondTextField[i][j].setText(m_HydrCondText[i][j]);
				if (j == 0  ||  ( j == 1  &&  !m_Isotropic ) )
				{
					gridBag.setConstraints(m_HydrCondTextField[i][j], constraints);
					panel.add(m_HydrCondTextField[i][j]);
				}
			}
			m_PorosityText[i] = new String(String.valueOf(m_Porosity[i]));
			m_PorosityTextField[i] = new TextField(15);
			m_PorosityTextField[i].setText(m_PorosityText[i]);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridBag.setConstraints(m_PorosityTextField[i], constraints);
			panel.add(m_PorosityTextField[i]);	
		}
		m_Randomize = false;
		m_RandomizeCheckbox = new Checkbox("Randomize");
		m_RandomizeCheckbox.setState(false);
		constraints.insets = new Insets(5, 5, 0, 5);
		gridBag.setConstraints(m_RandomizeCheckbox, constraints);
		panel.add(m_RandomizeCheckbox);
		add("Center", panel);
		// selectedPropertyIndex must lie in the range 0 to numProperties - 1.
		m_ColorSquare[m_SelectedPropertyIndex].Select();
	}
	
	public boolean action(Event event, Object arg)
	{
		// Pressing Enter in a TextField fires an action targeted at that field, so it commits just
		// like OK.
		if ( event.target == m_OKButton  ||  event.target instanceof TextField )
		{
			if ( m_Isotropic )
			{
				for (int i=0; i<m_NumProperties; ++i)
				{
					// In isotropic mode the hidden vertical field takes the horizontal text, so
					// both values are equal.
					m_HydrCondTextField[i][1].setText(m_HydrCondTextField[i][0].getText());
				}
			}
			double hydrCond0, hydrCond1, porosity;
			// Every row is checked before any value is stored, so one bad entry leaves the
			// caller's arrays unchanged; the first failure shows a message and keeps the dialog
			// open, and text that is not a number gets the same message as a value that is not
			// positive.
			for (int i=0; i<m_NumProperties; ++i)
			{
				try
				{
					hydrCond0 = Double.valueOf(m_HydrCondTextField[i][0].getText()).doubleValue();
					hydrCond1 = Double.valueOf(m_HydrCondTextField[i][1].getText()).doubleValue();
				}
				catch (NumberFormatException e)
				{
					new gfmMessageDialog(m_Parent, 
									"Please ensure that all hydraulic conductivity values are positive." )
						.show();
					return true;
				}
				if ( hydrCond0 <= 0.0  ||  hydrCond1 <= 0.0 )
				{
					new gfmMessageDialog(m_Parent, 
									"Please ensure that all hydraulic conductivity values are positive." )
						.show();
					return true;
				}
				try
				{
					porosity = Double.valueOf(m_PorosityTextField[i].getText()).doubleValue();
				}
				catch (NumberFormatException e)
				{
					new gfmMessageDialog(m_Parent, 
									"Please ensure that all porosity values are positive." )
						.show();
					return true;
				}
				if ( porosity <= 0.0 )
				{
					new gfmMessageDialog(m_Parent, 
									"Please ensure that all porosity values are positive." )
						.show();
					return true;
				}	
			}
			// These parses cannot fail, because the loop above has already accepted every text.
			for (int i=0; i<m_NumProperties; ++i)
			{	
				for (int j=0; j<2; ++j)
				{
					m_HydrCondText[i][j] = m_HydrCondTextField[i][j].getText();
					m_HydrCond[i][j] = Double.valueOf(m_HydrCondText[i][j]).doubleValue();
				}
				m_PorosityText[i] = m_PorosityTextField[i].getText();
				m_Porosity[i] = Double.valueOf(m_PorosityText[i]).doubleValue();
			}
			m_SelectedPropertyIndex = m_CurrentPropertyIndex;
         m_Randomize = m_RandomizeCheckbox.getState();
			// The dialog is hidden before the callback, so the parent frame receives the new
			// values after it has closed.
			hide();
			( (gfmParticleFlowFrame)m_Parent ).PropertiesDialogCallback(m_SelectedPropertyIndex, 
																					      m_Randomize);
			return true;
		}
		else if ( event.target == m_CancelButton )
		{
			// Restores the last accepted text and moves the highlight back to the committed
			// property.
			UndoChanges();
			hide();
		}
		return true;
	}
	
	public void DoModal()
	{
		// Randomize starts unchecked on every opening.
		m_Randomize = false;
      m_RandomizeCheckbox.setState(false);
		// Reloads the fields from the shared arrays, which the caller may have changed since the
		// last opening.
		UpdateData();
		super.DoModal();
	}
	
	protected void UndoChanges()
	{
		for (int i=0; i<m_NumProperties; ++i)
		{	
			for (int j=0; j<2; ++j)
			{
				m_HydrCondTextField[i][j].setText(m_HydrCondText[i][j]);
			}
			m_PorosityTextField[i].setText(m_PorosityText[i]);
		}
		m_ColorSquare[m_CurrentPropertyIndex].Deselect();
		m_ColorSquare[m_CurrentPropertyIndex].repaint();

		m_CurrentPropertyIndex = m_SelectedPropertyIndex;
		m_ColorSquare[m_SelectedPropertyIndex].Select();
		m_ColorSquare[m_SelectedPropertyIndex].repaint();
	}
	
	/**
	 * Moves the highlight only; the choice becomes the selected property when OK is pressed.
	 */
	public void SetCurrentPropertyIndex(int i)
	{
		m_ColorSquare[m_CurrentPropertyIndex].Deselect();
		m_ColorSquare[m_CurrentPropertyIndex].repaint();

		m_CurrentPropertyIndex = i;
		m_ColorSquare[m_CurrentPropertyIndex].Select();
		m_ColorSquare[m_CurrentPropertyIndex].repaint();
	}

	public void UpdateData()
	{
		// Without arrays the fields keep their current text.
		if ( m_HydrCond == null  ||  m_Porosity == null) return;
		for (int i=0; i<m_NumProperties; ++i)
		{
			for (int j=0; j<2; ++j)
			{
				m_HydrCondText[i][j] = new String(String.valueOf(m_HydrCond[i][j]));
				m_HydrCondTextField[i][j].setText(m_HydrCondText[i][j]);
			}
			m_PorosityText[i] = new String(String.valueOf(m_Porosity[i]));
			m_PorosityTextField[i].setText(m_PorosityText[i]);
		}
		repaint();
	}
}
