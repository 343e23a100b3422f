/*
 * Reads the four JDBC settings once in a static block and hands them out through getters, which
 * DatabaseHelper calls for each connection.
 */
package org.syronor.jdbc;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads driver, url, user and password once, when the class is first initialized, from
 * db-config.properties at the classpath root.
 */
public class DefaultConnectionConfig {

  	private static Log logger = LogFactory.getLog(DefaultConnectionConfig.class);
  	private static String driver;
  	private static String url;
  	private static String user;
  	private static String password;

  	static{
  		InputStream is = null;
  		try{
  			is = DefaultConnectionConfig.class.getResourceAsStream("/db-config.properties");
  			// A missing file throws out of the static initializer, so the first use of the class
  			// fails with ExceptionInInitializerError and later uses fail with
  			// NoClassDefFoundError.
  			if(is == null){
  				logger.fatal("File not found");
  				throw new RuntimeException("File Not Found");
  			}
  			Properties prop = new Properties();
  			prop.load(is);
  			// A key absent from the file leaves its field null.
  			driver = prop.getProperty("driver");
  			url = prop.getProperty("url");
  			user = prop.getProperty("user");
  			password = prop.getProperty("password");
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

  	public static String getDriver() {
  		return driver;
  	}

  	public static String getUrl() {
  		return url;
  	}

  	public static String getUser() {
  		return user;
  	}

  	public static String getPassword() {
  		return password;
  	}
}
