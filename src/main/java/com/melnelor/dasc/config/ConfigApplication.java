/*
 * Starts the Spring Boot application with caching enabled, scanning every com.melnelor package for
 * components rather than only this one.
 */
package com.melnelor.dasc.config;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

@SpringBootApplication(scanBasePackages = "com.melnelor")
@EnableCaching
public class ConfigApplication {

	public static void main(String[] args) {
		SpringApplication.run(ConfigApplication.class, args);
	}
}
