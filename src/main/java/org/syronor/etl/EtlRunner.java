/*
 * Copies rows from a DataInput to a DataOutput: the row count first, then for each row next(),
 * every column as a string (null written as empty), and commit(); end() closes.
 */
package org.syronor.etl;

import org.syronor.etl.input.DataInput;
import org.syronor.etl.output.DataOutput;

public class EtlRunner {
	private DataInput input;
	private DataOutput output;

	public EtlRunner(DataInput input, DataOutput output) {
		this.input = input;
		this.output = output;
	}

	public void run() {
		output.setRowCount(input.getRowCount());
		while (input.next()) {
			output.next();
			for (int i = 0; i < input.getColumnCount(); i++) {
				String data = input.getString(i);
				if (data == null) {
					data = "";
				}
				output.setString(data);
			}
			output.commit();
		}
		output.end();
	}

}
