/*
 * Builds and describes the reply to an uplink 68H frame without sending anything back to the
 * device. parse reads the payload length from the frame, lets doParse decode the fields into a new
 * DataCd68Vo stored under the frame's DataV202404 sub-data, logs the decoded data, and wraps frame
 * and data in one MidResultFromRtu. The decoded object goes to the callback marked as a command
 * response, and no confirmation frame is built.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd68Vo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 设备阀值流量设置
 * 68H
 * */
@AnnotationCodeUp(ifAny = {"68"})
public class Cd_68_Up implements CodeParse{
    private static final Logger log = LogManager.getLogger(Cd_68_Up.class);
    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback)throws Exception{
        ParseParamsForUpV202404 para =(ParseParamsForUpV202404)params;
        //根据第12，13位确定有效bs数据长度
        int bsLen=new CommonV202404().parseDataLen4P202404(para.upBuffer);

        //解析 返回结果
        if(bsLen >0){
            // doParse runs only when the length is positive. Otherwise para.data keeps whatever
            // sub-data it already had, and the log, result and callback below still run.
            doParse(para.upBuffer, bsLen, para.upCode,para.data);
        }

        log.info("\n分析命令应答数据<"+ CodeV202404.getCodeName(para.upCode)+" RTU地址="+para.rtuAddr+">:\n"+para.data.toString());

        MidResultFromRtu midRs=new MidResultFromRtu();
        //设置回复参数
        midRs.protocolName =para.protocolName;//协议名称
        midRs.protocolVersion =para.protocolVersion;//协议版本
        midRs.rtuAddr =para.rtuAddr;//rtu逻辑地址
        midRs.upCode=para.upCode;
        midRs.upHex=para.upHex;
        midRs.upBuffer=para.upBuffer;
        midRs.data=para.data;
        // False marks this frame as an answer to a server command rather than a device report, and
        // the same flag is handed to the callback below.
        midRs.reportOrResponse_trueOrFalse = false;
        //回复服务端，异步命令
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData==null?null:((DataV202404)para.data.subData).subData);
        return new MidResult[] {midRs};
    }
    /**
     * @param bsLen  转换数据的长度
     * @param data  设置解析结果值
     * */
    protected void doParse(byte[] bs,int bsLen,String dataCode,Data data)throws Exception{
        // The caller must have placed a DataV202404 here beforehand; a null sub-data makes the
        // assignment below throw NullPointerException.
        DataV202404 dataV=(DataV202404)data.getSubData();

        //填充data结果
        DataCd68Vo cdData=new  DataCd68Vo(CodeV202404.getCodeName(dataCode));
        dataV.subData=cdData;

        // Fields sit at fixed offsets: byte 13 is the device type, 14 the project number, 15–18
        // the threshold flow and 19–20 the flow rate. bsLen does not bound these reads.
        int index=12+1;//加上了数据长度 和 下行应答标志
        //设备类型
        cdData.controllerType= ByteUtil.bytes2Hex(bs, false, index, 1);
        index+=1;
        //项目编号
        cdData.projectNo=bs[index] & 0xFF;
        index+=1;
        //阀值流量bbcd
        cdData.maxAmountYear=ByteUtil.BCD2Int_LE(bs, index, index+3);
        index+=4;
        //阀值流量速 m3
        cdData.limitLevel=ByteUtil.BCD2Int_LE(bs, index, index+2)/100d;

    }
}
