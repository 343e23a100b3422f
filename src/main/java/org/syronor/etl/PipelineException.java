/*
 * Checked failure from a pipeline stage, built from a message or a cause.
 */
package org.syronor.etl;

public class PipelineException extends Exception{
	public PipelineException(String msg){
		super(msg);
	}
	
	public PipelineException(Exception exception){
		super(exception);
	}
}
