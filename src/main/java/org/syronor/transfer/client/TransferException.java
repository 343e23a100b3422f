/*
 * Checked exception for connection, I/O, reply-length and reply-content failures.
 */
package org.syronor.transfer.client;

public class TransferException extends Exception {
    public TransferException() {
        super();
    }

    public TransferException(String msg) {
        super(msg);
    }

}
