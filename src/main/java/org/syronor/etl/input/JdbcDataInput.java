/*
 * Exposes a SQL query's result set as rows. The constructor counts the rows, then opens the real
 * query and reads its column count. The connection, statement and result set stay open until
 * next() reaches the end or fails.
 */
package org.syronor.etl.input;

import java.sql.SQLException;

import org.apache.commons.logging.LogFactory;
import org.syronor.jdbc.DatabaseHelper;

public class JdbcDataInput implements DataInput {
	private static org.apache.commons.logging.Log logger = LogFactory.getLog(JdbcDataInput.class);

	private java.sql.Connection conn = DatabaseHelper.getConnection();
	private java.sql.Statement stmt;
	private java.sql.ResultSet rs;
	private int columnCount;
	private int rowCount;

	public JdbcDataInput(String sql) throws SQLException {
		if (conn == null) {
			throw new SQLException("连接数据库失败");
		}
		java.sql.Statement cntStmt = null;
		java.sql.ResultSet cntRs = null;
		try {
			cntStmt = conn.createStatement();
			// The query is nested as a derived table, e.g. "select a from t" becomes "select
			// count(*) from (select a from t)".
			cntRs = cntStmt.executeQuery("select count(*) from (" + sql + ")");
			if (cntRs.next()) {
				rowCount = cntRs.getInt(1);
			}
		} catch (SQLException e) {
			logger.error("得到count错误", e);
			// The constructor is about to throw, so no caller will ever hold an object to close
			// this connection through.
			conn.close();
			throw e;
		} finally {
			DatabaseHelper.clearup(cntRs, cntStmt);
		}
		try {

			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);

			java.sql.ResultSetMetaData rsmd = rs.getMetaData();
			columnCount = rsmd.getColumnCount();

		}

		catch (SQLException e) {
			logger.error("查询错误", e);
			// As above, no caller could close them.
			DatabaseHelper.clearup(null, stmt, conn);
			throw e;
		}
	}

	public int getRowCount() {
		return rowCount;
	}

	public boolean next() {
		boolean next = false;
		try {
			next = rs.next();
			if (!next) {
				// End of rows releases all three resources; further reads are not expected.
				DatabaseHelper.clearup(rs, stmt, conn);
			}
		} catch (SQLException e) {
			logger.error("next错误", e);
			DatabaseHelper.clearup(rs, stmt, conn);
			throw new IllegalStateException("next错误", e);
		}
		return next;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public String getString(int number) {
		String value = null;
		try {
			// JDBC columns are 1-based, so column 0 maps to 1; a failed read is logged and yields
			// null.
			value = rs.getString(number + 1);
		} catch (SQLException e) {
			logger.info("getString失败",e);
		}
		return value;
	}
}
