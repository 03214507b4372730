/*
 * Handles the RTU's upgrade reply for code 9603, producing a framework result and an upgrade
 * state. parse asks parseDataLen4Ug for the data length. When it is positive, doParse attaches a
 * DataCd960XVo to para.data's DataV202404 and fills its success flag from the frame's result byte.
 * The decoded data is logged and packed with the raw frame into a MidResultFromRtu flagged true.
 * The VO is passed to the callback and the flag is sent out as an UpgradeStateInfo.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd960XVo;
import com.dy.common.mw.protocol.rtuState.UpgradeStateInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 升级应答（9603）
 */
@AnnotationCodeUp(ifAny = {"9603"})
public class Cd_9603_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_9603_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;

        //------------数据格式--------------------
        //数据域： 操作结果(1A)
        //操作结果 该字节为 “0”成功 否则不成功
        //-------------------------------------------
        int bsLen = new CommonV202404().parseDataLen4Ug(para.upBuffer);
        // Decoding is skipped for a non-positive length, leaving no VO attached by this class.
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
        // This true value is reused as the callback's first argument.
        midRs.reportOrResponse_trueOrFalse = true;

        // The callback gets the DataCd960XVo, or null without a DataV202404.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV202404) para.data.subData).subData);

        if (para.data != null && para.data.getSubData() != null) {
            DataCd960XVo subData = (DataCd960XVo) ((DataV202404) para.data.getSubData()).subData;
            // The UpgradeStateInfo is built from the success flag alone.
            callback.notify(new UpgradeStateInfo(subData.success));
        }

        return new MidResult[]{midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV202404 dataV202404 = (DataV202404) data.getSubData();
        DataCd960XVo cdData = new DataCd960XVo();
        // The VO is attached before the flag is set, so parse reads the same object.
        dataV202404.subData = cdData;

        // The result byte is always taken from offset 12. A 0 yields true and any other byte
        // yields false, e.g. 0x02 gives false.
        if (bs[12] == 0) {
            cdData.success = true;
        } else {
            cdData.success = false;
        }
    }
}
