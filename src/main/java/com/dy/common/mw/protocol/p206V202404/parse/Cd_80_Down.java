/*
 * Turns a server command for code 80H into a downlink frame the device expects no answer to.
 * doParse builds the header from the device address and command code with GlCreate and appends
 * three payload bytes taken from a DataCd80_5BVo. It then writes the length field and appends the
 * CRC tail. parse wraps the bytes in a MidResultToRtu sent at most once, and marks it for quick
 * sending on low-power devices. Cd_80_Up also calls doParse to build its confirmation frame, so a
 * change to the byte layout affects both paths.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd80_5BVo;
import com.dy.common.util.ByteUtil;

/**
 * 开阀（蓝牙开阀）
 * 80H
 * 无回复
 * */
@AnnotationCodeDown(ifAny = {"80"})
public class Cd_80_Down implements CodeParse{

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
        // No reply is awaited for this frame, which matches the single send below.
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


    // The header is built before the parameter check, so a null para.param still throws and the
    // header bytes are discarded.
    public byte[] doParse(ParseParamsForDownV202404 para)throws Exception{
        //添加起始标识，心跳识别符，设备当前密码，设备逻辑地址(5)，下行命令码
        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);
        //添加项目编号
        if(para.param!=null){
            DataCd80_5BVo cdData=(DataCd80_5BVo)para.param;
            byte[] bs=new byte[3] ;
            //设备类型
            bs[0]= (byte)Integer.parseInt(cdData.getControllerType(),16);
            //项目编号
            bs[1]= cdData.projectNo.byteValue();
            //开关阀 0x01：是

            bs[2]=0x01;

            // The payload must be merged before createLen so the length field counts it. createLen
            // must run before createCrcTail because the CRC covers the finished length bytes.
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
