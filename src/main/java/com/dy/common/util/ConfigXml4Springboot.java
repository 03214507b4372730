/*
 * Builds the configuration document from a class-path file located through a Spring
 * ResourceLoader, which also works when resources are packed inside a jar. Leading slashes and
 * backslashes are stripped so the name can be prefixed with classpath:, and parsing is handed to
 * ConfigXml.doCreateDom.
 */
package com.dy.common.util;

import java.net.URL;

import org.jdom2.Document;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;

public class ConfigXml4Springboot extends ConfigXml {
	/**
	 * 
	 * @param resourceLoader 资源路径名载入器（AbstractApplicationContext是ResourceLoader的子类，而springboot的启动类通常是SpringApplication（继承ResourceLoader）.run方法返回ConfigurableApplicationContext（是AbstractApplicationContext的子类），而在main方法中，是资源已经打包成jar文件的情况下，必须要通过ResourceLoader类来载入流
	 * @param fileName 配置文件相对文件系统类路径的路径名称，如在classes目录中是webtest-server.xml，则设置webtest-server.xml，如在classes下的resources目录中是resources/webtest-server.xml
	 * @return
	 */
	public Document createDom(ResourceLoader resourceLoader, String fileName) throws Exception {
		if(resourceLoader == null){
			throw new Exception("resourceLoader对象为空!");
		}
		
		if(fileName == null || fileName.equals("")){
			throw new Exception("配置文件路径名称为空!");
		}
		// Strips a whole run of separators, so "//a.xml" becomes "a.xml" before the classpath:
		// prefix is added.
		while(fileName.startsWith("/") || fileName.startsWith("\\")){
			fileName = fileName.substring(1);
		}

		Resource resource = resourceLoader.getResource("classpath:" + fileName);
		// Resource.getURL throws an IOException when the resource cannot be resolved, so that case
		// reaches the caller directly rather than through the null check.
		URL configFileURL = resource.getURL();
		if(configFileURL == null){
			throw new Exception("没有得到" + fileName + "配置!");
		}
		return super.doCreateDom(configFileURL);
	}
}
