/*
 * Decodes fields from an uplink frame held in a byte array, each method reading at an offset the
 * caller gives and never writing to the array. parseAlarm and parseState turn single status bits
 * into 0/1 values on new value objects. parseIcCardNo joins a BCD part and a binary part into one
 * digit string. parseTp rebuilds a clock string from six BCD bytes.
 */
package com.dy.common.mw.protocol.p206V1.parse.global;

import com.dy.common.mw.protocol.p206V1.upVos.DataAlarmVo;
import com.dy.common.mw.protocol.p206V1.upVos.DataStateVo;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 公用解析类
 */
public class GlParse {
	
	private static final Logger log = LogManager.getLogger(GlParse.class);
	
	/**
	 * 解析报警数据
	 * @param bs
	 * @param base
	 * @return DataAlarmVo 
	 */
	public static DataAlarmVo parseAlarm(byte[] bs,short base){
		DataAlarmVo avo = new DataAlarmVo();
		// C1#1:电池报警（0：正常；1：异常）
		byte b = bs[base];
		// Each flag is masked and then shifted down so it is stored as 0 or 1; for example, a byte
		// of 0x22 gives batteryVolt 1 and meter 1.
		avo.batteryVolt = (byte)((b&0x2)>>1);
		// C1#5:流量计故障（0：正常，1：异常）
		avo.meter = (byte)((b&0x20)>>5);
		
		// The second byte carries the leak and valve bits, so alarm data spans offsets base and
		// base+1.
		b = bs[base+1];
		// C0#1:漏损（0：正常）
		avo.loss = (byte)((b&0x2)>>1);
		// C0#2:阀门（0：正常）
		avo.valve = (byte)((b&0x4)>>2);
		
		return avo;
	}
	
    public static DataStateVo parseState(byte[] bs,short base){
    	DataStateVo avo = new DataStateVo();
		// C0#2：IC卡
		byte b = bs[base];
		// All three state flags come from the single byte at base, at bits 2, 4 and 6.
		avo.icCard = (byte)((b&0x4)>>2);
		// C0#4：0 关阀 1：开阀 
		avo.valveState = (byte)((b&0x10)>>4);
		// C0#6：电源类型
		avo.powerType = (byte)((b&0x40)>>6);
		return avo;
    }
    
    /**
	 * 解析IC卡号
	 * @param bs
	 * @param base 起始位置
	 * @return 前12位BCD码加后5位整数
	 * @throws Exception
	 */
	public static String parseIcCardNo(byte[] bs,int base) throws Exception {
		//后5位整数HEX
		String icNoStr = "" + ByteUtilUnsigned.bytes2Short_LE(bs, base);
		//前12位BCD码
		String icNoBCD_NoUpdate = "" + ByteUtil.BCD2Long_LE(bs,base+2,base+7);
		// Pads the binary part to five digits, so 42 becomes "00042" and the tail always keeps the
		// same width.
		while(icNoStr.length()<5) 
		icNoStr = "0" + icNoStr; //位数不足5位的补零
		return icNoBCD_NoUpdate + icNoStr;
	}
	
	/**
	 * Bytes run from seconds at base up to year at base+5, and each one is prepended, giving
	 * "20yy-MM-dd hh:mm:ss"; on an exception the partly built string is returned.
	 */
	public static String parseTp(byte[] bs,short base){
		String dt = "";
		try{
			dt = dt + ByteUtil.BCD2String_BE(bs,base,base);
			dt = ByteUtil.BCD2String_BE(bs,++base,base) + ":" +dt;
			dt = ByteUtil.BCD2String_BE(bs,++base,base) + ":" +dt;
			dt = ByteUtil.BCD2String_BE(bs,++base,base) + " " +dt;
			dt = ByteUtil.BCD2String_BE(bs,++base,base) + "-" +dt;
			dt = "20" +ByteUtil.BCD2String_BE(bs,++base,base) + "-" +dt;
		}catch(Exception e){
			log.error("解析控制器时钟时异常：" + e.getMessage(),e);
		}
		return dt;
	}
}
