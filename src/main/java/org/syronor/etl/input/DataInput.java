/*
 * Row cursor over tabular data: advance with next(), then read cells by zero-based column.
 */
package org.syronor.etl.input;

public interface DataInput {
	int getRowCount();

	public boolean next();

	int getColumnCount();

	String getString(int number);
}
