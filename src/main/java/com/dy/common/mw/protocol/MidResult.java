/*
 * Serializable intermediate result of parsing or command creation, executed by calling action.
 */
package com.dy.common.mw.protocol;

import java.io.Serializable;

/**
 * 中间结果接口
 */
public interface MidResult extends Serializable {
	void action();
}
