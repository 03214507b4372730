package com.dy.common.mw.protocol;

/**
 * 
 *	@Description  : 功能码解析参数 规定格式
 */
public interface CodeParseParams{
	
}
