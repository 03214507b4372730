/*
 * Builds the downlink frame for command A2 from a JSON parameter object and wraps it in a
 * MidResultToRtu that expects a response. parse casts the params, calls doParse for the bytes,
 * then copies routing and command fields from the params and stores the frame both raw and as hex.
 * doParse fills an 11-byte header and validates the ComA2Vo fields. It then appends card number,
 * remaining money, water price, planned water amount and planned open time, sets the length and
 * appends the CRC tail computed over everything before it.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForDownV2;
import com.dy.common.mw.protocol.p206V2.downVos.ComA2Vo;
import com.dy.common.mw.protocol.p206V2.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/**
 * 0xa2命令
 */
@AnnotationCodeDown(ifAny="A2")
public class Cd_A2_Down implements CodeParse {

	@Override
	public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
		//参数
		ParseParamsForDownV2 para = (ParseParamsForDownV2)params;
		
		MidResultToRtu midRs = new MidResultToRtu();
		
		byte[] bs = doParse(midRs, para);
		
		
		//中间结果
		{
			midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
			
			//public
			midRs.protocolName = para.protocolName;
			midRs.protocolVersion = para.protocolVersion;
			midRs.rtuAddr = para.rtuAddr;
			midRs.commandId = para.commandId;
			midRs.downCode = para.commandCode;
			midRs.downCodeName = CodeV2.getCodeName(para.commandCode);
			//for MidResultToRtu
			midRs.downBuffer = bs;
			midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);
			midRs.hasResponse = true;
			midRs.maxSendTimes = null;
			midRs.isCachForOffLine = false;
			// A null isLowPower counts as false, so quick send is set only for an explicit true.
			if( isLowPower!=null && isLowPower ) {
				midRs.isQuickSend=true;
			}
		}
		
		return new MidResult[] {midRs};
	}

	public byte[] doParse(MidResultToRtu midRs, ParseParamsForDownV2 para) throws Exception {
		byte index;
		CommonV2 common = new CommonV2();

		//包头
		{
			// The header is 11 bytes: createHead returns the last index it wrote, the control byte
			// follows, then 5 RTU address bytes, then the command code at the next position.
			byte[] bsHead = new byte[11];
			index = GlCreate.createHead(para.protocolVersion, bsHead);
			//控制域
			index++;
			bsHead[index] = common.createCtrl((byte)0, (byte)0);
			//RTU地址
			index++;
			GlCreate.createRtuAddr4P206(para.rtuAddr, bsHead, index);
			
			index += 5;
			//命令码
			ByteUtil.hex2Bytes(para.commandCode, bsHead, index);
			
			//计费参数
			JSONObject obj = (JSONObject)para.param;
			// The parameter object is passed through a JSON string so fastjson2 can bind it to
			// ComA2Vo; a para.param that is not a JSONObject fails the cast.
			String json = obj.toJSONString(new JSONWriter.Feature[0]);
			ComA2Vo cvo = JSON.parseObject(json, ComA2Vo.class);
			if( cvo == null )
				throw new Exception("json转ComA0Vo为null");
			//判断字段是否合法
			{
				if( cvo.icCardNo == null )
					throw new Exception("虚拟IC卡编号不能为空");
				
				// Zero is rejected as well as null for money, price and water amount, so none of
				// them is ever sent as 0.
				if( cvo.moneyRemain==null || cvo.moneyRemain==0.0d )
					throw new Exception("剩余金额不能为空或为0");
				if( cvo.waterPrice==null || cvo.waterPrice==0.0d )
					throw new Exception("水价不能为空或为0");
				
				if( cvo.waterAmount==null || cvo.waterAmount==0.0d )
					throw new Exception("预用水量不能为空或为0");
				if( cvo.waterAmount<0 || cvo.waterAmount>9999.0d )
					throw new Exception("预用水量取值范围是0~9999m3");
					
				if( cvo.year==null )
					throw new Exception("计划开阀时间---年不能为空");
				// Together with the next check, only years 24 to 99 or 2024 to 9999 pass; 100 to
				// 2023 are rejected.
				if( cvo.year<24 || cvo.year>9999 )
					throw new Exception("计划开阀时间---年不正确");
				if( cvo.year>99 && cvo.year<2024 )
					throw new Exception("计划开阀时间---年不正确");
				if( cvo.month==null )
					throw new Exception("计划开阀时间---月不能为空");
				if( cvo.month<1 || cvo.month>12 )
					throw new Exception("计划开阀时间---月不正确");
				if( cvo.day==null )
					throw new Exception("计划开阀时间---日不能为空");
				if( cvo.day<1 || cvo.day>31 )
					throw new Exception("计划开阀时间---日不正确");
				if( cvo.hour==null )
					throw new Exception("计划开阀时间---时不能为空");
				if( cvo.hour<0 || cvo.hour>23 )
					throw new Exception("计划开阀时间---时不正确");
				if( cvo.minute==null )
					throw new Exception("计划开阀时间---分不能为空");
				if( cvo.minute<0 || cvo.minute>59 )
					throw new Exception("计划开阀时间---分不正确");
			}
			
			//虚拟IC卡编号（8字节）
			byte[] bs = new byte[8];
			index = 0;
			GlCreate.createIcCardNo(cvo.icCardNo, bs, 0);
			byte[] bytes = ByteUtil.bytesMerge(bsHead, bs);
			
			//剩余金额--LE（4字节，2位小数）
			bs = new byte[4];
			index=0;
			// Scales to hundredths and rounds, e.g. 4.35 becomes 435, also when the double is
			// stored just below it.
			Integer money = (int) Math.round(cvo.moneyRemain.doubleValue()*100);
			// At most 4 bytes of the BCD result are copied and any shortfall is zero-filled, so
			// the field is always exactly 4 bytes.
			byte[] bTemp = ByteUtil.int2BCD_LE(money.intValue());
			int bTempLen = bTemp.length;
			int count = 0;
			for( int i=0; i<bTempLen; i++ ) {
				bs[index++] = bTemp[i];
				count++;
				if( count >= 4 )
					break;
			}
			for( ; count<4; count++ ) {
				bs[index++] = 0;
			}
			bytes = ByteUtil.bytesMerge(bytes, bs);
			
			//水价--LE（2字节，2位小数）
			bs = new byte[2];
			index=0;
			// Same scaling and rounding as the money, into a 2-byte field; 0.85 becomes 85.
			Integer price = (int) Math.round(cvo.waterPrice.doubleValue()*100);
			bTemp = ByteUtil.int2BCD_LE(price.intValue());
			bTempLen = bTemp.length;
			count = 0;
			for( int i=0; i<bTempLen; i++ ) {
				bs[index++] = bTemp[i];
				count++;
				if( count >= 2 )
					break;
			}
			for( ; count<2; count++ ) {
				bs[index++] = 0;
			}
			bytes = ByteUtil.bytesMerge(bytes, bs);
			
			//预用水量--LE（2字节，0位小数）
			bs = new byte[2];
			index=0;
			// intValue drops any fraction, so 12.7 m3 is sent as 12.
			bTemp = ByteUtil.int2BCD_LE(cvo.waterAmount.intValue());
			bTempLen = bTemp.length;
			count = 0;
			for( int i=0; i<bTempLen; i++ ) {
				bs[index++] = bTemp[i];
				count++;
				if( count >= 2 )
					break;
			}
			for( ; count<2; count++ ) {
				bs[index++] = 0;
			}
			bytes = ByteUtil.bytesMerge(bytes, bs);
			
			//计划开阀时间
			bs = new byte[5];
			// A four-digit year is cut to its offset from 2000, e.g. 2025 becomes 25; 24 to 99
			// pass unchanged.
			if( cvo.year>=2024 ) {
				cvo.year = cvo.year - 2000;
			}
			// Time bytes go minute first and year last, each being only the first byte of its BCD
			// result.
			bs[0] = ByteUtil.int2BCD_LE(cvo.minute.intValue())[0];
			bs[1] = ByteUtil.int2BCD_LE(cvo.hour.intValue())[0];
			bs[2] = ByteUtil.int2BCD_LE(cvo.day.intValue())[0];
			bs[3] = ByteUtil.int2BCD_LE(cvo.month.intValue())[0];
			bs[4] = ByteUtil.int2BCD_LE(cvo.year.intValue())[0];
			bytes = ByteUtil.bytesMerge(bytes, bs);
			
			
			// The length is written into the merged header and body, so it must follow the last
			// appended field and precede the CRC.
			GlCreate.createLen(bytes);

			byte[] bsTail = GlCreate.createCrcTail4P206(bytes);
			bytes = ByteUtil.bytesMerge(bytes, bsTail);

			return bytes;
		}
	}
	
}
