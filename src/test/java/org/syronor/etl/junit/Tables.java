/*
 * Lets tests change and read the test database. update runs one statement on its own connection
 * and commits it; dump sends a query through EtlRunner into a string. Tests compare that string
 * directly: rows split by newlines, columns by commas, nothing after the last row.
 */
package org.syronor.etl.junit;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.syronor.etl.EtlRunner;
import org.syronor.etl.input.JdbcDataInput;
import org.syronor.etl.output.CsvDataOutput;
import org.syronor.jdbc.DatabaseHelper;

/**
 * The tests' access to the test database: a statement run and committed, a query read back as CSV.
 */
public class Tables {
    public static void update(String sql) throws SQLException {
        Connection conn = DatabaseHelper.getConnection();
        Statement stmt = conn.createStatement();
        stmt.executeUpdate(sql);
        // The connection comes with autocommit off, so without this commit the statement's change
        // is not committed.
        conn.commit();
        DatabaseHelper.clearup(null, stmt, conn);
    }

    public static String dump(String sql) throws SQLException {
        StringWriter out = new StringWriter();
        new EtlRunner(new JdbcDataInput(sql), new CsvDataOutput(out)).run();
        return out.toString();
    }
}
