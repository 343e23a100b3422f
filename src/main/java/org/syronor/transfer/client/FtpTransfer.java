/*
 * Abstract Transfer with no members of its own; subclasses supply both methods.
 */
package org.syronor.transfer.client;

public abstract class FtpTransfer implements Transfer {

}
