/*
 * Session attribute keys shared by TcpUnit.setIoSessionArrs and DataDecoder, which reads the RTU
 * address.
 */
package com.dy.common.mw.channel.tcp;

public class TcpIoSessionAttrIdIsRtuAddr {
	/**RTU地址，存在时会话数据按上行数据处理。*/
	public static final String sessionArrRtuAddr="key_rtuAddr";
	/**协议名称 */
	public static final String sessionArrProtocolName="key_pName";
	/**协议版本 */
	public static final String sessionArrProtocolVersion="key_pVerson";
}
