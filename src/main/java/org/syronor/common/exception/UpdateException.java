/*
 * Checked exception signalling a failed update, with an optional message.
 */
package org.syronor.common.exception;

/**
 * <p>Title: 更新失败</p>
 */
public class UpdateException extends Exception
{
  public UpdateException()
  {
  }

  public UpdateException(String msg)
  {
	  super(msg);
  }
}
