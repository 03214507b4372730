/*
 * Handles the RTU's reply to command 92 by reading the single status byte at offset 10 into a
 * DataCd92Vo from the p206V2 package. It logs the frame, wraps it as a command response, and
 * passes the value object to the callback. It then sends a ValveStateInfo carrying the success
 * flag unchanged, so a successful reply reports true.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.DataV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForUpV1;
import com.dy.common.mw.protocol.p206V2.upVos.DataCd92Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "92")
public class Cd_92_Up implements CodeParse {
    private static final Logger _log = LogManager.getLogger(Cd_92_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        final ParseParamsForUpV1 para = (ParseParamsForUpV1) params;

        //
        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);
        if (bsLen > 0) this.doParse(para.upBuffer, bsLen, para.upCode, para.data);
        //
        _log.info("\n分析命令应答数据<" + CodeV1.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());
        //
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        //
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        //
        midRs.reportOrResponse_trueOrFalse = false;
        //
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV1) para.data.subData).subData);
        // Runs after callback.callback, so listeners see the decoded data before the valve
        // notification.
        if (para.data != null && para.data.getSubData() != null) {
            final DataCd92Vo subData = (DataCd92Vo) ((DataV1) para.data.getSubData()).subData;
            //调用此处的可知道此次开阀关阀操作是否成功
            callback.notify(new ValveStateInfo(subData.success));
        }
        //
        return new MidResult[]{midRs};
    }

    /**
     * Only bs[10] is read; bsLen and dataCode are ignored.
     */
    protected void doParse(final byte[] bs, final int bsLen, String dataCode, Data data) throws Exception {
        //（只有一个字节，成功失败）
        DataV1 dataV1 = (DataV1) data.getSubData();
        DataCd92Vo cdData = new DataCd92Vo();
        dataV1.subData = cdData;
        //
        String bin = ByteUtil.byte2Binary(bs[10]);
        // success is true only when the binary text of bs[10] begins with "1010"; only the first
        // four characters are compared, so the rest of the string does not affect the result.
        if (bin.startsWith("1010")) {
            cdData.success = true;
        } else {
            cdData.success = false;
        }
    }
}
