/*
 * Reads a text file line by line, splits each line on commas into a value list, and pushes every
 * line through the next stage before ending that stage once at end of file.
 */
package org.syronor.etl.pipeline;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.etl.PipelineException;
import org.syronor.etl.Request;
import org.syronor.etl.input.StringTokenizer;

/**
 * request中需要设置filename，valuesList为所表示的类型是ArrayList<String>,该类负责将filename表示的单个的文件读出来，
 * 每读一行，将这一行中的各个值放置到一个ArrayList<String>的容器中，设定到valuesList中。
 */

public class CsvReadPipeline extends AbstractPipeline {
	private static Log logger = LogFactory.getLog(CsvReadPipeline.class);
	
	public void execute(Request request) throws PipelineException{
		String fileName = (String) request.getAttribute(Constants.FILE_NAME);
		LineNumberReader lnr = null;
		try {
			lnr = new LineNumberReader(new FileReader(fileName));
			String line = lnr.readLine();
			// One collection is cleared and refilled for every line, so the next stage must use
			// the values before it returns.
			Collection valuesList = new ArrayList();
			while(line != null) {
				valuesList.clear();
				StringTokenizer st = new StringTokenizer(line, ',');
				Iterator itr = st.iterator();
				while(itr.hasNext()) {
					String value = (String) itr.next();
					valuesList.add(value);
				}
				request.setAttribute(Constants.VALUES_LIST, valuesList);
				// A next stage must be set before execute runs, as getNext is called here with no
				// null check.
				getNext().execute(request);
				line = lnr.readLine();
			}
			getNext().end(request);
		} catch (IOException e) {
			logger.error(e);
			throw new PipelineException(e);
		} finally {
			try {
				if(lnr != null) {
					lnr.close();
				}
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void end(Request request) {
		// Nothing to do here, since execute has already ended its next stage.
		return;
	}
	
}
