/*
 * Business step contract: gets a request, a session and an open JDBC connection, and returns a
 * forward name.
 */
package org.syronor.common;

import java.sql.Connection;

public interface BasAction {
    public abstract String run(BasRequest request, BasSession session, Connection conn) throws Exception;
}
