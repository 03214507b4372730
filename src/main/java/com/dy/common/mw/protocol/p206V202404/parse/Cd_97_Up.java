/*
 * Decodes an RTU's reply to the code 97 parameter setting. parse measures the data field with
 * parseDataLen4P202404. When it is positive, doParse attaches a DataCdXyVo to the DataV202404 in
 * para.data and reads the controller type, project number and result byte from fixed offsets. The
 * decoded data is logged and wrapped in one MidResultFromRtu flagged false. The VO, or null, goes
 * to the callback, and no state notification is sent.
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
 * 工程参数设置应答（97）
 */
@AnnotationCodeUp(ifAny = {"97"})
public class Cd_97_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_97_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;

        //------------数据格式--------------------
        //控制器类型 BYTE
        //项目号 BYTE
        //操作结果 该字节为 “1”－操作成功
        //其他－操作失败
        //-------------------------------------------
        int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);
        // Fields are decoded only for a positive length; otherwise no DataCdXyVo is attached by
        // this class.
        if (bsLen > 0) {
            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }

        log.info("\n分析命令应答数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr + ">:\n" + para.data.toString());

        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        // The value false is also handed to the callback as its first argument.
        midRs.reportOrResponse_trueOrFalse = false;

        // The callback receives the DataCdXyVo, or null when para.data has no DataV202404.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV202404) para.data.subData).subData);

        return new MidResult[]{midRs};
    }

    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        DataV202404 dataV202404 = (DataV202404) data.getSubData();
        DataCdXyVo cdData = new DataCdXyVo(CodeV202404.getCodeName(dataCode));
        // The VO is attached before its fields are filled, so parse reads this object back.
        dataV202404.subData = cdData;

        // The data field starts at offset 13: controller type at 13, project number at 14 and the
        // result at 15.
        int index = 13;

        //--------------------------------
        //控制器类型
        //--------------------------------
        cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);
        // The controller type is stored as the hex text of its single byte. The next byte is
        // masked with 0xFF so it reads unsigned, e.g. 0xC8 gives 200 rather than -56.
        index++;

        //--------------------------------
        //项目号
        //--------------------------------
        cdData.projectNo = bs[index] & 0xFF;
        index++;

        // The result byte sits at offset 15.
        byte result = bs[index];

        // Only 1 counts as success, and 0 or any other value is failure. This is the opposite of
        // the upgrade replies, where 0 means success.
        if (result == 1) {
            cdData.success = true;
        } else {
            cdData.success = false;
        }
    }
}
