/*
 * Base for pipeline stages that keep one link to the following stage; subclasses forward a request
 * through runNext or getNext.
 */
package org.syronor.etl.pipeline;

import org.syronor.etl.Pipeline;
import org.syronor.etl.PipelineException;
import org.syronor.etl.Request;

public abstract class AbstractPipeline implements Pipeline {

	private Pipeline next;

	public void setNext(Pipeline next) {
		this.next = next;
	}
	
	protected Pipeline getNext() {
		return next;
	}

	protected void runNext(Request request) throws PipelineException {
		if(next != null) {
			next.execute(request);
		}
	}
}
