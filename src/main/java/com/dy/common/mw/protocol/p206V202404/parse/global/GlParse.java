package com.dy.common.mw.protocol.p206V202404.parse.global;

import com.dy.common.mw.protocol.p206V202404.upVos.AlarmVo;
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd80_5BVo;
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd85Vo;
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd93_A3Vo;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 * gl协议通用解析
 */
public class GlParse {
	private static final Logger log = LogManager.getLogger(GlParse.class);


	/**
	 * BYTE_1=BCD(秒)
	 * BYTE_2=BCD(分)
	 * BYTE_3=BCD(小时)
	 * BYTE_4=BCD(日)
	 * BYTE_5=BCD(月)
	 * BYTE_6=BCD(年)
	 * @param datas
 	 * @param index
	 * @return
	 */
	public static String parseRtuDt(byte [] datas, int index) throws Exception{
		//秒
		String ss = ByteUtil.BCD2String_BE(datas,index,index);
		// Each field takes exactly one byte, lowest unit first, so six bytes are consumed from
		// index.
		index++;
		//分
		String MM = ByteUtil.BCD2String_BE(datas,index,index);
		index++;
		//小时
		String HH = ByteUtil.BCD2String_BE(datas,index,index);
		index++;
		//日
		String dd = ByteUtil.BCD2String_BE(datas,index,index);
		index++;
		//月
		String mm = ByteUtil.BCD2String_BE(datas,index,index);
		index++;
		//年
		String yy = ByteUtil.BCD2String_BE(datas,index,index);
		// The year byte holds only two digits, so the century is fixed at 20. Each part is one BCD
		// byte giving two characters, e.g. "2024-05-01 08:30:00".
		return "20" + yy + "-" + mm + "-" + dd + " " + HH + ":" + MM + ":" + ss;
	}

	/**
	 * 前len1个字节按BCD解析，后2个字节按无符号短整型解析（不足5位补0），两者拼接为IC卡卡号
	 * @param datas
	 * @param index
	 * @param len1
	 * @param len2
	 * @return
	 */
	public static String parseIcCardNo(byte [] datas, int index, int len1, int len2) throws  Exception{
		// The first len1 bytes are BCD, read high byte first. len2 is not read; the tail is always
		// the 2 bytes right after the BCD part.
		String rtuAddrBCD = "" + ByteUtil.BCD2Long_BE(datas,index,index + len1 -1);;
		// The tail is unsigned little-endian, 0..65535. Bytes 0x39 0x30 give 12345. Bytes 0x0A
		// 0x00 give 10, which the loop pads to "00010", so the tail is always 5 digits.
		String rtuAddrStr = "" + ByteUtilUnsigned.bytes2Short_LE(datas,index + len1);;
		while (rtuAddrStr.length() < 5){
			rtuAddrStr = "0" + rtuAddrStr;
		}
		return rtuAddrBCD + rtuAddrStr;
	}


	/**
	 * 解析报警及状态位
	 * @param datas
	 * @param index
	 * @param vo
	 */
	public static void parseAlarmAndState(byte [] datas, int index, AlarmVo vo){
		// Bit 0 is the lowest bit. Each flag is 0 or 1, and the sign of the byte does not matter
		// after the shift and mask.
		byte b = datas[index];
		vo.statePump = (byte) (b & 0x01);
		vo.alarmWaterRemain = (byte) ((b >> 1) & 0x01);
		vo.alarm0WaterRemain = (byte) ((b >> 2) & 0x01);
		vo.alarmExceedYear = (byte) ((b >> 3) & 0x01);
		vo.alarmWaterMeterFault = (byte) ((b >> 4) & 0x01);
		vo.alarmSteal = (byte) ((b >> 5) & 0x01);
		vo.alarmWaterMeterBreak = (byte) ((b >> 6) & 0x01);
		vo.alarmEleMeterFault = (byte) ((b >> 7) & 0x01);

		b = datas[index + 1];
		vo.alarm0MoneyRemain = (byte) (b & 0x01);
		vo.alarmDoor = (byte) ((b >> 1) & 0x01);
		vo.alarmBatteryVolt = (byte) ((b >> 2) & 0x01);
		vo.alarmEleMiss = (byte) ((b >> 3) & 0x01);
		vo.alarmEleExceed = (byte) ((b >> 4) & 0x01);
		vo.alarmEleLowVolt = (byte) ((b >> 5) & 0x01);
		vo.stateIcEnable = (byte) ((b >> 6) & 0x01);
		vo.stateOpClValve = (byte) ((b >> 7) & 0x01);

		// Only bit 0 of the third byte is used. The caller still steps past a 4-byte block.
		b = datas[index + 2];
		vo.alarmBlockValve = (byte) (b & 0x01);
	}


	/**
	 * 解析控制器的时钟：2016-11-11 11:11:11
	 * @param datas
	 * @param index
	 * @return
	 */
	public static String parseTp(byte [] datas, short index){
		// An empty result means the seconds byte itself could not be read.
		String dt = "";
		// The string is built from the seconds outward, each field prepended. Any exception is
		// logged, not thrown, and the partly built dt is returned, for example "11:11" if reading
		// failed at the hour.
		try {
			//秒
			dt += ByteUtil.BCD2String_BE(datas,index,index);
			index++;
			//分钟
			dt = ByteUtil.BCD2String_BE(datas,index,index) + ":" + dt;
			index++;
			//小时
			dt = ByteUtil.BCD2String_BE(datas,index,index) + ":" + dt;
			index++;
			//日
			dt = ByteUtil.BCD2String_BE(datas,index,index) + " " + dt;
			index++;
			//月 高3bit全部清零
			datas[index] &= 0x1f;
			dt = ByteUtil.BCD2String_BE(datas,index,index) + "-" + dt;
			index++;
			//年
			dt = "20" + ByteUtil.BCD2String_BE(datas,index,index) + "-" + dt;
		}catch (Exception e){
			log.error("解析控制器时钟时异常：" + e.getMessage(), e);
		}
		return dt;

	}


	/**
	 * 解析逐条数据完整信息
	 * @param datas
	 * @param cdData
	 * @throws Exception
	 */
	public static void parseCd80And5B(byte [] datas, DataCd80_5BVo cdData) throws Exception{
		// Fields start at fixed offset 13 in the frame. Each step below moves index by exactly the
		// field width, so changing one width shifts every field after it.
		int index = 13;

		//控制器类型
		cdData.controllerType = ByteUtil.bytes2Hex(datas, false,  index, 1);
		index ++;
		//工程号
		cdData.projectNo = datas[index] & 0xFF;
		index ++;
		//用水性质
		cdData.useWaterType = datas[index];
		index ++;
		//订单号
		cdData.orderNo = ByteUtil.BCD2String_BE(datas, index, index + 7);
		index += 8;
		//IC卡机器地址（原rtu地址）
		cdData.icCardAddr = ByteUtil.bytes2Hex(datas, false, index, 4);
		index += 4;
		//IC卡卡号
		cdData.icCardNo = parseIcCardNo(datas, index, 6, 2);
		// 6 BCD bytes plus 2 binary bytes make the 8-byte card number.
		index += 8;
		//rtu系统时间
		cdData.rtuDt = parseRtuDt(datas, index);
		index += 6;
		//当前水位 4个字节 bcd 低位在前
		Long waterLevel = ByteUtil.BCD2Long_LE(datas, index, index + 3);
		// Three implied decimals: BCD digits 00012345 read low byte first give 12345, which is
		// 12.345.
		cdData.waterLevel = waterLevel.longValue() / 1000D;
		index += 4;
		//水压 3个字节 bcd 低位在前
		int waterPress = ByteUtil.BCD2Int_LE(datas, index, index + 2);
		cdData.waterPress = waterPress / 100D;
		index += 3;
		//当前流量 4个字节 bcd 低位在前
		Long waterInstant = ByteUtil.BCD2Long_LE(datas, index, index + 3);
		cdData.waterInstant = waterInstant.longValue() / 100D;
		index += 4;
		//累计用水量 5个字节 bcd 低位在前
		Long waterTotal = ByteUtil.BCD2Long_LE(datas, index, index + 4);
		cdData.waterTotal = waterTotal.longValue() / 100D;
		index += 5;
		//累计用电量 5个字节 bcd 低位在前
		Long eleTotal = ByteUtil.BCD2Long_LE(datas, index, index + 4);
		cdData.eleTotal = eleTotal.longValue() / 100D;
		index += 5;
		//剩余金额 5个字节 bcd 低位在前
		Long moneyRemain = ByteUtil.BCD2Long_LE(datas, index, index + 4);
		// Four implied decimals: 1234500 becomes 123.45.
		cdData.moneyRemain = moneyRemain.longValue() / 10000D;
		index += 5;
		//剩余水量 5个字节 bcd 低位在前
		Long waterRemain = ByteUtil.BCD2Long_LE(datas, index, index + 4);
		cdData.waterRemain = waterRemain.longValue() / 100D;
		index += 5;
		//本次用电量 4个字节 bcd 低位在前
		int thisEle = ByteUtil.BCD2Int_LE(datas, index, index + 3);
		cdData.thisEle = thisEle / 100D;
		index += 4;
		//本次用水量 4个字节 bcd 低位在前
		int thisWater = ByteUtil.BCD2Int_LE(datas, index, index + 3);
		cdData.thisWater = thisWater / 100D;
		index += 4;
		//本次用帐 4个字节 bcd 低位在前
		int thisMoney = ByteUtil.BCD2Int_LE(datas, index, index + 3);
		cdData.thisMoney = thisMoney / 10000D;
		index += 4;
		//本次用时     2个字节 bcd 低位在前
		cdData.thisDuration  = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		index += 2;
		//单位用量水价 2个字节 bcd 低位在前
		int waterPrice = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		cdData.waterPrice = waterPrice / 100D;
		index += 2;
		//单位用量电价 2个字节 bcd 低位在前
		int elePrice = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		cdData.elePrice = elePrice / 100D;
		index += 2;
		//报警标志  低位在前
		parseAlarmAndState(datas, index, cdData);
		// The alarm block is 4 bytes wide on the wire, though only 3 are read.
		index += 4;
		//相电压1  2个字节 bcd 低位在前
		int aVolt = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		// One implied decimal: 2205 becomes 220.5.
		cdData.aVolt = aVolt / 10D;
		index += 2;
		//相电压2  2个字节 bcd 低位在前
		int bVolt = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		cdData.bVolt = bVolt / 10D;
		index += 2;
		//相电压3  2个字节 bcd 低位在前
		int cVolt = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		cdData.cVolt = cVolt / 10D;
		index += 2;
		//相电流1  2个字节 bcd 低位在前
		int aCurrent = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		cdData.aCurrent = aCurrent / 10D;
		index += 2;
		//相电流2  2个字节 bcd 低位在前
		int bCurrent = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		cdData.bCurrent = bCurrent / 10D;
		index += 2;
		//相电流3  2个字节 bcd 低位在前
		int cCurrent = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		cdData.cCurrent = cCurrent / 10D;
		index += 2;
		//电池电压      2个字节 bcd 低位在前
		int batteryVolt = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		cdData.batteryVolt = batteryVolt / 100D;
		index += 2;
		//水位仪传输电压 2个字节 bcd 低位在前
		int waterMeterTransVolt = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		cdData.waterMeterTransVolt = waterMeterTransVolt / 100D;
		index += 2;
		//水位仪工作电压 2个字节 bcd 低位在前
		int waterMeterWorkVolt = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		cdData.waterMeterWorkVolt = waterMeterWorkVolt / 100D;
		index += 2;
		//CSQ 1个字节 bcd
		cdData.csq= ByteUtil.BCD2Int_LE(datas, index, index);
	}

	/**
	 * Parses a report frame with the same fixed layout starting at offset 13. Throws when a field
	 * runs past the end of datas.
	 */
	public static void parseCd85(byte [] datas, DataCd85Vo cdData) throws Exception{
		int index = 13;

		//控制器类型
		cdData.controllerType = ByteUtil.bytes2Hex(datas, false,  index, 1);
		index ++;
		//工程号
		cdData.projectNo = datas[index] & 0xFF;
		index ++;
		//类型
		cdData.clType = datas[index];
		index ++;
		//IC卡机器地址（原rtu地址）
		cdData.icCardAddr = ByteUtil.bytes2Hex(datas, false, index, 4);
		index += 4;
		//IC卡卡号
		cdData.icCardNo = parseIcCardNo(datas, index, 6, 2);
		index += 8;
		//订单号 8个字节 bcd转字符
		cdData.orderNo = ByteUtil.BCD2String_BE(datas, index, index + 7);
		index += 8;
		//开始时间  6个字节 bcd
		cdData.startDt = parseRtuDt(datas, index);
		index += 6;
		//结束时间 6个字节 bcd
		cdData.endDt = parseRtuDt(datas, index);
		index += 6;
		//累计用水量 5个字节 bcd 低位在前
		cdData.waterTotalAmount = ByteUtil.BCD2Long_LE(datas, index, index + 4) / 100D;
		index += 5;
		//累计用电量 5个字节 bcd 低位在前
		cdData.eleTotalAmount = ByteUtil.BCD2Long_LE(datas, index, index + 4) / 100D;
		index += 5;
		//剩余金额 5个字节 bcd 低位在前
		cdData.moneyRemain = ByteUtil.BCD2Long_LE(datas, index, index + 4) / 10000D;
		index += 5;
		//剩余水量 5个字节 bcd 低位在前
		cdData.waterRemain = ByteUtil.BCD2Long_LE(datas, index, index + 4) / 100D;
		index += 5;
		//本次用电量 4个字节 bcd 低位在前
		cdData.thisEle = ByteUtil.BCD2Long_LE(datas, index, index + 3) / 100D;
		index += 4;
		//本次用水量 4个字节 bcd 低位在前
		cdData.thisWater = ByteUtil.BCD2Long_LE(datas, index, index + 3) / 100D;
		index += 4;
		//本次用帐 4个字节 bcd 低位在前
		cdData.thisMoney = ByteUtil.BCD2Long_LE(datas, index, index + 3) / 10000D;
		index += 4;
		//本次用时 2个字节 bcd 低位在前
		cdData.thisDuration = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		index += 2;
		//报警标志  低位在前
		parseAlarmAndState(datas, index, cdData);
	}

	/**
	 * Parses an operation-result frame. opResult is read before the times because it decides how
	 * much of the frame follows.
	 */
	public static void parseCd93A3(byte [] datas, DataCd93_A3Vo cdData) throws Exception{
		int index = 13;

		//控制器类型
		cdData.controllerType = ByteUtil.bytes2Hex(datas, false,  index, 1);
		index ++;
		//工程号
		cdData.projectNo = datas[index] & 0xFF;
		index ++;
		//操作结果
		cdData.opResult = datas[index];
		index ++;
		//操作类型
		cdData.opType = datas[index];
		index ++;
		//IC卡机器地址（原rtu地址）
		cdData.icCardAddr = ByteUtil.bytes2Hex(datas, false, index, 4);
		index += 4;
		//IC卡卡号
		cdData.icCardNo = parseIcCardNo(datas, index, 6, 2);
		index += 8;
		//订单号 8个字节 bcd转字符
		cdData.orderNo = ByteUtil.BCD2String_BE(datas, index, index + 7);
		index += 8;
		//开始时间  6个字节 bcd
		cdData.startDt = parseRtuDt(datas, index);
		// Result 0x81 ends the record after the start time. endDt and every field after it keep
		// whatever the caller already set.
		if(cdData.opResult == (byte)0x81){
			//操作结果为0x81时不再解析后续数据
			return;
		}

		// Skips the start time read above. The index step sits after the early return because
		// nothing is read past it for result 0x81.
		index += 6;
		//结束时间 6个字节 bcd
		cdData.endDt = parseRtuDt(datas, index);
		index += 6;

		//累计用水量 5个字节 bcd 低位在前
		cdData.waterTotalAmount = ByteUtil.BCD2Long_LE(datas, index, index + 4) / 100D;
		index += 5;
		//累计用电量 5个字节 bcd 低位在前
		cdData.eleTotalAmount = ByteUtil.BCD2Long_LE(datas, index, index + 4) / 100D;
		index += 5;
		//剩余金额 5个字节 bcd 低位在前
		cdData.moneyRemain = ByteUtil.BCD2Long_LE(datas, index, index + 4) / 10000D;
		index += 5;
		//剩余水量 5个字节 bcd 低位在前
		cdData.waterRemain = ByteUtil.BCD2Long_LE(datas, index, index + 4) / 100D;
		index += 5;
		//本次用电量 4个字节 bcd 低位在前
		cdData.thisEle = ByteUtil.BCD2Long_LE(datas, index, index + 3) / 100D;
		index += 4;
		//本次用水量 4个字节 bcd 低位在前
		cdData.thisWater = ByteUtil.BCD2Long_LE(datas, index, index + 3) / 100D;
		index += 4;
		//本次用帐 4个字节 bcd 低位在前
		cdData.thisMoney = ByteUtil.BCD2Long_LE(datas, index, index + 3) / 10000D;
		index += 4;
		//本次用时 2个字节 bcd 低位在前
		cdData.thisDuration = ByteUtil.BCD2Int_LE(datas, index, index + 1);
		index += 2;
		//报警标志  低位在前
		parseAlarmAndState(datas, index, cdData);
	}
}
