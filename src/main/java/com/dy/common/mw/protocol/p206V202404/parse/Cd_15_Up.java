/*
 * Decodes the RTU's reply to an IC card credit (code 15) into a DataCdXyVo that holds the
 * controller type, the project number and a success flag. parse finds the data-area length and
 * runs doParse only when that length is positive. It then logs the decoded data, packs a
 * MidResultFromRtu marked as a response, and passes the decoded sub-data to the callback.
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
 * 参数【上行】信息：IC卡充值应答
 */
@AnnotationCodeUp(ifAny = {"15"})
public class Cd_15_Up implements CodeParse {
    private final static Logger log = LogManager.getLogger(Cd_15_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;

        //计算数据区长度
        int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);
        // With a zero or negative length doParse is skipped, and para.data keeps whatever sub-data
        // it already had.
        if (bsLen > 0) {
            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }
        log.info("\n分析命令应答数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());
        /*----封包-Rtu--------------------------*/
        MidResultFromRtu midRs = new MidResultFromRtu();
        {
            midRs.protocolName = para.protocolName;
            midRs.protocolVersion = para.protocolVersion;
            midRs.rtuAddr = para.rtuAddr;
            midRs.upCode = para.upCode;
            midRs.upHex = para.upHex;
            midRs.upBuffer = para.upBuffer;
            midRs.data = para.data;
            // false marks this frame as a command response rather than a report.
            midRs.reportOrResponse_trueOrFalse = false;
        }
        //执行（API、TCP）回调
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV202404) para.data.subData).subData);
        return new MidResult[]{midRs};
    }

    // data.getSubData() must already be a DataV202404; the new DataCdXyVo is attached to it before
    // any field is read.
    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV202404 dataV = (DataV202404) data.getSubData();
        DataCdXyVo cdData = new DataCdXyVo(CodeV202404.getCodeName(dataCode));
        dataV.subData = cdData;
        //控制器类型
        int index = 13;
        cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);
        index++;
        //工程号
        cdData.projectNo = bs[index] & 0xFF;
        index++;
        //执行结果（1 执行成功，其他为失败）
        byte result = bs[index];
        // Only the value 1 counts as success; 0, 2 or any other byte sets false.
        if (result == 1) {
            cdData.success = true;
        } else {
            cdData.success = false;
        }
    }
}
