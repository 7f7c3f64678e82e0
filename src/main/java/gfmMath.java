public class gfmMath {

	private static final double TINY = 1.0e-20;
	private static final double LOG10 = Math.log(10.0);

public static double DistanceBetweenTwoPoints(double[] p1,
								double[] p2) {
	
    // Returns -1 when dimensions differ; a real distance is never negative.
    if (p1.length != p2.length) return -1.0;
    
    double sum = 0.0;

    for (int i = 0; i < p1.length; ++i)
        sum += (p1[i] - p2[i]) * (p1[i] - p2[i]);

    return Math.sqrt(sum);
    
} // DistanceBetweenTwoPoints

public static double DistanceBetweenTwoPoints(gfmPoint p1,
							gfmPoint p2) {

	return Math.sqrt((p1.xx - p2.xx) * (p1.xx - p2.xx) +
			    (p1.yy - p2.yy) * (p1.yy - p2.yy));

}

public static double NormalDeviate() {
	
/* Generate a sample from a standard normal distribution - mean is
 * zero and variance is 1, using a rational approximation.
 */
 
/* Get a uniformly distributed [0, 1) random number. */

	double r, t;
	double sign = 1.0;

   r = Math.random();

/* Distribution is symmetrical about mean = 0.0. Use positive side
 * of the distribution.
 */

	if (r > 0.5) {
		// Fold the upper half onto the lower; sign restores the symmetry.
		sign = -1.0;
		r = 1.0 - r;
	}

	t = Math.sqrt(Math.log(1.0 / (r * r)));

	return sign * (t - (2.515517 + t * (0.802853 + t * 0.010328)) /
			(1.0 + t * (1.432788 + t * (0.189269 + t * 0.001308))));
 
}

public static double RoundTo(double num, int ndec) {
	
/* This routine takes a number and truncates it to ndec + 1 significant
 * digits. For example, if number = 12.345 and ndec = 1, the result is 12.0.
 */

    double x, factor;

    // num must be positive for the logarithm. The long cast truncates toward zero rather than
    // rounding.
    factor = Math.pow(10.0, -Math.floor(Math.log(num)/LOG10) + ndec);
	
	x = (long)(num * factor);
	
    return x / factor;
}

public static double VectorMagnitude(double [] vect) {
	
/* Get magnitude of a vector.
 */
 
    double mag = 0.0;
    
    for (int i = 0; i < vect.length; ++i) 
        mag += vect[i] * vect[i];
        
    return Math.sqrt(mag);
}

public static void SymBandSolver(double[] a, double[] b,
									int n, int m) {

	/* Solve the [A].{x} = {b} equations - A is symmetric, banded, n is matrix
	 * rank, m is half-bandwidth, including diagonal.
	 */
    
	double p;
	int i, j, c, r, km1, lb, lt, nv;

	/* Treat symmetric banded system */

	km1 = n-1;
	// Row i's diagonal is a[m*(i-1)] and its entries to the right follow it, so each row uses m
	// slots. Elimination has no pivoting and overwrites a; b ends as the solution.
	for (i = 1; i <= km1; ++i) {
		lt = n - i + 1;
		if (lt > m) lt = m;
		for (c = 2; c <= lt; ++c) {
			p = a[m * (i - 1) + c - 1] / a[m * (i - 1)];
			nv = i - 1 + c;
			for (r = c; r <= lt; ++r) {
				a[m * (nv - 1) + (r - c + 1) - 1] -= p * a[m * (i - 1) + r - 1];
			}
			b[nv - 1] -= p * b[i - 1];
		}
	}
	
	b[n-1] = b[n-1] / a[(n-1) * m];

   for (i = 1; i <= km1; ++i) {
   	
		j = n - i;
		p = 1.0/a[m * (j - 1)];
		b[j - 1] *= p;
		lb = n - j + 1;
		if (lb > m) lb = m;
		
		for (c = 2; c <= lb; ++c) {
			
			r = j + c - 1;
			b[j - 1] -= p * a[m * (j - 1) + c - 1] * b[r - 1];
						
		}
	} // for every column	
	
} // SymBandSolver

public static void NonsymBandSolver(double[] r, double[] rs, int n, int b) {

  /* Solve a nonsymmetric banded system by LU decomposition with partial
   * pivoting. r holds n rows of bandwidth b, rs is the right-hand side
   * and is replaced by the solution.
   */
	
  int nlc = (b-1)/2;
  // A bandwidth of 5 gives two lower codiagonals and three multiplier slots per row.
  int nuc = 1+b/2;
  double[] lu = new double[n*nuc];
  int[] ipvt = new int[n];

  // Shift the leading rows so that every row starts at the band edge
  int mm = nlc;
  for (int i=0; i<nlc; i++) {
    for (int j=nlc-i; j<b; j++)
      r[i*b+j-mm] = r[i*b+j];
    mm--;
    for (int j=b-mm-1; j<b; j++)
      r[i*b+j]=0.0;
  }

  double sn = 1.0;
  int neq = nlc;
  for (int ir=0; ir<n; ir++) {
    double rmx=r[ir*b];
    int ie=ir;
    if (neq < n) neq++;
    for (int ix=ir+1; ix<neq; ix++) {
      if (Math.abs(r[ix*b])>Math.abs(rmx)) {
	rmx=r[ix*b];
	ie=ix;
      }
    }
    ipvt[ir]=ie;
    // A zero pivot becomes TINY so the division below stays finite.
    if (rmx==0.0) r[ir*b]=TINY;
    if (ie!=ir) {
      sn = -sn;
      for (int ib=0; ib<b; ib++) {
	int ir1=ir*b+ib;
	int ie1=ie*b+ib;
	double rm=r[ir1];
	r[ir1]=r[ie1];
	r[ie1]=rm;
      }
    }
    // Each eliminated row shifts left one slot, so column 0 always holds the next pivot column.
    for (int ig=ir+1; ig<neq; ig++) {
      double rt=r[ig*b]/r[ir*b];
      lu[ir*nuc+ig-ir-1]=rt;
      for (int j=1; j<b; j++)
	r[ig*b+j-1]=r[ig*b+j]-rt*r[ir*b+j];
      r[ig*b+b-1]=0.0;
    }
  }
  int nx = nlc;
  // The forward pass replays the row swaps on rs in the same order.
  for (int k=0; k<n; k++) {
    int i=ipvt[k];
    if (i!=k) {
      double rmx = rs[k];
      rs[k]=rs[i];
      rs[i]=rmx;
    }
    if (nx<n) nx++;
    for (int ix=k+1; ix<nx; ix++)
      rs[ix]=rs[ix]-lu[k*nuc+ix-1-k]*rs[k];
  }
  int ix = 1;
  for (int ib=n-1; ib>=0; ib--) {
    double rt=rs[ib];
    for (int i=1; i<ix; i++)
      rt -= r[ib*b+i]*rs[i+ib];
    rs[ib]=rt/r[ib*b];
    if (ix < b) ix++;
  }
}

public static void Sort(double [] val) {

/* bubble sort for smallish probs */

    int lngth = val.length;

    // Ascending and in place; arrays of length 0 or 1 are left untouched.
    for (int k = 1; k < lngth; ++k) {
        for (int j = lngth - 1; j >= k; --j) {
            if (val[j - 1] > val[j]) {
                double temp = val[j - 1];
                val[j - 1] = val[j];
                val[j] = temp;
            }
        }
    }
   
}
} // class gfmMath
