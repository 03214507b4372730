/*
 * Reads the local host's name and address via InetAddress.getLocalHost and turns any failure into
 * null instead of an exception.
 */
package com.dy.common.util;

import java.net.InetAddress;

/**
 * 本机主机名及IP
 */
public class IPUtils {

	/**
	 * 本机主机名，取不到时返回null
	 */
	public static String getHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 本机IP，取不到时返回null
	 */
	public static String getHostIp() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			return null;
		}
	}
}
