/*
 * Streams delimited text one line at a time: each next() reads a line, splits it with the local
 * StringTokenizer into the row list and sets the column count from that line alone. Only the
 * current line is held, so getString reads the row from the latest next(). Read failures are
 * logged and rethrown unchecked.
 */
package org.syronor.etl.input;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CsvEveryLineDataInput implements DataInput {
	private static org.apache.commons.logging.Log logger = org.apache.
	                                                             commons.logging.
	                                                             LogFactory.getLog
	                                                             (CsvEveryLineDataInput.class);
	private LineNumberReader lnr = null;
	private char delim;
	private List row = new ArrayList();
	private int columnCount;

	public CsvEveryLineDataInput(Reader in, char delim) {
		this.delim = delim;
		lnr = new LineNumberReader(in);
	}


	public int getRowCount() {
		// Rows are not counted while streaming, so 0 is reported.
		return 0;
	}

	public boolean next() {
		try {
			// Cleared first so end of input leaves no stale cells.
			row.clear();
			String line = lnr.readLine();
			if (line == null) {
				return false;
			} else {
				StringTokenizer st = new StringTokenizer(line, delim);
				// An empty line still yields one empty token, so its count is 1.
				columnCount = st.countTokens();
				Iterator itr = st.iterator();
				while (itr.hasNext()) {
					String token = (String)itr.next();
					row.add(token);
				}
				return true;
			}
		} catch (IOException e) {
			logger.error(e);
			throw new UncheckedIOException(e);
		}
	}

	public int getColumnCount() {
		return columnCount;

	}

	public String getString(int number) {
		// An index beyond this line's tokens throws IndexOutOfBoundsException rather than
		// returning null.
		return (String)row.get(number);
	}

}
