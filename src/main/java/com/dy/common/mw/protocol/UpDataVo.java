/*
 * Common type for upstream data, which requires implementations to declare their own toString.
 */
package com.dy.common.mw.protocol;

public interface UpDataVo {
	
	@Override
	String toString();
}
