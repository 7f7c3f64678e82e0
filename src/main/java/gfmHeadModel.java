/**
 * Computes a steady head field over a mesh and a per-element flux from it. Solve assembles a
 * banded system from each element's conductivity and adds edge fluxes and fixed heads. It solves
 * the system in place, so b ends up holding the nodal heads, and wraps those heads in a contour.
 * ComputeFlux reads the same b values, so it needs Solve to run first, and both need
 * SetConductivity beforehand.
 */
public class gfmHeadModel extends gfmModel {

protected double m_HydrCond[][];
protected double m_Flux[][];

public gfmHeadModel() {
}

public void Clear() {
	
	super.Clear();

	m_HydrCond = null;
	m_Flux = null;
	
}

public void ComputeFlux() {
	
	int numElements = m_Mesh.GetNumberOfElements();
	
	m_Flux = new double[numElements][2];
	
	double h[] = new double[2];
	
	for (int i = 0; i < numElements; ++i) {
		
		gfmElement e = m_Mesh.GetElement(i);
		
		e.ComputeDerivatives(b, h);
		
		int idx = m_PropertyIndex[i];
		
		// Flux is minus conductivity times head gradient, with the x and y conductivities taken
		// from the element's property row.
		m_Flux[i][0] = - m_HydrCond[idx][0] * h[0];
		m_Flux[i][1] = - m_HydrCond[idx][1] * h[1];
		
	}
	
}

public double[][] GetFlux() {
	return m_Flux;
}

public void SetConductivity(double [][] hydcon) {
	m_HydrCond = hydcon;
}

public void Solve() {

    int bandWidth = m_Mesh.GetHalfBandWidth();
    int numElements = m_Mesh.GetNumberOfElements();
    int numNodes = m_Mesh.GetNumberOfNodes();
    
    A = new double[numNodes * bandWidth];
    b = new double[numNodes];
    
    for (int i = 0; i < A.length; ++i) A[i] = 0;
    for (int i = 0; i < b.length; ++i) b[i] = 0;
    	
    // Assemble the global matrix
    	
    double hydCon[] = new double[2];

    for (int e = 0; e < numElements; ++e) {
    		
		int idx = m_PropertyIndex[e];
	
		hydCon[0] = m_HydrCond[idx][0];
		hydCon[1] = m_HydrCond[idx][1];
				
		m_Mesh.GetElement(e).
							AssembleGlobal(A, bandWidth, hydCon);
					
	} // for every element

	// Apply boundary fluxes

	if (m_NumBoundaryFlux > 0) {
	
		for (int f = 0; f < m_NumBoundaryFlux; ++f) {
			
			int node1     =  m_BoundaryFlux[f].nodeId1;
			int node2     = m_BoundaryFlux[f].nodeId2;
			double flux = m_BoundaryFlux[f].value;
			
			double length = gfmMath.DistanceBetweenTwoPoints(m_Mesh.GetNode(node1),
												 m_Mesh.GetNode(node2));
			
			// An edge flux is split equally between its two end nodes as length times flux over
			// two; for example, flux 2 on an edge of length 3 adds 3 to each node.
			b[node1] += length * flux / 2.0;
			b[node2] += length * flux / 2.0;
	
	   	}
	
	} // if there are flux boundaries

    // Apply boundary values

    if (m_NumBoundaryValue > 0) {
    	
		double sc = 0.0;
		
		for (int i = 0; i < numNodes; ++i) {
			// Each node's diagonal entry sits at the start of its row of bandWidth values, so sc
			// becomes the mean diagonal.
			sc += A[i * bandWidth] / numNodes;
		   }
		   
		sc *= 1e10;
	
		for (int j = 0; j < m_NumBoundaryValue; ++j) {
	
			int    idx = m_BoundaryValue[j].nodeId;
			double val = m_BoundaryValue[j].value;
	
			// Adding a huge multiple of the mean diagonal to a fixed node's diagonal, with the
			// matching sc times val on the right side, makes its solved head nearly equal val.
			A[idx * bandWidth] += sc;
			b[idx] += sc * val;
	
   		}
   		
	} // if there are boundary values
	
   // Solve
	
   gfmMath.SymBandSolver(A, b, numNodes, bandWidth);

   // Create the contour

   m_Contour = new gfmContour();
   // After the solver runs, b holds the nodal heads rather than the right-hand side.
   m_Contour.SetNodeData(b);
   m_Contour.SetMesh(m_Mesh);
    
   } // Solve

} // class gfmHeadModel
