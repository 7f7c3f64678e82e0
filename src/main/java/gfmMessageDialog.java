/*
 * Builds a centered, fixed-size dialog showing a message label and, when asked, an OK button. Both
 * constructors go through Create, which puts the label in the center and any button in the south,
 * packs the layout, then centers the dialog on the screen. action and handleEvent hide the dialog
 * when any button is pressed or the window is closed.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

public class gfmMessageDialog extends Dialog {

public gfmMessageDialog(Frame parent, String message) {
	
	super(parent, "Message", true);
	
	Create(message, true);
	
}

public gfmMessageDialog(Frame parent, String title,
				    boolean modal, String message, boolean ok) {
	
	super(parent, title, modal);
	
	Create(message, ok);
	
}

protected void Create(String message, boolean ok) {
	
	setFont(new Font("Helvetica", Font.PLAIN, 14));

	setLayout(new BorderLayout());

	Container mPanel = new gfmPanel(10 ,10, 10, 10 );
	GridBagLayout gBagLayout = new GridBagLayout();
	GridBagConstraints gBagConstraints = new GridBagConstraints();

	mPanel.setLayout(gBagLayout);

	gBagConstraints.gridwidth = 1;
	gBagConstraints.insets = new Insets(10, 10, 10, 10);
	Label nLabel = new Label(message);
	gBagLayout.setConstraints(nLabel, gBagConstraints);
	mPanel.add(nLabel);
    
    add("Center", mPanel);

    if (ok) {
    	
    	Container bPanel = new gfmPanel( 10, 10, 10, 10);
    	FlowLayout bLayout = new FlowLayout(FlowLayout.CENTER, 10, 10);

    	bPanel.setLayout(bLayout);
    	bPanel.add(new Button("OK"));
    	add("South", bPanel);
    }
    
    validate();
    pack();
    setResizable(false);

    // Centering has to come after pack, because the dialog's size is only known once the layout
    // has been computed.
    Dimension size = size();
    Dimension screenSize = getToolkit().getScreenSize();
    move((screenSize.width - size.width)/2, (screenSize.height - size.height)/2);
    
} // Create

public boolean action(Event evt, Object arg) {
	
	// Any button hides the dialog, and returning true marks the event as handled.
	if (evt.target instanceof Button) {
		hide();
	} // if the OK button was pressed
	
	return true;
}

public boolean handleEvent(Event evt) {

	// Closing the window only hides the dialog, while every event still goes on to the superclass.
	if (evt.id == Event.WINDOW_DESTROY) {
		hide();
	}

	return super.handleEvent(evt);
}

} // class gfmMessageDialog
