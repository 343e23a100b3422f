/*
 * Exports a four-column query result to an XML file with XmlDataOutput.
 */
package org.syronor.etl.junit;

import java.io.FileWriter;
import java.io.Writer;

import junit.framework.TestCase;

import org.syronor.etl.EtlRunner;
import org.syronor.etl.input.DataInput;
import org.syronor.etl.input.JdbcDataInput;
import org.syronor.etl.output.DataOutput;
import org.syronor.etl.output.XmlDataOutput;

public class TestJdbcDataInput extends TestCase {
    public void testRead() throws Exception{
        DataInput di = new JdbcDataInput("select transNo,transCode,payerId,amt from HisDeductSum");
        Writer writer = new FileWriter("c:\\temp\\abc.xml");
        DataOutput output = new XmlDataOutput(writer);
        // Titles are given in the same order as the selected columns, because each value's element
        // name is taken by position and a fifth value would find no title.
        output.setColumnTitle("流水号");
        output.setColumnTitle("交易码");
        output.setColumnTitle("纳税人");
        output.setColumnTitle("金额");
        EtlRunner runner = new EtlRunner(di,output);
        runner.run();
        writer.close();
    }
}
