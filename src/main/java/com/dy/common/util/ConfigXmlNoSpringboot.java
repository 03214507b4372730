/*
 * Builds the configuration document from a file found through the given class's getResource. It
 * prefixes a slash so the path is read from the class-path root, then parses the file with
 * ConfigXml.doCreateDom.
 */
package com.dy.common.util;

import java.net.URL;

import org.jdom2.Document;

public class ConfigXmlNoSpringboot extends ConfigXml {
	/**
	 * 
	 * @param clazz 用于加载配置文件资源的类
	 * @param filePath 配置文件相对于类根目录的路径名
	 */
	public Document createDom(Class<?> clazz, String filePath) throws Exception {
		if(clazz == null){
			throw new Exception("class对象为空!");
		}
		
		if(filePath == null || filePath.equals("")){
			throw new Exception("配置文件路径名称为空!");
		}
		if(!filePath.startsWith("/")){
			filePath = "/" + filePath;
		}
		URL configFileURL = clazz.getResource(filePath);
		if(configFileURL == null){
        	throw new Exception("没有得到" + filePath + "配置!");
        }
		return super.doCreateDom(configFileURL);
	}
}
