/**
 * Adds one triangle's terms to a global matrix: each node pair gets the area times the sum, over x
 * and y, of the product of its MakeAB coefficients weighted by the matching entry of data.
 */
public class gfmParticleFlowElement extends gfmLinearTriElement {

public void AssembleGlobal(double[] GlobalMatrix, int Dimension, Object data) {
  // coefficients along x and y
  double[] Dxx = (double[]) data;

  double[][] AB = new double[2][3];

  double Area = MakeAB(AB);

  for (int a = 0; a < 3; a++) {
    final int i = m_NodeId[a];

    for (int b = 0; b < 3; b++) {
      final int j = m_NodeId[b];

      // Only pairs with i <= j are added, so the matrix holds its upper half, with row i keeping
      // column j at offset j - i.
      if (i <= j) {
        double Value = 0.0;
        int ii;
        for (ii = 0; ii < 2; ii++)
          Value += (AB[ii][a] * AB[ii][b] * Dxx[ii]);
        Value *= Area;
        GlobalMatrix[i * Dimension + j - i] += Value;
      }
    }
  }

}

}
