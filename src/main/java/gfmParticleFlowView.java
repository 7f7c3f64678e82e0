/*
 * Draws the particle-flow model into an off-screen image and copies that image to the screen,
 * choosing what to draw from the frame's completed step. DrawScene clears and rebuilds the whole
 * image, and AddToScene paints only incremental changes onto it, so AddToScene relies on DrawScene
 * having set up m_Scene and m_SceneGraphics first. During the animation step, DrawScene snapshots
 * the static background into m_SceneBuffer, which AddToScene copies back before each
 * particle-cloud frame. Both methods finish by copying m_Scene to the component, shifted by the
 * view origin. A mouse click during animation toggles it.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

public class gfmParticleFlowView extends gfmView {

  protected gfmParticleFlowFrame  m_ParticleFlowFrame;
  /**
   * Same size as m_Scene; holds the background captured before the flow object is drawn, so
   * particle positions can be erased by copying it back.
   */
  protected Image                 m_SceneBuffer;

  public gfmParticleFlowView(gfmFrame TheFrame)
  {
    super(TheFrame);
    // The frame must actually be a gfmParticleFlowFrame, or this cast throws ClassCastException.
    m_ParticleFlowFrame = (gfmParticleFlowFrame)TheFrame;
  }

  public void AddToScene()
  {
    // In any other step nothing is added, but the unchanged scene is still copied to the screen
    // below.
    switch (m_ParticleFlowFrame.GetCompletedStep())
    {
      // Flow paths redraw only the most recently added path, avoiding a full redraw; any other
      // flow object is drawn again in full.
      case gfmParticleFlowFrame.FLOW_STEP:
        // We're in the process of defining a flow object interactively
        if ( m_ParticleFlowFrame.GetFlowObject() instanceof gfmFlowPaths )
          ((gfmFlowPaths)m_ParticleFlowFrame.GetFlowObject()).DrawLast(m_SceneGraphics, this, Color.blue);
        else
          m_ParticleFlowFrame.GetFlowObject().Draw(m_SceneGraphics, this, Color.blue);
        break;
      // For a particle cloud the saved background is restored first so only the current frame's
      // particles show; other objects animate on top of the existing image.
      case gfmParticleFlowFrame.ANIMATION_STEP:
        // We're in the process of animating a flow object
        if ( m_ParticleFlowFrame.GetFlowObject() instanceof gfmParticleCloud )
          m_SceneGraphics.drawImage(m_SceneBuffer,0,0,this);       // restore scene

        double dElapsedTime = m_ParticleFlowFrame.GetTravelTimeInSec();
        m_ParticleFlowFrame.GetFlowObject().Animate(dElapsedTime, m_SceneGraphics, this, Color.blue);
        break;
      default:
        break;
    }

    Graphics G = this.getGraphics();
    // Shifting by the negative origin makes the scene point (m_DAOx, m_DAOy) land at the
    // component's top-left corner.
    G.translate(-m_DAOx, -m_DAOy);  // change origin
    G.drawImage(m_Scene, 0, 0, this);
    // getGraphics returns a new context each call, so it is released here.
    G.dispose();
  }

  public void DrawScene()
  {
    this.m_Frame.setCursor(Frame.WAIT_CURSOR);
    m_Frame.SetProgramStatusLabel("Updating window...");

    // Both images are recreated together whenever the scene size changes, so the buffer copy
    // always matches m_Scene pixel for pixel.
    if ((m_Scene.getWidth(this) != m_SceneWidth) || (m_Scene.getHeight(this) != m_SceneHeight))
    {
      m_Scene = this.createImage(m_SceneWidth, m_SceneHeight);
      m_SceneBuffer = this.createImage(m_SceneWidth, m_SceneHeight);
    }
    // Covers the case where the size never changed but the buffer was not yet created.
    if (m_SceneBuffer == null)
      m_SceneBuffer = this.createImage(m_SceneWidth, m_SceneHeight);

    // The old context may belong to an image just replaced, so a fresh one is taken from the
    // current m_Scene.
    m_SceneGraphics.dispose();
    m_SceneGraphics = m_Scene.getGraphics();

    // Draw view background
    m_SceneGraphics.setColor(Color.white);
    m_SceneGraphics.fillRect(0,0,m_SceneWidth, m_SceneHeight);

    // Layers are drawn back to front: property zones, then mesh or contours, then the boundary,
    // then the flow object on top.
    switch(m_ParticleFlowFrame.GetCompletedStep())
    {
      case gfmParticleFlowFrame.START_STEP:
        m_ParticleFlowFrame.GetHeadModel().DrawMesh(m_SceneGraphics, this, Color.lightGray);
        break;
      case gfmParticleFlowFrame.PROPERTIES_STEP:
        m_ParticleFlowFrame.GetHeadModel().DrawPropertyZones(m_SceneGraphics, this);
        m_ParticleFlowFrame.GetHeadModel().DrawMesh(m_SceneGraphics, this, Color.lightGray);
        break;
      case gfmParticleFlowFrame.HEAD_STEP:
        m_ParticleFlowFrame.GetHeadModel().DrawPropertyZones(m_SceneGraphics, this);
        m_ParticleFlowFrame.GetHeadModel().DrawContours(m_SceneGraphics, this, Color.black);
        m_ParticleFlowFrame.GetHeadModel().DrawBoundary(m_SceneGraphics, this, Color.black);
        break;
      case gfmParticleFlowFrame.FLOW_STEP:
        m_ParticleFlowFrame.GetHeadModel().DrawPropertyZones(m_SceneGraphics, this);
        m_ParticleFlowFrame.GetHeadModel().DrawContours(m_SceneGraphics, this, Color.lightGray);
        m_ParticleFlowFrame.GetHeadModel().DrawBoundary(m_SceneGraphics, this, Color.black);
        m_ParticleFlowFrame.GetFlowObject().Draw(m_SceneGraphics, this, Color.blue);
        break;
      case gfmParticleFlowFrame.ANIMATION_STEP:
        m_ParticleFlowFrame.GetHeadModel().DrawPropertyZones(m_SceneGraphics, this);
        m_ParticleFlowFrame.GetHeadModel().DrawContours(m_SceneGraphics, this, Color.lightGray);
        m_ParticleFlowFrame.GetHeadModel().DrawBoundary(m_SceneGraphics, this, Color.black);
        // The snapshot is taken after the head model but before any flow object, so restoring it
        // erases only animated content.
        Graphics BufferGraphics = m_SceneBuffer.getGraphics();
        BufferGraphics.drawImage(m_Scene,0,0,this);       // safe copy of scene
        BufferGraphics.dispose();
        if ( m_ParticleFlowFrame.GetFlowObject() instanceof gfmFlowPaths )
          ((gfmFlowPaths)m_ParticleFlowFrame.GetFlowObject()).DrawAnimatedFlowPaths(m_SceneGraphics, this, Color.blue);
        else
          m_ParticleFlowFrame.GetFlowObject().Draw(m_SceneGraphics, this, Color.blue);
     default:
        break;
    }

    Graphics G = this.getGraphics();
    G.translate(-m_DAOx, -m_DAOy);  // change origin
    G.drawImage(m_Scene, 0, 0, this);
    G.dispose();

    this.m_Frame.setCursor(Frame.DEFAULT_CURSOR);
    m_Frame.SetProgramStatusLabel("Ready");
  }
  
  /**
   * The base handling runs first; clicks in other steps do nothing more here.
   */
  public boolean mouseDown(Event evt, int x, int y)
  {
    super.mouseDown(evt, x, y);

    if (m_ParticleFlowFrame.GetCompletedStep() == gfmParticleFlowFrame.ANIMATION_STEP)
      m_ParticleFlowFrame.ToggleAnimation();

    return true; // has been handled
  }

  /**
   * During animation or while busy the current status text is left in place.
   */
  public boolean mouseExit(Event evt, int x, int y)
  {
    if (!m_Frame.IsBusy() && (m_ParticleFlowFrame.GetCompletedStep() != gfmParticleFlowFrame.ANIMATION_STEP))
      m_Frame.SetProgramStatusLabel("Ready");

    return true; // has been handled
  }
}
