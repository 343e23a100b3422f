/*
 * Listens on port 1023 and gives each accepted socket to a SocketHandler on its own new thread.
 * The loop runs until binding or accept throws an IOException, which is printed and ends main.
 * Ports below 1024 can require elevated privileges on some systems.
 */
package org.syronor.transfer.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpServer
{
  
  public static void main(String[] args)
  {
    ServerSocket server = null;
    try{
      server = new ServerSocket(1023);
      System.out.println("ready...");
      while(true){
        Socket client = server.accept();
        SocketHandler handler = new SocketHandler(client);
        // Each client is served on a thread of its own.
        new Thread(handler).start();
      }
    }catch(IOException e){
      e.printStackTrace();
    }

  }
}
