/*
 * Checked exception whose message is the MessageUtil text looked up by key.
 */
package org.syronor.common.exception;

import org.syronor.common.MessageUtil;

public class ApplicationException extends Exception {
	public ApplicationException(String key) {
		super(MessageUtil.getInstance().getMessage(key));
	}
}
