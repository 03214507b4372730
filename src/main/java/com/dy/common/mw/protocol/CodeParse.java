package com.dy.common.mw.protocol;

/**
 * 功能码解析接口
 */
public interface CodeParse{
	
	/**
	 * The returned results are sent on by the caller. The callback reports asynchronous outcomes.
	 */
	MidResult[] parse(Boolean result, CodeParseParams codeParseParams, CodeParseCallback callback) throws Exception; 
	
}
