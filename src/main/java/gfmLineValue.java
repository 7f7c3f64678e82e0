/**
 * A value attached to the segment between two node IDs.
 */
public class gfmLineValue {

	public int nodeId1;
	public int nodeId2;
	public double value;
	
	public gfmLineValue() {
		// to satisfy java compiler
	}
	
	public gfmLineValue(int node1, int node2, double val) {
		nodeId1 = node1;
		nodeId2 = node2;
		value   = val;
	}

} // class gfmLineValue
