/*
 * Decodes an RTU reply to code 3D by turning the two bytes after the header into a price in a
 * DataCd3DVo. parse measures the data body, runs doParse only when the length is positive, logs
 * the result and builds a MidResultFromRtu flagged as a response. It then gives the VO to the
 * callback. The scaling undoes the hundredths encoding used by Cd_3D_Down, so a price sent as 1.23
 * comes back as 1.23.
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
import com.dy.common.mw.protocol.p206V1.upVos.DataCd3DVo;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AnnotationCodeUp(ifAny = "3D") //精确计量价格录入
public class Cd_3D_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_3D_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV1 p = (ParseParamsForUpV1) params;
        //1 计算数据体数据长度
        int bsLen = new CommonV1().parseDataLen4P206(p.upBuffer);
        //2 分析数据
        // 仅仅当报文中含有业务数据时，才需要进一步解析
        if (bsLen > 0) {
            // With no body, no DataCd3DVo is created and the callback receives the existing DataV1
            // payload, which may be null.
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
        DataCd3DVo cdData = new DataCd3DVo();
        dataV1.subData = cdData;
        //价格
        int priceInt = ByteUtilUnsigned.bytes2Short_LE(bs, 10); //起始位置
        // Dividing by 100.0 keeps the fraction: bytes 7B 00 give 123, which becomes 1.23, whereas
        // integer division by 100 would give 1.
        cdData.price = priceInt / 100.0;
    }


}
