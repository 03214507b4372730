/*
 * Holds key/value pairs loaded from properties streams in one static map shared across the JVM,
 * and serves lookups by key. init loads into an empty map, and into a filled one only when
 * repeatCover is set. reInit drops earlier entries before loading. Both go through
 * parseProperties, which adds entries on top of whatever the map already holds.
 */
package com.dy.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * properties配置文件的工具类
 *
 */
public class ConfigProperties {
	
	/**
	 * Later loads overwrite equal keys and keep all other keys.
	 */
	private static HashMap<String, String> properties = new HashMap<String, String>();

    private ConfigProperties() {
    }

    public static boolean hasProperties(){
    	return properties != null && properties.size() > 0;
    }

    /**
     * 根据properties配置文件中定义的key，获取对应的值
     *
     * @param name
     *       配置文件中定义的key
     * @return key对应的值
     */
    public static String getConfig(String name) {
    	if(properties == null){
    		return null;	
    	}
        // name must not be null because it is trimmed here. A blank name yields "", but the lookup
        // below uses the untrimmed name, so " a" and "a" are different keys.
        if(name.trim().equals("")){
        	return "";
        }
        return properties.get(name);
    }
    
    /**
     * 初始化properties文件
     * @param in 配置文件输入流
     * @param repeatCover 初始化后是否可以重复覆盖（重复调用初始化方法）
     */
    public static void init(InputStream in, boolean repeatCover) throws Exception{
    	if(in == null){
    		throw new Exception("属性配置文件不存在！");
    	}
    	// With entries already present and repeatCover false, the stream is ignored without error.
    	if(properties.size() > 0){
    		if(repeatCover){
    			parseProperties(in);
    		}
    	}else{
    		parseProperties(in);
    	}
    }

    public static void reInit(InputStream in) throws Exception {
        // Replacing the map before parsing means keys missing from the new stream no longer
        // resolve.
        properties = new HashMap<String, String>();
        parseProperties(in);
    }

    private static void parseProperties(InputStream in) throws IOException{
        Properties prop = new Properties();
        // The stream is read here but left open, so the caller owns closing it.
        prop.load(in);
        Iterator<Map.Entry<Object, Object> > it = prop.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Object, Object> entry =    it.next();
            // Properties.load stores only String keys and values, so these casts hold.
            properties.put((String) entry.getKey(), (String) entry.getValue());
        }
    }
}
