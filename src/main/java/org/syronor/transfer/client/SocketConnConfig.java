/*
 * Supplies the host, port and debug flag that the socket client connects with.
 */
package org.syronor.transfer.client;

public interface SocketConnConfig {
  
    public String getHost();
  
    public int getPort();
    
    public boolean debugEnabled();
    
}
