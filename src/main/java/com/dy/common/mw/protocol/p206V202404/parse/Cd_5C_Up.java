/*
 * Decodes upstream 5C replies into daily water-amount records. doParse reads a controller type, a
 * project number and a record flag from byte 13 onward. When the flag is 1, it walks fixed 16-byte
 * records through doParseData, which returns null once too little data remains. Each record is a
 * four-byte BCD hour/day/month/year stamp followed by three four-byte BCD amounts scaled by 1/100.
 * The resulting list becomes the sub-data. parse then logs, builds a MidResultFromRtu flagged as a
 * response, and passes the list, or null, to the callback.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd5CVo;
import com.dy.common.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 1-16#10日水量<br>
 * <br>
 * 分析  5C 控制器类型 工程号 有无记录 [HH dd MM yy 水量 水量 漏失水量]... 功能码类型数据<br>
 */
@AnnotationCodeUp(ifAny = "5C")
public class Cd_5C_Up implements CodeParse {

    private static final Logger log = LogManager.getLogger(Cd_5C_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;
        // 解析
        int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);
        // A non-positive length skips decoding, so the callback may receive null or earlier
        // sub-data.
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
        midRs.reportOrResponse_trueOrFalse = false;
        // When records were decoded, the callback's second argument is the List of DataCd5CVo.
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

        // 控制器类型、工程号、有无记录
        int index = 13;
        // The body starts at byte 13. The controller type byte is kept as hex text, the same form
        // the downstream 5C command accepts.
        String controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);
        index++;
        // The project number is read unsigned, so a byte of 0xC8 gives 200.
        int projectNo = bs[index] & 0xFF;
        index++;
        // The flag is read as a signed byte. Only exactly 1 builds a list; any other value leaves
        // dV1.subData untouched.
        byte hasRecord = bs[index];

        // 1-记录 0-无记录
        if (hasRecord == 1) {
            List<DataCd5CVo> list = new ArrayList<>();
            // Skips the flag byte so index points at the first record.
            index++;
            DataCd5CVo cdData = doParseData(bs, index, bsLen, dataCode, controllerType, projectNo);
            // ※※※※※按条循环读取
            while (cdData != null) {
                index += 16;
                // 赋值
                list.add(cdData);

                cdData = doParseData(bs, index, bsLen, dataCode, controllerType, projectNo);
            }

            // The list is empty when the first record did not fit, and it is still assigned in
            // that case.
            dV1.subData = list;
        }
    }

    /**
     * 分析单条数据
     *
     * @param bs
     * @param index
     * @param bsLen    命令体总长度
     * @param dataCode
     * @return
     * @throws Exception
     */
    private DataCd5CVo doParseData(byte[] bs, int index, int bsLen, String dataCode, String controllerType, Integer projectNo) throws Exception {
        // More than 16 bytes must remain, so exactly 16 is not enough. With bsLen 40 and index 16,
        // 24 > 16 decodes a record; at index 32 only 8 remain and null ends the loop.
        if (bsLen - index > 16) {
            DataCd5CVo cdData = new DataCd5CVo(CodeV202404.getCodeName(dataCode));
            cdData.controllerType = controllerType;
            cdData.projectNo = projectNo;
            // BCD码时间
            String HH = ByteUtil.BCD2String_BE(bs, index, index);
            index++;
            String dd = ByteUtil.BCD2String_BE(bs, index, index);
            index++;
            String MM = ByteUtil.BCD2String_BE(bs, index, index);
            index++;
            String yy = ByteUtil.BCD2String_BE(bs, index, index);
            index++;
            // The century is fixed at "20". The string stops at the hour, with no minutes.
            cdData.dt = "20" + yy + "-" + MM + "-" + dd + " " + HH;
            // 1#水量
            Long meterAmountDay = ByteUtil.BCD2Long_LE(bs, index, index + 3);
            cdData.meterAmountDay = meterAmountDay / 100.0;
            index += 4;
            // 2#水量
            Long farmerAmountDay = ByteUtil.BCD2Long_LE(bs, index, index + 3);
            cdData.farmerAmountDay = farmerAmountDay / 100.0;
            index += 4;
            // 漏失水量
            Long lossAmountDay = ByteUtil.BCD2Long_LE(bs, index, index + 3);
            // No index step follows the last field because the caller advances by 16.
            cdData.lossAmountDay = lossAmountDay / 100.0;
            return cdData;
        }
        // 剩余数据不足一条，返回null
        return null;
    }

}
