/*
 * Command-line entry point that fetches the pipeline bean named "start" from PipelineFactory and
 * runs it on a new empty Request, logging any PipelineException.
 */
package org.syronor.etl;

public class Daemon {
	private static org.apache.commons.logging.Log logger = org.apache.commons.logging.LogFactory
	.getLog(Daemon.class);
	public static void main(String[] args) {
		new Daemon().process();
	}

	/**
	 * from配置好的pipeline开始，即逻辑开始处
	 */
	public void process() {
		Pipeline start = PipelineFactory.getInstance().getPipeline("start");
		Request request = new Request();
		try {
			start.execute(request);
		} catch (PipelineException e) {
			logger.error(e);
		}
	}
}
