package org.syronor.transfer.server;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.transfer.Message;
import org.syronor.transfer.client.TransferException;

public class Client {
    private static Log logger = LogFactory.getLog(Client.class);

    private OutputStream os;

    public Client(OutputStream os){
      this.os = os;      
    }

    public void send(Message msg) throws TransferException{
      // Frames the reply as SocketTransferImpl reads it: a 4-byte big-endian length, then the
      // GB18030 XML; the underlying stream stays open after flush.
      try{
          byte[] packet = msg.toXML().getBytes("GB18030");
          int length = packet.length;
          os.write(new byte[]{(byte)(length >>> 24),(byte)(length >>> 16),(byte)(length >>> 8),(byte)length});
          os.write(packet);
          os.flush();
      }catch(IOException e){
          logger.info("返回client端数据错误",e);
          throw new TransferException();
      }
    }
  }
