/*
 * Handles upstream replies with function code 5B. It takes the data length from the raw buffer,
 * and if that length is positive it attaches a new DataCd80_5BVo under the protocol sub-data and
 * has GlParse.parseCd80And5B fill it from the buffer. It then logs the parsed data and copies the
 * frame metadata into a MidResultFromRtu marked as a response. The innermost parsed object, or
 * null, goes to the callback, and that one result is returned.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd80_5BVo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * rtu1-16小时冻结数据转储<br>
 * <br>
 * 分析  5B HH dd MM YY HHIL HHIR HHOL HHOR FAR CPR LS 功能码类型数据<br>
 */
@AnnotationCodeUp(ifAny = "5B")
public class Cd_5B_Up implements CodeParse {

    private static final Logger log = LogManager.getLogger(Cd_5B_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;
        // 解析
        int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);
        // A zero or negative length skips doParse, so para.data keeps whatever sub-data it already
        // had, and the callback below may then receive null.
        if (bsLen > 0) {
            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }

        log.info("\n分析命令应答数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());

        // ★★★★★对中间中转数据体赋值
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        // False marks the frame as a response to a command rather than a spontaneous report, and
        // the callback gets the same flag.
        midRs.reportOrResponse_trueOrFalse = false;
        // The callback gets the innermost object: data.subData is the DataV202404 and its own
        // subData is the VO from doParse. Only the outer level is null-checked here.
        callback.callback(midRs.reportOrResponse_trueOrFalse, null == para.data.subData ? null : ((DataV202404) para.data.subData).subData);

        return new MidResult[]{midRs};
    }

    /**
     * 分析数据
     *
     * @param bs
     * @param bsLen
     * @param dataCode
     * @param data
     * @throws Exception
     */
    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        // 子类：分析出的数据体
        DataV202404 dV1 = (DataV202404) data.getSubData();

        // The caller must have set data.getSubData() to a DataV202404; another type fails the cast
        // and null fails at the next line. The VO is attached before it is filled, so GlParse
        // fills it in place and the values are reachable from para.data.
        DataCd80_5BVo cdData = new DataCd80_5BVo(CodeV202404.getCodeName(dataCode));
        dV1.subData = cdData;

        // 冻结数据
        GlParse.parseCd80And5B(bs, cdData);
    }

}
