/*
 * Loads host, port and a debug flag once, at class initialization, from the
 * socket-config.properties resource at the classpath root. The SocketConnConfig getters return
 * these values, and every instance shares them.
 */
package org.syronor.transfer.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultSocketConnConfig implements SocketConnConfig{

  	private static Log logger = LogFactory.getLog(DefaultSocketConnConfig.class);
  	private static String host;
  	private static int port;
  	private static boolean debugEnabled;
  	
  	static{
  		InputStream is = null;
  		try{
  			is = DefaultSocketConnConfig.class.getResourceAsStream("/socket-config.properties");
  			// A missing resource throws from the static initializer, so class initialization fails
  			// and any later use of the class fails too.
  			if(is == null){
  				logger.fatal("File not found");
  				throw new RuntimeException("File Not Found");
  			}
  			Properties prop = new Properties();
  			prop.load(is);
  			host = (String)prop.get("host");
  			// A missing or non-numeric port throws NumberFormatException, which the IOException
  			// handler below does not catch.
  			port = Integer.parseInt((String)prop.get("port"));
  			String debug = (String)prop.get("debug");
  			// Only the exact value "yes" enables debug; an absent value or any other value
  			// disables it.
  			if("yes".equals(debug))
  				debugEnabled = true;
  			else
  				debugEnabled = false;
  		}catch(IOException e){
  			logger.fatal(e);
  		}finally{
  			if(is != null)
  				try{
  					is.close();
  				}catch(Exception e){
  					logger.debug("Fail to close the file");
  				}
  		}
  	}

  	public String getHost() {
  		return host;
  	}

  	public int getPort() {
  		return port;
  	}
  	
  	public boolean debugEnabled(){
  		return debugEnabled;
  	}

}
