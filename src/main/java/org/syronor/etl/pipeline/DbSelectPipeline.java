/*
 * Runs the SQL held in the request and feeds each result row, as a list of column strings, to the
 * next stage, then closes the database resources and ends the next stage.
 */
package org.syronor.etl.pipeline;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.etl.Pipeline;
import org.syronor.etl.PipelineException;
import org.syronor.etl.Request;
import org.syronor.jdbc.DatabaseHelper;

public class DbSelectPipeline implements Pipeline {
	private static Log logger = LogFactory.getLog(DbSelectPipeline.class);
	
	private Pipeline next;

	public void setNext(Pipeline next) {
		this.next = next;
	}

	public void execute(Request request){
		Connection conn = DatabaseHelper.getConnection();
		// Without a connection it returns early, so the next stage's end is not called.
		if(conn == null) {
			logger.info("连接数据库失败");
			return;
		}
		
		String sql = (String) request.getAttribute(Constants.SQL_STATEMENTS);
		Statement stmt = null;
		ResultSet rs = null;
		Collection valuesList = new ArrayList();
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();
			while(rs.next()) {
				// The collection is reused for every row; JDBC columns are 1-based, so a
				// three-column row reads indexes 1 to 3 in order.
				valuesList.clear();
				for(int i = 1; i <= columnCount; i ++) {
					valuesList.add(rs.getString(i));
				}
				request.setAttribute(Constants.VALUES_LIST, valuesList);
				if(next != null) {
					try {
						next.execute(request);
					} catch (PipelineException e) {
						logger.error(e);
					}
				}
			}
			// Set only when every row was read without an SQLException; errors from the next stage
			// are logged and do not stop the loop.
			request.setAttribute("successFlag", "true");
		} catch (SQLException e) {
			logger.error("查询数据库失败", e);
		} finally {
			DatabaseHelper.clearup(rs, stmt);
		}
		DatabaseHelper.clearup(null, null, conn);
		if(next != null) {
			next.end(request);
		}
		
	}

	@Override
	public void end(Request request) {
		return;
	}

}
