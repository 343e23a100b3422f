/*
 * Inserts one Depts row from the message's 编号 and 姓名 values, commits, and replies with 状态 =
 * success. SQL and reply failures are only printed, so the client gets no reply when the insert
 * fails. Only the statement is closed here, and the caller keeps the connection.
 */
package org.syronor.transfer.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.syronor.jdbc.DatabaseHelper;
import org.syronor.transfer.Message;
import org.syronor.transfer.client.TransferException;

public class CommandImpl implements Command {

	public void execute(Message msg,Connection conn,Client client){
    PreparedStatement pstmt=null;
		try{
      pstmt = conn.prepareStatement("insert into Depts (id,name) values(?,?)");
      // A non-numeric 編号 throws NumberFormatException, which no catch here handles, so it reaches
      // the caller.
      pstmt.setInt(1,Integer.parseInt(msg.get("编号")));
      pstmt.setString(2,msg.get("姓名"));
      pstmt.execute();
      conn.commit();
      System.out.println("添加记录成功");
      // The reply is built only after the commit succeeds.
      Message returnMsg = new Message();
      returnMsg.put("状态","success");
      client.send(returnMsg);
    }catch(SQLException e){
      e.printStackTrace();
    }catch(TransferException te){
      System.out.println("返回数据失败");
    }finally{
      DatabaseHelper.clearup(null,pstmt,null);
    }
  }

}
