/*
 * At web context startup reads the idSuffix context parameter and, if NumUtil.isPlusIntNumber
 * accepts it, hands it to IDLongGenerator as the suffix for generated ids. Unlike ConfigListener,
 * errors here are only logged, so startup continues and the generator's suffix is left as it was.
 */
package com.dy.common.webListener;

import com.dy.common.util.IDLongGenerator;
import com.dy.common.util.NumUtil;

import jakarta.servlet.ServletContext;
import jakarta.servlet.ServletContextEvent;
import jakarta.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *@功能说明：生成 id后缀
 */
public class GenerateIdSetSuffixListener implements ServletContextListener {

    private static final Logger log = LoggerFactory.getLogger(GenerateIdSetSuffixListener.class);

    public static final String IdSuffix = "idSuffix";

    @Override
    public void contextInitialized(ServletContextEvent event) {
        ServletContextListener.super.contextInitialized(event);
        //初始化参数配置
        ServletContext con = event.getServletContext();
        init(con);
    }

    @Override
    public void contextDestroyed(ServletContextEvent event) {
        ServletContextListener.super.contextDestroyed(event);
    }

    /**
     * 初始化配置
     */
    private void init(ServletContext con){
        try {
            String idSuffix = con.getInitParameter(IdSuffix);
            if(idSuffix==null||idSuffix.trim().equals("")){
                throw new Exception("未配置ID后缀");
            }

            if(!NumUtil.isPlusIntNumber(idSuffix)){
                throw new Exception("配置ID后缀格式不正确");
            }
            // For example idSuffix "7" gives setSuffix(7); text too large for an int makes
            // parseInt throw, and that exception lands in the catch below.
            IDLongGenerator.setSuffix(Integer.parseInt(idSuffix));
        } catch (Exception e) {
            log.error("系统启动时，初始化ID后缀出错 !",e);
        }
    }
}
