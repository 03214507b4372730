/*
 * Decodes an upstream <22> registration-result frame into a DataCdXyVo and passes it on. parse
 * asks CommonV202404 for the data length and runs doParse only when that length is positive. It
 * then logs the filled Data and wraps the frame and that Data in one MidResultFromRtu. doParse
 * reads three bytes at fixed positions and hangs the new result object on the DataV202404 that
 * data.subData must already hold. The callback receives that same object.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCdXyVo;
import com.dy.common.util.ByteUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 解析 <br>
 * <22>：注册结果通知
 */
@AnnotationCodeUp(ifAny = {"22"})
public class Cd_22_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_22_Up.class);
    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {

        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;

        // ----- 解析数据

        int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);

        // A zero or negative length skips decoding, so the DataV202404 keeps whatever subData it
        // had before and the callback below can receive null.
        if (bsLen > 0) {

            doParse(para.upBuffer, bsLen, para.upCode, para.data);

        }

        log.info("\n分析命令应答数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());

        // ----- 返回解析结果

        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;

        // The same false flag is handed to the callback below, so the returned result and the
        // callback agree on how this frame is classed.
        midRs.reportOrResponse_trueOrFalse = false;

        // The outer null test covers a Data with no DataV202404 attached. Otherwise the callback
        // gets the DataCdXyVo that doParse stored.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV202404) para.data.subData).subData);

        return new MidResult[]{midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {

        // --- 参数

        DataV202404 dataV = (DataV202404) data.getSubData();

        DataCdXyVo cdData = new DataCdXyVo(CodeV202404.getCodeName(dataCode));

        dataV.subData = cdData;

        // Fields are read at fixed offsets 13, 14 and 15 of the whole frame buffer, not relative
        // to bsLen.
        int index = 13;

        // ----- <22>：注册结果通知

        // --- 控制器类型 HEX(1)

        cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);

        // --- 工程编号 BYTE（1）

        index++;

        // The project number is read unsigned, so a byte of 0xC8 gives 200.
        cdData.projectNo = bs[index] & 0xFF;

        // --- 注册结果成功标志 BYTE（1）

        index++;

        byte result = bs[index];

        // Only a byte of exactly 1 means success. Values 0, 2 or 0xFF all leave success false.
        if (result == 1) {

            cdData.success = true;

        } else {

            cdData.success = false;
        }
    }
}
