/*
 * Turns an upstream <23> IP-channel reply into a DataCdXyVo holding controller type, project
 * number and a success flag. parse gets the data length from CommonV202404, decodes only when it
 * is above zero, and logs the Data. It then returns the frame with that Data in a single
 * MidResultFromRtu and gives the decoded object to the callback. doParse attaches its result to
 * the DataV202404 already in data.subData, so that object must exist before the call.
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
 * <23>：IP通道设置
 */
@AnnotationCodeUp(ifAny = {"23"})
public class Cd_23_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_23_Up.class);
    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {

        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;

        // ----- 解析数据

        int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);

        // When no data length is found, nothing is decoded and the DataV202404 keeps any earlier
        // subData.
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

        midRs.reportOrResponse_trueOrFalse = false;

        // The callback is given the response flag plus the DataCdXyVo from doParse. It gets null
        // only when the Data carries no DataV202404 or nothing was attached.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV202404) para.data.subData).subData);

        return new MidResult[]{midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {

        // --- 参数

        DataV202404 dataV = (DataV202404) data.getSubData();

        DataCdXyVo cdData = new DataCdXyVo(CodeV202404.getCodeName(dataCode));

        dataV.subData = cdData;

        // The three reply fields lie at frame offsets 13, 14 and 15. The length passed in does not
        // move them.
        int index = 13;

        // ----- <23>：IP通道设置

        // --- 控制器类型 HEX(1)

        cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);

        // --- 工程编号 BYTE（1）

        index++;

        // The project number is read unsigned, so a byte of 0xC8 gives 200.
        cdData.projectNo = bs[index] & 0xFF;

        // --- 成功标志 BYTE（1）

        index++;

        byte result = bs[index];

        // A result byte of 1 sets success. Any other value, including 0 or 0xFF, clears it.
        if (result == 1) {

            cdData.success = true;

        } else {

            cdData.success = false;
        }
    }
}
