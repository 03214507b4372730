/*
 * Listener settings read by TcpUnit; port, processors and idle must all be non-null before start.
 */
package com.dy.common.mw.channel.tcp;

public class TcpConfigVo {
	
	/** 是否启用 */
	public boolean enable;
	
	/**TCP通讯端口号 */
	public Integer port;
	
	/**线程数 */
	public Integer processors;
	
	/**TCP通讯空闲超时时间(s) */
	public Integer idle;
	
	/** 启动时是否显示通信信息 */
	public Boolean showStartInfo;
	
}
