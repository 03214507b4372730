/*
 * Decodes fields of upstream frames at offsets the caller supplies: alarm and state bit flags, an
 * IC card number and a BCD device clock.
 */
package com.dy.common.mw.protocol.p206V2.parse.global;

import com.dy.common.mw.protocol.p206V2.upVos.DataAlarmVo;
import com.dy.common.mw.protocol.p206V2.upVos.DataStateVo;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GlParse {
	private static final Logger log = LogManager.getLogger(GlParse.class);
	
	/**
	 * 解析告警状态
	 * @param bs
	 * @param index
	 * @return
	 */
	public static DataAlarmVo parseAlarm(byte[] bs, short index) {
		DataAlarmVo avo = new DataAlarmVo();
		byte b = bs[index];
		// Each flag is one bit shifted down to 0 or 1: bits 1 and 5 of the first byte, and bits 1
		// and 2 of the second.
		avo.batteryVolt = (byte)((b & 0x2)>>1);
		avo.meter = (byte)((b & 0x20)>>5);
		
		b = bs[index+1];
		avo.loss = (byte)((b & 0x2)>>1);
		avo.valve = (byte)((b & 0x4)>>2);
		
		return avo;
	}
	
	/**
	 * 解析其他状态
	 * @param bs
	 * @param index
	 * @return
	 */
	public static DataStateVo parseState(byte[] bs, short index) {
		DataStateVo avo = new DataStateVo();
		byte b = bs[index];
		// Only one byte is read, and its bits 2, 4 and 6 give the card, valve and power flags.
		avo.icCard = (byte)((b & 0x4)>>2);
		avo.valveState = (byte)((b & 0x10)>>4);
		avo.powerType = (byte)((b & 0x40)>>6);
		
		return avo;
	}

	/**
	 * IC卡号处理（BCD码部分在前，5位数字部分在后）
	 * @param bs
	 * @param index
	 * @return
	 */
	public static String parseIcCardNo(byte[] bs, int index) throws Exception {
		String icNoStr = ByteUtilUnsigned.bytes2Short_LE(bs, index) + "";//后5位
		String icNoBCD =ByteUtil.BCD2Long_LE(bs, index+2, index+7)+"";//BCD码部分
		
		// The trailing part is left-padded to five digits, so 42 becomes 00042. The BCD part is
		// read as a long, so its leading zeros drop.
		for(;icNoStr.length()<5;) {
			icNoStr = "0" + icNoStr;
		}
		return icNoBCD + icNoStr;
	}
	
	/**
	 * 处理时间
	 */
	public static String parseTp(byte[] bs, short index){
		String dt = "";
		try {
			// Six bytes are read seconds first and prepended in turn, yielding 20yy-MM-dd
			// hh:mm:ss. On an exception the error is logged and the partly built string is
			// returned.
			dt += ByteUtil.BCD2String_BE(bs, index, index);//秒
			index += 1;
			dt = ByteUtil.BCD2String_BE(bs, index, index)+":"+ dt;//分
			index += 1;
			dt = ByteUtil.BCD2String_BE(bs, index, index)+":"+ dt;//时
			index += 1;
			dt = ByteUtil.BCD2String_BE(bs, index, index)+" "+ dt;//日
			index += 1;
			dt = ByteUtil.BCD2String_BE(bs, index, index)+"-"+ dt;//月
			index += 1;
			dt = "20"+ByteUtil.BCD2String_BE(bs, index, index)+"-"+ dt;//年
		} catch (Exception e) {
			log.error("解析控制器时钟时异常：" + e.getMessage(), e);
		} 
		return dt;
	}
}
