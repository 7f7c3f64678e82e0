import java.util.Vector;

public class gfmIdList {

/* A list of integer IDs, used mainly for lists of neighboring
 * elements and the intersections between such lists.
 */ 

protected Vector m_Ids;

public gfmIdList() {
   m_Ids = new Vector(10, 10);
}

public void AddId(int id) {
	m_Ids.addElement(new Integer(id));
}

public void DeleteAllIds() {
	m_Ids.removeAllElements();
}

/**
 * Removes only the first matching entry.
 */
public void DeleteId(int id) {
	m_Ids.removeElement(new Integer(id));
}

public int GetId(int i) {
	return (Integer)m_Ids.elementAt(i);
}

public int GetNumberOfIds() {
	return m_Ids.size();
}

public void IntersectWith(gfmIdList other) {
	
    int num = GetNumberOfIds();
	
    for (int i = 0; i < num; ++i) {
    	
		// The size is re-read because DeleteId shrinks the list. The outer pass repeats so that
		// entries shifted past j are still checked.
		for (int j = 0; j < GetNumberOfIds(); ++j) {
			
			int id = GetId(j);
			
			if (! other.IsId(id)) DeleteId(id);
		}

   	}

}

public boolean IsId(int id) {
	return m_Ids.contains(new Integer(id));
}

}
