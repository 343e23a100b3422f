/*
 * Contract for sending a Message and receiving its reply, with an optional listener for replies.
 */
package org.syronor.transfer.client;

import org.syronor.transfer.Message;

public interface Transfer {
    
    public Message send(Message msg) throws TransferException;
    
    public void registerReceivedEvent(ReceivedEvent event);
}
