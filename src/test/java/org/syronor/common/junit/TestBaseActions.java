/*
 * Checks three Struts action bases by running anonymous subclasses through Action.execute with a
 * Spring mock request. The shared thrown field lets forward make a subclass's own execute throw,
 * so each exception type can be matched to the forward it leads to. The shared request field is
 * what the assertions read. forward builds a fresh mapping on each call, runs the action, and
 * returns only the chosen forward's name.
 */
package org.syronor.common.junit;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import junit.framework.TestCase;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.syronor.common.BasRequest;
import org.syronor.common.BasSession;
import org.syronor.common.BaseAction;
import org.syronor.common.LoginFailException;
import org.syronor.common.StrutsBaseAction;
import org.syronor.common.TemplateAction;
import org.syronor.jdbc.DbExecuteException;

/**
 * The base actions subclassed as a web app does, run through Struts' execute.
 */
public class TestBaseActions extends TestCase {
    private MockHttpServletRequest request = new MockHttpServletRequest();
    private Exception thrown;

    /**
     * Public and static so the action can make one from the name sent as syronor_className; the
     * test expects the Name parameter to reach setName.
     */
    public static class Dept {
        private String name;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The request used here is the argument the base class hands in, not the test's field of the
     * same name.
     */
    private Action struts = new StrutsBaseAction() {
        public String execute(HttpServletRequest request, HttpServletResponse response, HttpSession session,
                Connection conn) throws Exception {
            if (thrown != null)
                throw thrown;
            request.setAttribute("entity", getEntityObject(request));
            request.setAttribute("user", getParameter(request, session, "user"));
            request.setAttribute("amount", new Double(getDoubleFromParameter(request, "amount")));
            return SUCCESS;
        }
    };

    /**
     * The no-argument variant: its helpers find the request and session themselves rather than
     * taking them as arguments.
     */
    private Action base = new BaseAction() {
        protected String execute() throws Exception {
            if (thrown != null)
                throw thrown;
            request.setAttribute("entity", getEntityObject());
            request.setAttribute("user", getParameter("user"));
            request.setAttribute("amount", new Double(getDoubleFromParameter("amount")));
            return SUCCESS;
        }
    };

    /**
     * The test expects run to see request parameters and attributes alike through BasRequest, to
     * see the session through BasSession, and the session values it sets to reach the HttpSession
     * afterwards.
     */
    private Action template = new TemplateAction() {
        public String run(BasRequest request, BasSession session, Connection conn) {
            // The leading empty string makes + concatenate text; with param p, attr a and user u
            // the result is pau.
            request.setAttribute("result", "" + request.getAttribute("param") + request.getAttribute("attr")
                    + session.getAttribute("user"));
            session.setAttribute("seen", "yes");
            session.setAttribute("gone", null);
            return SUCCESS;
        }
    };

    /**
     * Each exception is thrown from inside the subclass's execute: SQLException or
     * DbExecuteException leads to DbError, LoginFailException to LoginFail, anything else to
     * AppError.
     */
    public void testForwards() throws Exception {
        Action[] actions = {struts, base};
        for (int i = 0; i < actions.length; i++) {
            assertEquals("DbError", forward(actions[i], new SQLException("x")));
            assertEquals("DbError", forward(actions[i], new DbExecuteException("x")));
            assertEquals("LoginFail", forward(actions[i], new LoginFailException()));
            assertEquals("AppError", forward(actions[i], new IllegalStateException("x")));
        }
    }

    public void testHelpers() throws Exception {
        Action[] actions = {struts, base};
        for (int i = 0; i < actions.length; i++) {
            // A fresh mock request for each action, so attributes left by the first action cannot
            // satisfy the second one's checks.
            request = new MockHttpServletRequest();
            request.setParameter("syronor_className", Dept.class.getName());
            request.setParameter("Name", "研发部");
            // A non-numeric amount must come back as 0 rather than throwing.
            request.setParameter("amount", "abc");
            // user exists only in the session, so getParameter must fall back to the session when
            // the request has no such parameter.
            request.getSession().setAttribute("user", "albert");
            assertEquals("SUCCESS", forward(actions[i], null));
            assertEquals("研发部", ((Dept) request.getAttribute("entity")).getName());
            assertEquals("albert", request.getAttribute("user"));
            assertEquals(new Double(0), request.getAttribute("amount"));
            // A class that bean-define.xml does not list is not made.
            request.setParameter("syronor_className", "java.util.Date");
            assertEquals("SUCCESS", forward(actions[i], null));
            assertNull(request.getAttribute("entity"));
        }
    }

    public void testTemplateAction() throws Exception {
        request.setParameter("param", "p");
        request.setAttribute("attr", "a");
        request.getSession().setAttribute("user", "u");
        // gone starts with a value so that the null written in run can be seen to clear it.
        request.getSession().setAttribute("gone", "logged out");
        assertEquals("SUCCESS", forward(template, null));
        assertEquals("pau", request.getAttribute("result"));
        assertEquals("yes", request.getSession().getAttribute("seen"));
        assertNull(request.getSession().getAttribute("gone"));
    }

    /**
     * Runs the action with thrown as the subclass's exception; a failure sets the message.
     */
    private String forward(Action action, Exception thrown) throws Exception {
        this.thrown = thrown;
        ActionMapping mapping = new ActionMapping();
        // All five names are registered, so every forward the base classes may choose resolves in
        // this mapping.
        String[] names = {"SUCCESS", "DbError", "LoginFail", "AppError", "ConnRefused"};
        for (int i = 0; i < names.length; i++) {
            mapping.addForwardConfig(new ActionForward(names[i], "/" + names[i] + ".jsp", false));
        }
        ActionForward forward = action.execute(mapping, null, request, new MockHttpServletResponse());
        assertEquals(thrown != null, request.getAttribute("message") != null);
        return forward.getName();
    }
}
