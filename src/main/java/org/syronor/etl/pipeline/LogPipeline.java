/*
 * Logs the request's FileName and forwards the request; a failure in the next stage is logged
 * rather than propagated.
 */
package org.syronor.etl.pipeline;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.etl.Pipeline;
import org.syronor.etl.PipelineException;
import org.syronor.etl.Request;

public class LogPipeline implements Pipeline {
	private static Log logger = LogFactory.getLog(LogPipeline.class);
	
	private Pipeline next;
	
	@Override
	public void setNext(Pipeline next) {
		this.next = next;
	}

	@Override
	public void execute(Request request) {
		String name = (String) request.getAttribute("FileName");
		logger.info(name);
		if(next != null) {
			try {
				next.execute(request);
			} catch (PipelineException e) {
				logger.error(e);
			}
		}
	}

	/**
	 * Here end neither logs nor passes end on to the next stage.
	 */
	@Override
	public void end(Request request) {
		
	}

}
