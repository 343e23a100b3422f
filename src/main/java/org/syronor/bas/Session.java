/*
 * Session-scope attribute store that maps string keys to arbitrary objects.
 */
package org.syronor.bas;

public class Session {
    public void setAttribute(String key, Object object) {
        
    }
    public Object getAttribute(String key) {
        return null;
    }
}
