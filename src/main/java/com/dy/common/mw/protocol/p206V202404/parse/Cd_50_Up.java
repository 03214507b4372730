/*
 * Decodes the code 50 response from a terminal: it reads the controller type, the project number
 * and the RTU address from the data field into a DataCd50Vo. That object is hung under the
 * DataV202404 that para.data already carries. parse decodes only when the parsed data length is
 * positive, then logs para.data and returns a MidResultFromRtu marked as a response. The callback
 * gets false plus the inner sub-data, or null when para.data has no sub-data.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd50Vo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 功能: 分析报文<br/>
 */
@AnnotationCodeUp(ifAny = "50")
public class Cd_50_Up implements CodeParse {
	private final static Logger log=LogManager.getLogger(Cd_50_Up.class);
	
	/**
	 * 功能: 分析报文<br/>
	 */
	@Override
	public MidResult[] parse(Boolean isLowPower,CodeParseParams params,CodeParseCallback callback)throws Exception{
		ParseParamsForUpV202404 para=(ParseParamsForUpV202404)params;
		// parseDataLen4P202404 derives the data-field length from the raw buffer. A value of zero
		// or less skips decoding, but the result is still logged, returned and passed to the
		// callback.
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
		// false marks a command response rather than a spontaneous report, and the same flag is
		// handed to the callback.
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
		// This requires para.data to already hold a DataV202404. Its subData is replaced by the
		// new DataCd50Vo before any field is read.
		DataV202404 dataV202404=(DataV202404)data.getSubData();
		DataCd50Vo cdData=new DataCd50Vo(CodeV202404.getCodeName(dataCode));
		dataV202404.subData=cdData;
		// The data field starts at offset 13 of the frame: the controller type is at 13 and the
		// project number at 14.
		int index=13;
		
		// The controller type is kept as a two-character hex string without spaces, so byte 0x0A
		// gives "0A".
		cdData.controllerType=ByteUtil.bytes2Hex(bs,false,index,1);index++;//控制器类型
		// The project number is read unsigned, so a byte of 0xC8 gives 200.
		cdData.projectNo=bs[index] & 0xFF;index++;//项目号

		// The RTU address is parsed from offset 15, directly after the two one-byte fields.
		cdData.rtuAddr=new CommonV202404().parseRtuAddr(bs,index);
	}
}
