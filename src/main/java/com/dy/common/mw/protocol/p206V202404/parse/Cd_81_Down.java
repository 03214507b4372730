/*
 * Builds the downlink frame for code 81H that the device is not expected to answer. doParse writes
 * the GlCreate header with address and command code and appends device type, project number and a
 * fixed 0x01 from a DataCd81Vo. It then adds the length field and CRC tail. parse wraps the bytes
 * in a single-send MidResultToRtu, marked quick-send for low-power devices. Cd_81_Up uses doParse
 * to build its confirmation, which puts the uplink's decoded DataCd81Vo into para.param.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd81Vo;
import com.dy.common.util.ByteUtil;

/**
 * 实时信息 下载
 * 81H
 * */
@AnnotationCodeDown(ifAny = {"81"})
public class Cd_81_Down implements CodeParse{

    @Override
    public MidResult[] parse(Boolean isLowPower,CodeParseParams params, CodeParseCallback callback)throws Exception{
        ParseParamsForDownV202404 para =(ParseParamsForDownV202404)params;
        //创建下行命令
        byte[] bs = doParse(para);

        MidResultToRtu midRs=new MidResultToRtu();
        midRs.protocolName =para.protocolName;//协议名称
        midRs.protocolVersion =para.protocolVersion;//协议版本
        midRs.rtuResultSendWebUrl =para.rtuResultSendWebUrl;//结果回复到服务端地址
        midRs.rtuAddr =para.rtuAddr;
        midRs.commandId =para.commandId;
        midRs.downCode =para.commandCode;
        midRs.downCodeName= CodeV202404.getCodeName(para.commandCode);
        midRs.downBuffer =bs;
        midRs.downBufHex= ByteUtil.bytes2Hex(bs, true);
        // With hasResponse false and one send, the frame is fire-and-forget.
        midRs.hasResponse =false;
        midRs.maxSendTimes =1;//需要再次发送次数
        midRs.isCachForOffLine =false;//服务端发送【必须设置名false】
        midRs.isSendFirst =true;
        //如果是低功耗，必须发送下行命令
        if(isLowPower!=null&& isLowPower){
            midRs.isQuickSend=true;//值立即发送【低功耗设备】
        }
        return new MidResult[] {midRs};
    }


    // A missing parameter object throws once the header has been built, so callers cannot get a
    // header-only frame.
    public byte[] doParse(ParseParamsForDownV202404 para)throws Exception{
        //添加起始标识，心跳识别符，设备当前密码，设备逻辑地址(5)，下行命令码
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);
        //添加项目编号
        if(para.param!=null){
            DataCd81Vo cdData=(DataCd81Vo)para.param;
            byte[] bs=new byte[3] ;
            //设备类型
            bs[0]= (byte)Integer.parseInt(cdData.getControllerType(),16);
            //项目编号
            bs[1]= cdData.projectNo.byteValue();
            //开关阀 0x01：是

            bs[2]=0x01;

            // Payload, then length, then CRC: the length field must include these three bytes, and
            // the CRC must be computed after the length field is written.
            bytes = ByteUtil.bytesMerge(bytes, bs);

            //添加数据长度
            GlCreate.createLen(bytes);
            //添加尾部
            byte[] bsTail = GlCreate.createCrcTail(bytes);
            bytes = ByteUtil.bytesMerge(bytes, bsTail);
            return bytes;
        }else{
            throw new Exception("下行命令参数数据为null");
        }
    }
}
