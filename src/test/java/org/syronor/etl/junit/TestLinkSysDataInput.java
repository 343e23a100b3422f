/*
 * Converts an XML file read by LinkSysDataInput into a comma-separated file through EtlRunner and
 * CsvDataOutput; the test asserts nothing and fails only on an exception.
 */
package org.syronor.etl.junit;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;

import junit.framework.TestCase;

import org.syronor.etl.EtlRunner;
import org.syronor.etl.input.DataInput;
import org.syronor.etl.input.LinkSysDataInput;
import org.syronor.etl.output.CsvDataOutput;
import org.syronor.etl.output.DataOutput;

public class TestLinkSysDataInput extends TestCase {
	public void testA() throws Exception{
		Reader reader = new FileReader("c:\\development\\zerone\\TbsIncSum20040720.xml");
		DataInput di = new LinkSysDataInput(reader);
		Writer writer = new FileWriter("c:\\temp\\ssls.csv");
		DataOutput output = new CsvDataOutput(writer);
		EtlRunner runner = new EtlRunner(di,output);
		runner.run();
	}
}
