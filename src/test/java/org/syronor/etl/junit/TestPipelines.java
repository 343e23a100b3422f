/*
 * Checks pipelines wired by hand into chains, each link handing one Request on through setNext.
 * setUp starts an embedded FTP server on a free port and empties Depts for each test, and tearDown
 * stops the server. A SetRequestPipeline at the head of a chain seeds the SQL and FileName
 * attributes that later links read. recorder stands at the end of a chain to show what, if
 * anything, was passed on.
 */
package org.syronor.etl.junit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import junit.framework.TestCase;

import org.syronor.etl.Pipeline;
import org.syronor.etl.Request;
import org.syronor.etl.pipeline.CsvOutputPipeline;
import org.syronor.etl.pipeline.CsvReadPipeline;
import org.syronor.etl.pipeline.DbSelectPipeline;
import org.syronor.etl.pipeline.FtpGetPipeline;
import org.syronor.etl.pipeline.FtpPutPipeline;
import org.syronor.etl.pipeline.IteratePipeline;
import org.syronor.etl.pipeline.SetRequestPipeline;
import org.syronor.etl.pipeline.SqlOutputPipeline;
import org.syronor.etl.pipeline.UnzipPipeline;
import org.syronor.util.junit.EmbeddedFtpServer;

/**
 * Chains built with setNext, as etl-define.xml wires them.
 */
public class TestPipelines extends TestCase {
    private File dir;
    private EmbeddedFtpServer ftp;
    /**
     * Filled by recorder; if it stays empty, no request reached the end of the chain.
     */
    private List received = new ArrayList();

    /**
     * Records the FileName of each request handed to it.
     */
    private Pipeline recorder = new Pipeline() {
        // recorder always ends a chain, so setNext and end do nothing.
        public void setNext(Pipeline next) {
        }

        public void execute(Request request) {
            received.add(request.getAttribute("FileName"));
        }

        public void end(Request request) {
        }
    };

    protected void setUp() throws Exception {
        dir = Files.createTempDirectory("pipeline").toFile();
        ftp = new EmbeddedFtpServer(0);
        Tables.update("delete from Depts");
    }

    protected void tearDown() {
        ftp.stop();
    }

    public void testDbSelectToCsvThenFtpPut() throws Exception {
        Tables.update("insert into Depts values (1, '研发部')");
        Tables.update("insert into Depts values (2, null)");
        FtpPutPipeline put = new FtpPutPipeline();
        put.setHost("127.0.0.1");
        put.setPort(ftp.port);
        put.setUser("test");
        put.setPassword("test");
        put.setHomeDir("/");
        CsvOutputPipeline csv = new CsvOutputPipeline();
        csv.setNext(put);
        DbSelectPipeline select = new DbSelectPipeline();
        select.setNext(csv);
        // The select's rows become depts.csv in the temp folder, and the put step is expected to
        // upload that file under the same name to the FTP home.
        SetRequestPipeline start = start("select id, name from Depts order by id", new File(dir, "depts.csv").getPath());
        start.setNext(select);
        start.execute(new Request());

        // Unlike Tables.dump, the file ends with a newline after the last row; the null name is an
        // empty field.
        assertEquals("1,研发部\n2,\n", new String(Files.readAllBytes(new File(ftp.home, "depts.csv").toPath())));
    }

    public void testFtpGetToSqlOutput() throws Exception {
        write(new File(ftp.home, "a.csv"), "1,a\n2,b\n");
        write(new File(ftp.home, "b.csv"), "3,c\n");
        // skip.txt does not match the filter, so it must be neither fetched nor inserted.
        write(new File(ftp.home, "skip.txt"), "4,d\n");
        FtpGetPipeline get = new FtpGetPipeline();
        get.setHost("127.0.0.1");
        get.setPort(ftp.port);
        get.setUser("test");
        get.setPassword("test");
        get.setHomeDir("/");
        get.setFileFilter(".*\\.csv");
        get.setLocalPath(dir.getPath() + File.separator);
        CsvReadPipeline read = new CsvReadPipeline();
        get.setNext(read);
        read.setNext(new SqlOutputPipeline());
        // FileName is left null here; the SQL is the insert the last step is expected to run for
        // each CSV line of each fetched file.
        SetRequestPipeline start = start("insert into Depts (id, name) values (:1#, :2#)", null);
        start.setNext(get);
        start.execute(new Request());

        assertEquals("1,a\n2,b\n3,c", Tables.dump("select id, name from Depts order by id"));
        assertFalse(new File(dir, "skip.txt").exists());
    }

    public void testUnzipRefusesEntryOutsideLocalPath() throws Exception {
        File zip = new File(dir, "evil.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // The entry name climbs out of the target folder: extracted under dir/out, it would land
        // at dir/evil.csv.
        out.putNextEntry(new ZipEntry("../evil.csv"));
        out.write("1,a\n".getBytes());
        out.close();
        new File(dir, "out").mkdir();
        UnzipPipeline unzip = new UnzipPipeline();
        unzip.setLocalPath(new File(dir, "out").getPath());
        unzip.setNext(recorder);
        Request request = new Request();
        request.setAttribute("FileName", zip.getPath());
        unzip.execute(request);

        // Such an entry must produce neither a file outside out nor a hand-off to the next
        // pipeline.
        assertFalse(new File(dir, "evil.csv").exists());
        assertTrue(received.isEmpty());
    }

    public void testIterateWithoutListHandsNothingOn() {
        IteratePipeline iterate = new IteratePipeline();
        // No ZipFiles attribute is ever set, so there is no list to walk and the next pipeline
        // must not be called.
        iterate.setListName("ZipFiles");
        iterate.setValueName("FileName");
        iterate.setNext(recorder);
        iterate.execute(new Request());
        assertTrue(received.isEmpty());
    }

    /**
     * Seeds only SQL and FileName, and either may be null.
     */
    private SetRequestPipeline start(String sql, String fileName) {
        Map attributes = new HashMap();
        attributes.put("SQL", sql);
        attributes.put("FileName", fileName);
        SetRequestPipeline start = new SetRequestPipeline();
        start.setAttributes(attributes);
        return start;
    }

    private void write(File file, String text) throws Exception {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }
}
