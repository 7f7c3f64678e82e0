/*
 * Builds the main AWT window: two rows of buttons at the top, a drawing view with a status label
 * in the middle, and scrollbars on the right and bottom. The scrollbars pan the view by setting
 * its drawing origin through SetDAOx and SetDAOy. Events use the AWT 1.0 model: action handles
 * button clicks, and handleEvent handles window closing and scrolling. Zooming rescales the view
 * and then resizes both scrollbars so their ranges match the new scene size. Several protected
 * methods are empty, so a subclass can add its own model buttons, options and drawing callbacks.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.util.Vector;

public class gfmFrame extends Frame
{

/**
 * The view is created before the scrollbars are sized, since both resize methods read its size and
 * scene extent. validate lays the window out first, and if the view still has no width or height,
 * the resize methods return without changing the scrollbars.
 */
public                  gfmFrame                    () {
		setTitle("GeoFluid Model");
		setFont(new Font("Helvetica", Font.PLAIN, 14));
		setLayout(new BorderLayout());

	// Create buttons
		Panel pnl = new Panel();
		pnl.setLayout(new GridLayout(0, 1));
		Panel pnl0 = new Panel();
		pnl0.setLayout(new FlowLayout(FlowLayout.LEFT));
		CreateModelButtons(pnl0);
		pnl.add(pnl0);

		Panel pnl1 = new Panel();
		pnl1.setLayout(new FlowLayout(FlowLayout.LEFT));
		m_ZoomInButton = new Button("Zoom In");
		m_ZoomOutButton = new Button("Zoom Out");
		m_OptionsButton = new Button("Options");
		pnl1.add(m_ZoomInButton);
		pnl1.add(m_ZoomOutButton);
		pnl1.add(m_OptionsButton);
		pnl.add(pnl1);
		add("North", pnl);

	// Create view
		pnl = new gfmPanel(10, 0, 0, 10);
		pnl.setLayout(new BorderLayout());
		CreateView();
		pnl.add("Center", m_View);
		pnl0 = new Panel();
		pnl0.setLayout(new GridLayout(1, 0));
		CreateStatusBarItems(pnl0);
		pnl.add("South", pnl0);
		add("Center", pnl);

	// Create scrollbars
		m_VertScroll = new Scrollbar(Scrollbar.VERTICAL);
		add("East", m_VertScroll);
		m_HorzScroll = new Scrollbar(Scrollbar.HORIZONTAL);
		add("South", m_HorzScroll);
		validate();
		ResizeHorizontalScroll();
		ResizeVerticalScroll();
		}

/**
 * Every button click goes to HandleModelButtons before the zoom and options checks, and true is
 * returned for all events, so no action is passed further.
 */
public      boolean     action                      (Event evt, Object obj) {
    		                if (evt.target instanceof Button) {
        		                HandleModelButtons(evt, obj);
        		                if (evt.target.equals(m_ZoomInButton)) {
        			                OnZoomInButton();
        		                }
        		                else if (evt.target.equals(m_ZoomOutButton)) {
        			                OnZoomOutButton();
        		                }
		                        else if (evt.target.equals(m_OptionsButton)) {
        			                OnOptionsButton();
                                }
        	                }
        	                return true;
                        }

protected   void        CreateStatusBarItems        (Panel pnl) {
		                    m_ProgramStatusLabel = new Label("Ready", Label.LEFT);
		                    pnl.add(m_ProgramStatusLabel);
    	                }
protected   void        CreateModelButtons          (Panel pnl) {
		                }
protected   void        CreateView                  () {
		                    m_View = new gfmView(this);
		                }
public      boolean     handleEvent                 (Event evt) {
		                    switch (evt.id) {
                    		    case Event.WINDOW_DESTROY:
        	                        // Only the closing of a gfmFrame window itself leads to
        	                        // OnExit.
        	                        if (evt.target instanceof gfmFrame) {
                                        OnExit();
        	                        }
        	                        break;
		                        case Event.SCROLL_LINE_UP:
		                        case Event.SCROLL_LINE_DOWN:
		                        case Event.SCROLL_PAGE_UP:
		                        case Event.SCROLL_PAGE_DOWN:
		                        case Event.SCROLL_ABSOLUTE:
        	                        if (evt.target == m_HorzScroll) {
        		                        OnHorizontalScroll(evt);
        	                        }
        	                        else if (evt.target == m_VertScroll) {
        		                        OnVerticalScroll(evt);
        	                        }
        	                        break;
        	                    default:
        	                        break;
		                    }
		                    // Scroll events are still passed to the superclass after being handled
		                    // here.
		                    return super.handleEvent(evt);
		                }
protected   void        HandleModelButtons          (Event evt, Object obj) {
    	                }
public      boolean     IsBusy                      () {
                            return m_IsBusy;
                        }
public      Dimension   minimumSize                 () {
		                    return new Dimension(640, 480);
		                }
/**
 * Inside an applet only this window is disposed; when started by main, the whole process exits.
 */
protected   void        OnExit                      () {
	                        if (m_InAnApplet) {
            	                dispose();
        	                }
        	                else {
                	            System.exit(0);
                	        }
                	    }

// triggers
protected   void        OnFinishedDrawingLine       (Vector line) {
		                }
protected   void        OnFinishedDrawingPoint      (double x, double y) {
		                }
protected   void        OnFinishedDrawingPolygon    (gfmPolygon poly) {
		                }
/**
 * Clamps the scrollbar value to the scene: with scene width 1000, client width 400 and value 700,
 * 700 + 400 is more than 1000, so the origin becomes 600. A scene narrower than the client gives
 * 0.
 */
private     void        OnHorizontalScroll          (Event evt) {
	                        int x = ((Integer)evt.arg).intValue();
	                        int clientWidth = m_View.size().width;
	                        int sceneWidth = m_View.GetSceneWidth();
	                        if (x + clientWidth > sceneWidth) {
		                        int iScrollx = sceneWidth - clientWidth;
		                        if (iScrollx < 0)
			                        iScrollx = 0;
		                        m_View.SetDAOx(iScrollx);
	                        }
	                        else if (x < 0) {
		                        m_View.SetDAOx(0);
	                        }
	                        else {
		        	            m_View.SetDAOx(x);
		                    }
	                        m_View.repaint();
	                    }
protected   void        OnOptionsButton             () {
                        }
private     void        OnVerticalScroll            (Event evt) {
	                        int y = ((Integer)evt.arg).intValue();
	                        int clientHeight = m_View.size().height;
	                        int sceneHeight = m_View.GetSceneHeight();
	                        if (y + clientHeight > sceneHeight) {
		                        int iScrolly = sceneHeight - clientHeight;
		                        if (iScrolly < 0)
			                        iScrolly = 0;
		                        m_View.SetDAOy(iScrolly);
	                        }
	                        else if (y < 0) {
		                        m_View.SetDAOy(0);
	                        }
	                        else {
		                        m_View.SetDAOy(y);
	                        }
	                        m_View.repaint();
                        }
private     void        OnZoomInButton              () {
        		            // Clicks are ignored while the view is drawing or the frame is busy,
        		            // and then the level and scale stay unchanged.
        		            if (m_View.IsDrawing() || m_IsBusy) {
        			            return;
        	                }
				            // The level starts at 0, so four zoom-ins (scale 1.25 to the fourth
				            // power, about 2.44) disable the button. 0.8 is the inverse factor, so
				            // a matching zoom-out restores the scale.
				            m_ZoomInLevel++;
				            m_View.Zoom(1.25);
                            ResizeHorizontalScroll();
                    		ResizeVerticalScroll();
                            if (m_ZoomInLevel == 4)
                                m_ZoomInButton.disable();
        		            m_View.DrawScene();
				            return;
				        }
private     void        OnZoomOutButton             () {
            		        if (m_View.IsDrawing() || m_IsBusy) {
        			            return;
        	                }
			                m_ZoomInLevel--;
		                    m_View.Zoom(0.8);
                            ResizeHorizontalScroll();
                    		ResizeVerticalScroll();
                            // Going from level 4 to 3 enables zoom-in again. Unlike zoom-in, this
                            // path redraws the background before the scene.
                            if (m_ZoomInLevel == 3)
                                m_ZoomInButton.enable();
				            m_View.DrawBackground();
				            m_View.DrawScene();
				            return;
				        }
/**
 * Each frame repaint resizes the scrollbars first, so they follow any change in window size before
 * the view repaints.
 */
public      void        paint                       (Graphics g) {
                	        ResizeHorizontalScroll();
                            ResizeVerticalScroll();
                	        m_View.repaint();
    	                }
/**
 * Returning the minimum size makes pack in main size the window to 640 by 480.
 */
public      Dimension   preferredSize               () {
		                    return minimumSize();
		                }
private     void        ResizeHorizontalScroll      () {
            	    // This function is called to reset everything that depends on the size of
            	    // the view or its scaling factor
			            int clientWidth = m_View.size().width;
			            if (clientWidth <= 0) return;
	                    int sceneWidth = m_View.GetSceneWidth();
	                    // If a resize or zoom left the origin too far right for the scene, it is
	                    // pulled back the same way as in OnHorizontalScroll.
	                    if (m_View.GetDAOx() + clientWidth > sceneWidth) {
		                    int iScrollx = sceneWidth - clientWidth;
		                    if (iScrollx < 0)
			                    iScrollx = 0;
		                    m_View.SetDAOx(iScrollx);
	                    }
	                    // The visible amount is 80% of the client width, and the maximum is the
	                    // scrollable overflow plus that amount, since a value stops at maximum minus
	                    // visible. Example: client 500 gives visible 400, line step 50 and page step 400.
	                    int visible = (int)(clientWidth * 0.8);
	                    m_HorzScroll.setValues(m_View.GetDAOx(), visible, 0, sceneWidth-clientWidth+visible);
	                    m_HorzScroll.setLineIncrement((int)(clientWidth * 0.1));
	                    m_HorzScroll.setPageIncrement(visible);
	                }
private     void        ResizeVerticalScroll        () {
            	    // This function is called to reset everything that depends on the size of
            	    // the view or its scaling factor
			            int clientHeight = m_View.size().height;
			            if (clientHeight <= 0) return;
	                    int sceneHeight = m_View.GetSceneHeight();
	                    if (m_View.GetDAOy() + clientHeight > sceneHeight) {
        		            int iScrolly = sceneHeight - clientHeight;
        		            if (iScrolly < 0)
        			            iScrolly = 0;
        		            m_View.SetDAOy(iScrolly);
	                    }
	                    // With client height 300 and scene height 1000, visible is 240 and the
	                    // maximum is 940, so the value can reach 700, which equals the scene
	                    // height minus the client height.
	                    int visible = (int)(clientHeight * 0.8);
	                    m_VertScroll.setValues(m_View.GetDAOy(), visible, 0, sceneHeight-clientHeight+visible);
	                    m_VertScroll.setLineIncrement((int)(clientHeight * 0.1));
	                    m_VertScroll.setPageIncrement(visible);
	                }
public      void        SetProgramStatusLabel       (String leftStatus) {
                            m_ProgramStatusLabel.setText(leftStatus);
                        }

public static void main(String args[])
{
	gfmFrame fm = new gfmFrame();
	fm.m_InAnApplet = false;
	fm.pack();
	Dimension frameSize = fm.size();
	Dimension screenSize = fm.getToolkit().getScreenSize();
	// Centres the window: on a 1280 by 1024 screen, a 640 by 480 frame is moved to (320, 272).
	fm.move((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	fm.show();
}

// data members
    protected       Button                          m_ZoomInButton, m_ZoomOutButton, m_OptionsButton;
    /**
     * True unless main clears it; it decides whether OnExit disposes the window or exits the
     * process.
     */
    protected       boolean                         m_InAnApplet = true;
    protected       boolean                         m_IsBusy = false;
    /**
     * Counts net zoom-ins; only reaching level 4, or leaving it for 3, changes the zoom-in button.
     */
    protected       int                             m_ZoomInLevel;
    protected       gfmView                         m_View;
    protected       Label                           m_ProgramStatusLabel;
    private         Scrollbar                       m_VertScroll, m_HorzScroll;
}
