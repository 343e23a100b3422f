/*
 * A checked exception for failed database work, made with a message, a cause, or neither.
 */
package org.syronor.jdbc;

public class DbExecuteException extends Exception {

    public DbExecuteException() {
        super();
    }

    public DbExecuteException(String message) {
        super(message);
    }

    public DbExecuteException(Exception e) {
        super(e);
    }
}
