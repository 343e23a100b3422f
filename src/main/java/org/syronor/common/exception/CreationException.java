/*
 * Checked exception signalling a failed creation, with an optional message.
 */
package org.syronor.common.exception;

/**
 * <p>Title: 生成失败</p>
 */
public class CreationException extends Exception
{
  public CreationException()
  {
  }

  public CreationException(String msg)
  {
	  super(msg);
  }
}
