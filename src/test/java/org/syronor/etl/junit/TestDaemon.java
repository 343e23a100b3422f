/*
 * Places the zip input under target/daemon, empties Depts, runs Daemon.process once and checks
 * that the rows of both zips arrived, in id order.
 */
package org.syronor.etl.junit;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import junit.framework.TestCase;

import org.syronor.etl.Daemon;
import org.syronor.util.ZipUtil;

/**
 * Runs the chain of the test etl-define.xml: two zip files, each holding a CSV file, into Depts.
 */
public class TestDaemon extends TestCase {
    public void testProcess() throws Exception {
        new File("target/daemon/out").mkdirs();
        zip("a", "1,a\n2,b\n");
        zip("b", "3,c\n");
        Tables.update("delete from Depts");
        new Daemon().process();
        // Rows from a.zip and b.zip together: ids 1 and 2 from the first, 3 from the second.
        assertEquals("1,a\n2,b\n3,c", Tables.dump("select id, name from Depts order by id"));
    }

    /**
     * Writes name.csv, then packs it into name.zip with target/daemon/ as the base folder and
     * name.csv as the only entry listed.
     */
    private void zip(String name, String csv) throws Exception {
        FileWriter writer = new FileWriter("target/daemon/" + name + ".csv");
        writer.write(csv);
        writer.close();
        ZipUtil.zip("target/daemon/", Collections.singletonList(name + ".csv"), "target/daemon/" + name + ".zip");
    }
}
