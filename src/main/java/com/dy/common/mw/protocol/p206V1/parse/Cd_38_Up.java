/*
 * Decodes the RTU's answer to command 38, the remaining-money alarm threshold, into a
 * DataCd38And68Vo. parse reads the data length through CommonV1 and runs doParse only when that
 * length is positive. It then logs the data, builds a MidResultFromRtu marked as a response and
 * hands the decoded object to the callback.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd38And68Vo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "38")
public class Cd_38_Up implements CodeParse {
    private final static Logger log = LogManager.getLogger(Cd_38_Up.class);


    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {

        ParseParamsForUpV1 para = (ParseParamsForUpV1) params;

        int bsLen = new CommonV1().parseDataLen4P206(para.upBuffer);

        // A zero or negative length skips decoding, leaving DataV1.subData as it was.
        if (bsLen > 0) {
            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }


        log.info("\n分析命令应答数据<" + CodeV1.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());


        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        midRs.reportOrResponse_trueOrFalse = false;

        // When no DataV1 is attached the callback receives null; when doParse was skipped it
        // receives whatever subData already held.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV1) para.data.subData).subData);

        return new MidResult[]{midRs};
    }


    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV1 dataV1 = (DataV1) data.getSubData();
        DataCd38And68Vo cdData = new DataCd38And68Vo();
        dataV1.subData = cdData;


        // Bytes 10 and 11, just after the header, hold the amount as little-endian BCD. The
        // integer is divided by 100.0, so 435 becomes 4.35, reversing the scaling done in
        // Cd_38_Down.
        int index = 10;
        int remainMoneyAlarmInt = ByteUtil.BCD2Int_LE(bs, index, index + 1);
        cdData.remainMoneyAlarm = remainMoneyAlarmInt / 100.0;

    }


}
