/*
 * JUnit 3 tests checking MessageUtil lookups for a known key and for db.db, which must give an
 * empty string, and that ApplicationException carries the looked-up message.
 */
package org.syronor.common.junit;

import junit.framework.TestCase;

import org.syronor.common.MessageUtil;
import org.syronor.common.exception.ApplicationException;

public class TestMessageUtil extends TestCase {
	public void testGetMessage() {
		String msg = MessageUtil.getInstance().getMessage("db.connRefused");
		assertEquals("数据库连接失败", msg);

		msg = MessageUtil.getInstance().getMessage("db.db");
		assertEquals("", msg);
	}

	public void testApplicationException() {
		assertEquals("数据库连接失败", new ApplicationException("db.connRefused").getMessage());
	}
}
