/*
 * Handles one received Message, given a database connection and a Client for the reply.
 */
package org.syronor.transfer.server;

import java.sql.Connection;

import org.syronor.transfer.Message;

public interface Command {
  
  void execute(Message message,Connection conn,Client client);

}
