/*
 * Struts 1 base action that passes the request, response, session and a freshly opened JDBC
 * connection as arguments to a subclass execute(). It maps the subclass's exceptions to named
 * forwards with a message request attribute, and closes the connection in every case. Nothing
 * per-request is stored in fields, so the entry method is not synchronized and one instance can
 * serve concurrent requests. The helpers likewise take the request explicitly.
 */
package org.syronor.common;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.syronor.jdbc.DatabaseHelper;
import org.syronor.jdbc.DbExecuteException;

public abstract class StrutsBaseAction extends Action {
    /**
     * Logs under the StrutsBaseAction category regardless of the subclass.
     */
    protected Log logger = LogFactory.getLog(StrutsBaseAction.class);
    //定义forward的返回变量
    protected static final String SUCCESS = "SUCCESS";
    protected static final String FAIL = "FAIL";
    protected static final String DBERROR = "DBERROR";
    protected static final String LOGIN = "LOGIN";
    /**
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public final ActionForward execute (
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {
            HttpSession session = request.getSession();
            String forward = null;
            //设定编码格式
            request.setCharacterEncoding("GBK");
            // The connection is local to this call and is the one given to the subclass; the GBK
            // encoding is set before it because it only applies to parameters read afterwards.
            Connection conn = DatabaseHelper.getConnection();
            
            // A null connection skips the subclass and selects ConnRefused.
            if (conn != null) {
                try {
                    // Catch order matters: the specific types come first and the generic Exception
                    // last; e.g. a LoginFailException becomes LoginFail and a NullPointerException
                    // becomes AppError with its message.
                    forward = execute(request, response, session, conn);
                }
                //数据库执行时抛出异常
                catch (SQLException sqle) {
                    logger.error("数据库执行失败", sqle);
                    request.setAttribute("message", "数据库执行失败:" + sqle.getMessage());
                    forward = "DbError";
                }
                catch (DbExecuteException dbEx) {
                    logger.error("数据库执行失败", dbEx);
                    request.setAttribute("message", "数据库执行失败:" + dbEx.getMessage());
                    forward = "DbError";
                }
                catch (LoginFailException loginE) {
                    logger.error("登录失败");
                    request.setAttribute("message", "您尚未登录或登录已超时");
                    forward = "LoginFail";
                }
                catch (Exception e) { 
                    logger.error("系统错误", e);
                    request.setAttribute("message", "系统错误:" + e.getMessage());
                    forward = "AppError";
                }finally{
                    //关闭连接
                    DatabaseHelper.clearup(null, null, conn);
                }
            } else {
                request.setAttribute("message", "数据库连接失败");
                forward = "ConnRefused";
            }
        // A name with no configured forward yields null; the loop below logs the available names
        // before that null is returned.
        ActionForward actionForward = mapping.findForward(forward);
        if (actionForward == null) {
            String[] forwards = mapping.findForwards();
            logger.info("length of forwards:" + forwards.length);
            for (int i = 0; i < forwards.length; i++) {
                logger.info("mapping:" + forwards[i]);
            }
            logger.error("forward未找到" + forward);
        }
        return actionForward;
            
        }
    
    /**
     * execute()方法由子类来实现
     * 如果执行正常，则返回逻辑Forward的字符串
     * 如果执行时抛出异常，则直接向上抛出
     * @param request
     * @param response
     * @param session
     * @param conn
     * @throws Exception
     */
    public abstract String execute(HttpServletRequest request, HttpServletResponse response, HttpSession session, Connection conn)  throws Exception;
    
    /**
     * 从参数或是session中获取参数值，用于页面传递
     * @param request
     * @param session
     * @param parameter
     */
    protected Object getParameter(HttpServletRequest request, HttpSession session, String parameter) {
        // Request parameters win over session attributes; an empty parameter still wins, and null
        // means neither exists.
        Object value = request.getParameter(parameter);
        if (value != null) {
            return value;
        } else {
            value = session.getAttribute(parameter);
            return value;
        }
    }
    
    /**
     * 获取实体对象，假设该对象是通过JavaBean实现的
     * 该方法将自动查找setXXX()方法，根据参数的同名变量
     * 将该变量值设置到属性上
     * 该Bean的classname放在syronor_className参数中，且须列在bean-define.xml的entityClasses中
     * 所有属性均为String类型
     * @param request
     */
    protected Object getEntityObject(HttpServletRequest request) {
        Class classDefination = null;
        String className = request.getParameter("syronor_className");
        Object o = null;
        // Only the classes listed in the entityClasses bean of bean-define.xml are made.
        if (!((Collection) BeanFactory.getBean("entityClasses")).contains(className)) {
            logger.fatal("class not allowed " + className);
            return null;
        }
        try {
            // Requires a public no-arg constructor; on any failure o stays null, and null is
            // returned after logging.
            classDefination = Class.forName(className);
            o = classDefination.newInstance();
        }
        catch (ClassNotFoundException cnfe) {
            logger.fatal("class not found " + className);
        }
        catch (Exception e) {
            logger.fatal("create object fail:" + e.getMessage());
        }
        if (o != null) {
            // Public methods, inherited ones included, whose names begin with set are called with
            // the parameter named by the rest of the name; e.g. setAmount reads Amount.
            Method[] methods = classDefination.getMethods();
            for (int i = 0; i < methods.length; i++) {
                String methodName = methods[i].getName();
                if (methodName.startsWith("set")) {
                    String fieldName = methodName.substring(3, methodName.length());
                    String fieldValue = request.getParameter(fieldName);
                    logger.info("name=" + fieldName + ";value=" + fieldValue);
                    //invoking method.
                    try {
                        // Only single-String-parameter setters succeed; others throw
                        // IllegalArgumentException, are logged and skipped, and that property is
                        // left untouched.
                        methods[i].invoke(o, new Object[]{fieldValue});
                    } catch (Exception e) {
                        logger.fatal("fail in invoking set method:" + methods[i].getName() + ":" + e.getMessage());
                    }
                }
            }
        }
        return o;
    }
    
    protected double getDoubleFromParameter(HttpServletRequest request, String parameter) {
        String s = request.getParameter(parameter);
        // Returns 0 when the parameter is absent or not a number; e.g. "1e3" gives 1000.0 and "x"
        // gives 0 after logging.
        double d = 0;
        try {
            d = Double.parseDouble(s);
        } catch (Exception e) {
            logger.error("转化字符串为double失败" + s);
        }
        return d;
    }
}
