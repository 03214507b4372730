/*
 * Shared constants; firstPriority is where the priority search for a checker begins.
 */
package com.dy.common.mw.protocol;

public class ProtocolConstant {
	public static final int firstPriority = 1;
	public static final String anyCode = "anyCode";
	public static final int errorMaxLength = 1280;
}
