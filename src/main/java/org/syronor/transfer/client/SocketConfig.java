/*
 * Singleton that copies host, port and debug flag from the "socketConfig" bean once, when the
 * class loads, and then serves those copies. SocketTransferImpl falls back to it when no host or
 * port was given.
 */
package org.syronor.transfer.client;

import org.syronor.common.BeanFactory;

public class SocketConfig {
	private static SocketConfig instance = new SocketConfig();
	
	private String host="";
	private int port=0;
	private boolean debugEnabled;
	
	private SocketConfig(){
		SocketConnConfig config =(SocketConnConfig)BeanFactory.getBean("socketConfig");
		host = config.getHost();
		port = config.getPort();
		debugEnabled = config.debugEnabled();
	}
	
	public static SocketConfig getInstance(){
		return instance;
	}
	
	public String getHost(){
		return host;
	}
	
	public int getPort(){
		return port;
	}
	
	public boolean debugEnabled(){
		return debugEnabled;
	}

}
