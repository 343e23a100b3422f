/*
 * Holds a session's named values in a HashMap, as BasRequest does for a request; setting a key
 * again replaces its value, and key order is not fixed.
 */
package org.syronor.common;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class BasSession {
    private Map attributes = new HashMap();

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public Enumeration getAttributeNames() {
        return Collections.enumeration(attributes.keySet());
    }
}
