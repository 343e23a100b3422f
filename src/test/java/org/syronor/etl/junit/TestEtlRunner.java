/*
 * Checks EtlRunner's input and output pairings against the Depts table and against in-memory text.
 * setUp gives every test a fresh temp folder and the same two rows, one with a null name. Tests
 * that need other rows empty the table first. Results are read back with Tables.dump or by parsing
 * the written XML.
 */
package org.syronor.etl.junit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.sql.SQLException;

import junit.framework.TestCase;

import org.dom4j.Document;
import org.dom4j.io.SAXReader;
import org.syronor.etl.EtlRunner;
import org.syronor.etl.input.CsvDataInput;
import org.syronor.etl.input.CsvEveryLineDataInput;
import org.syronor.etl.input.JdbcDataInput;
import org.syronor.etl.input.LinkSysDataInput;
import org.syronor.etl.input.XmlSaxDataInput;
import org.syronor.etl.output.CsvDataOutput;
import org.syronor.etl.output.DataOutput;
import org.syronor.etl.output.JdbcDataOutput;
import org.syronor.etl.output.SqlDataOutput;
import org.syronor.etl.output.XmlDataOutput;
import org.syronor.etl.output.XmlWithNoTitleDataOutput;

public class TestEtlRunner extends TestCase {
    /**
     * Ordered by id, so the expected text has a fixed row order.
     */
    private static final String QUERY = "select id, name from Depts order by id";
    private File dir;

    protected void setUp() throws Exception {
        dir = Files.createTempDirectory("etl").toFile();
        Tables.update("delete from Depts");
        Tables.update("insert into Depts values (1, '研发部')");
        Tables.update("insert into Depts values (2, null)");
    }

    public void testCsvCopy() {
        // Semicolon input with a title line: removeTitleLine drops id;name, and the empty field
        // after 2; survives as an empty column in the pipe-separated output.
        CsvDataInput input = new CsvDataInput(new StringReader("id;name\n1;a\n2;"), ';');
        input.removeTitleLine();
        StringWriter out = new StringWriter();
        new EtlRunner(input, new CsvDataOutput(out, "|")).run();
        assertEquals("1|a\n2|", out.toString());

        out = new StringWriter();
        // CsvEveryLineDataInput keeps each line's own width, so the one-field line c stays c.
        new EtlRunner(new CsvEveryLineDataInput(new StringReader("a,b\nc"), ','), new CsvDataOutput(out)).run();
        assertEquals("a,b\nc", out.toString());

        // The widest line sets the column count.
        out = new StringWriter();
        new EtlRunner(new CsvDataInput(new StringReader("a,b\nc")), new CsvDataOutput(out)).run();
        assertEquals("a,b\nc,", out.toString());
    }

    public void testQueryToCsv() throws SQLException {
        assertEquals("1,研发部\n2,", Tables.dump(QUERY));
    }

    public void testBadQuery() {
        try {
            // The constructor runs the query, so a bad one fails here before any EtlRunner exists.
            new JdbcDataInput("select nothing from nowhere");
            fail();
        } catch (SQLException e) {
        }
    }

    public void testQueryToXmlWithTitles() throws Exception {
        File file = new File(dir, "depts.xml");
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "GB2312");
        DataOutput output = new XmlDataOutput(writer);
        // Titles are given in column order, one call per column, and become the element names.
        output.setColumnTitle("编号");
        output.setColumnTitle("名称");
        new EtlRunner(new JdbcDataInput(QUERY), output).run();
        writer.close();
        Document doc = new SAXReader().read(file);
        // The first MSG holds the row count under 合计记录数, so data rows start at MSG[2]; the null
        // name of row 2 reads as an empty string.
        assertEquals("2", doc.valueOf("/CFX/MSG[1]/合计记录数/@val"));
        assertEquals("1", doc.valueOf("/CFX/MSG[2]/编号/@val"));
        assertEquals("研发部", doc.valueOf("/CFX/MSG[2]/名称/@val"));
        assertEquals("", doc.valueOf("/CFX/MSG[3]/名称/@val"));
    }

    public void testQueryToXmlWithoutTitlesAndBack() throws Exception {
        StringWriter xml = new StringWriter();
        new EtlRunner(new JdbcDataInput(QUERY), new XmlWithNoTitleDataOutput(xml)).run();
        // Without titles the columns are named V0, V1 and so on, and the count sits under 合计数量;
        // LinkSysDataInput must turn that form back into the same CSV the query gives.
        assertTrue(xml.toString().contains("<MSG><合计数量 val=\"2\"/></MSG>"));
        assertTrue(xml.toString().contains("<MSG><V0 val=\"1\"/>"));

        StringWriter csv = new StringWriter();
        new EtlRunner(new LinkSysDataInput(new StringReader(xml.toString())), new CsvDataOutput(csv)).run();
        assertEquals("1,研发部\n2,", csv.toString());
    }

    public void testXmlSaxDataInput() throws Exception {
        // Emptied again so only the file's rows remain; the leading MSG with 合计笔数 holds no row and
        // must not be inserted.
        Tables.update("delete from Depts");
        File file = new File(dir, "in.xml");
        Writer writer = new FileWriter(file);
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><CFX><HEAD></HEAD>"
                + "<MSG><合计笔数 val=\"2\"/></MSG>"
                + "<MSG><id val=\"7\"/><name val=\"销售部\"/></MSG><MSG><id val=\"8\"/><name val=\"b\"/></MSG></CFX>");
        writer.close();
        // XmlSaxDataInput drives the output itself through process, so no EtlRunner is used.
        new XmlSaxDataInput(new JdbcDataOutput("insert into Depts (id, name) values (?, ?)"), file.getPath()).process();
        assertEquals("7,销售部\n8,b", Tables.dump(QUERY));
    }

    /**
     * More than one batch of 500; :N# takes column N, whatever its place in the SQL.
     */
    public void testSqlAndJdbcOutputs() throws SQLException {
        // 501 lines, one more than a batch of 500. Line i reads i,ni,unused, so each name is n
        // followed by its id.
        StringBuffer lines = new StringBuffer();
        for (int i = 1; i <= 501; i++) {
            lines.append(i).append(",n").append(i).append(",unused\n");
        }
        Tables.update("delete from Depts");
        new EtlRunner(new CsvEveryLineDataInput(new StringReader(lines.toString()), ','),
                new SqlDataOutput("insert into Depts (name, id) values (:2#, :1#)")).run();
        // The || check counts rows whose name matches their id, so 501 shows that both the full
        // batch and the single leftover row were written to the right columns.
        assertEquals("501", Tables.dump("select count(*) from Depts where name = 'n' || id"));

        Tables.update("delete from Depts");
        // The ? form binds columns in order, so the unused third column is stripped first.
        new EtlRunner(new CsvEveryLineDataInput(new StringReader(lines.toString().replaceAll(",unused", "")), ','),
                new JdbcDataOutput("insert into Depts (id, name) values (?, ?)")).run();
        assertEquals("501", Tables.dump("select count(*) from Depts where name = 'n' || id"));
    }

    /**
     * A batch that fails loses its rows, not the rows after it.
     */
    public void testSqlOutputAfterFailedBatch() throws SQLException {
        StringBuffer lines = new StringBuffer("x,bad\n");
        for (int i = 2; i <= 502; i++) {
            lines.append(i).append(",n\n");
        }
        Tables.update("delete from Depts");
        new EtlRunner(new CsvEveryLineDataInput(new StringReader(lines.toString()), ','),
                new SqlDataOutput("insert into Depts (id, name) values (:1#, :2#)")).run();
        // Only ids above 500 are checked, since the rows of the first batch are the ones lost.
        assertEquals("501,n\n502,n", Tables.dump("select id, name from Depts where id > 500 order by id"));
    }
}
