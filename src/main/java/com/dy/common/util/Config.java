/*
 * Holds one process-wide Config, whose docs list gains one DOM per init call, parsed by the
 * inherited doCreateDom.
 */
package com.dy.common.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;

/**
 * xml配置，单例，保存服务启动时加载的各个xml配置文件
 */
public class Config extends ConfigXml {

	private static final Config instance = new Config();

	/**
	 * 已加载的配置文件
	 */
	public final List<Document> docs = new ArrayList<>();

	private Config() {
	}

	public static Config getInstance() {
		return instance;
	}

	/**
	 * 加载并保存一个xml配置文件，文件不存在（URL为null）或解析出错时抛出异常
	 */
	public synchronized void init(URL configFileURL) throws Exception {
		// A failed parse adds nothing, because add runs only after doCreateDom returns.
		docs.add(doCreateDom(configFileURL));
	}
}
