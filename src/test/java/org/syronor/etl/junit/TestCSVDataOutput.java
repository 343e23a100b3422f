/*
 * Exports the result of a two-column query to a CSV file through JdbcDataInput, EtlRunner and
 * CsvDataOutput, then flushes and closes the file; nothing is asserted.
 */
package org.syronor.etl.junit;

import java.io.FileWriter;

import junit.framework.TestCase;

import org.syronor.etl.EtlRunner;
import org.syronor.etl.input.DataInput;
import org.syronor.etl.input.JdbcDataInput;
import org.syronor.etl.output.CsvDataOutput;
import org.syronor.etl.output.DataOutput;

public class TestCSVDataOutput extends TestCase {
	public void testOutput() throws Exception{
		DataInput input = new JdbcDataInput("select local,center from dm_gkdm");
		FileWriter out = new FileWriter("c:\\a.csv");
		DataOutput output = new CsvDataOutput(out);
		EtlRunner runner = new EtlRunner(input,output);
		runner.run();
		out.flush();
		out.close();
	}
}
