/*
 * Sink that receives rows value by value and writes them to one target.
 */
package org.syronor.etl.output;

public interface DataOutput {
	void setColumnTitle(String title);
	void setRowCount(int rowCount);
	void next(); //行换
	void setColumnCount(int count);
	void setString(String value);
	void commit();
	void end();
}
