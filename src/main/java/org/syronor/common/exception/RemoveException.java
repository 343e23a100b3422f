/*
 * Checked exception signalling a failed removal, with an optional message.
 */
package org.syronor.common.exception;

/**
 * <p>Title: 删除失败</p>
 */
public class RemoveException extends Exception
{
  public RemoveException()
  {
  }

  public RemoveException(String msg)
  {
	  super(msg);
  }
}
