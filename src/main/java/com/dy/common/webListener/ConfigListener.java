/*
 * Loads application configuration when the web context starts. It first reads the fixed
 * /config/config.properties classpath resource into ConfigProperties, then reads each file listed
 * in the configFileNames context parameter into the Config singleton, in that order. Any failure
 * is printed and turned into an IllegalStateException thrown out of contextInitialized.
 */
package com.dy.common.webListener;

import com.dy.common.util.Config;
import com.dy.common.util.ConfigProperties;

import jakarta.servlet.ServletContext;
import jakarta.servlet.ServletContextEvent;
import jakarta.servlet.ServletContextListener;

import java.io.InputStream;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 配置文件 监听 在服务启动时调用
 */
public class ConfigListener implements ServletContextListener {

    private static final Logger log = LoggerFactory.getLogger(ConfigListener.class);

    public static final String CONFIGFILENAMES = "configFileNames";

    @Override
    public void contextInitialized(ServletContextEvent event) {
        ServletContextListener.super.contextInitialized(event);
        //初始化参数配置
        ServletContext con = event.getServletContext();
        if(!init(con)){
            throw new IllegalStateException("系统启动时，初始化配置出错 !");
        }
    }

    @Override
    public void contextDestroyed(ServletContextEvent event) {
        ServletContextListener.super.contextDestroyed(event);
    }

    /**
     * 初始化配置
     */
    private boolean init(ServletContext con){
        try {
            InputStream in = getClass().getResourceAsStream("/config/config.properties");
            if(in==null){
                throw new Exception("未找到配置/config/config.properties属性配置文件名称!");
            }
            ConfigProperties.init(in,false);

            // The parameter is required; a null or blank value fails the whole load.
            String configFileName = con.getInitParameter(CONFIGFILENAMES);
            if(configFileName==null||configFileName.trim().equals("")){
                throw new Exception("未配置config类文件名称!");
            }
            // Names are comma separated and trimmed, and blank entries are skipped; for example "
            // a.xml, ,b.xml" loads a.xml and then b.xml.
            String[] confs = configFileName.split(",");
            String conf = null;
            for(int i=0;i<confs.length;i++){
                conf= confs[i].trim();
                if(conf!=null && !conf.equals("")){
                    URL configFileURL = null;
                    // Each name is looked up under /config/ first and only then at the classpath
                    // root.
                    configFileURL = ConfigListener.class.getResource("/config/"+conf);
                    if(configFileURL==null){
                        configFileURL = ConfigListener.class.getResource("/"+conf);
                    }
                    Config.getInstance().init(configFileURL);
                }
            }
            return true;
        } catch (Exception e) {
            System.out.println("系统启动时，初始化配置出错 !");
            System.out.println(e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
}
