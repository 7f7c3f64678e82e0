/*
 * Drives the particle-flow program end to end, acting as a user would. Each test fills dialog text
 * fields and check boxes, sends button presses through action() and sends clicks through the
 * view's mouseDown. It then checks the frame's completed step, mesh, model arrays, scene pixels
 * and enabled buttons. The helpers follow the program's step order: start, properties, head (which
 * waits for the solution thread), then flow and animation. A watcher thread catches and hides
 * message dialogs so the calling code can return. open() finds a fresh frame before each test, and
 * close() disposes the windows after it.
 */
import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * One test a job, through the program as gfmParticleFlowFrame.main builds it. Dialogs get their
 * fields filled and their buttons sent through their own action(); the view gets mouseDown.
 */
public class JobsTest
{
    /**
     * The program frame that main built, picked from all open frames; every helper and test reads
     * and drives its public dialog, button and model fields.
     */
    protected gfmParticleFlowFrame frame;

    @Before
    public void open() throws Exception
    {
        // main does not return the frame, so the loop below searches all frames for it; frames
        // from earlier tests were disposed and are no longer displayable, so they are skipped.
        gfmParticleFlowFrame.main(new String[0]);
        for (Frame f : Frame.getFrames())
            if (f instanceof gfmParticleFlowFrame && f.isDisplayable())
                frame = (gfmParticleFlowFrame)f;
        // gfmView creates its scene image on its first update
        for (int i = 0; frame.m_View.m_Scene == null && i < 250; i++)
            Thread.sleep(20);
        // The preceding loop gives the view up to 250 polls of 20 ms, about five seconds, to
        // paint; the coordinate and pixel checks in the tests need that scene.
        assertNotNull("the view never painted", frame.m_View.m_Scene);
    }

    @After
    public void close() throws Exception
    {
        // Drops the frame's reference to its animation thread, then disposes the variance plot and
        // the frame with separate calls, so the next open() matches only its own displayable
        // frame.
        frame.m_AnimationThread = null;
        frame.m_VariancePlot.dispose();
        frame.dispose();
    }

    // ---- acting as the user -------------------------------------------------------------------

    /** A click on a button or checkbox, as its window's action() gets it. */
    protected static void press(Component window, Component control)
    {
        // Builds the ACTION_EVENT a click would post, with the control as its target, and calls
        // the window's action() handler directly on the test thread instead of going through the
        // AWT event queue.
        window.action(new Event(control, Event.ACTION_EVENT, null), null);
    }

    /**
     * Runs r and returns the text of the message dialog it shows, hiding it as OK would. The
     * dialog is hidden again until r returns, since a hide can come before show() starts waiting.
     */
    protected static String message(Runnable r) throws Exception
    {
        // One-element arrays let this method and the anonymous watcher share the found dialog and
        // the stop flag, because locals captured by an inner class must be effectively final.
        final Window[] seen = new Window[1];
        final boolean[] done = new boolean[1];
        Thread watcher = new Thread() {
            public void run()
            {
                // Polls every 20 ms, for at most 500 rounds (about ten seconds) or until r has
                // returned; it remembers the first showing gfmMessageDialog and hides it again on
                // every later round.
                for (int i = 0; i < 500 && !done[0]; i++)
                {
                    for (Window w : Window.getWindows())
                        if (seen[0] == null && w instanceof gfmMessageDialog && w.isShowing())
                            seen[0] = w;
                    if (seen[0] != null)
                        seen[0].hide();
                    try { Thread.sleep(20); } catch (InterruptedException e) { return; }
                }
            }
        };
        watcher.start();
        // r runs on the test thread; if the dialog's show() blocks, the call waits here until the
        // watcher hides the dialog.
        r.run();
        // Raising the flag and then joining ensures the watcher has stopped before seen is read.
        done[0] = true;
        watcher.join();
        // The message is read from the dialog's first Label; null means no message dialog appeared
        // during the polling window.
        return seen[0] == null ? null : find((Container)seen[0], Label.class, 0).getText();
    }

    /** The n-th component of the given class in c, depth first. */
    @SuppressWarnings("unchecked")
    protected static <T> T find(Container c, Class<T> type, int n)
    {
        // Collects every match before picking one by index; an n beyond the matches makes
        // elementAt throw ArrayIndexOutOfBoundsException.
        java.util.Vector<Component> all = new java.util.Vector<Component>();
        collect(c, type, all);
        return (T)all.elementAt(n);
    }

    private static void collect(Container c, Class<?> type, java.util.Vector<Component> all)
    {
        for (Component k : c.getComponents())
        {
            if (type.isInstance(k)) all.addElement(k);
            // A matching component that is also a container is still searched, so its nested
            // matches follow it in depth-first order.
            if (k instanceof Container) collect((Container)k, type, all);
        }
    }

    protected void start(String spacing, String columns, String rows, String gradient)
    {
        // Fills grid spacing, column count, row count and gradient, then presses OK; with spacing
        // 20, 50 columns and 25 rows the domain is 50 × 20 = 1000 long and 25 × 20 = 500 wide.
        gfmStartDialog d = frame.m_StartDialog;
        d.m_GridSpacingTextField.setText(spacing);
        d.m_NumColumnTextField.setText(columns);
        d.m_NumRowTextField.setText(rows);
        d.m_GradientTextField.setText(gradient);
        press(d, d.m_OKButton);
    }

    protected void properties()
    {
        // Presses OK on the properties dialog without changing any field.
        press(frame.m_PropertiesDialog, frame.m_PropertiesDialog.m_OKButton);
    }

    protected void head() throws Exception
    {
        press(frame.m_HeadDialog, frame.m_HeadDialog.m_OKButton);
        // OK starts the head solution on m_SolutionThread; joining that thread ensures the model
        // results are complete before the caller reads them.
        frame.m_SolutionThread.join();
    }

    /** The first three steps with the README's sample input. */
    protected void solve() throws Exception
    {
        start("20", "50", "25", "0.01");
        properties();
        head();
    }

    protected void flow(Checkbox option, Checkbox direction, String spacing, boolean add)
    {
        // The option box is set and then pressed so the dialog handles that choice before the
        // other settings are filled in; a null direction, used for particles, leaves the direction
        // boxes untouched.
        gfmFlowDialog d = frame.m_FlowDialog;
        option.setState(true);
        press(d, option);
        if (direction != null) direction.setState(true);
        d.m_ParticleSpacingTextField.setText(spacing);
        // add decides whether the new paths or particles are kept with the earlier ones or replace
        // them.
        d.m_AddToPreviousCheckbox.setState(add);
        press(d, d.m_OKButton);
    }

    protected void animation(String dispersivity, boolean plot)
    {
        // Fixes the travel time per simulated second at 100 and uses the same dispersivity in both
        // directions; plot decides whether the variance plot opens.
        gfmAnimationDialog d = frame.m_AnimationDialog;
        d.m_TravelTimePerSimSecTextField.setText("100");
        d.m_LongitudinalDispersivityTextField.setText(dispersivity);
        d.m_TransverseDispersivityTextField.setText(dispersivity);
        d.m_MakePlotCheckbox.setState(plot);
        press(d, d.m_OKButton);
    }

    /** A click on the view at a model point; shift marks the last vertex of a polygon. */
    protected void click(double x, double y, boolean shift)
    {
        // The model point becomes integer scene pixels, and the program maps the pixels back, so
        // the stored point can differ from the requested one by up to one pixel's model size.
        java.awt.Point p = frame.m_View.ModelDomainToScene(x, y);
        // The event's when field is 0; only the target, the position and the shift modifier are
        // meant to matter.
        frame.m_View.mouseDown(new Event(frame.m_View, 0, Event.MOUSE_DOWN, p.x, p.y, 0,
                                         shift ? Event.SHIFT_MASK : 0), p.x, p.y);
    }

    protected void polygon(double[][] vertices)
    {
        // Every vertex is a plain click except the last one, which carries SHIFT_MASK and closes
        // the polygon.
        for (int i = 0; i < vertices.length; i++)
            click(vertices[i][0], vertices[i][1], i == vertices.length - 1);
    }

    // ---- the jobs ------------------------------------------------------------------------------

    @Test
    public void startSetsUpDomainAndMesh()
    {
        start("20", "50", "25", "0.01");
        assertEquals(gfmParticleFlowFrame.START_STEP, frame.GetCompletedStep());
        assertEquals(1000.0, frame.GetModelDomainLength(), 0.0);
        assertEquals(500.0, frame.GetModelDomainWidth(), 0.0);
        // One more node than cells each way: 51 columns of nodes by 26 rows.
        assertEquals(51 * 26, frame.m_Mesh.GetNumberOfNodes());
        // 50 × 25 cells with two triangles each gives 2500 elements.
        assertEquals(2500, frame.m_Mesh.GetNumberOfElements());
        assertTrue(frame.m_PropertiesButton.isEnabled());
        assertFalse(frame.m_HeadButton.isEnabled());
    }

    @Test
    public void startRefusesAZeroSpacing() throws Exception
    {
        String text = message(() -> start("0", "50", "25", "0.01"));
        assertEquals("Please enter a positive number for grid spacing.", text);
        // The refused input leaves the frame at NULL_STEP, so the next step's button stays
        // disabled.
        assertEquals(gfmParticleFlowFrame.NULL_STEP, frame.GetCompletedStep());
        assertFalse(frame.m_PropertiesButton.isEnabled());
    }

    @Test
    public void propertiesZonationAndRandomize() throws Exception
    {
        start("20", "50", "25", "0.01");
        gfmPropertiesDialog d = frame.m_PropertiesDialog;
        for (int i = 0; i < 6; i++)
        {
            // Scans the first six colour squares and clicks the one whose m_Index is 4, selecting
            // property 4 for editing and zoning.
            gfmColorSquare square = find(d, gfmColorSquare.class, i);
            if (square.m_Index == 4) square.mouseDown(new Event(square, Event.MOUSE_DOWN, null), 1, 1);
        }
        // isotropic: conductivity and porosity fields alternate, one pair a property
        find(d, TextField.class, 8).setText("0.003");
        // With one pair of fields per property, property 4 uses fields 2 × 4 = 8 for conductivity
        // and 9 for porosity.
        find(d, TextField.class, 9).setText("25");
        press(d, d.m_OKButton);
        assertEquals(gfmParticleFlowFrame.PROPERTIES_STEP, frame.GetCompletedStep());
        // Isotropic input gives both conductivity components the same value; property 2, which was
        // left untouched, is expected to keep 0.001.
        assertEquals(0.003, frame.m_HydrCond[4][0], 0.0);
        assertEquals(0.003, frame.m_HydrCond[4][1], 0.0);
        assertEquals(25.0, frame.m_Porosity[4], 0.0);
        assertEquals(0.001, frame.m_HydrCond[2][0], 0.0);

        // hypotenuse x + y = 510 passes no node
        polygon(new double[][] { {210, 110}, {400, 110}, {210, 300} });
        // Node coordinates are multiples of 20, so their sums are too and can never equal 510;
        // each node is therefore clearly on one side of the hypotenuse.
        int[] index = frame.m_HeadModel.GetPropertyIndex();
        int zoned = 0;
        for (int e = 0; e < index.length; e++)
        {
            boolean inside = true;
            for (int n : frame.m_Mesh.GetNodeIdsOfElement(e))
            {
                double[] p = frame.m_Mesh.GetNode(n);
                // The comparisons are strict, so a node on either leg counts as outside, and an
                // element is zoned only when all of its nodes lie strictly inside.
                inside &= p[0] > 210 && p[1] > 110 && p[0] + p[1] < 510;
            }
            assertEquals("element " + e, inside ? 4 : 2, index[e]);
            if (inside) zoned++;
        }
        // Requiring more than 50 zoned elements stops the loop from passing when nothing was
        // zoned.
        assertTrue(zoned > 50);

        // With the first checkbox set, OK is expected to reassign every element's property at
        // random.
        find(d, Checkbox.class, 0).setState(true);
        press(d, d.m_OKButton);
        // Five slots, so any index outside 0 to 4 fails with an exception, and every slot must end
        // up true.
        boolean[] used = new boolean[5];
        // Steps by two because both triangles of a cell must share one random index.
        for (int e = 0; e < index.length; e += 2)
        {
            assertEquals(index[e], index[e + 1]);
            used[index[e]] = true;
        }
        for (boolean u : used) assertTrue(u);
    }

    @Test
    public void headSolvesTheUniformAquifer() throws Exception
    {
        solve();
        assertEquals(gfmParticleFlowFrame.HEAD_STEP, frame.GetCompletedStep());
        assertTrue(frame.m_FlowButton.isEnabled());
        // b holds the solved head at each node; gradient 0.01 over length 1000 gives a drop of 10,
        // so the head falls from 10 at x = 0 through 5 at x = 500 to 0 at x = 1000.
        double[] h = frame.m_HeadModel.b;
        for (int n = 0; n < frame.m_Mesh.GetNumberOfNodes(); n++)
            assertEquals("node " + n, 10.0 * (1.0 - frame.m_Mesh.GetNode(n)[0] / 1000.0), h[n], 1e-6);
        // Every element's velocity direction should be the unit x vector, pointing down the
        // gradient to the right.
        double[][] v = frame.m_StreamFunctionModel.GetVelocityDirection();
        for (int e = 0; e < v.length; e++)
            assertEquals("element " + e, 1.0, v[e][0], 1e-6);
        // 20 levels from 10 down: the 19 below the left boundary are vertical lines in the scene
        java.awt.image.BufferedImage scene = (java.awt.image.BufferedImage)frame.m_View.m_Scene;
        // Row 200 crosses the domain between x = 55 and 545; only pure black pixels count, and
        // each contour line must darken exactly one of them.
        int black = 0;
        for (int x = 55; x < 545; x++)
            if ((scene.getRGB(x, 200) & 0xffffff) == 0) black++;
        assertEquals(19, black);
    }

    @Test
    public void flowPathRunsFromTheClickToTheRightBoundary() throws Exception
    {
        solve();
        gfmFlowDialog d = frame.m_FlowDialog;
        flow(d.m_FlowPathCheckbox, d.m_ForwardCheckbox, "", false);
        // The forward checkbox is expected to set the track direction to 1.
        assertEquals(1, frame.m_TrackDirection);
        click(305, 253, false);
        assertEquals(1, frame.m_FlowPaths.GetCount());
        java.util.Vector path = (java.util.Vector)frame.m_FlowPaths.m_FlowPaths.elementAt(0);
        java.util.Vector time = (java.util.Vector)frame.m_FlowPaths.m_TravelTimes.elementAt(0);
        gfmPoint first = (gfmPoint)path.firstElement(), last = (gfmPoint)path.lastElement();
        // the click lands on the pixel of model point (306, 252)
        assertEquals(306, first.xx, 1e-9);
        assertEquals(252, first.yy, 1e-9);
        // Heads vary only in x, so the path should leave at the right boundary x = 1000 at its
        // starting y; 1000 − 306 gives the 694 m used by the travel-time check.
        assertEquals(1000, last.xx, 1e-6);
        assertEquals(first.yy, last.yy, 1e-3);
        for (int i = 1; i < time.size(); i++)
            assertTrue(((Double)time.elementAt(i)) > ((Double)time.elementAt(i - 1)));
        // 694 m at K i / n = 5e-5 m/s
        assertEquals(694 / 5e-5, (Double)time.lastElement(), 694 / 5e-5 * 0.01);
        // A finished path enables the animation step.
        assertTrue(frame.m_AnimationButton.isEnabled());

        // A click at x = −40, left of the domain, must not add a path.
        click(-40, 200, false);
        assertEquals(1, frame.m_FlowPaths.GetCount());
    }

    @Test
    public void particlesFillTheDrawnPolygon() throws Exception
    {
        solve();
        gfmFlowDialog d = frame.m_FlowDialog;
        flow(d.m_ParticleCheckbox, null, "20", false);
        polygon(new double[][] { {210, 110}, {390, 110}, {390, 290}, {210, 290} });
        // lattice 210..390 by 110..290, moved off the cell diagonals by 0.2 in y; the right and
        // top edges are outside the polygon
        assertEquals(81, frame.m_ParticleCloud.GetCount());
        // x takes 210, 230, …, 370 (9 values, since 390 is on the excluded right edge), and y does
        // the same from 110, giving 9 × 9 = 81 particles.
        for (int i = 0; i < 81; i++)
        {
            gfmPoint p = ((gfmParticle)frame.m_ParticleCloud.m_ParticleCloud.elementAt(i)).Position;
            assertEquals(0.0, (p.xx - 210) % 20, 1e-9);
            assertEquals(0.2, (p.yy - 110) % 20, 1e-9);
        }
        assertTrue(frame.m_AnimationButton.isEnabled());

        // Adding with no new polygon leaves the cloud at 81 particles.
        flow(d.m_ParticleCheckbox, null, "20", true);
        assertEquals(81, frame.m_ParticleCloud.GetCount());
        assertEquals("Please enter a positive number for particle spacing.",
                     message(() -> flow(d.m_ParticleCheckbox, null, "0", false)));
        // The refused spacing leaves the cloud unchanged.
        assertEquals(81, frame.m_ParticleCloud.GetCount());
        // A replacing flow with no polygon drawn yet empties the cloud.
        flow(d.m_ParticleCheckbox, null, "20", false);
        assertEquals(0, frame.m_ParticleCloud.GetCount());
    }

    @Test
    public void animationMovesPathsAndParticlesOut() throws Exception
    {
        solve();
        gfmFlowDialog d = frame.m_FlowDialog;
        flow(d.m_FlowPathCheckbox, d.m_ForwardCheckbox, "", false);
        click(505, 253, false);
        // Dispersivity 0 and no plot, so the single path moves by advection alone.
        animation("0", false);
        assertEquals(gfmParticleFlowFrame.ANIMATION_STEP, frame.GetCompletedStep());
        assertEquals(1, frame.m_FlowPaths.GetActiveCount());
        // A click on the view starts the animation thread; joining it for up to 20 s lets every
        // path run out.
        click(500, 250, false);
        frame.m_AnimationThread.join(20000);
        assertEquals(0, frame.m_FlowPaths.GetActiveCount());
        assertTrue(frame.m_TravelTime > 100);
        java.util.Vector path = (java.util.Vector)frame.m_FlowPaths.m_FlowPaths.elementAt(0);
        // A finished path's approaching-point index is expected to have reached the path's size,
        // past its last point.
        assertEquals(path.size(), frame.m_FlowPaths.m_ApproachingFlowPathPointIndex.elementAt(0));
        assertTrue(((gfmPoint)frame.m_FlowPaths.m_ParticleLocation.elementAt(0)).xx > 900);

        flow(d.m_ParticleCheckbox, null, "20", false);
        // The left square, from 30 to 190, keeps particles upstream of the earlier path's start.
        polygon(new double[][] { {30, 110}, {190, 110}, {190, 290}, {30, 290} });
        int count = frame.m_ParticleCloud.GetCount();
        animation("0", false);
        click(500, 250, false);
        frame.m_AnimationThread.join(20000);
        assertEquals(0, frame.m_ParticleCloud.GetActiveCount());
        assertTrue(count > 0);

        // Dispersivity 2 with the plot turns local dispersion on and shows the variance plot.
        animation("2", true);
        assertTrue(frame.m_VariancePlot.isShowing());
        assertEquals("Local Dispersion On", frame.m_LocalDispersionLabel.getText());
        click(500, 250, false);
        Thread running = frame.m_AnimationThread;
        // Waits up to 200 polls of 20 ms, four seconds, for at least three variance points.
        for (int i = 0; i < 200 && frame.m_VariancePlot.GetDataPoints().size() < 3; i++)
            Thread.sleep(20);
        assertTrue(frame.m_VariancePlot.GetDataPoints().size() >= 3);
        // a pause at once resumed: the paused thread leaves the busy state to the new one
        click(500, 250, false);
        click(500, 250, false);
        running.join(5000);
        assertTrue(frame.IsBusy());
        assertEquals("Animating", frame.m_ProgramStatusLabel.getText());
        running = frame.m_AnimationThread;
        // A third click pauses again; the old thread must stop, and a travel time that stays
        // unchanged for 300 ms shows that nothing advances.
        click(500, 250, false);
        running.join(5000);
        assertFalse(running.isAlive());
        double frozen = frame.m_TravelTime;
        Thread.sleep(300);
        assertEquals(frozen, frame.m_TravelTime, 0.0);
        // Paused particles stay active because they have not left the domain.
        assertTrue(frame.m_ParticleCloud.GetActiveCount() > 0);
    }

    @Test
    public void variancePlotAxesDialogAndDismiss() throws Exception
    {
        // The plot is usable without any model step, so no start is needed.
        gfmPlot plot = frame.m_VariancePlot;
        plot.show();
        gfmPlotDialog d = plot.m_PlotDialog;
        // Pressing Set Axes runs on its own thread so that, if showing the dialog blocks, the test
        // can still fill it and press OK.
        Thread opener = new Thread(() -> press(plot, plot.m_SetAxesButton));
        opener.start();
        for (int i = 0; !d.isShowing() && i < 250; i++) Thread.sleep(20);
        assertTrue(d.isShowing());
        // Values follow the field order: x minimum, maximum and tick, then y minimum, maximum and
        // tick.
        String[] values = { "0", "100", "10", "0", "50", "5" };
        TextField[] fields = { d.m_XMinTextField, d.m_XMaxTextField, d.m_XTickTextField,
                               d.m_YMinTextField, d.m_YMaxTextField, d.m_YTickTextField };
        for (int i = 0; i < 6; i++) fields[i].setText(values[i]);
        press(d, d.m_OKButton);
        opener.join(5000);
        assertFalse(d.isShowing());
        assertFalse(plot.m_PlotView.m_AxesUndefined);
        assertEquals(100.0, plot.m_PlotView.m_XMax, 0.0);
        assertEquals(5.0, plot.m_PlotView.m_YTick, 0.0);

        d.m_XMaxTextField.setText("0");
        assertEquals("Please ensure that minimum value is less than maximum value.",
                     message(() -> press(d, d.m_OKButton)));
        d.m_XMaxTextField.setText("200");
        d.m_YTickTextField.setText("0");
        assertEquals("Please enter a positive number for tick spacing.",
                     message(() -> press(d, d.m_OKButton)));
        // Both refused inputs leave the axes as the first OK set them.
        assertEquals(100.0, plot.m_PlotView.m_XMax, 0.0);

        // with a y minimum of 10 the x tick marks hang below the x axis at y = 10
        plot.m_PlotView.SetAxes(0, 100, 10, 10, 50, 5);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(
            plot.m_PlotView.size().width, plot.m_PlotView.size().height,
            java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        // The background is filled before painting so the pixel check reads only what the plot
        // view draws on top.
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.black);
        plot.m_PlotView.paint(g);
        // Four pixels below the axis point at data (50, 10) must fall on a tick mark.
        java.awt.Point tick = plot.m_PlotView.DataToScreen(50, 10);
        assertEquals(0, img.getRGB(tick.x, tick.y + 4) & 0xffffff);

        press(plot, plot.m_HideButton);
        assertFalse(plot.isShowing());
    }

    @Test
    public void zoomInAndOut() throws Exception
    {
        start("20", "50", "25", "0.01");
        double scale = frame.m_View.m_xScale;
        // One zoom step multiplies the scale by 1.25, so the scene width grows from 600 to 750.
        press(frame, frame.m_ZoomInButton);
        assertEquals(750, frame.m_View.GetSceneWidth());
        assertEquals(scale * 1.25, frame.m_View.m_xScale, 1e-12);
        // each scrollbar dragged to its end shows the scene's far edge
        press(frame, frame.m_ZoomInButton);
        // Each scrollbar is moved to its maximum and its SCROLL_ABSOLUTE event is sent through the
        // frame's handleEvent.
        for (int i = 0; i < 2; i++)
        {
            java.awt.Scrollbar bar = find(frame, java.awt.Scrollbar.class, i);
            bar.setValue(bar.getMaximum());
            frame.handleEvent(new Event(bar, Event.SCROLL_ABSOLUTE, bar.getValue()));
        }
        assertEquals(frame.m_View.GetSceneHeight() - frame.m_View.size().height, frame.m_View.GetDAOy());
        assertEquals(frame.m_View.GetSceneWidth() - frame.m_View.size().width, frame.m_View.GetDAOx());
        press(frame, frame.m_ZoomOutButton);
        // Levels: two steps in, one out, then three in makes four; at that level Zoom In is
        // expected to be disabled.
        for (int i = 0; i < 3; i++) press(frame, frame.m_ZoomInButton);
        assertFalse(frame.m_ZoomInButton.isEnabled());
        press(frame, frame.m_ZoomOutButton);
        assertTrue(frame.m_ZoomInButton.isEnabled());
        // From level 3, three zoom-out steps return to level 0: width 600 and the original scale.
        for (int i = 0; i < 3; i++) press(frame, frame.m_ZoomOutButton);
        assertEquals(600, frame.m_View.GetSceneWidth());
        assertEquals(scale, frame.m_View.m_xScale, 1e-12);
    }

    @Test
    public void baseFrameOpensWithViewAndButtons() throws Exception
    {
        // gfmFrame.main builds a separate base frame; matching the exact class skips the subclass
        // frame that open() already made.
        gfmFrame.main(new String[0]);
        gfmFrame base = null;
        for (Frame f : Frame.getFrames())
            if (f.getClass() == gfmFrame.class && f.isDisplayable())
                base = (gfmFrame)f;
        try
        {
            for (int i = 0; !base.isShowing() && i < 250; i++) Thread.sleep(20);
            assertEquals("GeoFluid Model", base.getTitle());
            assertTrue(base.m_View.isShowing());
            assertTrue(base.m_ZoomInButton.isShowing());
            assertTrue(base.m_OptionsButton.isShowing());
            assertEquals("Ready", base.m_ProgramStatusLabel.getText());
        }
        finally
        {
            // Runs even when an assertion fails, so the extra frame does not outlive the test.
            base.dispose();
        }
    }
}
