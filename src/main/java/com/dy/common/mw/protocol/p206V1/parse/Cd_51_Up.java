/*
 * Decodes an RTU reply to code 51 by reading the RTU clock that starts right after the 10-byte
 * header into a DataCd51Vo. parse measures the data body, runs doParse only when the length is
 * positive, logs the result and copies the frame's identity into a MidResultFromRtu flagged as a
 * response. The VO then goes to the callback. Date decoding is delegated entirely to
 * GlParse.parseRtuDt.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd51Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlParse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "51") //RTU状态时钟读取
public class Cd_51_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_51_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV1 p = (ParseParamsForUpV1) params;
        //1 计算数据体数据长度
        int bsLen = new CommonV1().parseDataLen4P206(p.upBuffer);
        //2 分析数据
        // 仅仅当报文中含有业务数据时，才需要进一步解析
        if (bsLen > 0) {
            // If the body length is not positive, rtuDt is never parsed and the callback gets the
            // existing DataV1 payload.
            doParse(p.upBuffer, bsLen, p.upCode, p.data);
        }

        log.info("\n分析命令应答数据<" + CodeV1.getCodeName(p.upCode) + " RTU地址=" + p.rtuAddr + ">:\n" + p.data.toString());

        //3 转为中间结果
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = p.protocolName;
        midRs.protocolVersion = p.protocolVersion;
        midRs.rtuAddr = p.rtuAddr;
        midRs.upCode = p.upCode;
        midRs.upHex = p.upHex;
        midRs.upBuffer = p.upBuffer;
        midRs.data = p.data;
        midRs.reportOrResponse_trueOrFalse = false; //本协议报文都是应答

        //4 回调
        callback.callback(midRs.reportOrResponse_trueOrFalse //注意：第一个回调参数，指报文是应答或报告，主要用于过滤是否通知指令完成
                , p.data.subData == null ? null : ((DataV1) p.data.subData).subData);

        return new MidResult[]{midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV1 dataV1 = (DataV1) data.getSubData();
        DataCd51Vo cdData = new DataCd51Vo();
        // The VO is attached first, so even if parseRtuDt throws, DataV1 already points at an
        // empty DataCd51Vo.
        dataV1.subData = cdData;

        //RTU时间
        cdData.rtuDt = GlParse.parseRtuDt(bs, (short) 10); //起始位置

    }


}
