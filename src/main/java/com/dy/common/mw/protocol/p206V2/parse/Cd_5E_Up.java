/*
 * Decodes the RTU's reply to command 5E into an alarm value and a state value and passes them on.
 * parse reads the data length from the raw uplink buffer and calls doParse only when that length
 * is positive. It then logs the decoded data and wraps the frame's identity and buffers in one
 * MidResultFromRtu marked as a response. Before returning, it hands the decoded object to the
 * callback. doParse stores a new DataCd5EVo inside the DataV2 that para.data already carries, so
 * para.data must hold a DataV2 before parse is called.
 */
package com.dy.common.mw.protocol.p206V2.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.p206V2.CodeV2;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.DataV2;
import com.dy.common.mw.protocol.p206V2.ParseParamsForUpV2;
import com.dy.common.mw.protocol.p206V2.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V2.upVos.DataCd5EVo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "5E")
public class Cd_5E_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_5E_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV2 para = (ParseParamsForUpV2) params;

        //获取数据长度
        int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);

        //解析各data
        if (bsLen > 0) {
            // A zero or negative length skips decoding, so the DataV2 keeps whatever subData it
            // already had, and the callback below may then receive null.
            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }

        log.info("\n分析命令应答数据<" + CodeV2.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr
                + ">:\n" + para.data.toString());
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        midRs.reportOrResponse_trueOrFalse = false;//应答

        //转发中间结果
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV2) para.data.subData).subData);

        return new MidResult[]{midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV2 dataV2 = (DataV2) data.getSubData();
        DataCd5EVo cdData = new DataCd5EVo();
        dataV2.subData = cdData;

        // Offset 11 is the first byte after the fixed frame head. The alarm field takes two bytes,
        // so the state is read starting at offset 13.
        short index = 11;
        cdData.alarmVo = GlParse.parseAlarm(bs, index);
        index += 2;
        cdData.stateVo = GlParse.parseState(bs, index);
    }
}
