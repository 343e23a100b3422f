/*
 * Writes each row as one line of values joined by a separator, which is a comma by default.
 * setString buffers values in dataList, and commit prints them, flushes, and empties the list.
 * next prints a line break before every row except the first, so the output ends without a
 * trailing newline.
 */
package org.syronor.etl.output;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * csv写
 */

public class CsvDataOutput implements DataOutput {
	/**
	 * 输出流
	 */
	private PrintWriter out;
	
	/**
	 * 以逗号为分隔符的输出
	 * @param writer
	 */
	public CsvDataOutput(Writer writer)
	{
		this(writer,",");
	}
	
	/**
	 * @param writer
	 * @param separator 分隔符
	 */
	public CsvDataOutput(Writer writer,String separator)
	{
		out = new PrintWriter(writer);
		this.separator = separator;
	}
	
	public void setColumnTitle(String title) {}

	public void setRowCount(int rowCount) {}

	public void next(){
		if(firstLine)
			firstLine = false;
		else
			out.println();
	}

	public void setColumnCount(int count) {}
	
	public void setString(String value){
		dataList.add(value);
	}
	
	public void commit(){
		for(int i=0;i<dataList.size();i++){
			if(i>0)
				out.print(separator);
			out.print(dataList.get(i));
		}
		
		out.flush();
		dataList.clear();
	}

	public void end() {}
	
	private List dataList = new ArrayList();
	private String separator;
	private boolean firstLine = true; 
}
