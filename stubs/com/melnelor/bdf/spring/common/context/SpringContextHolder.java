// Stand-in for the framework's context holder, which no registry serves.
package com.melnelor.bdf.spring.common.context;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class SpringContextHolder implements ApplicationContextAware {

	private ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * 取容器中该类的bean，即其代理
	 */
	public <T> T getProxy(Class<T> clazz) {
		return applicationContext.getBean(clazz);
	}
}
