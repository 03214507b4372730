/*
 * Decodes an RTU's reply to a 92/A2 valve open/close command into a DataCd92_A2Vo and reports it.
 * parse reads the data-area length and has doParse fill the DataV202404 inside para.data. It
 * copies the frame details into a MidResultFromRtu marked as needing no confirmation. After
 * handing the decoded object to the callback, it also notifies a ValveStateInfo built from whether
 * the operation result is zero, then returns that single result.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd92_A2Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * V202404 CD=92/A2 打开/关闭阀门 上行命令解析实现类
 */
@AnnotationCodeUp(ifAny = { "92", "A2" })
public class Cd_92_A2_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_92_A2_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params,
            CodeParseCallback callback) throws Exception {
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;
        // 1、引用Common的方法，智能解析数据区的内容到Data对象
        int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);
        // A zero or negative length skips decoding; the inner subData then stays as it was, and
        // the valve notice below is skipped if it is null.
        if (bsLen > 0) {
            this.doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }
        log.info("\n分析命令应答数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址="
                + para.rtuAddr + ">:\n" + para.data.toString());

        // 2、封装 后续要发送给web服务器的结果对象
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        // The result shares the Data object doParse filled; it is flagged just below as needing no
        // confirmation, unlike the 8A report.
        midRs.data = para.data;

        // 3、回复的上行命令是不需要确认指令的
        midRs.reportOrResponse_trueOrFalse = false;

        // 4、脚本单元分析出的结果，通知调用者
        callback.callback(midRs.reportOrResponse_trueOrFalse,
                (para.data.subData == null ? null
                        : ((DataV202404) para.data.subData).subData));

        // 5、通知阀门状态信息
        if (para.data != null && para.data.getSubData() != null) {
            // The cast assumes the inner subData is the DataCd92_A2Vo that doParse attached; the
            // notice runs after the data callback.
            DataCd92_A2Vo subData = (DataCd92_A2Vo) ((DataV202404) para.data
                    .getSubData()).subData;
            if (subData != null) {
                // The state is built with true only when opResult is 0, the success code.
                callback.notify(new ValveStateInfo(subData.opResult == 0));
            }
        }

        // 如果不需要给RTU发送确认指令，也需要返回一个解析结果对象
        return new MidResult[] { midRs };
    }

    /** 分析数据区的业务数据 */
    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data)
            throws Exception {
        // Assumes data already holds a DataV202404, and the VO is attached before reading, so a
        // short buffer leaves it partly filled.
        DataV202404 dv = (DataV202404) data.getSubData();
        DataCd92_A2Vo cdData = new DataCd92_A2Vo(CodeV202404.getCodeName(dataCode));
        dv.subData = cdData;
        
        int index = 13; // 前面的起始符、长度信息、命令代码一定就是这么长，所以不必解析
        
        //1byte：模块类型（01H：气动阀；03H：液压阀；04H：流量计；多功能控制器有多个模块类型时，协议按主要模块进行匹配选择：液压阀＞气动阀＞流量计）
        cdData.controllerType=ByteUtil.bytes2Hex(bs, false,index, 1);
        index++;
        
        //1byte：工程编号
        cdData.projectNo=bs[index] & 0xFF;
        // The project number was masked with 0xFF, giving 0 to 255.
        index++;
        
        // 8byte：IC 卡号
        cdData.icCardNo = GlParse.parseIcCardNo(bs, index, 6, 2);
        index += 8;
        
        //8byte：订单号，BCD码
        cdData.orderNo=ByteUtil.BCD2String_BE(bs, index, index+7);
        // Bytes index to index+7 give the order number as 16 BCD digits of text, matching the 16
        // digits sent downstream.
        index+=8;
        
        //6byte：操作时间
        cdData.opDt = GlParse.parseRtuDt(bs, index);
        index += 6;
        
        //1byte：操作类型。00H（开阀），01H（关阀）
        cdData.opType=bs[index];
        // opType keeps the raw byte, 00H or 01H. The next byte is the operation result, the last
        // field read, so the index is not moved again.
        index++;
        
        //1byte：操作结果，00H为成功
        cdData.opResult=bs[index];
    }
}
