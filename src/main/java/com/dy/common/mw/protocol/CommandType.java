package com.dy.common.mw.protocol;

/**
 *
 * <p>
 *     命令类型
 */
public class CommandType {

    // 内部命令
    public final static String innerCommand = "innerCommand";

    // 外部命令
    public final static String outerCommand = "outerCommand";

    // 执行结果命令
    public final static String resultCommand = "resultCommand";
	
}
