/*
 * Request attribute keys shared by the stages; SQL_STATEMENTS and SQL hold the same text, so both
 * name one attribute.
 */
package org.syronor.etl.pipeline;

public class Constants {
	public static final String ZipFileName = "ZipFileName";
	public static final String FILE_NAME = "FileName";
	public static final String VALUES_LIST = "ValueList";
	public static final String SQL_STATEMENTS = "SQL";
	public static final String SQL = "SQL";
	public static final String LocalPath = "LocalPath";
	public static final String SUCCESS_FLAG = "successFlag";
	public static final String VALUE = "Value";
}
