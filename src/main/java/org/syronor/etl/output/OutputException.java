/*
 * Unchecked exception that end() throws when the final database commit fails.
 */
package org.syronor.etl.output;

public class OutputException extends RuntimeException {
	public OutputException(String msg){
		super(msg);
	}
}
