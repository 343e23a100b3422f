/*
 * Declares an empty class with no members or behavior.
 */
package org.syronor.etl.pipeline;

public class FtpDeletePipeline {}
