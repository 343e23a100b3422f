/*
 * Checked exception for a missing or expired login; the base actions turn it into the LoginFail
 * forward with a fixed message.
 */
package org.syronor.common;

public class LoginFailException extends Exception {

    public LoginFailException() {
        super();
    }

    public LoginFailException(String message) {
        super(message);
    }

    public LoginFailException(Exception e) {
        super(e);
    }
}
