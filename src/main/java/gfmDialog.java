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
import java.awt.Point;

/////////////////////////////////////////////////
// The Dialog class represents a modal dialog.
/////////////////////////////////////////////////

public abstract class gfmDialog extends Dialog
{
    /**
     * Base for modal OK/Cancel dialogs. Subclasses supply the center controls and UndoChanges(),
     * and must call MakeContents() from their own constructor.
     */
    protected Frame m_Parent;

    protected Button m_OKButton;
    protected Button m_CancelButton;

	protected boolean 	m_FirstTime;
		
    public gfmDialog(Frame parent, String title)
    {
        // The true argument makes the dialog modal.
        super(parent, title, true);  // Dialog constructor call.
        setFont(new Font("Helvetica", Font.PLAIN, 14));
	setLayout(new BorderLayout());
	m_Parent = parent;
	m_FirstTime = true;
    }

	protected abstract void AddComponentsToCenterPanel(gfmPanel centerPanel
														, GridBagLayout gridlayout
														, GridBagConstraints gridconstraints);

    protected void MakeContents()
    {
   	Container       controlpanel;
   	gfmPanel		centerPanel;
   	GridBagLayout	gridlayout;
   	GridBagConstraints	gridconstraints;
		// make OK and Cancel buttons
	controlpanel = new gfmPanel(10, 10, 10, 10);
   	controlpanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10)); 
	m_OKButton = new Button("OK");
	controlpanel.add(m_OKButton);
	m_CancelButton = new Button("Cancel");
	controlpanel.add(m_CancelButton);
   	add("South", controlpanel);
   		// Make a center panel to contain checkboxes and text fields
	centerPanel = new gfmPanel(10, 10, 10, 10);
	gridlayout = new GridBagLayout();
   	gridconstraints = new GridBagConstraints();
   	centerPanel.setLayout(gridlayout);
   	AddComponentsToCenterPanel(centerPanel, gridlayout, gridconstraints);
   	add("Center", centerPanel);
   	setResizable(false);
	// pack sizes the dialog to its contents. Resizing is turned off just before, so that size
	// stays fixed.
	pack();
	validate();
    }

    public void DoModal()
    {
    	// Centering happens only on the first showing, so later positions chosen by the user are
    	// kept.
    	if (m_FirstTime)
    	{
    		// Center dialog regardless of the size of frame
    		// from which it was called.
			Dimension		parentsize;
    		parentsize = m_Parent.size();
    		Point parentplace = m_Parent.location();
    		Dimension dlgsize = this.size();
    		// Parent 800x600 at (100,50) with dialog 300x200 gives (350,250).
    		int newx = (parentsize.width-dlgsize.width)/2 + parentplace.x;
    		int newy = (parentsize.height-dlgsize.height)/2 + parentplace.y;
    		// don't show the dialog off the edge of the screen
			if (newx<1)
  				newx = 1;
			if (newy<1)
  				newy = 1;
    		this.move(newx, newy);
    		m_FirstTime = false;
    	}
		validate();
    	// Because the dialog is modal, this call does not return until the dialog is hidden.
    	show();  // Important - dialog is modal!!!
    }
    
	public boolean handleEvent(Event event)
	{
		// Closing the window counts as Cancel: edits are undone before hiding.
		if(event.id == Event.WINDOW_DESTROY)
		{
			UndoChanges();
			hide();
		}
		return(super.handleEvent(event));
	}

	protected abstract void UndoChanges();
}
