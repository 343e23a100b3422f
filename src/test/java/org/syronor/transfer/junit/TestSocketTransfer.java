/*
 * Checks the socket client against the real server handler and against scripted servers. Each
 * request goes out as a four-byte length followed by the body, which serve reads with readInt and
 * readFully before writing its scripted pieces. A failed connection or a rejected reply must end
 * in TransferException, while a server that closes without replying yields a null message.
 */
package org.syronor.transfer.junit;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import junit.framework.TestCase;

import org.syronor.etl.junit.Tables;
import org.syronor.transfer.Message;
import org.syronor.transfer.client.ReceivedEvent;
import org.syronor.transfer.client.SocketConfig;
import org.syronor.transfer.client.SocketTransferImpl;
import org.syronor.transfer.client.Transfer;
import org.syronor.transfer.client.TransferException;
import org.syronor.transfer.client.TransferHelper;
import org.syronor.transfer.server.SocketHandler;

public class TestSocketTransfer extends TestCase {
    /**
     * A reply whose only value, 状态, is success.
     */
    private static final String REPLY = "<CFX><HEAD></HEAD><MSG><状态 val=\"success\"/></MSG></CFX>";
    private Message received;

    /**
     * The server side as TcpServer joins it, the client as socket-config.properties points it.
     */
    public void testRoundTrip() throws Exception {
        Tables.update("delete from Depts");
        // Bound before the client sends, on the port SocketConfig gives, so the client's
        // connection has a listener.
        final ServerSocket server = new ServerSocket(SocketConfig.getInstance().getPort());
        new Thread() {
            public void run() {
                try {
                    // Accepts just one connection, hands it to SocketHandler on a thread of its
                    // own, and closes the listener.
                    new Thread(new SocketHandler(server.accept())).start();
                    server.close();
                } catch (IOException e) {
                }
            }
        }.start();
        Transfer transfer = TransferHelper.getTransfer("tcp");
        transfer.registerReceivedEvent(new ReceivedEvent() {
            public void onReceived(Message message) {
                received = message;
            }
        });
        Message msg = new Message();
        msg.put("编号", "5");
        msg.put("姓名", "张三");
        // The reply must be the same object that was handed to onReceived, and the handler is
        // expected to store 编号 and 姓名 as a Depts row.
        Message reply = transfer.send(msg);

        assertEquals("success", reply.get("状态"));
        assertSame(reply, received);
        assertEquals("5,张三", Tables.dump("select id, name from Depts"));
    }

    public void testNobodyListening() throws Exception {
        // Bound and closed at once, so its port number is known and nothing listens on it.
        ServerSocket server = new ServerSocket(0);
        server.close();
        try {
            send(server.getLocalPort());
            fail();
        } catch (TransferException e) {
        }
    }

    public void testReplyTooLong() throws Exception {
        try {
            // The only piece is a length header with no body after it; the client must reject it.
            send(serve(new byte[][] {{0, 0, 0x27, 0x11}}));
            fail();
        } catch (TransferException e) {
        }
    }

    public void testNoReply() throws Exception {
        // With no pieces, the server closes right after reading the request.
        assertNull(send(serve(new byte[0][])));
    }

    public void testReplyInPieces() throws Exception {
        byte[] body = REPLY.getBytes("GB2312");
        // The body is split after 10 bytes and sent 200 ms apart, so the client must keep reading
        // until the whole body has arrived.
        byte[] first = new byte[10];
        byte[] rest = new byte[body.length - 10];
        System.arraycopy(body, 0, first, 0, 10);
        System.arraycopy(body, 10, rest, 0, rest.length);
        // The header carries the length in its last byte alone, which matches the body only while
        // the GB2312 body stays under 256 bytes.
        Message reply = send(serve(new byte[][] {{0, 0, 0, (byte) body.length}, first, rest}));
        assertEquals("success", reply.get("状态"));
    }

    private Message send(int port) throws TransferException {
        Message msg = new Message();
        msg.put("编号", "1");
        return new SocketTransferImpl("localhost", port).send(msg);
    }

    /**
     * A server for one request: reads it whole, writes the pieces a moment apart, and closes.
     */
    private int serve(final byte[][] pieces) throws IOException {
        final ServerSocket server = new ServerSocket(0);
        new Thread() {
            public void run() {
                try {
                    Socket socket = server.accept();
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    // readInt takes the four-byte big-endian length; the body is then read whole
                    // and dropped.
                    in.readFully(new byte[in.readInt()]);
                    OutputStream out = socket.getOutputStream();
                    for (int i = 0; i < pieces.length; i++) {
                        out.write(pieces[i]);
                        out.flush();
                        Thread.sleep(200);
                    }
                    // Closing both ends the exchange and frees the port.
                    socket.close();
                    server.close();
                } catch (Exception e) {
                }
            }
        }.start();
        return server.getLocalPort();
    }
}
