/*
 * Eager singleton that loads Spring bean definitions from etl-define.xml on the classpath when the
 * class initialises, and returns beans by id as Pipeline.
 */
package org.syronor.etl;

public class PipelineFactory {
	private static PipelineFactory ourInstance = new PipelineFactory();
	private org.springframework.beans.factory.BeanFactory beanFactory = new
	                                                                    org.springframework.beans.factory.xml.XmlBeanFactory(new org.springframework.
			core.io.ClassPathResource("etl-define.xml"));

	public static PipelineFactory getInstance() {
		return ourInstance;
	}

	public Pipeline getPipeline(String id) {
		// A bean of another type raises ClassCastException.
		return (Pipeline)this.beanFactory.getBean(id);
	}

	private PipelineFactory() {
	}

}
