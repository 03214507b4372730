/*
 * Upstream data that can also render itself as a log line, with or without an extra string.
 */
package com.dy.common.mw.protocol;

public interface UpComResVo extends UpDataVo {
	
	String comLog();//将对应的上行数据转为日志
	String comLog(String s);//将对应的上行数据转为日志
}
