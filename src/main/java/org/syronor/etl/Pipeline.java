/*
 * Chainable processing stage: each links to a next stage and executes on a Request.
 */
package org.syronor.etl;

public interface Pipeline {
	public void setNext(Pipeline next);

	public void execute(Request request) throws PipelineException;

	public void end(Request request);

}
