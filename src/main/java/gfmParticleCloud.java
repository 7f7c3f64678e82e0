import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

class gfmParticleCloud extends gfmFlowObject {

protected Vector m_ParticleCloud;

protected gfmMoment12 m_Moment12;

protected double m_LongitudinalDispersivity;
protected double m_TransverseDispersivity;
protected double m_TimeStepInSec;
protected double m_ModelDomainLength;
protected double m_ModelDomainWidth;
protected double m_GridSpacing;
protected double m_Offset;
// adjust according to the time unit specified by the user
protected double m_TimeConversionFactor = 1.0; // either seconds (default), or days, or years
protected double m_TwoDtLong;
protected double m_TwoDtTrans;

protected int m_NumColumn;
protected int m_NumRow;

protected boolean m_ShowMoments;

protected boolean m_MakePlot;
protected gfmPlot m_VariancePlot;

public gfmParticleCloud(gfmParticleFlowFrame parent, gfmPlot vPlot) {
  super(parent);

  m_ParticleCloud = new Vector();

  Color[] color = { Color.blue, Color.green };

  m_Moment12 = new gfmMoment12(parent);
  m_Moment12.SetColor(color);

  m_LongitudinalDispersivity = 0;
  m_TransverseDispersivity = 0;

  m_ShowMoments = false;

  m_VariancePlot = vPlot;
  m_VariancePlot.reshape(0, 0, 400, 300);
  m_VariancePlot.SetLineColor(color);

}

public void Animate(double time, Graphics g, gfmView View, Color LineColor) {
  g.setColor(LineColor);

  m_Moment12.Clear();

  gfmParticle particle;

  int i;
  for (i = 0; i < m_ParticleCloud.size(); i++) {
    particle = (gfmParticle) m_ParticleCloud.elementAt(i);

    if (particle.IsActive) {
      // The particle steps through as many elements as it has passed by this time. A particle with
      // no next element leaves the cloud.
      while (time > particle.ElementExitTime && particle.IsActive) {
        if (particle.NextElementId == -1) {
          particle.IsActive = false;
          m_ActiveCount--;

        }
        else {
          particle.ElementId = particle.NextElementId;

          particle.ElementEntryPoint.xx = particle.ElementExitPoint.xx;
          particle.ElementEntryPoint.yy = particle.ElementExitPoint.yy;

          particle.ElementEntryTime = particle.ElementExitTime;

          ComputeElementExit(particle);

          particle.ElementExitTime += gfmMath.DistanceBetweenTwoPoints(
              particle.ElementEntryPoint, particle.ElementExitPoint)
              / m_VelocityMagnitude[particle.ElementId];

        }
      }

      if (particle.IsActive) {
        // This is the fraction of the current element's travel time already elapsed, used to
        // interpolate linearly between the entry and exit points.
        double Alpha = (time - particle.ElementEntryTime)
        / (particle.ElementExitTime - particle.ElementEntryTime);

        double xNew = particle.ElementEntryPoint.xx + Alpha
            * (particle.ElementExitPoint.xx - particle.ElementEntryPoint.xx);
        double yNew = particle.ElementEntryPoint.yy + Alpha
            * (particle.ElementExitPoint.yy - particle.ElementEntryPoint.yy);

        // This is the random-walk step. Its spread is sqrt(2 * dispersivity * speed * time step),
        // scaled by a standard normal deviate. m_TwoDtLong and m_TwoDtTrans are only refreshed in
        // InitAnimation.
        if (m_LongitudinalDispersivity > 0.0 || m_TransverseDispersivity > 0.0) {
          // compute dispersion, which is random
          double dx = Math.sqrt(m_TwoDtLong * m_VelocityMagnitude[particle.ElementId]) * gfmMath.NormalDeviate();
          double dy = Math.sqrt(m_TwoDtTrans * m_VelocityMagnitude[particle.ElementId]) * gfmMath.NormalDeviate();
          // dx runs along the flow direction Ux, and dy along its normal (-Ux[1], Ux[0]).
          double[] Ux = m_VelocityDirection[particle.ElementId];

          // compute the new location of the particle, considering the dispersion
          xNew += (dx * Ux[0] - dy * Ux[1]);
          yNew += (dx * Ux[1] + dy * Ux[0]);

          // may need to reposition the particle in the local coordinate system
          // but this is a tough problem to solve,
          // a very involved problem, thus ignoring for now

          // a particle leaving through the far end is removed
          if (xNew >= m_ModelDomainLength) {
            particle.IsActive = false;

            m_ActiveCount--;
            // A removed particle is neither drawn nor counted in the moments.
            continue;
          }

          // for simplicity, keep the particle inside the other boundaries
          if (xNew <= 0.0) {
            // Clamping by m_Offset rather than to the boundary itself keeps the point strictly
            // inside the mesh.
            xNew = m_Offset;
          }
          if (yNew <= 0.0) {
            yNew = m_Offset;
          }

          if (yNew >= m_ModelDomainWidth) {
            yNew = m_ModelDomainWidth - m_Offset;
          }

          // find the new element
          int I = (int) (xNew / m_GridSpacing);
          int J = (int) (yNew / m_GridSpacing);
          // Each grid cell holds two triangles, numbered column by column with m_NumRow cells per
          // column. The triangle where local y exceeds local x gets the odd index. With spacing 10
          // and 5 rows, (23, 17) gives I=2, J=1 and Index 22, and 7 > 3 makes it 23.
          int Index = 2 * (I * m_NumRow + J);
          if (yNew - J * m_GridSpacing > xNew - I * m_GridSpacing)
            Index++;

          double[] N = new double[8];
          double[] Q1 = new double[2];

          Q1[0] = xNew;
          Q1[1] = yNew;

          m_Mesh.GetElement(Index).EvaluatePosition(Q1, N);

          int[] NodeId = m_Mesh.GetNodeIdsOfElement(Index);

          // compute the stream-function value at the new point
          double psi = 0.0;
          int ii;
          for (ii = 0; ii < m_Mesh.GetElement(Index).GetNumberOfNodes(); ii++)
            psi += m_StreamFunction[NodeId[ii]] * N[ii];

          // this certainly is not elegant
          // but we are essentially doing the following:
          // when a particle is outside release point, we check where to release, and insert the particle
          // so, these statements serve as if we are inserting a particle
          particle.Position.xx = xNew;
          // After a dispersive jump the particle is placed on the streamline through its new
          // position, as if freshly released there.
          particle.Position.yy = yNew;
          particle.ElementId = Index;
          particle.StreamFunctionValue = psi;

          particle.ElementEntryPoint.xx = xNew;
          particle.ElementEntryPoint.yy = yNew;
          particle.ElementEntryTime = time;

          // ComputeElementExit may deactivate the particle, hence the check below.
          ComputeElementExit(particle);

          if (particle.IsActive) {
            particle.ElementExitTime = particle.ElementEntryTime
                + gfmMath.DistanceBetweenTwoPoints(particle.ElementEntryPoint,
                particle.ElementExitPoint)
                / m_VelocityMagnitude[particle.ElementId];
            particle.Position.Draw(g, View);
            m_Moment12.AddPoint(xNew, yNew);
          }

        }
        else {

          particle.Position.xx = xNew;
          particle.Position.yy = yNew;

          particle.Position.Draw(g, View);

          m_Moment12.AddPoint(xNew, yNew);
        }
      }
    }
  }

  // Moments and variances are only taken while more than 90% of the particles remain. With an
  // empty cloud the ratio is NaN, so the test is false.
  if ((double) m_ActiveCount / m_ParticleCloud.size() > 0.9) {
    m_Moment12.Compute();

    if (m_ShowMoments) {
      m_Moment12.Draw(g, View);

    }

    if (m_MakePlot) {

      double[] M = m_Moment12.GetStandardDeviation();

      // Time is kept in seconds, and the factor converts it to the chosen unit for the plot. The
      // plot takes variances, the squares of the standard deviations along x and y.
      double[] XX = new double[3];
      // adjust output time
      XX[0] = time * m_TimeConversionFactor;
      XX[1] = M[0] * M[0];
      XX[2] = M[1] * M[1];

      m_VariancePlot.AddPointAndDraw(XX);

    }

  }

}

public void Clear() {
  m_ParticleCloud.removeAllElements();
}

protected void ComputeElementExit(gfmParticle particle) {
  if (!particle.IsActive)
    return;

  gfmLine L = new gfmLine();

  int[] Node = new int[4];

  // If the particle's streamline does not cross this element, the particle is dropped and no
  // longer counted as active.
  if (!m_Mesh.GetElement(particle.ElementId)
      .MakeContourPrimitive(particle.StreamFunctionValue, m_StreamFunction, L, Node)) {
    particle.IsActive = false;
    m_ActiveCount--;
    return;
  }

  double xv = L.x2 - L.x1;
  double yv = L.y2 - L.y1;

  gfmIdList Id = new gfmIdList();

  // The particle moves toward whichever end of the streamline segment points along the element's
  // velocity direction. The nodes of that edge are then used to find the next element.
  if ((xv * m_VelocityDirection[particle.ElementId][0] + yv * m_VelocityDirection[particle.ElementId][1])
      > 0) {
    particle.ElementExitPoint.xx = L.x2;
    particle.ElementExitPoint.yy = L.y2;

    Id.AddId(Node[2]);
    if (Node[3] != Node[2])
      Id.AddId(Node[3]); // for elements that do not have 4 nodes, same nodes repeat

  }
  else {
    particle.ElementExitPoint.xx = L.x1;
    particle.ElementExitPoint.yy = L.y1;

    Id.AddId(Node[0]);
    if (Node[1] != Node[0])
      Id.AddId(Node[1]); // for elements that do not have 4 nodes, same nodes repeat

  }

  gfmIdList Neighbor = m_Mesh.GetNeighborsUsingNodes(particle.ElementId, Id);
  // The first neighbour that carries the same stream-function contour becomes the next element. No
  // neighbour at all means the particle is at the mesh boundary; with none that carries it, the
  // particle leaves there too.
  for (int j = 0; j < Neighbor.GetNumberOfIds(); j++) {
    int Index = Neighbor.GetId(j);

    if (m_Mesh.GetElement(Index)
        .MakeContourPrimitive(particle.StreamFunctionValue, m_StreamFunction, L, Node)) {
      particle.NextElementId = Index;
      return;
    }
  }
  particle.NextElementId = -1;

}

public void Draw(Graphics g, gfmView View, Color LineColor) {
  g.setColor(LineColor);

  for (int i = 0; i < m_ParticleCloud.size(); i++) {
    gfmParticle particle = (gfmParticle) (m_ParticleCloud.elementAt(i));

    if (particle.IsActive)
      particle.Position.Draw(g, View);
  }

  if (m_ShowMoments) {
    // Moments are drawn only at completed step 5, and only while more than 90% of the particles
    // are active.
    if (m_ParticleCloud.size() > 0
        && m_FrameParent.GetCompletedStep() == gfmParticleFlowFrame.ANIMATION_STEP) {
      if ((double) m_ActiveCount / m_ParticleCloud.size() > 0.9)
        m_Moment12.Draw(g, View);
    }
  }

}

public int GetCount() {
  return m_ParticleCloud.size();
}

public void HidePlot() {

  m_VariancePlot.hide();
}

/**
 * This resets every particle to its start, recomputes the dispersion coefficients and records the
 * initial variances at time 0. Call it after changing the dispersivities or the time step.
 */
public void InitAnimation() {
  m_Moment12.Clear();
  m_VariancePlot.Clear();
  m_ActiveCount = m_ParticleCloud.size();

  m_TwoDtLong = 2.0 * m_LongitudinalDispersivity * m_TimeStepInSec;
  m_TwoDtTrans = 2.0 * m_TransverseDispersivity * m_TimeStepInSec;

  // put every particle back at its starting position
  for (int i = 0; i < m_ParticleCloud.size(); i++) {
    gfmParticle particle = (gfmParticle) (m_ParticleCloud.elementAt(i));

    particle.IsActive = true;

    particle.Position.xx = particle.StartingPosition.xx;
    particle.Position.yy = particle.StartingPosition.yy;
    particle.ElementId = particle.StartingElementId;

    particle.ElementEntryTime = 0.0;
    particle.ElementEntryPoint.xx = particle.StartingPosition.xx;
    particle.ElementEntryPoint.yy = particle.StartingPosition.yy;

    ComputeElementExit(particle);

    // The first exit time is measured from time 0 at the element's speed.
    particle.ElementExitTime = gfmMath.DistanceBetweenTwoPoints(particle.StartingPosition,
        particle.ElementExitPoint)
        / m_VelocityMagnitude[particle.ElementId];

    m_Moment12.AddPoint(particle.Position);
  }

  if (m_ParticleCloud.size() > 0) {
    m_Moment12.Compute();
    // make plots
    if (m_MakePlot) {
      m_VariancePlot.show();

      double[] M = m_Moment12.GetStandardDeviation();

      double[] XX = new double[3];
      XX[0] = 0.0;
      XX[1] = M[0] * M[0];
      XX[2] = M[1] * M[1];
      m_VariancePlot.AddPoint(XX);

    }
  }
}

/**
 * New particles are appended to the existing cloud; Clear empties it first if needed.
 */
public void MakeParticles(gfmPolygon Polygon, double StepLength) {

  m_ModelDomainLength = m_FrameParent.GetModelDomainLength();
  m_ModelDomainWidth = m_FrameParent.GetModelDomainWidth();
  m_GridSpacing = m_FrameParent.GetGridSpacing();
  // m_Offset is one percent of the grid spacing, e.g. 0.1 for a spacing of 10.
  m_Offset = m_GridSpacing / 100.0;

  m_NumColumn = m_Mesh.GetNumberOfColumns();
  m_NumRow = m_Mesh.GetNumberOfRows();

  m_Moment12.Clear();

  // determine the boundaries of the polygon
  gfmRectangle R = Polygon.GetBoundingBox();

  // keep in model domain
  if (R.xMin < 0.0)
    R.xMin = 0.0;
  if (R.xMax > m_ModelDomainLength)
    R.xMax = m_ModelDomainLength;

  if (R.yMin < 0.0)
    R.yMin = 0.0;
  if (R.yMax > m_ModelDomainWidth)
    R.yMax = m_ModelDomainWidth;

  double x0, y0;

  // StepLength must be positive or this loop never ends. Particles form a lattice over the
  // bounding box clipped to the domain, and are kept only inside the polygon.
  for (x0 = R.xMin; x0 <= R.xMax; x0 += StepLength) {
    // An x exactly on a grid line is nudged the same way.
    double x = x0;
    // avoid being on a grid line
    if (x == (int) (x / m_GridSpacing) * m_GridSpacing) {
      if (x + m_Offset >= m_ModelDomainLength)
        x -= m_Offset;
      else
        x += m_Offset;
    }

    for (y0 = R.yMin; y0 <= R.yMax; y0 += StepLength) {
      // A point on a grid line sits on an element edge, so it is nudged by m_Offset, inward at the
      // far side. A point with equal local x and y lies on the diagonal shared by both triangles
      // of a cell, so it is moved off it too.
      double y = y0;
      // avoid being on a grid line
      if (y == (int) (y / m_GridSpacing) * m_GridSpacing) {
        if (y + m_Offset >= m_ModelDomainWidth)
          y -= m_Offset;
        else
          y += m_Offset;
      }

      // if this point (x,y) is on a diagonal line, further grid refinement would fail
      // unless an offset is added to y
      if (y - (int) (y / m_GridSpacing) * m_GridSpacing == x - (int) (x / m_GridSpacing) * m_GridSpacing)
        y += m_Offset;

      if (Polygon.Contains(x, y)) {
        int i = (int) (x / m_GridSpacing);
        int j = (int) (y / m_GridSpacing);
        int Index = 2 * (i * m_NumRow + j);
        if (y - j * m_GridSpacing > x - i * m_GridSpacing)
          Index++;

        double[] N = new double[8];
        double[] Q = new double[2];

        Q[0] = x;
        Q[1] = y;

        m_Mesh.GetElement(Index).EvaluatePosition(Q, N);

        int[] NodeId = m_Mesh.GetNodeIdsOfElement(Index);

        // compute the stream-function value at the starting point
        double psi = 0.0;
        int j2;
        for (j2 = 0; j2 < m_Mesh.GetElement(Index).GetNumberOfNodes(); j2++)
          psi += m_StreamFunction[NodeId[j2]] * N[j2];

        gfmParticle particle = new gfmParticle();

        particle.IsActive = true;
        particle.StreamFunctionValue = psi;

        particle.StartingPosition = new gfmPoint(x, y);
        particle.StartingElementId = Index;

        particle.Position = new gfmPoint(x, y);

        particle.ElementEntryPoint = new gfmPoint();
        particle.ElementExitPoint = new gfmPoint();

        m_ParticleCloud.addElement(particle);
      }
    }
  }

  m_ActiveCount = m_ParticleCloud.size();

}

/**
 * Particles go back to their starting position and element, and their stream-function values are
 * recomputed from the current m_StreamFunction. Entry and exit times are not reset here.
 */
public void RestartParticles() {
  gfmParticle particle;

  double[] N = new double[8];
  double[] Q = new double[2];

  for (int i = 0; i < m_ParticleCloud.size(); i++) {
    particle = (gfmParticle) (m_ParticleCloud.elementAt(i));

    particle.IsActive = true;
    particle.Position.xx = particle.StartingPosition.xx;
    particle.Position.yy = particle.StartingPosition.yy;
    particle.ElementId = particle.StartingElementId;

    Q[0] = particle.Position.xx;
    Q[1] = particle.Position.yy;

    m_Mesh.GetElement(particle.ElementId).EvaluatePosition(Q, N);

    int[] NodeId = m_Mesh.GetNodeIdsOfElement(particle.ElementId);

    double psi = 0.0;
    for (int j = 0; j < m_Mesh.GetElement(particle.ElementId).GetNumberOfNodes(); j++)
      psi += m_StreamFunction[NodeId[j]] * N[j];

    particle.StreamFunctionValue = psi;
  }
}

public void SetDispersivities(double longitudinal, double transverse) {
  m_LongitudinalDispersivity = longitudinal;
  m_TransverseDispersivity = transverse;
}

public void SetMakePlot(boolean makePlot) {
  m_MakePlot = makePlot;
}

public void SetTimeStepInSec(double timeInSec) {
  m_TimeStepInSec = timeInSec;
}

public void ShowMoments(boolean Show) {
  m_ShowMoments = Show;
}

public void SetNumberOfStandardDeviations(int number) {
  m_Moment12.SetNumberOfStandardDeviations(number);
}

public void SetTimeUnit(int unit) {
  // Years have 365 days; any other unit keeps seconds. For example,
  // 86400 s becomes 1 day.
  if (unit == gfmParticleFlowFrame.TIME_IN_DAYS)
    m_TimeConversionFactor = 1.0 / 86400; // seconds to day
  else if (unit == gfmParticleFlowFrame.TIME_IN_YEARS)
    m_TimeConversionFactor = 1.0 / (86400 * 365); // seconds to year
  else
    // second
    m_TimeConversionFactor = 1.0;
}

}
