/*
 * Sends one Message per call over a new TCP connection and returns the parsed reply. Each frame is
 * a 4-byte big-endian length followed by XML text in GB18030. The request is written first, then
 * the reply length and body are read and parsed. A registered ReceivedEvent sees the reply before
 * it is returned. Host and port come from the constructor, or from SocketConfig when they are
 * empty or zero.
 */
package org.syronor.transfer.client;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.transfer.Message;
import org.syronor.transfer.util.NumberHelper;

/**
 * socket传送接口
 *
 */
public class SocketTransferImpl implements Transfer{

    private static Log logger = LogFactory.getLog(SocketTransferImpl.class);
    private String host;
    private int port;
    /**
     * Listener called with each successfully parsed reply; null means none is registered.
     */
    private ReceivedEvent event;
    
    public SocketTransferImpl() {
    	
    }
    
    /**
     * A host and port given here take precedence over SocketConfig, but a null or empty host or a
     * zero port still falls back to it.
     */
    public SocketTransferImpl(String host,int port){
    	System.out.println(host);
    	this.host=host;
    	this.port=port;
    }

    /**
     * 发送报文
     *
     * @param msg Message
     * @return Message
     * @throws TransferException
     */
    public Message send(Message	msg) throws TransferException{
    	// Local copies let a missing host or port come from SocketConfig without changing the
    	// fields, so every call checks again.
    	String host = this.host;
    	if(host ==null || host.equals(""))
    		host = SocketConfig.getInstance().getHost();
    	int port = this.port;
    	if(port==0)
    		port = SocketConfig.getInstance().getPort();
    	// Logging follows the configured flag.
    	boolean debugEnabled = SocketConfig.getInstance().debugEnabled();
        Socket socket = null;
        try {
        	if(debugEnabled)
        		logger.info("begin to connecting:host=" + host + ";port=" + port);
            socket = new Socket(host, port);
            // A 30-second read timeout (1000 * 30 ms) makes a stalled reply read throw
            // SocketTimeoutException, an IOException, instead of blocking forever.
            socket.setSoTimeout(1000 * 30);
            OutputStream os = socket.getOutputStream();
            byte[] packet =  msg.toXML().getBytes("GB18030");
            //发送长度
            //发送
           	int length = packet.length;
            byte[] lenBytes = new byte[4];
            // The length is written big-endian, most significant byte first; a 300-byte packet
            // gives 0, 0, 1, 44, since 300 = 1*256 + 44.
            lenBytes[0]= (byte)(length >>> 24) ;
            lenBytes[1]= (byte)(length >>> 16) ;
            lenBytes[2]= (byte)(length >>>  8) ;
            lenBytes[3]= (byte)(length );
            os.write(lenBytes);
            os.flush();
            if(debugEnabled)
            	logger.info("发送报文长度为:"  + Integer.toString(length));
            os.write(packet);
            if(debugEnabled)
            	logger.info("发送报文内容:" + msg.toXML());
            os.flush();
            //receive xml packet
            InputStream is = socket.getInputStream();
            byte[] lengthBytes = new byte[4];
            // If the peer closes before sending any prefix byte, the method returns null instead
            // of throwing.
            int read = is.read(lengthBytes);

            if (read <= 0){
            	if(debugEnabled)
            		logger.info("未收到响应报文");
            	return null;
            }

            
            length = 0;
            int part;
            // Rebuilds the length from the four prefix bytes, most significant first, mirroring
            // how the request length was written above.
            part = NumberHelper.parseUnsignedByte(lengthBytes[0]);
            length += (part <<24);
            part = NumberHelper.parseUnsignedByte(lengthBytes[1]);
            length += (part <<16);
            part = NumberHelper.parseUnsignedByte(lengthBytes[2]);
            length += (part <<8);
            part = NumberHelper.parseUnsignedByte(lengthBytes[3]);
            length += (part);
            
            // Replies over 10000 bytes are rejected before the buffer is allocated, which bounds
            // the memory a bad prefix can claim.
            if(length>10000){
                logger.error("返回报文长度错误为：" + length);
                throw new TransferException("返回报文解析错误");
            }
            
            byte[] returnContent = new byte[length];
            // Reads until the announced length has arrived, since one read may return less.
            int received = 0;
            while(received < length){
                // Each read continues at offset received; a negative result means the peer closed
                // before the full body arrived.
                int ret = is.read(returnContent, received, length - received);
                if(ret < 0)
                    throw new EOFException("connection closed before reply was received");
                received += ret;
            }
            if(debugEnabled)
            	logger.info("接收报文长度为:"  + Integer.toString(length));
            // The reply is decoded as GB18030, as the request was encoded; GB2312 bytes read the same.
            String returnXml = new String(returnContent, "GB18030");
            // A zero-length reply decodes to an empty string and throws a TransferException with
            // no message.
            if (returnXml == null || returnXml.equals("")){
            	throw new TransferException();
            }else{
                returnContent=null;
                if(debugEnabled)
                	logger.info("报文内容为：" + returnXml);
                Message returnMsg = Message.parseXML(returnXml);
                // The listener runs on the calling thread before the reply is returned.
                if(event != null)
                	event.onReceived(returnMsg);
                return returnMsg;
            }
        } 
        catch (ConnectException ce) {
        	// ConnectException has to be caught before IOException, its superclass. Both are
        	// turned into a TransferException that carries only the original message.
        	logger.info(ce);
            throw new TransferException(ce.getMessage());
        }
        catch (IOException e) {
        	logger.info("发送数据失败",e);
            throw new TransferException(e.getMessage());
        }
        catch (StringIndexOutOfBoundsException stringE){
        	// A StringIndexOutOfBoundsException raised anywhere in the exchange becomes a
        	// TransferException without a message.
        	logger.info("应用错误",stringE);
        	throw new TransferException();
        }
        finally {
            try {
                // If the Socket constructor failed, socket is still null here; the resulting
                // NullPointerException is swallowed by the empty catch.
                socket.close();
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Replaces any earlier listener; passing null removes it.
     */
    public void registerReceivedEvent(ReceivedEvent event){
    	this.event = event;
    }
}
