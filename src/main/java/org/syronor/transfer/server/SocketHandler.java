/*
 * Serves one accepted connection. It reads a 4-byte big-endian length prefix, then that many body
 * bytes, and decodes them as GB18030 XML. The parsed Message goes to CommandImpl along with a new
 * database connection and a Client that writes back on the same socket. Reads pass through a
 * 1024-byte chunk buffer, and any bytes left in a chunk after the prefix become the start of the
 * body. The socket is closed when run ends, whatever the outcome.
 */
package org.syronor.transfer.server;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.sql.Connection;

import org.syronor.jdbc.DatabaseHelper;
import org.syronor.transfer.Message;
import org.syronor.transfer.util.NumberHelper;

public class SocketHandler implements Runnable {
  private Socket socket=null;


  public SocketHandler(Socket socket) {
    System.out.println("handle a client.the ip is " + socket.getInetAddress()
                       + " remote port:" + socket.getPort());
    this.socket = socket;
  }

  public void run() {
    try {
      //receive xml packet
      InputStream is = socket.getInputStream();
      // buffer holds raw chunks; after the prefix loop, i marks where body bytes start in the last
      // chunk.
      byte[] lengthBytes = new byte[4];
      byte[] buffer = new byte[1024];
      int length = 0;
      int ret=0, i=0;
      // Keeps reading chunks until four prefix bytes are collected, since the prefix may arrive
      // split across several reads.
      for(;;){
         ret = is.read(buffer);
         if(ret < 0)
           throw new EOFException("connection closed before packet length was received");
         // After this loop i points just past the prefix in the current chunk; a first read of 10
         // bytes leaves i = 4 and 6 body bytes at buffer[4..9].
         for(i=0;(i<ret)&&(length<4);i++){
           lengthBytes[length] = buffer[i];
           length++;
         }
         if(length>=4) 
           break;
      }
      length = NumberHelper.parseUnsignedByte(lengthBytes[0]);
      length = length << 24;
      length += ((NumberHelper.parseUnsignedByte(lengthBytes[1])) << 16);
      length += ((NumberHelper.parseUnsignedByte(lengthBytes[2])) << 8);
      length += ((NumberHelper.parseUnsignedByte(lengthBytes[3])));
      System.out.println("报文长度:" + length);
      // Bodies are limited to the 8081-byte packet buffer, and lengths outside 0..8081 are
      // rejected before any copying.
      byte[] packet = new byte[8081];
      if(length < 0 || length > packet.length)
        throw new IOException("invalid packet length: " + length);
      int recvLen = 0;
      for(;;){
       // Copies no more than the body still needs. For example, with length 10 and a first 10-byte
       // chunk, count = min(6, 10) = 6; a next read of 4 gives count = min(4, 4) = 4, recvLen
       // reaches 10, and the loop ends.
       int count = Math.min(ret-i, length-recvLen);
       if(count>0)
         System.arraycopy(buffer,i,packet,recvLen,count);
       if(count>0)
         recvLen+=count;
       if(recvLen>=length)
         break;
       ret = is.read(buffer);
       if(ret < 0)
         throw new EOFException("connection closed before packet was received");
       // Later chunks hold only body bytes, so copying restarts at offset 0.
       i=0;
       if(recvLen>=length) 
         break;
      }

      for(i=0;i<4;i++){
        System.out.println(lengthBytes[i]);
      }
      // Decodes only the bytes received, not the whole 8081-byte buffer, as GB18030 like the client.
      String xml = new String(packet,0,length,"GB18030");
      System.out.println(xml);
      // The command replies through the client; the connection is released here, after it.
      Connection conn = DatabaseHelper.getConnection();
      try{
        new CommandImpl().execute(Message.parseXML(xml),conn,new Client(socket.getOutputStream()));
      }finally{
        DatabaseHelper.clearup(null,null,conn);
      }
    }catch (IOException e) {
        e.printStackTrace();
    }finally{
      try{
        socket.close();
      }catch(IOException e){
      }
    }
  }
}
