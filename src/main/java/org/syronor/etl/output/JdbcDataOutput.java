/*
 * Inserts rows through one prepared statement in a single JDBC batch. setString binds values to
 * parameters 1, 2, 3 in call order, and next resets that counter. commit adds the bound row to the
 * batch. end executes the batch, commits, and releases the statement and connection.
 */
package org.syronor.etl.output;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.jdbc.DatabaseHelper;

/**
 * 数据库写
 */
public class JdbcDataOutput implements DataOutput {
	private static Log logger = LogFactory.getLog(JdbcDataOutput.class);
	private int columnIndex = 1;
	private Connection conn ; 
	private PreparedStatement pstmt;
	
	public JdbcDataOutput(String sql) throws SQLException 
	{
		conn = DatabaseHelper.getConnection();
		if(conn == null)
			throw new SQLException("数据库连接失败");
		
		// If preparing fails, the connection is released before the exception propagates, because
		// no end() call will follow to release it.
		try {
			pstmt = conn.prepareStatement(sql);
		} catch (SQLException e) {
			DatabaseHelper.clearup(null, null, conn);
			throw e;
		}
	}
	
	/**
	 * 目的库都无数据库头
	 * @param title
	 */
	public void setColumnTitle(String title) {}
	public void setRowCount(int rowCount){}
	
	/*
	 * 行换
	 */
	public void next() {
		columnIndex = 1;
	}
	
	public void setColumnCount(int count) {
	}
	
	public void setString(String value) {
		try {
			pstmt.setString(columnIndex,value);
			columnIndex ++;
		} catch (SQLException e) {
			logger.fatal("数据库错误",e);
		}
	}
	
	public void commit() {
		try {
			pstmt.addBatch();
		} catch (SQLException e) {
			logger.fatal("数据库失败",e);
		}
	}
	
	public void end(){
		try {
			pstmt.executeBatch();
			conn.commit();
		} catch (SQLException e) {
			throw new OutputException("提交失败."+e);
		}finally{
			DatabaseHelper.clearup(null,pstmt,conn); 
		}
	}
}
