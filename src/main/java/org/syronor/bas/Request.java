/*
 * Request-scope attribute store keyed by name, with access to the Session it belongs to.
 */
package org.syronor.bas;

public class Request {
    public void setAttribute(String key, Object object) {
        
    }
    public Object getAttribute(String key) {
        return null;
    }
    public Session getSession() {
        return null;
    }
}
