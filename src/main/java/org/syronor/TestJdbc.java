/*
 * Command-line check of database connectivity: opens a connection through DatabaseHelper, prints
 * whether scroll-insensitive result sets are supported and the database product name, then
 * releases the connection.
 */
package org.syronor;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.syronor.jdbc.DatabaseHelper;

public class TestJdbc {
    public static void main(String[] args) throws SQLException {
        Connection conn = DatabaseHelper.getConnection();
        try {
            DatabaseMetaData metaData = conn.getMetaData();
            System.out.println(metaData.supportsResultSetType(ResultSet.TYPE_SCROLL_INSENSITIVE));
            System.out.println(metaData.getDatabaseProductName());
        } finally {
            // Runs even if a metadata call throws, so the connection is handed back either way.
            DatabaseHelper.clearup(null, null, conn);
        }
    }
}
