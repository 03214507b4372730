/*
 * Handles an uplink 81H frame carrying device type, project number, device time and alarm/state
 * bits, and answers it with a confirmation. parse gets the payload length, decodes the frame into
 * a DataCd81Vo under the frame's DataV202404 sub-data, logs it, and records the frame as a report
 * in a MidResultFromRtu. It then builds the confirmation through Cd_81_Down.doParse with the
 * decoded object as the parameter. Finally it passes the decoded object to the callback and, when
 * the pump state was decoded, notifies a ValveStateInfo derived from it. The confirmation is
 * returned before the uplink record.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import com.dy.common.mw.protocol.p206V202404.DataV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForUpV202404;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd81Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 服务器下载
 * 81H
 * 回复
 * */
@AnnotationCodeUp(ifAny = {"81"})
public class Cd_81_Up implements CodeParse{
    private static final Logger log = LogManager.getLogger(Cd_81_Up.class);
    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback)throws Exception{
        ParseParamsForUpV202404 para =(ParseParamsForUpV202404)params;
        //根据第12，13位确定有效bs数据长度
        int bsLen=new CommonV202404().parseDataLen4P202404(para.upBuffer);

        //解析 返回结果
        if(bsLen >0){
            // When the length is not positive, decoding is skipped, and the cast further down
            // reads whatever sub-data was already present.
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
        // Flagged as a report, so this frame both gets a confirmation and reaches the callback as
        // a report.
        midRs.reportOrResponse_trueOrFalse = true;
        //创建服务应答，并根据isLowpower设置是否立即回复
        //建立应答对象
        String confirmComCode=para.upCode;//确定命令码=上行命令码
        ParseParamsForDownV202404 downCpParams=new ParseParamsForDownV202404();
        // The decoded DataCd81Vo is the downlink parameter. Without DataV202404 sub-data the
        // parameter is null and Cd_81_Down.doParse throws before the callback or notification.
        downCpParams.setValue(null,"p206V202404",para.protocolVersion
                ,para.rtuAddr, "999999999", confirmComCode,para.data.subData==null?null:((DataV202404)para.data.subData).subData,null);
        //创建下行命令
        byte[] data = new Cd_81_Down().doParse(downCpParams);
        MidResultToRtu confirmCommand=new MidResultToRtu();
        confirmCommand.protocolName = para.protocolName;//协议名称
        confirmCommand.protocolVersion = para.protocolVersion;//协议版本
        confirmCommand.rtuAddr = para.rtuAddr;
        // Fixed command id, identical to the one passed to setValue, because no caller command
        // exists for this reply.
        confirmCommand.commandId = "999999999";
        confirmCommand.downCode = confirmComCode;
        confirmCommand.downCodeName= CodeV202404.getCodeName(confirmComCode);
        confirmCommand.downBuffer = data;
        confirmCommand.downBufHex = ByteUtil.bytes2Hex(data, true);
        confirmCommand.hasResponse = false;
        confirmCommand.maxSendTimes = 1;//需要再次发送次数
        confirmCommand.isCachForOffLine = false;//服务端发送【必须设置名false】
        confirmCommand.isSendFirst = true;
        //如果是低功耗，必须发送下行命令
        if(isLowPower!=null&& isLowPower){
            confirmCommand.isQuickSend=true;//值立即发送【低功耗设备】
        }

        // The callback runs first; the pump-state notification below follows it.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData==null?null:((DataV202404)para.data.subData).subData);
        //上报通知，修改维护数据
        if(para.data!=null&&para.data.getSubData()!=null){
            // This cast expects doParse to have stored a DataCd81Vo. Sub-data of another type
            // would throw ClassCastException here.
            DataCd81Vo cdData=(DataCd81Vo)((DataV202404)para.data.getSubData()).subData;
            // A null pump state means the alarm/state bytes did not set it, and no notification is
            // sent.
            if(cdData.statePump!=null){
                //通知
                callback.notify(new ValveStateInfo(cdData.statePump.byteValue()==0x01));
            }
        }
        // The confirmation frame leads, followed by the record of the uplink frame.
        return new MidResult[] {confirmCommand,midRs};
    }
    /**
     * @param bsLen  转换数据的长度
     * @param data  设置解析结果值
     * */
    protected void doParse(byte[] bs,int bsLen,String dataCode,Data data)throws Exception{
        DataV202404 dataV=(DataV202404)data.getSubData();

        //填充data结果
        DataCd81Vo cdData=new  DataCd81Vo(CodeV202404.getCodeName(dataCode));
        dataV.subData=cdData;

        // Offsets are fixed: byte 13 is the device type, 14 the project number, 15–20 the six-byte
        // device time, and alarm and state bits start at 21. bsLen does not limit them.
        int index=12+1;//加上了数据长度 和 下行应答标志
        //设备类型
        cdData.controllerType= ByteUtil.bytes2Hex(bs, false, index, 1);
        index+=1;
        //项目编号
        cdData.projectNo=bs[index] & 0xFF;
        index+=1;

        //上报时间
        cdData.rtuDt= GlParse.parseRtuDt(bs,index);
        // The device time occupies six bytes, so the alarm and state fields start at offset 21.
        index+=6;
        //告警及状态
        GlParse.parseAlarmAndState(bs,index,cdData);
    }

}
