/*
 * Load driver that starts 2001 threads, each sending through a new tcp Transfer that takes host
 * and port from SocketConfig, and ignoring every failure.
 */
package org.syronor.transfer.junit;

import org.syronor.transfer.Message;
import org.syronor.transfer.client.Transfer;
import org.syronor.transfer.client.TransferHelper;

public class SendTest {
 
	public static void main(String[] args) throws Exception{
		final Message msg = new Message();
		msg.put("交易码","3801");
		msg.put("操作员","0001");
		for(int i=0;i<2001;i++){	
			// All threads share the one message as it is mutated, so the 编号 each thread sends
			// depends on timing, not on i.
			msg.put("编号",Integer.toString(i));
			try{
				Thread t = new Thread(){
					public void run(){
						Transfer transfer = TransferHelper.getTransfer("tcp");
						try{
							transfer.send(msg);
						}catch(Exception e){
							//不用管
						}
					}
				};
				t.start();
			}catch(Exception e){
				
			}	
		}
	}
}
