/*
 * Empty configuration type for the bas package; it declares no members.
 */
package org.syronor.bas;

public class BasConfig {
}
