/*
 * Writes a two-column query result to XML with XmlWithNoTitleDataOutput, so each row's values
 * appear as V0 and V1 elements. The writer is flushed and closed after the run, and nothing is
 * asserted.
 */
package org.syronor.etl.junit;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;

import junit.framework.TestCase;

import org.syronor.etl.EtlRunner;
import org.syronor.etl.input.DataInput;
import org.syronor.etl.input.JdbcDataInput;
import org.syronor.etl.output.DataOutput;
import org.syronor.etl.output.XmlWithNoTitleDataOutput;

public class TestXmlDataOutput extends TestCase {
    public void testRun() throws SQLException,IOException{
        DataInput input = new JdbcDataInput("select orgCode,orgName from orgmng");
        FileWriter out = new FileWriter("c:\\org.xml");
        DataOutput output = new XmlWithNoTitleDataOutput(out);
        EtlRunner runner = new EtlRunner(input,output);
        runner.run();
        out.flush();
        out.close();
    }
}
