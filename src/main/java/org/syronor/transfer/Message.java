/*
 * Keeps a message's values by name and turns them into or out of the CFX text form; toXML writes
 * one element per name, and parseXML reads them back from the first MSG block only.
 */
package org.syronor.transfer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A request or reply: named values, written as
 * &lt;CFX&gt;&lt;HEAD&gt;&lt;/HEAD&gt;&lt;MSG&gt;&lt;name val="value"/&gt;...&lt;/MSG&gt;&lt;/CFX&gt;.
 */
public class Message {
    private Map values = new HashMap();

    public void put(String name, String value) {
        values.put(name, value);
    }

    public String get(String name) {
        return (String) values.get(name);
    }

    public String toXML() {
        StringBuffer xml = new StringBuffer("<CFX><HEAD></HEAD><MSG>");
        // HashMap order decides the element order, so the same values can come out in a different
        // order.
        for (Iterator itr = values.keySet().iterator(); itr.hasNext();) {
            String name = (String) itr.next();
            xml.append('<').append(name).append(" val=\"").append(values.get(name)).append("\"/>");
        }
        return xml.append("</MSG></CFX>").toString();
    }

    /**
     * Malformed XML throws StringIndexOutOfBoundsException.
     */
    public static Message parseXML(String xml) {
        Message msg = new Message();
        // The offsets 5 and 6 are the lengths of "<MSG>" and " val=\"". For <MSG><a
        // val="1"/></MSG> the body is <a val="1"/>: start 0, val 2, end 9, so the name is a and
        // the value 1. An empty MSG gives start -1 and an empty message.
        String body = xml.substring(xml.indexOf("<MSG>") + 5, xml.indexOf("</MSG>"));
        int start = body.indexOf('<');
        while (start >= 0) {
            int val = body.indexOf(" val=\"", start);
            int end = body.indexOf("\"/>", val);
            msg.put(body.substring(start + 1, val), body.substring(val + 6, end));
            start = body.indexOf('<', end);
        }
        return msg;
    }
}
