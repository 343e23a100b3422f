/*
 * Gives static access to one Spring bean factory, built from bean-define.xml when the class is
 * first initialized.
 */
package org.syronor.common;

import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.ClassPathResource;

/**
 * The beans of bean-define.xml at the classpath root, read once.
 */
public class BeanFactory {
    /**
     * Spring's type is written out in full because this class has the same simple name.
     */
    private static org.springframework.beans.factory.BeanFactory beanFactory = new XmlBeanFactory(
            new ClassPathResource("bean-define.xml"));

    private BeanFactory() {
    }

    public static Object getBean(String name) {
        return beanFactory.getBean(name);
    }
}
