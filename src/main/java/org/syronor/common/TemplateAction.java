/*
 * Adapts the servlet objects to BasRequest and BasSession for a subclass run(). It copies request
 * parameters, request attributes and session attributes in, calls run with the connection, then
 * writes every BasRequest and BasSession entry back to the request and session. Exceptions from
 * run are not caught here, so StrutsBaseAction turns them into error forwards.
 */
package org.syronor.common;

import java.sql.Connection;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class TemplateAction extends StrutsBaseAction {

    /**
     * @see org.syronor.common.StrutsBaseAction#execute(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, javax.servlet.http.HttpSession, java.sql.Connection)
     */
    public String execute(HttpServletRequest request,
            HttpServletResponse response, HttpSession session, Connection conn)
            throws Exception {
        //从struts request中制造出BasRequest
        BasRequest basRequest = new BasRequest();
        BasSession basSession = new BasSession();
        for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
            String key = (String)e.nextElement();
            // getParameter gives only the first value of a multi-valued parameter, and request
            // attributes copied next overwrite a parameter with the same name.
            Object value = request.getParameter(key);
            basRequest.setAttribute(key, value);
        }
        for (Enumeration e = request.getAttributeNames(); e.hasMoreElements();) {
            String key = (String)e.nextElement();
            Object value = request.getAttribute(key);
            basRequest.setAttribute(key, value);
        }
        for (Enumeration e = session.getAttributeNames(); e.hasMoreElements();) {
            String key = (String)e.nextElement();
            Object value = session.getAttribute(key);
            basSession.setAttribute(key, value);
        }
        
        //调用业务方法
        String forward = run(basRequest, basSession, conn);
        
        //从basRequest中设置到request中; a null value removes the attribute
        for (Enumeration e = basRequest.getAttributeNames(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            Object value = basRequest.getAttribute(key);
            if (key != null) {
                request.setAttribute(key, value);
            }
        }
        // Session writes happen only after run returns normally; if it throws, neither the request
        // nor the session is updated.
        for (Enumeration e = basSession.getAttributeNames(); e.hasMoreElements(); ) {
            String key = (String)e.nextElement();
            Object value = basSession.getAttribute(key);
            if (key != null) {
                session.setAttribute(key, value);
            }
        }
        
        return forward;
    }

    public abstract String run(BasRequest request, BasSession session,
            Connection conn) throws Exception;
}
