/*
 * Unit of work: takes a Request, returns a forward name, may throw.
 */
package org.syronor.bas.action;

import org.syronor.bas.Request;

public interface Action {
    public String execute(Request request) throws Exception;
}
