/*
 * Decodes an RTU reply to function code 3C by reading one little-endian two-byte value after the
 * frame header and storing it as a minute count in a DataCd3CAnd65Vo. parse asks CommonV1 for the
 * data-body length and fills the VO only when that length is positive. It then logs the frame,
 * copies the frame's identity into a MidResultFromRtu and passes the VO to the callback, marked as
 * a response. doParse writes into the DataV1 already held by the incoming Data, so that object
 * must exist before parse is called.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd3CAnd65Vo;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "3C")
public class Cd_3C_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_3C_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV1 p = (ParseParamsForUpV1) params;
        //1 计算数据体数据长度
        int bsLen = new CommonV1().parseDataLen4P206(p.upBuffer);
        //2 分析数据
        // 仅仅当报文中含有业务数据时，才需要进一步解析
        if (bsLen > 0) {
            // When the body length is zero or negative, no VO is built, so the callback below gets
            // whatever DataV1.subData already held.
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
        DataCd3CAnd65Vo cdData = new DataCd3CAnd65Vo();
        // The VO is attached before any byte is read, so the callback sees this new object even
        // though its field is still being filled.
        dataV1.subData = cdData;
        //分钟
        int minute = ByteUtilUnsigned.bytes2Short_LE(bs, 10); //起始位置
        cdData.minute = minute;     //分钟
    }


}
