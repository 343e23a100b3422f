/*
 * Callback that a Transfer invokes with a parsed reply message.
 */
package org.syronor.transfer.client;

import org.syronor.transfer.Message;

public interface ReceivedEvent {
	
	public void onReceived(Message message);
}
