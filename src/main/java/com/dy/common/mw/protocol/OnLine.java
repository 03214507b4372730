/*
 * Contract for a protocol's parser of an RTU's online packet. parse returns an OnLineResult whose
 * result code tells OnLineHandle whether to stop, try the next priority or fail.
 */
package com.dy.common.mw.protocol;

/**
 * 上线数据报文处理接口
 */
public interface OnLine {
	public static final int OnLineAction_fail = 0;// 处理结果为失败；
	public static final int OnLineAction_success = 1;// 处理结果为成功；
	public static final int OnLineAction_success_noMe = 2; // 处理结果为：成功处理，但和我无关，其他的继续；
	public static final int OnLineAction_success_response = 3; // 处理结果为：成功处理，但在处理过程中有反馈。

	/**
	 * 
	 * @param upBuffer
	 * @return null表示不成功；
	 * @throws Exception
	 */
	public OnLineResult parse(byte[] upBuffer) throws Exception;

	/**
	 * 上线数据处理后的返回内容
	 */
	public static class OnLineResult {
		public String protocolName;
		public Short protocolVersion;

		/**
		 * Defaults to OnLineAction_fail.
		 */
		public int result = 0;
		public String rtuAddr = null;
		public byte[] remoteData = null;
	}
}
