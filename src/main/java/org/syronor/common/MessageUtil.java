/*
 * Loads message texts once from the ApplicationMessage.properties classpath resource into a map
 * when the class initializes. It serves them by key through a single shared instance obtained with
 * getInstance().
 */
package org.syronor.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MessageUtil {
    
    // logger must be initialized before the instance, the constructor uses it
    private static Log logger = LogFactory.getLog(MessageUtil.class);
    
    /**
     * Created eagerly during class initialization; if the resource is missing, the
     * RuntimeException surfaces as an ExceptionInInitializerError on first use of the class.
     */
    private static MessageUtil instance = new MessageUtil();
    
    private Map msgMap = new HashMap(); 
    private MessageUtil() {
        //读取Properties文件并存放到Map中
        InputStream is = null;
        try {
            //Load the resource file from classpath.
            is = this.getClass().getResourceAsStream("/ApplicationMessage.properties");
            
            if (is == null) {
                logger.fatal("File not found");
                throw new RuntimeException("File Not Found");
            }
            Properties prop = new Properties();
            prop.load(is);
            for (Enumeration propE = prop.propertyNames(); propE.hasMoreElements(); ) {
                String key = (String)propE.nextElement();
                // Properties.load decodes as ISO-8859-1, so turning the value back into those
                // bytes and decoding with the platform default charset recovers text saved in that
                // native encoding, such as a GBK file read on a GBK platform.
                String value = new String(prop.getProperty(key, "").getBytes("ISO8859_1"));
                msgMap.put(key, value);
            }
        } catch (IOException e) {
            // A read error is only logged, so the instance is still created and keys that were not
            // loaded yield an empty string from getMessage.
            logger.fatal(e);
        }finally{
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    logger.debug("Fail to close the file");
                }
            }
        }
    }
    
    /**
     * 返回唯一实例
     * @return MessageUtil唯一实例
     */
    public static MessageUtil getInstance() {
        return instance;
    }
    /**
     * 根据参数返回消息内容
     * @param key 消息索引
     * @return 消息内容
     */
    public String getMessage(String key) {
        String msg = (String)msgMap.get(key);
        return msg==null?"":msg;
    }
    
    
}
