/*
 * Supplies the protocol module with its configuration and, for each protocol key (name with
 * version appended), the notify target for terminal settings. It also supplies the actions that
 * receive results sent to the terminal, received from it, or in error.
 */
package com.dy.common.mw.protocol;

import com.dy.common.mw.UnitAdapterInterface;

public interface ProtocolUnitAdapter extends UnitAdapterInterface {
	ProtocolConfigVo getConfig(); //获取配置
	
	/**
	 * 协议驱动推送终端配置参数，认为配置参数在一个方法中可以完整提取
	 * @param protocolNameVersion
	 */
	Notify getSingleRtuInfoNotify(String protocolNameVersion);
	
	/**
	 * 协议驱动处理完成后，通过协议驱动将组织好的命令数据，交下游模块来统一管理
	 */
	MidResultAction getSingleActionToRtu(String protocolNameVersion);
	MidResultAction getSingleActionFromRtu(String protocolNameVersion);
	
	MidResultAction getSingleActionError(String protocolNameVersion);
}
