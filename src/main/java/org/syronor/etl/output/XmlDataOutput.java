/*
 * Writes rows as an XML document under a CFX root. Each row becomes a MSG element whose children
 * are named by the titles passed to setColumnTitle, in column order. index picks the title for the
 * next value and commit resets it, so titles must be set before the first row.
 */
package org.syronor.etl.output;

import java.io.BufferedWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class XmlDataOutput implements DataOutput {
	private PrintWriter out;
	private List titleList = new ArrayList();
	private int index=0;

	public XmlDataOutput(Writer writer){
		
		out = new PrintWriter(new BufferedWriter(writer));
		out.println("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
		out.println("<CFX>");
	}
	
	public void setColumnTitle(String title) {
		titleList.add(title);
	}
	
	public void setRowCount(int rowCount){
		msg.delete(0,msg.length());
		msg.append("<MSG>").append("<合计记录数 val=\"").append(rowCount).append("\"/></MSG>");
		out.println(msg);
	}
	
	public void next(){
		out.print("<MSG>");
	}
	
	public void setColumnCount(int count) {
	}
	
	public void setString(String value){
		//替换不规则符号
		value = value.replaceAll("&","&amp;").replaceAll("<","&lt;").replaceAll(">","&gt;").replaceAll("\"","&quot;");
		msg.delete(0,msg.length());
		msg.append('<').append(titleList.get(index)).append(" val=\"").append(value).append("\"/>");
		out.println(msg);
		index++;
	}
	
	public void commit(){
		out.println("</MSG>");
		out.flush();
		index=0;
	}
	
	public void end() {
		out.println("</CFX>");
		out.flush();
	}
	
	private StringBuffer msg = new StringBuffer();
}
