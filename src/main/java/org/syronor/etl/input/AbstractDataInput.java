/*
 * Base for inputs that keep all rows in memory as lists of strings, walked by a cursor.
 */
package org.syronor.etl.input;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDataInput implements DataInput {
	private static org.apache.commons.logging.Log logger = org.apache.commons.logging
			.LogFactory.getLog(AbstractDataInput.class);

	protected List list = new ArrayList();
	protected int currentLine = -1;

	public boolean next() {
		// The cursor starts at -1, so the first call selects row 0; an empty list returns false at
		// once.
		if (list.size() > 0 && currentLine < list.size() - 1) {
			currentLine++;
			return true;
		} else {
			return false;
		}
	}

	public String getString(int number) {
		List l = (List) list.get(currentLine);
		String value;
		try {
			value = (String) l.get(number);
		} catch (IndexOutOfBoundsException e) {
			// A column beyond this row's length reads as null instead of failing.
			value = null;
		}
		return value;
	}
}
