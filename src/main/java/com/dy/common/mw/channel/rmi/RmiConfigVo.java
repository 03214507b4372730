/*
 * Plain settings holder read by RmiUnit, which requires port and a non-blank context.
 */
package com.dy.common.mw.channel.rmi;

public class RmiConfigVo {
	/** 是否启用 */
	public boolean enable;
	/**RMI通讯端口号 */
	public Integer port;
	/**RMI通信上下文 */
	public String context;
	/** 启动时是否显示通信信息 */
	public Boolean showStartInfo;
}
