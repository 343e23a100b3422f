package org.syronor.transfer.server;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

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
      // Writes the XML in the platform default charset with no length prefix; the underlying
      // stream stays open after flush.
      BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(os));
      try{
          bw.write(msg.toXML());
          bw.flush();
      }catch(IOException e){
          logger.info("返回client端数据错误",e);
          throw new TransferException();
      }
    }
  }
