/*
 * Walks a collection taken from the request under listName, exposing each element under valueName
 * and running the next stage once per element, then ends that stage once.
 */
package org.syronor.etl.pipeline;

import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.etl.PipelineException;
import org.syronor.etl.Request;

/**
 * 遍历request中listName对应的列表，将每一个元素以valueName设定到request中，继续往下面的
 * pipeline传递，到最后一个元素时设定ZipFinish为true。request中没有该列表时直接跳过
 *
 */
public class IteratePipeline extends AbstractPipeline {
	private static Log logger = LogFactory.getLog(IteratePipeline.class);
	
	private String listName;
	private String valueName;
	
	public void setListName(String listName) {
		this.listName = listName;
	}
	
	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	@Override
	public void execute(Request request) {
		Collection list = (Collection) request.getAttribute(listName);
		// A missing list logs and returns without ending the next stage.
		if(list == null) {
			logger.info("wrong");
			return;
		}
		Iterator itr = list.iterator();
		int i = 0;
		while(itr.hasNext()) {
			i ++;
			Object o = itr.next();
			request.setAttribute(valueName, o);
			// Comparing the running count with size marks the last element: for three elements
			// ZipFinish is set before the third call and is not cleared here.
			if(i == list.size()) {
				request.setAttribute("ZipFinish", "true");
			}
			if(getNext() != null) {
				try {
					getNext().execute(request);
				} catch (PipelineException e) {
					logger.error(e);
				}
			}
		}
		if(getNext() != null) {
			getNext().end(request);
		}
	}

	@Override
	public void end(Request request) {
		
	}
}
