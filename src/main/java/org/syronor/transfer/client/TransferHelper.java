/*
 * Maps a mode name to a Transfer: only "tcp" yields a new SocketTransferImpl, and any other mode
 * returns null.
 */
package org.syronor.transfer.client;

/**
 * 传送封装
 *
 */

public class TransferHelper {
    public TransferHelper() {
    }

    public static Transfer getTransfer(String mode){
        if (mode.equals("tcp"))
            return new SocketTransferImpl();
        return null;
    }
}
