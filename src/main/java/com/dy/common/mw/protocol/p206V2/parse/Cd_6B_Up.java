/*
 * Decodes a device's response to command 6B, a time value in seconds, into a DataCd3BAnd6BVo.
 * parse reads the data-area length and runs doParse only when it is positive. It then logs the
 * data, copies the frame fields into a MidResultFromRtu marked as a response, hands the decoded
 * object to the callback, and returns that single result. doParse attaches the value object to the
 * DataV2 in the shared Data before decoding, so a reply whose two bytes are all 0xFF still yields
 * an object with second left unset.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCd3BAnd6BVo;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 上行指令<br/>
 * 6B 时间(秒)
 */
@AnnotationCodeUp(ifAny = "6B")
public class Cd_6B_Up implements CodeParse {

    private static final Logger log = LogManager.getLogger(Cd_6B_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {

        ParseParamsForUpV2 para = (ParseParamsForUpV2) params;

        // 1.获取信息域长度
        int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);

        // 2.数据区
        if (bsLen > 0) {
            // Results go into para.data in place, which the log line and the result built below
            // then read.
            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }
        log.info("\n分析命令应答数据<" + CodeV2.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());

        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        midRs.reportOrResponse_trueOrFalse = false; // 因为这是应答


        // The callback receives the value object, or null when para.data has no sub data; without
        // a data area it gets whatever the DataV2 already held.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV2) para.data.subData).subData);
        return new MidResult[]{midRs};
    }

    /**
     * 数据区
     */
    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {

        // A sub data that is not a DataV2 makes this cast throw ClassCastException.
        DataV2 dV2 = (DataV2) data.getSubData();

        DataCd3BAnd6BVo cdData = new DataCd3BAnd6BVo();
        dV2.subData = cdData;

        // 如果是读取未返回数据，则时间数据返回FFFF
        if (!ByteUtil.bytesIsAll0xFF(bs, 11, 2)) {
            int alarm = ByteUtilUnsigned.bytes2Short_LE(bs, 11);
            // Stored as whole seconds with no scaling: bytes 0x2C 0x01 give 0x012C, which is 300
            // seconds; stored values run from 0 to 65534, since 0xFFFF is screened out above.
            cdData.second = alarm;
        }

    }
}
