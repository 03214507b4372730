/*
 * Decodes an RTU's reply to command 9AH. parse gets the data length from CommonV202404 and runs
 * doParse only when that length is positive. doParse attaches a DataCd9AVo to the DataV202404 in
 * para.data, holding controller type, project number and a yearly maximum amount. The decoded data
 * is logged and wrapped with the raw frame in a MidResultFromRtu marked as a response. The
 * callback receives it, and it is returned as a single-element array.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd9AVo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 对电(9AH)的解析
 *
 */
@AnnotationCodeUp(ifAny = "9A")
public class Cd_9A_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_9A_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;
        int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);
        if (bsLen > 0) {

            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }

        log.info("\n分析命令应答数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());

        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        midRs.reportOrResponse_trueOrFalse = false;
        // The callback gets the DataCd9AVo only if doParse ran; otherwise it gets any prior
        // subData, or null when there is no DataV202404.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV202404) para.data.subData).subData);
        return new MidResult[]{midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV202404 dataV = (DataV202404) data.getSubData();

        DataCd9AVo cdData = new DataCd9AVo(CodeV202404.getCodeName(dataCode));
        dataV.subData = cdData;
        // Body fields begin at offset 13: controller type at 13, project number at 14, amount from
        // 15.
        int index = 13;
        cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);//控制器类型2位16进制
        index++;
        // The unsigned mask turns byte 0x96 into 150 rather than -106.
        cdData.projectNo = bs[index] & 0xFF;//项目号2位16进制(0-255)
        index++;

        // The yearly maximum amount is decoded by ByteUtil.BCD2Int_LE from start 15 with end
        // argument 18; this reply has no success byte.
        cdData.maxAmountYear = ByteUtil.BCD2Int_LE(bs, index, index + 3);
    }
}
