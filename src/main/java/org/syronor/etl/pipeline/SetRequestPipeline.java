/*
 * Seeds the request with configured attributes, then runs the rest of the chain once and ends it.
 */
package org.syronor.etl.pipeline;

import java.util.Iterator;
import java.util.Map;

import org.syronor.etl.Pipeline;
import org.syronor.etl.PipelineException;
import org.syronor.etl.Request;

/**
 * 该类的主要作用就是把程序开始时需要的各种初始参数设定到request中
 *
 */
public class SetRequestPipeline implements Pipeline {
	private Map attributes;
	private Pipeline next;
	
	public void setAttributes(Map attributes) {
		this.attributes = attributes;
	}
	
	@Override
	public void setNext(Pipeline next) {
		this.next = next;
	}

	@Override
	public void execute(Request request) throws PipelineException {
		// attributes must be set before execute; each entry overwrites any request value under the
		// same key.
		Iterator itr = attributes.keySet().iterator();
		while(itr.hasNext()) {
			String key = (String) itr.next();
			Object value = attributes.get(key);
			request.setAttribute(key, value);
		}
				
		if(next != null) {
			next.execute(request);
			// end follows directly, closing the downstream stages after the single run.
			next.end(request);
		}
	}

	@Override
	public void end(Request request) {
		
	}
}
