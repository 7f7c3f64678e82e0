/*
 * Collects grid spacing, column count, row count and average hydraulic gradient, checks that each
 * is a positive number, and passes them to the parent frame's StartDialogCallback. The OK button
 * and Enter in any field run the same checks. The first bad field shows a message and leaves the
 * dialog open. Accepted texts are kept so Cancel can restore them, and Tab and Shift+Tab cycle
 * focus by an index kept in step with focus events.
 */
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

public class gfmStartDialog extends gfmDialog {
	protected TextField m_GradientTextField;
	protected TextField m_GridSpacingTextField;
	protected TextField m_NumColumnTextField;
	protected TextField m_NumRowTextField;

	public gfmStartDialog(Frame parent) {
		super(parent, "Start");

		MakeContents();
	}

	// last accepted entries, restored on cancel
	protected String m_GradientText = new String();
	protected String m_GridSpacingText = new String();
	protected String m_NumColumnText = new String();
	/**
	 * Tab-order index of the focused field: 0 grid spacing, 1 columns, 2 rows, 3 gradient;
	 * handleEvent, keyDown and DoModal all use this numbering.
	 */
	protected int m_FocusIndex;
	protected String m_NumRowText = new String();

	protected void AddComponentsToCenterPanel(gfmPanel centerPane,
		GridBagLayout gbl, GridBagConstraints gbc) {

		// The shared constraints carry over between components, so gridwidth and insets are reset
		// each time: a label takes one cell and its field takes the REMAINDER, which ends the row.
		Insets leftInsets = new Insets(10, 10, 10, 5);
		Insets rightInsets = new Insets(10, 0, 10, 10);

		Label label1 = new Label("Grid spacing (meters):");
		gbc.gridwidth = 1;
		gbc.insets = leftInsets;
		gbl.setConstraints(label1, gbc);
		centerPane.add(label1);

		m_GridSpacingTextField = new TextField(10);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = rightInsets;
		gbl.setConstraints(m_GridSpacingTextField, gbc);
		centerPane.add(m_GridSpacingTextField);

		Label label2 = new Label("Number of columns:");
		gbc.gridwidth = 1;
		gbc.insets = leftInsets;
		gbl.setConstraints(label2, gbc);
		centerPane.add(label2);

		m_NumColumnTextField = new TextField(10);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = rightInsets;
		gbl.setConstraints(m_NumColumnTextField, gbc);
		centerPane.add(m_NumColumnTextField);

		Label label3 = new Label("Number of rows:");
		gbc.gridwidth = 1;
		gbc.insets = leftInsets;
		gbl.setConstraints(label3, gbc);
		centerPane.add(label3);

		m_NumRowTextField = new TextField(10);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = rightInsets;
		gbl.setConstraints(m_NumRowTextField, gbc);
		centerPane.add(m_NumRowTextField);

		Label label4 = new Label("Average hydraulic gradient:");
		gbc.gridwidth = 1;
		gbc.insets = leftInsets;
		gbl.setConstraints(label4, gbc);
		centerPane.add(label4);

		m_GradientTextField = new TextField(10);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = rightInsets;
		gbl.setConstraints(m_GradientTextField, gbc);
		centerPane.add(m_GradientTextField);
	}

	public boolean action(Event evt, Object what) {
		// AWT sends an action from a TextField when Enter is pressed in it, and it is handled
		// exactly like OK.
		if (evt.target == m_OKButton || (evt.target instanceof TextField)) {
			double gridSpacing;
			try {
				// Checks run in field order and stop at the first failure. Returning true keeps
				// the dialog open with the typed text untouched, and a parse failure and a value
				// of zero or less show the same message.
				gridSpacing = Double.valueOf(m_GridSpacingTextField.getText())
					.doubleValue();
			}
			catch (NumberFormatException e) {
				new gfmMessageDialog(m_Parent, "Please enter a " +
					"positive number for grid spacing.").show();
				return true;
			}
			if (gridSpacing <= 0.0) {
				new gfmMessageDialog(m_Parent, "Please enter a " +
					"positive number for grid spacing.").show();
				return true;
			}
			int numColumn;
			try {
				numColumn = Integer.parseInt(m_NumColumnTextField.getText());
			}
			catch (NumberFormatException e) {
				new gfmMessageDialog(m_Parent, "Please enter a " +
					"positive integer for number of columns.").show();
				return true;
			}
			if (numColumn <= 0) {
				new gfmMessageDialog(m_Parent, "Please enter a " +
					"positive integer for number of columns.").show();
				return true;
			}
			int numRow;
			try {
				numRow = Integer.parseInt(m_NumRowTextField.getText());
			}
			catch (NumberFormatException e) {
				new gfmMessageDialog(m_Parent, "Please enter a " +
					"positive integer for number of rows.").show();
				return true;
			}
			if (numRow <= 0) {
				new gfmMessageDialog(m_Parent, "Please enter a " +
					"positive integer for number of rows.").show();
				return true;
			}
			double gradient;
			try {
				gradient = Double.valueOf(m_GradientTextField.getText()
					).doubleValue();
			}
			catch (NumberFormatException e) {
				new gfmMessageDialog(m_Parent, "Please enter a " +
					"positive number for hydraulic gradient.").show();
				return true;
			}
			if (gradient <= 0.0) {
				new gfmMessageDialog(m_Parent, "Please enter a " +
					"positive number for hydraulic gradient.").show();
				return true;
			}

			// The texts become the new restore point for Cancel only after all four checks pass.
			m_GridSpacingText = m_GridSpacingTextField.getText();
			m_NumColumnText = m_NumColumnTextField.getText();
			m_NumRowText = m_NumRowTextField.getText();
			m_GradientText = m_GradientTextField.getText();

			// The dialog is hidden before the parent receives the parsed values, e.g. 10.0, 20,
			// 15, 0.001.
			hide();
			((gfmParticleFlowFrame) m_Parent).StartDialogCallback(
				gridSpacing, numColumn, numRow, gradient);
		}
		else if (evt.target == m_CancelButton) {
			// Puts back the last accepted texts, so edits dropped by Cancel do not reappear on the
			// next opening.
			UndoChanges();
			hide();
		}

		return true;
	}

	public void DoModal() {
		// Each opening starts on the grid spacing field, with the index reset to match.
		m_FocusIndex = 0;
		m_GridSpacingTextField.requestFocus();
		super.DoModal();
	}

	public boolean handleEvent(Event evt) {
		// Follows focus moved by mouse clicks, so the next Tab continues from the clicked field.
		if (evt.id == Event.GOT_FOCUS) {
			if (evt.target == m_GridSpacingTextField) {
				m_FocusIndex = 0;
			}
			else if (evt.target == m_NumColumnTextField) {
				m_FocusIndex = 1;
			}
			else if (evt.target == m_NumRowTextField) {
				m_FocusIndex = 2;
			}
			else if (evt.target == m_GradientTextField) {
				m_FocusIndex = 3;
			}
		}

		return super.handleEvent(evt);
	}

	public boolean keyDown(Event evt, int key) {
		if (key == Event.TAB) {
			if (evt.shiftDown()) {
				// Adding 3 mod 4 steps back one place without going negative: Shift+Tab from 0
				// gives 3, and plain Tab from 3 wraps to 0.
				m_FocusIndex = (m_FocusIndex + 3) % 4;
			}
			else {
				m_FocusIndex = (m_FocusIndex + 1) % 4;
			}
			switch (m_FocusIndex) {
				case 0:
					m_GridSpacingTextField.requestFocus();
					break;
				case 1:
					m_NumColumnTextField.requestFocus();
					break;
				case 2:
					m_NumRowTextField.requestFocus();
					break;
				case 3:
					m_GradientTextField.requestFocus();
			}
			return true;
		}
		else {
			return super.keyDown(evt, key);
		}
	}

	protected void UndoChanges() {
		m_GridSpacingTextField.setText(m_GridSpacingText);
		m_NumColumnTextField.setText(m_NumColumnText);
		m_NumRowTextField.setText(m_NumRowText);
		m_GradientTextField.setText(m_GradientText);
	}
}
