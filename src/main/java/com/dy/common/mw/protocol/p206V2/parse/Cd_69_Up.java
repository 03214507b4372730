/*
 * Decodes a device's response to command 69, the low-battery voltage alarm value, into a
 * DataCd39And69Vo. parse reads the data-area length and runs doParse only for a positive length.
 * It then logs, copies the frame fields into a MidResultFromRtu marked as a response, passes the
 * decoded object to the callback, and returns that single result. doParse hangs the value object
 * on the DataV2 inside the shared Data before reading any bytes, so the object is attached even
 * when the voltage field carries no value.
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
import com.dy.common.mw.protocol.p206V2.upVos.DataCd39And69Vo;
import com.dy.common.util.ByteUtilUnsigned;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 上行指令<br/>
 * 69 电池电压报警值
 */
@AnnotationCodeUp(ifAny = "69")
public class Cd_69_Up implements CodeParse {

    private static final Logger log = LogManager.getLogger(Cd_69_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {

        ParseParamsForUpV2 para = (ParseParamsForUpV2) params;

        // 1.获取信息域长度
        int bsLen = new CommonV2().parseDataLen4P206(para.upBuffer);

        // 2.数据区
        if (bsLen > 0) {
            // The decoded value lands in para.data rather than in a return value, which is why the
            // log and the result built below reflect it.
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


        // The callback receives the value object, or null when para.data has no sub data; with no
        // data area it gets whatever the DataV2 already held.
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV2) para.data.subData).subData);
        return new MidResult[]{midRs};
    }

    /**
     * 数据区
     */
    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {

        // A sub data that is not a DataV2 makes this cast throw ClassCastException, and the object
        // must exist before doParse runs.
        DataV2 dV2 = (DataV2) data.getSubData();

        DataCd39And69Vo cdData = new DataCd39And69Vo();
        dV2.subData = cdData;

        // 低电压报警值，单位0.01V
        int alarm = ByteUtilUnsigned.bytes2Short_LE(bs, 11);
        // Unsigned two bytes, low byte first, at offset 11, in units of 0.01 V. For example,
        // 0x04B0 (1200) gives 12.00 V. An all-ones field means no value and is left unset.
        if (alarm != 0xFFFF) {
            cdData.batteryVoltAlarm = alarm / 100.0;
        }
    }
}
