/**
 * Solves for nodal stream function values with a banded symmetric finite element system and
 * derives per-element flow velocities from them. Solve must come first: it assembles the matrix
 * from inverse conductivities, adds flux and fixed-value boundary terms, and solves, and GetValues
 * and ComputeVelocity then read b. Conductivity must be set before Solve and porosity before
 * ComputeVelocity.
 */
public class gfmStreamFunctionModel extends gfmModel {
	protected double m_HydrCond[][];
	protected double m_Porosity[];
	protected double m_VelocityDirection[][];
	protected double m_VelocityMagnitude[];

	public gfmStreamFunctionModel() {
	}

	public void Clear() {
		super.Clear();

		m_HydrCond = null;
		m_Porosity = null;
		m_VelocityDirection = null;
		m_VelocityMagnitude = null;
	}

	public void ComputeVelocity() {
		int numElement = m_Mesh.GetNumberOfElements();
		m_VelocityDirection = new double[numElement][2];
		m_VelocityMagnitude = new double[numElement];

		double strsFnc[] = new double[2];
		double velocity[] = new double[2];
		for (int i = 0; i < numElement; i++) {
			gfmElement element = m_Mesh.GetElement(i);
			element.ComputeDerivatives(b, strsFnc);

			int propIdx = m_PropertyIndex[i];
			// The two derivatives are turned by a right angle and divided by porosity times 1e-2.
			// Derivatives (2, 0) with porosity 50 give divisor 0.5, velocity (0, 4), magnitude 4
			// and direction (0, 1).
			velocity[0] = -strsFnc[1] / (m_Porosity[propIdx] * 1.e-2);
			velocity[1] = strsFnc[0] / (m_Porosity[propIdx] * 1.e-2);
			m_VelocityMagnitude[i] = gfmMath.VectorMagnitude(velocity);

			// A stagnant element keeps the direction (0, 0).
			if (m_VelocityMagnitude[i] > 0.0) {
				m_VelocityDirection[i][0] = velocity[0] / m_VelocityMagnitude[i];
				m_VelocityDirection[i][1] = velocity[1] / m_VelocityMagnitude[i];
			}
		}
	}

	public double[] GetValues() {
		return b;
	}

	public double[][] GetVelocityDirection() {
		return m_VelocityDirection;
	}

	public double[] GetVelocityMagnitude() {
		return m_VelocityMagnitude;
	}

	public void SetConductivity(double[][] hydrCond) {
		m_HydrCond = hydrCond;
	}

	public void SetPorosity(double[] porosity) {
		m_Porosity = porosity;
	}

	public void Solve() {
		int halfBandWidth = m_Mesh.GetHalfBandWidth();
		int numElement = m_Mesh.GetNumberOfElements();
		int numNode = m_Mesh.GetNumberOfNodes();

		A = new double[numNode * halfBandWidth];
		b = new double[numNode];

		int i;
		for (i = 0; i < A.length; i++) {
			A[i] = 0.0;
		}
		for (i = 0; i < b.length; i++) {
			b[i] = 0.0;
		}

		double conductivityInv[] = new double[2];
		for (i = 0; i < numElement; i++) {
			// compute conductivity inverse
			int propIdx = m_PropertyIndex[i];
			// Swapped as well as inverted: slot 0 takes 1/K[1] and slot 1 takes 1/K[0].
			conductivityInv[0] = 1.0 / m_HydrCond[propIdx][1];
			conductivityInv[1] = 1.0 / m_HydrCond[propIdx][0];

			gfmElement element = m_Mesh.GetElement(i);
			element.AssembleGlobal(A, halfBandWidth,
				conductivityInv);
		}

		if (m_NumBoundaryFlux > 0) {
			for (i = 0; i < m_NumBoundaryFlux; i++) {
				int nodeId1 = m_BoundaryFlux[i].nodeId1;
				int nodeId2 = m_BoundaryFlux[i].nodeId2;
				double flux = m_BoundaryFlux[i].value;

				double len = gfmMath.DistanceBetweenTwoPoints(
					m_Mesh.GetNode(nodeId1), m_Mesh.GetNode(nodeId2));
				// Length times flux is split evenly between the two end nodes, so length 4 with
				// flux 0.5 adds 1.0 to each.
				b[nodeId1] += len * flux / 2.0;
				b[nodeId2] += len * flux / 2.0;
			}
		}

		if (m_NumBoundaryValue > 0) {
			// penalty method: large multiple of the mean diagonal entry
			double tmp = 0.0;
			for (i = 0; i < numNode; i++) {
				tmp += A[halfBandWidth * i] / numNode;
			}
			// A mean diagonal of 3 gives 3e10. A node fixed at 5 then gets 3e10 on its diagonal
			// and 1.5e11 on its right side, which forces its value near 5.
			tmp *= 1.0e10;
			for (i = 0; i < m_NumBoundaryValue; i++) {
				int nodeId = m_BoundaryValue[i].nodeId;
				A[halfBandWidth * nodeId] += tmp;
				b[nodeId] += tmp * m_BoundaryValue[i].value;
			}
		}

		gfmMath.SymBandSolver(A, b, numNode,
			halfBandWidth);
	}
}
