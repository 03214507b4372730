/*
 * Decodes the code 55 response. The data field holds a controller type, a project number and a
 * flag byte; when the flag is 1, fixed 35-byte records follow. Each record becomes a DataCd55Vo
 * that also carries the shared controller type and project number, and the list is stored as
 * subData of the DataV202404 in para.data. parse decodes only when the parsed data length is
 * positive, then logs, returns a response-marked MidResultFromRtu and passes the list, or null, to
 * the callback.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import com.dy.common.mw.protocol.p206V202404.DataV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForUpV202404;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd55Vo;
import com.dy.common.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 标题: RTU=上行=读取IC卡详细信息<br/>
 * 功能: 分析报文<br/>
 */
@AnnotationCodeUp(ifAny = "55")
public class Cd_55_Up implements CodeParse {
	private final static Logger log=LogManager.getLogger(Cd_55_Up.class);
	
	/**
	 * 标题: RTU=上行=读取IC卡详细信息<br/>
	 * 功能: 分析报文<br/>
	 */
	@Override
	public MidResult[] parse(Boolean isLowPower,CodeParseParams params,CodeParseCallback callback)throws Exception{
		ParseParamsForUpV202404 para=(ParseParamsForUpV202404)params;
		// A non-positive data length skips decoding entirely, but logging, the result and the
		// callback still happen.
		int bsLen=new CommonV202404().parseDataLen4P202404(para.upBuffer);
		
		if(bsLen>0){
			/*----------中间部分是报文的数据域--------*/
			this.doParse(para.upBuffer,bsLen,para.upCode,para.data);
		}
		
		log.info("\n分析命令应答数据<"+CodeV202404.getCodeName(para.upCode)+" RTU地址="+para.rtuAddr+">:\n"+para.data.toString());
		
		MidResultFromRtu midRs=new MidResultFromRtu();
		midRs.protocolName=para.protocolName;
		midRs.protocolVersion=para.protocolVersion;
		midRs.rtuAddr=para.rtuAddr;
		//----------------------------------------------
		midRs.upCode=para.upCode;
		midRs.upHex=para.upHex;
		midRs.upBuffer=para.upBuffer;
		midRs.data=para.data;
		midRs.reportOrResponse_trueOrFalse=false;
		//----------------------------------------------
		callback.callback(midRs.reportOrResponse_trueOrFalse,para.data.subData==null?null:((DataV202404)para.data.subData).subData);
		
		return new MidResult[] {midRs};
	}
	/**
	 * 分析报文数据域
	 * @param bs 报文
	 * @param bsLen 报文数据域长度
	 * @param dataCode 命令代码
	 * @param data 返回数据项汇总对象
	 * @throws Exception 异常
	 */
	protected void doParse(byte[]bs,int bsLen,String dataCode,Data data)throws Exception{
		DataV202404 dataV202404=(DataV202404)data.getSubData();

		// The data field starts at offset 13: the controller type is at 13, the project number at
		// 14 and the record flag at 15.
		int index=13;
		String controllerType=ByteUtil.bytes2Hex(bs,false,index,1);index++;//控制器类型
		// The project number is read unsigned, so a byte of 0xC8 gives 200.
		Integer projectNo=bs[index] & 0xFF;index++;//项目号
		// Only the value 1 leads to record parsing. Any other flag leaves dataV202404.subData
		// unassigned.
		byte hasRecord=bs[index];//是否有已注册卡
		if(hasRecord==1){
			List<DataCd55Vo>list=new ArrayList<>();
			// The first record starts at offset 16, after the flag byte.
			index++;//是否有已注册卡
			//每条记录占35字节
			DataCd55Vo vo=this.doParseData(bs,index,bsLen,dataCode,controllerType,projectNo);
			// The loop stops at the first null from doParseData. If even the first record fails
			// the length test, an empty list is still stored.
			while(vo!=null){
				// The offset always advances by a fixed 35 bytes per record, independent of how
				// far doParseData read.
				index+=35;
				list.add(vo);
				vo=this.doParseData(bs,index,bsLen,dataCode,controllerType,projectNo);
			}
			dataV202404.subData=list;
		}
	}
	private DataCd55Vo doParseData(byte[]bs,int index,int bsLen,String dataCode,String controllerType,Integer projectNo)throws Exception{
		// A record is decoded only while bsLen minus the current offset exceeds 35. For the first
		// record at offset 16 that needs bsLen of at least 52, and for the second at 51 at least
		// 87.
		if((bsLen-index)>35){
			DataCd55Vo cdData=new DataCd55Vo(CodeV202404.getCodeName(dataCode));
			cdData.controllerType=controllerType;
			cdData.projectNo=projectNo;
			
			// The card address is 4 bytes rendered as hex without spaces.
			cdData.icCardAddr=ByteUtil.bytes2Hex(bs,false,index,4);
			index+=4;
			// The card number is parsed from this offset with the arguments 6 and 2, and the
			// offset then moves 8 bytes.
			cdData.icCardNo=GlParse.parseIcCardNo(bs,index,6,2);index+=8;
			Long chargeMoney=ByteUtil.BCD2Long_LE(bs,index,index+4);
			// The amount is read as little-endian BCD over index..index+4, and the offset then
			// advances 5. It is scaled by 100, so a value of 12345 becomes 123.45.
			cdData.chargeMoney=chargeMoney/100.0D;
			index+=5;
			Long chargeWater=ByteUtil.BCD2Long_LE(bs,index,index+4);
			// The water amount uses the same 5-byte span and the same division by 100.
			cdData.chargeWater=chargeWater/100.0D;
			index+=5;
			// The flow number is kept as a string from index..index+5, and the offset then
			// advances 6.
			cdData.flowNo=ByteUtil.BCD2String_LE(bs,index,index+5);index+=6;
			byte flag=bs[index];
			// Only a byte equal to 1 counts as success; 0 or any other value gives false.
			if(flag==1)cdData.success=true;
			else cdData.success=false;
			index++;
			
			// 29 bytes of the record have been read by this point, so within the 35-byte step the
			// date-time takes the remaining bytes.
			cdData.dt=GlParse.parseRtuDt(bs,index);
			
			return cdData;
		}else{
			return null;
		}
	}
}
