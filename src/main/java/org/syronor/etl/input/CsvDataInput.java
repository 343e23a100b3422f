/*
 * Reads every line of the Reader up front, splits each on the delimiter (comma by default) with
 * the local StringTokenizer, and stores one token list per line for AbstractDataInput's cursor.
 * The column count is the widest line's. A read failure is logged and rethrown unchecked.
 */
package org.syronor.etl.input;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CsvDataInput extends AbstractDataInput {
	private static org.apache.commons.logging.Log logger = org.apache.
	                                                             commons.logging.
	                                                             LogFactory.getLog
	                                                             (CsvDataInput.class);
	private int columnCount;

	public CsvDataInput(Reader in) {
		this(in, ',');
	}

	public CsvDataInput(Reader in, char delim) {
		LineNumberReader lineReader = new LineNumberReader(in);
		try {
			String s = lineReader.readLine();
			while (s != null) {
				StringTokenizer st = new StringTokenizer(s, delim);
				// The widest line's token count; shorter lines give null for the missing columns.
				columnCount = Math.max(columnCount, st.countTokens());
				List dataList = new ArrayList();
				Iterator itr = st.iterator();
				while (itr.hasNext()) {
					String token = (String)itr.next();
					dataList.add(token);
				}
				list.add(dataList);
				s = lineReader.readLine();
			}
		} catch (IOException e) {
			logger.fatal("读取失败", e);
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Removes the first stored row without moving the cursor; on empty input List.remove throws
	 * IndexOutOfBoundsException.
	 */
	public void removeTitleLine(){
		list.remove(0);
	}

	public int getRowCount() {
		// The row total is not reported; callers get 0.
		return 0;
	}

	public int getColumnCount() {
		return columnCount;
	}

}
