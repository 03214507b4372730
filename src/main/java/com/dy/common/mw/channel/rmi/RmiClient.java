/*
 * Builds an RMI URL from a host, port and binding name, then looks up the remote RmiFrameWork stub
 * through the RMI naming service. A failed lookup is logged and yields null, so callers must check
 * the result before calling it.
 */
package com.dy.common.mw.channel.rmi;

import java.rmi.Naming;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RmiClient {
	private static final Logger log = LogManager.getLogger(RmiClient.class.getName());
    
	private String rmiServerIp;
    private Integer rmiServerPort;
    private String rmiServerContext;
    
	/**
     * 构造函数。
     * @param rmiServerIp RMI服务IP。
     * @param rmiServerPort RMI服务端口。
     * @param rmiServerContext RMI服务上下文。
     */
    public RmiClient(String rmiServerIp,Integer rmiServerPort,String rmiServerContext){
        this.rmiServerIp=rmiServerIp;
        this.rmiServerPort=rmiServerPort;
        this.rmiServerContext=rmiServerContext;
    }
    
    /**获取对方RmiIntf引用 */
    public RmiFrameWork getRmiInterface(){
    	String rmiServerUrl="rmi://"+rmiServerIp+":"+rmiServerPort+"/"+rmiServerContext;
        RmiFrameWork rmiIntf=null;
        try {
        	rmiIntf=(RmiFrameWork)Naming.lookup(rmiServerUrl);
        } catch (Exception e) {
        	log.error("连接RMI服务："+rmiServerUrl+"时出错。",e);
        }
        return rmiIntf;
    }
}
