/*
 * Turns an RTU's reply to a valve control command (code 93 or A3) into one framework result and a
 * valve state. parse measures the data field, and when it is non-empty doParse attaches a
 * DataCd93_A3Vo to the DataV202404 inside para.data, which GlParse.parseCd93A3 then fills. The
 * decoded data is logged and wrapped with the raw frame in a MidResultFromRtu. The VO goes to the
 * callback, and then a ValveStateInfo is built from the operation result.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd93_A3Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 阀门控制命令应答（93  A3）
 */
@AnnotationCodeUp(ifAny = {"93", "A3"})
public class Cd_93_A3_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_93_A3_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;

        //------------数据格式--------------------
        //数据域： 操作结果(1A)
        //操作结果 该字节为 “0”－操作失败
        //“1”－操作成功
        //-------------------------------------------
        int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);
        // The data field is decoded only when its length is positive; otherwise this class
        // attaches no VO.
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
        // The frame is flagged false, and the callback below receives the same value as its first
        // argument.
        midRs.reportOrResponse_trueOrFalse = false;

        // The callback gets the VO attached by doParse, or null when para.data holds no
        // DataV202404.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV202404) para.data.subData).subData);

        if (para.data != null && para.data.getSubData() != null) {
            DataCd93_A3Vo subData = (DataCd93_A3Vo) ((DataV202404) para.data.getSubData()).subData;
            // An operation result of 0 becomes false and any other value becomes true, e.g.
            // opResult 1 gives a valve state of true.
            callback.notify(new ValveStateInfo(subData.opResult.byteValue() == (byte) 0 ? false : true));
        }

        return new MidResult[]{midRs};
    }

    // data's sub data must already be a DataV202404.
    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV202404 dataV202404 = (DataV202404) data.getSubData();
        DataCd93_A3Vo cdData = new DataCd93_A3Vo(CodeV202404.getCodeName(dataCode));
        // The VO is linked in before parsing, so GlParse fills the same object that parse reads
        // back from para.data.
        dataV202404.subData = cdData;

        GlParse.parseCd93A3(bs, cdData);
    }
}
