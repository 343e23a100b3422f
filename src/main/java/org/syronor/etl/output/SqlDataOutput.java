/*
 * Loads rows into a database through an insert whose values are written as :n# markers, where n is
 * the source column number. The constructor rewrites the markers to JDBC '?' parameters and
 * records which parameter each column fills. setString then binds values by column position.
 * commit batches rows and executes every 500, and end runs the rest and releases the statement and
 * connection.
 */
package org.syronor.etl.output;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.jdbc.DatabaseHelper;

/**
 * 数据库Sql insert.
 */
public class SqlDataOutput implements DataOutput {
    private static Log logger = LogFactory.getLog(SqlDataOutput.class);
    private int columnIndex = 1;
    private Connection conn;
    private String originalSql;
    private StringBuffer newSql = new StringBuffer();
    /**
     * Maps a column number held as a string, such as "2", to its 1-based parameter index in
     * newSql.
     */
    private Map parameterPositions = new HashMap();
    private PreparedStatement pstmt;
    private boolean firstLine = true;
    /**
     * Rows added since the last executeBatch; reaching MAX_ROW_ONE_BATCH triggers execution.
     */
    private int inBatchCount = 0;

    private final static int MAX_ROW_ONE_BATCH = 500;
    private int commitCount = 0;

    public SqlDataOutput(String sql) throws SQLException {
        conn = DatabaseHelper.getConnection();
        if (conn == null)
            throw new SQLException("数据库连接失败");
        originalSql = sql;
        newSql.append(toParameterSql(originalSql, parameterPositions));
        try {
            pstmt = conn.prepareStatement(newSql.toString());
        } catch (SQLException e) {
            DatabaseHelper.clearup(null, null, conn);
            throw e;
        }
    }

    /**
     * Copies sql, replacing each :digits# whose colon is not the first character with '?',
     * numbered in order of appearance. For "values(:3#,:1#)" the result is "values(?,?)" with
     * positions {"3"=1, "1"=2}. A number already seen, a colon without digits, or digits without a
     * closing '#' are copied through unchanged.
     */
    private static String toParameterSql(String sql, Map positions) {
        StringBuffer result = new StringBuffer();
        int parameter = 0;
        int i = 0;
        while (i < sql.length()) {
            char c = sql.charAt(i);
            if (c == ':' && i > 0) {
                int j = i + 1;
                while (j < sql.length() && Character.isDigit(sql.charAt(j)))
                    j++;
                if (j > i + 1 && j < sql.length() && sql.charAt(j) == '#') {
                    String column = sql.substring(i + 1, j);
                    if (!positions.containsKey(column)) {
                        positions.put(column, new Integer(++parameter));
                        result.append('?');
                        i = j + 1;
                        continue;
                    }
                }
            }
            result.append(c);
            i++;
        }
        return result.toString();
    }

    /**
     * 目的库都无数据库头
     * @param title
     */
    public void setColumnTitle(String title) {
    }

    public void setRowCount(int rowCount) {
    }

    /*
     * 行换
     */
    public void next() {
        columnIndex = 1;
        try {
            // Clears the previous row's bindings so this row does not reuse an old value.
            pstmt.clearParameters();
        } catch (SQLException e) {
            logger.error(e);
        }
    }

    public void setColumnCount(int count) {
    }

    // bind value2 to ':2#'
    public void setString(String value) {
        try {
            value = value.trim();
            // Values of columns with no marker in the SQL are skipped but still advance
            // columnIndex. With the positions above, column 1 binds parameter 2, column 2 is
            // dropped, and column 3 binds parameter 1.
            Object position = parameterPositions.get(String.valueOf(columnIndex));
            if (position != null)
                pstmt.setString(((Integer) position).intValue(), value);
            columnIndex++;
        } catch (SQLException e) {
            logger.error(e);
        }
    }

    public void commit() {
        try {
            if (firstLine) {
                logger.info(newSql);
                firstLine = false;
            }


            if (inBatchCount < MAX_ROW_ONE_BATCH) {
                pstmt.addBatch();
            }
            inBatchCount++;
            commitCount++;
            // With 1200 rows, batches run at the 500th and 1000th commit, and end() executes the
            // last 200.
            if (inBatchCount >= MAX_ROW_ONE_BATCH) {
                // Reset first, so the rows after a failed batch still go into the next one.
                inBatchCount = 0;
                int[] retValue = pstmt.executeBatch();
                for (int i = 0; i < retValue.length; i++) {
                    if (retValue[i] < 0) {
                        logger.info("some wrong is error");
                    }
                }
                conn.commit();
                pstmt.clearBatch();
            }

        } catch (SQLException e) {
            // The row, or the batch it closes, is skipped and the run continues. commitCount is the
            // number of commit() calls so far, which locates the failing row.
            logger.info("commitCount=" + commitCount);
            logger.fatal("数据库失败", e);
        }
    }

    public void end() {
        try {
            // Executes whatever commit left in the batch and commits; the finally block releases
            // the statement and connection on success or failure.
            int[] retValue = pstmt.executeBatch();
            for (int i = 0; i < retValue.length; i++) {
                if (retValue[i] < 0) {
                    logger.info("some wrong is error");
                }
            }
            conn.commit();
        } catch (SQLException e) {
            logger.fatal("数据库失败", e);
            throw new OutputException("提交失败." + e);
        } finally {
            DatabaseHelper.clearup(null, pstmt, conn);
        }
    }

}
