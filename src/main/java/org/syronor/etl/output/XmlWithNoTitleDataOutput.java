/*
 * Writes rows as XML like XmlDataOutput but ignores titles: each value becomes an element V0, V1,
 * and so on, numbered by its position in the row. The constructor opens a CFX root, commit closes
 * the MSG element and resets the numbering, and end closes the root.
 */
package org.syronor.etl.output;

import java.io.BufferedWriter;
import java.io.PrintWriter;
import java.io.Writer;

public class XmlWithNoTitleDataOutput implements DataOutput {
    private PrintWriter out;
    private int index = 0;

    public XmlWithNoTitleDataOutput(Writer writer) {

        out = new PrintWriter(new BufferedWriter(writer));
        out.println("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
        out.println("<CFX>");
    }

    public void setColumnTitle(String title) {
    }

    public void setRowCount(int rowCount) {
        msg.delete(0, msg.length());
        msg.append("<MSG>").append("<合计数量 val=\"").append(rowCount).append("\"/></MSG>");
        out.println(msg);
    }

    public void next() {
        // No line break is printed here, so the first value follows <MSG> on the same line. A
        // two-value row prints <MSG><V0 val="x"/>, then <V1 val="y"/> and </MSG> on their own
        // lines.
        out.print("<MSG>");
    }

    public void setColumnCount(int count) {
    }

    public void setString(String value) {
        //替换不规则符号
        value = value.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
        msg.delete(0, msg.length());
        msg.append('<').append("V").append(index).append(" val=\"").append(value).append("\"/>");
        out.println(msg);
        index++;
    }

    public void commit() {
        out.println("</MSG>");
        out.flush();
        index = 0;
    }

    public void end() {
        out.println("</CFX>");
        out.flush();
    }
    private StringBuffer msg = new StringBuffer();

}
