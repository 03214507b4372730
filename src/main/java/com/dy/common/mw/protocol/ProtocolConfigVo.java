/*
 * Settings for the protocol module, read by ProtocolUnit when the adapter is set and at start.
 */
package com.dy.common.mw.protocol;

public class ProtocolConfigVo {
	public Integer centerAddr;//中心地址，0,1,2,3,4，其它异常
	public Boolean synchroRtuClock;
	public Integer synchroRtuClockTimepieces;
	public Boolean showStartInfo;//启动时是否显示支持的协议列表
}
