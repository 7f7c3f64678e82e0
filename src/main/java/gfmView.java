import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Vector;

/**
 * This class implements the view class for the application.
 */
public class gfmView extends Canvas {
    protected gfmFrame m_Frame;
    protected Graphics m_g;

    protected Image m_Scene;
    protected Graphics m_SceneGraphics;
    protected int m_SceneWidth;
    protected int m_SceneHeight;
    protected int m_MDOx; // Model domain origin
    protected int m_MDOy;
    protected int m_DAOx; // Display area origin
    protected int m_DAOy;
    protected double m_xScale; // in pixels/unit
    protected double m_yScale;

    protected boolean m_DrawingPoint = false;
    protected boolean m_DrawingLine = false;
    protected boolean m_DrawingPolygon = false;
    protected boolean m_ShowCoordinates = true;
    protected Vector m_Line;
    protected gfmPolygon m_Polygon;
    protected boolean m_FirstPoint = true;
    protected boolean m_MouseDown = false;
    protected int m_strokeCount;
    protected int m_xOrig; // Remember starting point for polygon
    protected int m_yOrig;
    protected int m_xOld;
    protected int m_yOld;
    protected int m_xPrev;
    protected int m_yPrev;

    /**
     * Constructs a view.
     * @param parent The <code>Frame</code> associated with the view.
     */
    public gfmView(gfmFrame parent) {
        m_Frame = parent;
        setBackground(Color.white);
        m_SceneWidth = 600;
        m_SceneHeight = 300;
        // Model origin sits m_MDOx pixels in from the left and the same distance up from the
        // bottom, so with these defaults it is at (50, 250).
        m_MDOx = 50;
        m_MDOy = m_SceneHeight - m_MDOx;
        m_xScale = 0.0;
        m_yScale = 0.0;
        m_DAOx = 0;
        m_DAOy = 0;
        m_Line = new Vector();
        m_Polygon = new gfmPolygon();
    }

    /**
     * Add to the scene in progress.
     */
    public void AddToScene() {

    }

    /**
     * Converts a point from display area coordinates to model domain coordinates.
     * @param xx The <i>x</i> coordinate of the point in display area coordinates.
     * @param yy The <i>y</i> coordinate of the point in display area coordinates.
     * @return The equivalent point in model domain coordinates.
     */
    public gfmPoint DisplayAreaToModelDomain(int xx, int yy) {
        // Inverse of ModelDomainToScene, with the display area origin added because mouse
        // coordinates are relative to the scrolled window. SetScale must have set nonzero scales
        // first, since double division by 0.0 yields infinity or NaN.
        double x = (xx - m_MDOx + m_DAOx) / m_xScale;
        double y = (yy - m_MDOy + m_DAOy) / m_yScale;
        return new gfmPoint(x, y);
    }

    /**
     * Converts a point from display area coordinates to model domain coordinates.
     * @param p The point in display area coordinates.
     * @return The equivalent point in model domain coordinates.
     */
    public gfmPoint DisplayAreaToModelDomain(Point p) {
        double x = (p.x - m_MDOx + m_DAOx) / m_xScale;
        double y = (p.y - m_MDOy + m_DAOy) / m_yScale;
        return new gfmPoint(x, y);
    }

    /**
     * Draw the view's background.
     */
    public void DrawBackground() {
        Graphics g = getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, size().width, size().height);
        g.dispose();
    }

    /**
     * Draw the scene.
     */
    public void DrawScene() {

    }

    /**
     * Enable or disable drawing condition.
     * @param bEnable <code>True</code> signals that the condition is enabled.
     */
    public void EnableDrawingLine(boolean bEnable) {
        // The three drawing modes exclude each other, and enabling one turns off the other two.
        m_DrawingLine = bEnable;
        // Turn off other options
        if (m_DrawingLine) {
            m_DrawingPoint = false;
            m_DrawingPolygon = false;
        }
    }

    /**
     * Enable or disable drawing condition.
     * @param bEnable <code>True</code> signals that the condition is enabled.
     */
    public void EnableDrawingPoint(boolean bEnable) {
        m_DrawingPoint = bEnable;
        // Turn off other options
        if (m_DrawingPoint) {
            m_DrawingLine = false;
            m_DrawingPolygon = false;
        }
    }

    /**
     * Enable or disable drawing condition.
     * @param bEnable <code>True</code> signals that the condition is enabled.
     */
    public void EnableDrawingPolygon(boolean bEnable) {
        m_DrawingPolygon = bEnable;
        // Turn off other options
        if (m_DrawingPolygon) {
            m_DrawingPoint = false;
            m_DrawingLine = false;
        }
    }

    /**
     * Accesses the <i>x</i> coordinate of the display area's origin.
     * @return The <i>x</i> coordinate of the display area's origin.
     */
    public int GetDAOx() {
        return m_DAOx;
    }

    /**
     * Accesses the <i>y</i> coordinate of the display area's origin.
     * @return The <i>y</i> coordinate of the display area's origin.
     */
    public int GetDAOy() {
        return m_DAOy;
    }

    /**
     * Accesses the <i>x</i> coordinate of the model domain's origin.
     * @return The <i>x</i> coordinate of the model domain's origin.
     */
    public int GetMDOx() {
        return m_MDOx;
    }

    /**
     * Accesses the <i>y</i> coordinate of the model domain's origin.
     * @return The <i>y</i> coordinate of the model domain's origin.
     */
    public int GetMDOy() {
        return m_MDOy;
    }

    /**
     * Accesses the view's height.
     * @return The view's height in pixels.
     */
    public int GetSceneHeight() {
        return m_SceneHeight;
    }

    /**
     * Accesses the view's width.
     * @return The view's width in pixels.
     */
    public int GetSceneWidth() {
        return m_SceneWidth;
    }

    /**
     * Determine whether or not the user is drawing on the view.
     * @return <code>True</code> if the user is interactively drawing on the view.
     */
    public boolean IsDrawing() {
        // Between the first click of a line or polygon and its finishing click, m_FirstPoint is
        // false.
        if (m_FirstPoint) {
            return false;
        }

        return true;
    }

    /**
     * Converts a point from model domain coordinates to scene coordinates.
     * @param pDbl Array that represents the point in model domain coordinates.
     * @return The equivalent point in scene coordinates.
     */
    public Point ModelDomainToScene(double[] pDbl){
        return ModelDomainToScene(pDbl[0], pDbl[1]);
    }

    /**
     * Converts a point from model domain coordinates to scene coordinates.
     * @param p The point in model domain coordinates.
     * @return The equivalent point in scene coordinates.
     */
    public Point ModelDomainToScene(gfmPoint p) {
        // Adding 0.5 before the int cast rounds to the nearest pixel only when the result is at or
        // above zero. With xScale 5, yScale -5 and origin (50, 250), model (10, 20) maps to pixel
        // (100, 150).
        int x = (int)(p.xx * m_xScale + m_MDOx + 0.5);
        int y = (int)(p.yy * m_yScale + m_MDOy + 0.5);
        return new Point(x, y);
    }

    /**
     * Converts a point from model domain coordinates to scene coordinates.
     * @param xx The <i>x</i> coordinate of the point in model domain coordinates.
     * @param yy The <i>y</i> coordinate of the point in model domain coordinates.
     * @return The equivalent point in scene coordinates.
     */
    public Point ModelDomainToScene(double xx, double yy) {
        int x = (int)(xx * m_xScale + m_MDOx + 0.5);
        int y = (int)(yy * m_yScale + m_MDOy + 0.5);
        return new Point(x, y);
    }

    /**
     * This method is called when the mouse button is pressed while in the view.
     * @param e The mouse event.
     * @param xx The <i>x</i> coordinate of the mouse position.
     * @param yy The <i>y</i> coordinate of the mouse position.
     * @return <code>True</code> if the event has been handled.
     */
    public boolean mouseDown(Event e, int xx, int yy) {
        gfmPoint p;

        if (m_Frame.IsBusy()) {
            return true;
        }

        // See if we're within the scene
        if (xx > m_SceneWidth || yy > m_SceneHeight) return true;

        if (m_DrawingPoint) {
            p = DisplayAreaToModelDomain(xx, yy);
            // Point mode ends after a single click.
            m_DrawingPoint = false;
            m_Frame.OnFinishedDrawingPoint(p.xx, p.yy);
            return true;
        }

        if (m_DrawingLine) {
            p = DisplayAreaToModelDomain(xx, yy);
            if (m_FirstPoint) {
                // m_Line is reused for every line and cleared here, so a frame that keeps the
                // Vector passed to OnFinishedDrawingLine sees it emptied when the next line
                // starts.
                m_Line.removeAllElements();
                // Set up the graphics context to easily draw the elastic band
                m_g = getGraphics();
                // Clipping keeps the rubber band inside the scene area.
                m_g.clipRect(0, 0, m_SceneWidth, m_SceneHeight);
                m_g.setColor(Color.black);
                m_FirstPoint = false;
            }
            m_Line.addElement(p);
            // Remember old mouse position
            m_xOld = xx;
            m_yOld = yy;
            m_xPrev = xx;
            m_yPrev = yy;

            // A shift or control click adds the final vertex and ends the line.
            if (e.shiftDown() || e.controlDown()) {
                m_FirstPoint = true;
                m_DrawingLine = false;
                m_g.dispose();
                m_Frame.OnFinishedDrawingLine(m_Line);
            }

            return true;
        }

        if (m_DrawingPolygon) {
            // Tells mouseMove that a vertex was just added, so it must not erase bands in the
            // usual way.
            m_MouseDown = true;
            if (m_FirstPoint) {
                // The same gfmPolygon is emptied and reused for each new polygon.
                m_Polygon.Empty();
                // Set up the graphics context to easily draw the elastic band
                m_g = getGraphics();
                m_g.clipRect(0, 0, m_SceneWidth, m_SceneHeight);
                m_g.setColor(Color.black);
                // Remember starting point
                m_xOrig = xx;
                m_yOrig = yy;
                m_strokeCount = 1;
                m_FirstPoint = false;
            }
            else {
                ++m_strokeCount;
            }
            m_Polygon.AddPoint(DisplayAreaToModelDomain(xx, yy));
            // Remember old mouse position
            m_xOld = xx;
            m_yOld = yy;
            m_xPrev = xx;
            m_yPrev = yy;

            if (e.shiftDown() || e.controlDown()) {
                m_FirstPoint = true;
                m_DrawingPolygon = false;
                m_g.dispose();
                m_Frame.OnFinishedDrawingPolygon(m_Polygon);
            }

            return true;
        }

        return true;
    }

    /**
     * This method is called when the mouse pointer exits the view.
     * @param e The mouse event.
     * @param xx The <i>x</i> coordinate of the mouse position.
     * @param yy The <i>y</i> coordinate of the mouse position.
     * @return <code>True</code> if the event has been handled.
     */
    public boolean mouseExit(Event e, int xx, int yy) {
        if (m_Frame.IsBusy()) {
            return true;
        }

        m_Frame.SetProgramStatusLabel("Ready");
        return true;
    }

    /**
     * This method is called when the mouse pointer moves within the view.
     * @param e The mouse event.
     * @param xx The <i>x</i> coordinate of the mouse position.
     * @param yy The <i>y</i> coordinate of the mouse position.
     * @return <code>True</code> if the event has been handled.
     */
    public boolean mouseMove(Event e, int xx, int yy) {
        gfmPoint p;

        if (m_Frame.IsBusy()) {
            return true;
        }

        if (m_ShowCoordinates) {
            // A zero scale means SetScale has not been called yet, and converting would divide by
            // zero.
            if (xx > m_SceneWidth || yy > m_SceneHeight || m_xScale == 0.0 || m_yScale == 0.0) {
                m_Frame.SetProgramStatusLabel("Ready");
            }
            else {
                p = DisplayAreaToModelDomain(xx, yy);
                m_Frame.SetProgramStatusLabel("(" + (int)(p.xx + 0.5) + ", " + (int)(p.yy + 0.5) + ")");
            }
        }

        if (m_DrawingLine && !m_FirstPoint) {
            // In XOR mode, drawing the same line twice restores the pixels beneath it, so each old
            // band is erased by drawing it again before the new one is drawn.
            m_g.setColor(Color.white);
            m_g.setXORMode(Color.black);

            // Erase last elastic rubber band
            m_g.drawLine(m_xPrev, m_yPrev, m_xOld, m_yOld);
            // Draw current elastic band
            m_g.drawLine(m_xPrev, m_yPrev, xx, yy);
            // Remember new mouse position
            m_xOld = xx;
            m_yOld = yy;

            return true;
        }

        if (m_DrawingPolygon && !m_FirstPoint) {
            m_g.setColor(Color.white);
            m_g.setXORMode(Color.black);

            if (m_strokeCount == 1) {
                // Erase last elastic rubber band
                if (m_MouseDown) {
                    m_MouseDown = false;
                }
                else {
                    m_g.drawLine(m_xPrev, m_yPrev, m_xOld, m_yOld);
                }
                // Draw current elastic band
                m_g.drawLine(m_xPrev, m_yPrev, xx, yy);
            }
            else {
                // The click just fixed the pointer position as a vertex, so the band drawn to it
                // by the last move stays as an edge and only the closing line is erased. At the
                // second vertex no closing line has been drawn yet, which is why the erase needs
                // more than two strokes.
                if (m_MouseDown) {
                    // Erase other line used to close the polygon
                    if (m_strokeCount > 2) {
                        m_g.drawLine(m_xOld, m_yOld, m_xOrig, m_yOrig);
                    }
                    m_MouseDown = false;
                }
                else {
                    // Erase last elastic rubber bands
                    m_g.drawLine(m_xPrev, m_yPrev, m_xOld, m_yOld);
                    m_g.drawLine(m_xOld, m_yOld, m_xOrig, m_yOrig);
                }
                // Draw current elastic bands
                m_g.drawLine(m_xPrev, m_yPrev, xx, yy);
                // Closing band from the pointer back to the polygon's first vertex, which shows
                // the edge that finishing would add.
                m_g.drawLine(xx, yy, m_xOrig, m_yOrig);
            }
            // Remember new mouse position
            m_xOld = xx;
            m_yOld = yy;

            return true;
        }

        return true;
    }

    /**
     * Called to handle paint events.
     * @param g The graphics context.
     */
    public void paint(Graphics g) {
        // update is overridden without clearing the background, and paint defers to it, so the
        // scene image is simply drawn over.
        update(g);
    }

    /**
     * Sets the <i>x</i> coordinate of the display area's origin.
     * @param xx The <i>x</i> coordinate of the display area's origin.
     */
    public void SetDAOx(int xx) {
        // The remembered mouse positions are in display area coordinates, so when the origin
        // scrolls by dx they move by -dx to keep marking the same scene pixels. For example,
        // scrolling from 0 to 30 turns a remembered x of 100 into 70.
        int dx = xx - m_DAOx;
        // Adjust remembered mouse positions (in display area coordinates)
        m_xOrig -= dx;
        m_xOld -= dx;
        m_xPrev -= dx;

        m_DAOx = xx;
    }

    /**
     * Sets the <i>y</i> coordinate of the display area's origin.
     * @param yy The <i>y</i> coordinate of the display area's origin.
     */
    public void SetDAOy(int yy) {
        int dy = yy - m_DAOy;
        // Adjust remembered mouse positions (in display area coordinates)
        m_yOrig -= dy;
        m_yOld -= dy;
        m_yPrev -= dy;

        m_DAOy = yy;
    }

    /**
     * Sets the <i>x</i> and <i>y</i> scales.
     * @param Xwidth Width of scene in model domain coordinates.
     * @param AspectRatio Y/X aspect ratio.
     */
    public void SetScale(double Xwidth, double AspectRatio) {
        // The scene width minus a margin of m_MDOx on each side spans Xwidth model units. For
        // example, (600 - 2*50) / 100 gives 5 pixels per unit, and an aspect ratio of 1 gives a
        // yScale of -5.
        m_xScale = (m_SceneWidth - 2 * m_MDOx) / Xwidth;
        m_yScale = -m_xScale * AspectRatio; // Negated so model y increases upward.
    }

    /**
     * Set the scene's height.
     * @param Height Scene height.
     */
    public void SetSceneHeight(int Height) {
        // Reset scene size
        m_SceneHeight = Height;
        // Adjust model domain origin
        m_MDOy = m_SceneHeight - m_MDOx;

        // Force update;
        m_Frame.repaint();
    }

    /**
     * Specify whether or not to display the coordinates.
     * @param bShow <code>True</code> if the coordinates are to be displayed.
     */
    public void ShowCoordinates(boolean bShow) {
        m_ShowCoordinates = bShow;
    }

    /**
     * Called to handle update events.
     * @param g The graphics context.
     */
    public void update(Graphics g) {
        // The backing image is created once, at the scene size current at that time.
        if (m_Scene == null) { // Lazily create the scene backing store.
            m_Scene = createImage(m_SceneWidth, m_SceneHeight);
            m_SceneGraphics = m_Scene.getGraphics();
            m_SceneGraphics.setColor(Color.white);
            m_SceneGraphics.fillRect(0, 0, m_SceneWidth, m_SceneHeight);
        }

        // Shifting by the display area origin scrolls the scene within the view.
        g.translate(-m_DAOx, -m_DAOy);
        g.drawImage(m_Scene, 0, 0, this);
    }

    /**
     * Resize scene in X and Y maintaining aspect ratio.
     * @param Factor Scale factor.
     */
    public void Zoom(double Factor) {
        // Each value is rounded on its own. A factor of 2 turns 600x300 with a margin of 50 into
        // 1200x600 with the origin at (100, 500), and both scales double.
        m_SceneWidth = (int)(m_SceneWidth * Factor + .5);
        m_SceneHeight = (int)(m_SceneHeight * Factor + .5);
        m_MDOx = (int)(m_MDOx * Factor + .5);
        m_MDOy = m_SceneHeight - m_MDOx;
        m_xScale *= Factor;
        m_yScale *= Factor;
    }
}
