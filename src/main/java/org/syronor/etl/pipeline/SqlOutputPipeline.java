/*
 * Turns each value list into an SQL statement by filling a template, batches the statements on one
 * connection and commits every recordsOnCommit statements, with end flushing the rest and closing
 * the connection.
 */
package org.syronor.etl.pipeline;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.etl.Pipeline;
import org.syronor.etl.PipelineException;
import org.syronor.etl.Request;
import org.syronor.etl.output.OutputException;
import org.syronor.jdbc.DatabaseHelper;

public class SqlOutputPipeline implements Pipeline {
	private static Log logger = LogFactory.getLog(SqlOutputPipeline.class);
	/**
	 * Template read from the request on the first execute; null means the connection is not yet
	 * set up, and end resets it so the next run reconnects.
	 */
	private String originalSql;
	private StringBuffer sql = new StringBuffer();
	private StringBuffer placeholder = new StringBuffer();
	private StringBuffer value = new StringBuffer();
	private boolean firstLine = true;
	private int recordsOnCommit = 100;
	private int inBatchCount = 0;
	private Connection conn;
	private Statement stmt;
	
	public void setRecordsOnCommit(int cnt) {
		this.recordsOnCommit = cnt;
	}
	
	public void setNext(Pipeline next) {
		
	}

	public void execute(Request request) throws PipelineException {
		if(originalSql == null) {
			originalSql = (String) request.getAttribute("SQL");
			conn = DatabaseHelper.getConnection();
			if(conn == null) {
				logger.error("连接数据库失败");
				// The next file tries to connect again.
				originalSql = null;
				throw new PipelineException("连接数据库失败");
			}
			try {
				stmt = conn.createStatement();
			} catch (SQLException e) {
				logger.error("create statement error", e);
			}
		}
		sql.delete(0, sql.length());
		sql.append(originalSql);
		Iterator itr = ((Collection) request.getAttribute("ValueList")).iterator();
		int index = 0;
		// 把SQL中的 :n# 占位符依次替换为第n个值
		while(itr.hasNext()){
			index ++;
			placeholder.delete(0, placeholder.length());
			placeholder.append(':').append(index).append('#');
			value.delete(0, value.length());
			// Each value is quoted with its embedded quotes doubled, so O'Brien becomes
			// 'O''Brien', and a null element becomes the quoted text null.
			value.append('\'').append(String.valueOf(itr.next()).replace("'", "''")).append('\'');
			// Only the first occurrence of each placeholder is replaced; with the template insert
			// into t values(:1#, :2#) and the values a and b, the statement becomes insert into t
			// values('a', 'b').
			int pos = sql.indexOf(placeholder.toString());
			if(pos > 0) {
				sql.replace(pos, pos + placeholder.length(), value.toString());
			}
		}
		executeUpdate(sql.toString());
	}

	private void executeUpdate(String sql) {
		try {
			if(firstLine) {
				logger.info(sql);
				firstLine = false;
			}
			inBatchCount ++;
			stmt.addBatch(sql);
			// With the default of 100, the 100th statement triggers executeBatch and commit and
			// the counter restarts; SQL errors are logged and execution continues.
			if(inBatchCount >= this.recordsOnCommit) {
				stmt.executeBatch();
				conn.commit();
				inBatchCount = 0;
			}
		} catch (SQLException e) {
			logger.fatal("数据库失败", e);
		}
		
	}

	public void end(Request request) {
		try {
			stmt.executeBatch();
			conn.commit();
		} catch (SQLException e) {
			throw new OutputException("提交失败." + e);
		} finally {
			DatabaseHelper.clearup(null, stmt, conn);
			originalSql = null;
		}
	}

}
