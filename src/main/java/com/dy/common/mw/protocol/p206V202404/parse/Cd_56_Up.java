/*
 * Decodes the code 56 response into a DataCd56Vo placed under the DataV202404 of para.data. The
 * object holds the controller type, the project number and two BCD alarm values. parse runs
 * doParse only for a positive data length, logs para.data, returns a MidResultFromRtu marked as a
 * response and passes the inner sub-data, or null, to the callback.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd56Vo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 标题: RTU=上行=读取报警信息<br/>
 * 功能: 分析报文<br/>
 */
@AnnotationCodeUp(ifAny = "56")
public class Cd_56_Up implements CodeParse {
	private final static Logger log=LogManager.getLogger(Cd_56_Up.class);
	
	/**
	 * 标题: RTU=上行=读取报警信息<br/>
	 * 功能: 分析报文<br/>
	 */
	@Override
	public MidResult[] parse(Boolean isLowPower,CodeParseParams params,CodeParseCallback callback)throws Exception{
		ParseParamsForUpV202404 para=(ParseParamsForUpV202404)params;
		// When this length is zero or negative, no fields are decoded, yet the log, the result and
		// the callback still run.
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
		// false marks a response to a command rather than a report, and the same flag goes to the
		// callback.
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
		// para.data must already hold a DataV202404. The new DataCd56Vo overwrites its subData.
		DataV202404 dataV202404=(DataV202404)data.getSubData();
		DataCd56Vo cdData=new DataCd56Vo(CodeV202404.getCodeName(dataCode));
		dataV202404.subData=cdData;
		// The data field starts at offset 13: the controller type is at 13 and the project number
		// at 14.
		int index=13;
		
		cdData.controllerType=ByteUtil.bytes2Hex(bs,false,index,1);index++;//控制器类型
		// The project number is read unsigned, so a byte of 0xC8 gives 200.
		cdData.projectNo=bs[index] & 0xFF;index++;//项目号

		// The water alarm is a little-endian BCD value over offsets 15..16, and the offset then
		// advances past both bytes.
		cdData.waterAlarm=ByteUtil.BCD2Int_LE(bs,index,index+1);index+=2;
		// The money alarm is read the same way from offsets 17..18.
		cdData.moneyAlarm=ByteUtil.BCD2Int_LE(bs,index,index+1);
	}
}
