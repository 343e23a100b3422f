/*
 * Opens JDBC connections from the settings in DefaultConnectionConfig, and closes result sets,
 * statements and connections for callers.
 */
package org.syronor.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The one way to the database. Connections come with autocommit off: every writer commits itself.
 */
public class DatabaseHelper {
    private static Log logger = LogFactory.getLog(DatabaseHelper.class);

    private DatabaseHelper() {
    }

    /**
     * @return a new connection, or null when none could be had (the reason is logged)
     */
    public static Connection getConnection() {
        // Any failure, from loading the driver class to opening the connection, ends in the catch,
        // so callers get null rather than an exception and must check for it.
        try {
            Class.forName(DefaultConnectionConfig.getDriver());
            Connection conn = DriverManager.getConnection(DefaultConnectionConfig.getUrl(),
                    DefaultConnectionConfig.getUser(), DefaultConnectionConfig.getPassword());
            conn.setAutoCommit(false);
            return conn;
        } catch (Exception e) {
            logger.fatal("连接数据库失败", e);
            return null;
        }
    }

    /**
     * Leaves the connection open, for callers that still use it.
     */
    public static void clearup(ResultSet rs, Statement stmt) {
        clearup(rs, stmt, null);
    }

    /**
     * Closes whatever is not null; errors on close are dropped.
     */
    public static void clearup(ResultSet rs, Statement stmt, Connection conn) {
        // Each close has its own try, so a failure on one still lets the later ones close; the
        // order is result set, statement, connection.
        try {
            if (rs != null)
                rs.close();
        } catch (Exception e) {
        }
        try {
            if (stmt != null)
                stmt.close();
        } catch (Exception e) {
        }
        try {
            if (conn != null)
                conn.close();
        } catch (Exception e) {
        }
    }
}
