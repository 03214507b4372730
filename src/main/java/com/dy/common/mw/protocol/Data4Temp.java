/*
 * Serializable holder carrying only a protocol name, with ALIAS set to this class's fully
 * qualified name.
 */
package com.dy.common.mw.protocol;

import java.io.Serializable;

public class Data4Temp implements Serializable {
	public static final long serialVersionUID = 202307261129001L;
	public static String ALIAS = Data4Temp.class.getName();
	
	public String protocol;// 协议名
	
	/** Getter & Setter **/
	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
}
