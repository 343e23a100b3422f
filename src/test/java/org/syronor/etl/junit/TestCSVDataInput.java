/*
 * Copies a CSV file through CsvDataInput and EtlRunner into a new comma-separated file written by
 * CsvDataOutput. It makes no assertions, so it fails only if reading or writing throws.
 */
package org.syronor.etl.junit;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;

import junit.framework.TestCase;

import org.syronor.etl.EtlRunner;
import org.syronor.etl.input.CsvDataInput;
import org.syronor.etl.input.DataInput;
import org.syronor.etl.output.CsvDataOutput;
import org.syronor.etl.output.DataOutput;

public class TestCSVDataInput extends TestCase {
	public void testRead() throws IOException, SQLException{
		Reader reader = new FileReader("c:\\test.csv");
		DataInput di = new CsvDataInput(reader);
		DataOutput output = new CsvDataOutput(new FileWriter("c:\\t.csv"));
		
		EtlRunner runner = new EtlRunner(di,output);
		runner.run();
		
	}
}
