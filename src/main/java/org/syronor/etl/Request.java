/*
 * Keeps name-value pairs in a HashMap; a later set under the same key replaces the earlier value.
 */
package org.syronor.etl;

import java.util.HashMap;
import java.util.Map;

/**
 * The attributes handed from one pipeline to the next.
 */
public class Request {
	private Map attributes = new HashMap();

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}
}
