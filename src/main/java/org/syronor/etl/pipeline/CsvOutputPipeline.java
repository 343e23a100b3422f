/*
 * Writes each incoming value list as one delimited text line, keeping one writer open across
 * execute calls and closing it in end, which then hands the request to the next stage.
 */
package org.syronor.etl.pipeline;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.syronor.etl.Pipeline;
import org.syronor.etl.PipelineException;
import org.syronor.etl.Request;

/**
 * 该pipeline的作用就是将一组字符串写成特定分隔符分隔的文本文件(如CSV)
 * request中需要设置一个ValueList的collection，值为String类型， 和一个FileName
 * 默认为csv文件(即先使用","作为默认的分隔符)，可以使用setSeparator来设置分隔符
 *
 */
public class CsvOutputPipeline implements Pipeline {
	private static Log logger = LogFactory.getLog(CsvOutputPipeline.class);
	
	private String separator = ",";
	/**
	 * Opened by the first execute and kept until end, so every row goes to the file named at that
	 * first call.
	 */
	private Writer writer;
	private String fileName;
	private Pipeline next;
	
	public void setSeparator(String separator) {
		if(separator == null) {
			this.separator = ",";
		} else {
			this.separator = separator;
		}
	}
	
	@Override
	public void setNext(Pipeline next) {
		this.next = next;
	}

	@Override
	public void execute(Request request) {
		fileName = (String) request.getAttribute("FileName");
		request.setAttribute("FileName", fileName);
		try {
			// new FileWriter replaces any existing file content, and it runs only while no writer
			// is open.
			if(writer == null) {
				writer = new FileWriter(fileName);
			}
			Collection valueList = (Collection) request.getAttribute("ValueList");
			Iterator itr = valueList.iterator();
			int i = 0;
			while(itr.hasNext()) {
				// The separator goes before every value but the first, values are written as they
				// are, and a null value becomes an empty field, so ["a", null, "c"] gives a,,c
				// followed by a newline.
				if(i > 0) {
					writer.write(separator);
				}
				String value = (String) itr.next();
				if(value != null) {
					writer.write(value);
				}
				i ++;
			}
			writer.write("\n");
		} catch (IOException e) {
			logger.error(e);
		}
	}

	@Override
	public void end(Request request) {
		//所有文件都生成完，关闭writer
		try {
			if(writer != null) {
				writer.close();
				writer = null;
			}
			if(next != null) {
				next.execute(request);
			}
		} catch (IOException e) {
			logger.error(e);
		} catch (PipelineException e) {
			logger.error(e);
		}
	}

}
