import static org.junit.Assert.*;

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
    protected gfmParticleFlowFrame frame;

    @Before
    public void open() throws Exception
    {
        gfmParticleFlowFrame.main(new String[0]);
        for (Frame f : Frame.getFrames())
            if (f instanceof gfmParticleFlowFrame && f.isDisplayable())
                frame = (gfmParticleFlowFrame)f;
        // gfmView creates its scene image on its first update
        for (int i = 0; frame.m_View.m_Scene == null && i < 250; i++)
            Thread.sleep(20);
        assertNotNull("the view never painted", frame.m_View.m_Scene);
    }

    @After
    public void close() throws Exception
    {
        frame.m_AnimationThread = null;
        frame.m_VariancePlot.dispose();
        frame.dispose();
    }

    // ---- acting as the user -------------------------------------------------------------------

    /** A click on a button or checkbox, as its window's action() gets it. */
    protected static void press(Component window, Component control)
    {
        window.action(new Event(control, Event.ACTION_EVENT, null), null);
    }

    /**
     * Runs r and returns the text of the message dialog it shows, hiding it as OK would. The
     * dialog is hidden again until r returns, since a hide can come before show() starts waiting.
     */
    protected static String message(Runnable r) throws Exception
    {
        final Window[] seen = new Window[1];
        final boolean[] done = new boolean[1];
        Thread watcher = new Thread() {
            public void run()
            {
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
        r.run();
        done[0] = true;
        watcher.join();
        return seen[0] == null ? null : find((Container)seen[0], Label.class, 0).getText();
    }

    /** The n-th component of the given class in c, depth first. */
    @SuppressWarnings("unchecked")
    protected static <T> T find(Container c, Class<T> type, int n)
    {
        java.util.Vector<Component> all = new java.util.Vector<Component>();
        collect(c, type, all);
        return (T)all.elementAt(n);
    }

    private static void collect(Container c, Class<?> type, java.util.Vector<Component> all)
    {
        for (Component k : c.getComponents())
        {
            if (type.isInstance(k)) all.addElement(k);
            if (k instanceof Container) collect((Container)k, type, all);
        }
    }

    protected void start(String spacing, String columns, String rows, String gradient)
    {
        gfmStartDialog d = frame.m_StartDialog;
        d.m_GridSpacingTextField.setText(spacing);
        d.m_NumColumnTextField.setText(columns);
        d.m_NumRowTextField.setText(rows);
        d.m_GradientTextField.setText(gradient);
        press(d, d.m_OKButton);
    }

    // ---- the jobs ------------------------------------------------------------------------------

    @Test
    public void startSetsUpDomainAndMesh()
    {
        start("20", "50", "25", "0.01");
        assertEquals(gfmParticleFlowFrame.START_STEP, frame.GetCompletedStep());
        assertEquals(1000.0, frame.GetModelDomainLength(), 0.0);
        assertEquals(500.0, frame.GetModelDomainWidth(), 0.0);
        assertEquals(51 * 26, frame.m_Mesh.GetNumberOfNodes());
        assertEquals(2500, frame.m_Mesh.GetNumberOfElements());
        assertTrue(frame.m_PropertiesButton.isEnabled());
        assertFalse(frame.m_HeadButton.isEnabled());
    }

    @Test
    public void startRefusesAZeroSpacing() throws Exception
    {
        String text = message(() -> start("0", "50", "25", "0.01"));
        assertEquals("Please enter a positive number for grid spacing.", text);
        assertEquals(gfmParticleFlowFrame.NULL_STEP, frame.GetCompletedStep());
        assertFalse(frame.m_PropertiesButton.isEnabled());
    }
}
