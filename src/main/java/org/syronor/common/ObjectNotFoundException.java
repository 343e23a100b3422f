/*
 * Unchecked exception with only the default constructor, so it carries no message or cause.
 */
package org.syronor.common;

public class ObjectNotFoundException extends RuntimeException {

}
