/*
 * Shared base for objects traced across a triangular mesh and drawn onto a view, such as flow
 * paths. Callers pass in the mesh, the stream function values and the velocity arrays through the
 * setters before a subclass traces or animates, and the subclass then reads these protected fields
 * directly. m_ActiveCount is kept by subclasses, and GetActiveCount only reports it.
 */
import java.awt.Color;
import java.awt.Graphics;

abstract public class gfmFlowObject
{
public                              gfmFlowObject (gfmParticleFlowFrame fm) {
        m_FrameParent = fm;
	}
// functions
public abstract     void        Animate                 (double time, Graphics g, gfmView view, Color c);
public abstract     void        Clear                   ();
public abstract     void        Draw                    (Graphics g, gfmView view, Color c);
public              int         GetActiveCount          () {
	                                return m_ActiveCount;
	                            }
public abstract     int         GetCount                ();
public abstract     void        InitAnimation           ();
public              void        SetMesh                 (gfmStructLinearTriMesh m) {
	                                m_Mesh = m;
	                            }
public              void        SetStreamFunction       (double[] s) {
	                                m_StreamFunction = s;
	                            }
/**
 * Each row is indexed by element number and holds the x and y components in entries 0 and 1, which
 * is how the flow-path code reads it.
 */
public              void        SetVelocityDirection    (double[][] v) {
	                                m_VelocityDirection = v;
	                            }
public              void        SetVelocityMagnitude    (double[] v) {
	                                m_VelocityMagnitude = v;
	                            }
// data members
protected   gfmParticleFlowFrame    m_FrameParent;                  // Parent
protected   gfmStructLinearTriMesh  m_Mesh;                         // Contains mesh resources
protected   double []               m_StreamFunction;               // Contains stream function resources
protected   double [][]             m_VelocityDirection;            // Contains velocity direction resources
protected   double []               m_VelocityMagnitude;            // Contains velocity magnitude resources

/**
 * Not set here; a subclass sets it when animation starts and lowers it as paths finish.
 */
protected int                       m_ActiveCount;                  // Number of active flow paths
}
