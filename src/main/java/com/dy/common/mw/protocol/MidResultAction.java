/*
 * Handler that performs the work for a MidResult passed to it.
 */
package com.dy.common.mw.protocol;

/**
 * 执行动作接口
 */
public interface MidResultAction {
	public void doAction(MidResult m);
}
