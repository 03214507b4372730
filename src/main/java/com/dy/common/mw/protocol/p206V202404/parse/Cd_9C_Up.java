/*
 * Decodes an RTU's reply to command 9CH. parse reads the data length and calls doParse only for a
 * positive value. doParse sets a DataCdXyVo holding controller type, project number and a success
 * flag as the DataV202404 subData. The decoded data is logged, wrapped with the raw frame in a
 * MidResultFromRtu flagged as a response, passed to the callback and returned in a one-element
 * array.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCdXyVo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 对电(9CH)的解析
 *
 */
@AnnotationCodeUp(ifAny = "9C")
public class Cd_9C_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_9C_Up.class);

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
        // The object passed on is the DataCdXyVo from doParse when it ran; otherwise it is any
        // earlier subData, or null if para.data has no DataV202404.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV202404) para.data.subData).subData);
        return new MidResult[]{midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV202404 dataV = (DataV202404) data.getSubData();

        DataCdXyVo cdData = new DataCdXyVo(CodeV202404.getCodeName(dataCode));
        dataV.subData = cdData;
        // Reading starts at offset 13: controller type, then project number at 14, then the result
        // byte at 15.
        int index = 13;
        cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);//控制器类型2位16进制
        index++;
        // The unsigned mask maps byte 0x80 to 128, not -128.
        cdData.projectNo = bs[index] & 0xFF;//项目号2位16进制(0-255)
        index++;

        byte result = bs[index];
        // Success is true only for the byte value 1; 0 and every other value give false.
        if (result == 1) {
            cdData.success = true;
        } else {
            cdData.success = false;
        }
    }
}
