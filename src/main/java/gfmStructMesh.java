/**
 * Stores a structured grid's column and row counts, and GetDimensions returns them as a fresh
 * array of columns then rows.
 */
public abstract class gfmStructMesh extends gfmMesh {
	protected int m_NumColumn;
	protected int m_NumRow;

	public int[] GetDimensions() {
		int dims[] = new int[2];
		dims[0] = m_NumColumn;
		dims[1] = m_NumRow;

		return dims;
	}

	public int GetNumberOfColumns() {
		return m_NumColumn;
	}

	public int GetNumberOfRows() {
		return m_NumRow;
	}

	public void SetDimensions(int m, int n) {
		m_NumColumn = m;
		m_NumRow = n;
	}
}
