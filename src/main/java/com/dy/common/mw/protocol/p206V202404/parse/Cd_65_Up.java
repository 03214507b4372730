/*
 * Decodes upstream 65 replies listing IC-card sale records. doParse reads a controller type, a
 * project number and a record flag from byte 13. When the flag is 1, it repeatedly calls
 * doParseData on fixed 43-byte records until too little data remains, then stores the DataCd65Vo
 * list as the sub-data. Each record holds a card address, a card number, remaining money and
 * water, this session's electricity and water, valve open and close times, and a water-use type.
 * parse logs the result, returns a MidResultFromRtu flagged as a response, and hands the list, or
 * null, to the callback.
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
import com.dy.common.mw.protocol.p206V202404.upVos.DataCd65Vo;
import com.dy.common.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 1-16#IC卡出卖清单查询<br>
 * <br>
 * 分析  65 控制器类型 工程号 有无记录 [IC卡记录]... 功能码类型数据<br>
 */
@AnnotationCodeUp(ifAny = "65")
public class Cd_65_Up implements CodeParse {

    private static final Logger log = LogManager.getLogger(Cd_65_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;
        // 解析
        int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);
        // If the length is not positive, nothing is decoded and the callback may get null.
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
        // With records present, the callback receives the List of DataCd65Vo.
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
        // The body begins at byte 13, and the controller type is kept as hex text.
        String controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);
        index++;
        // The project number is read unsigned, so a byte of 0xC8 gives 200.
        int projectNo = bs[index] & 0xFF;
        index++;
        // Only a flag of exactly 1 produces a list. Otherwise dV1.subData is left as it was.
        byte hasRecord = bs[index];

        // 1-记录 0-无记录
        if (hasRecord == 1) {
            List<DataCd65Vo> list = new ArrayList<>();
            // Steps past the flag to the first record.
            index++;
            DataCd65Vo cdData = doParseData(bs, index, bsLen, dataCode, controllerType, projectNo);
            // ※※※※※按条循环读取
            while (cdData != null) {
                // 43 is the full record width: 4 + 8 + 5 + 5 + 4 + 4 + 6 + 6 + 1. Changing any
                // field width in doParseData must change this step as well.
                index += 43;
                // 赋值
                list.add(cdData);

                cdData = doParseData(bs, index, bsLen, dataCode, controllerType, projectNo);
            }

            // An empty list is still stored when the first record did not fit.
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
    private DataCd65Vo doParseData(byte[] bs, int index, int bsLen, String dataCode, String controllerType, Integer projectNo) throws Exception {
        // More than 43 bytes must remain after index, so a record ending exactly at bsLen is not
        // decoded. With bsLen 100 and index 16, 84 > 43 decodes one record; at index 59 only 41
        // remain and the loop stops.
        if (bsLen - index > 43) {
            DataCd65Vo cdData = new DataCd65Vo(CodeV202404.getCodeName(dataCode));
            cdData.controllerType = controllerType;
            cdData.projectNo = projectNo;
            // IC卡用户地址
            cdData.icCardAddr = ByteUtil.bytes2Hex(bs, false, index, 4);
            index += 4;
            // IC卡号
            cdData.icCardNo = GlParse.parseIcCardNo(bs, index, 6, 2);
            index += 8;
            // 余额
            Long moneyRemain = ByteUtil.BCD2Long_LE(bs, index, index + 4);
            cdData.moneyRemain = moneyRemain.doubleValue() / 100.0;
            index += 5;
            // 余水量
            Long waterRemain = ByteUtil.BCD2Long_LE(bs, index, index + 4);
            cdData.waterRemain = waterRemain.doubleValue() / 100.0;
            index += 5;
            // 本次电量
            int thisEle = ByteUtil.BCD2Int_LE(bs, index, index + 3);
            cdData.thisEle = thisEle / 100.0;
            index += 4;
            // 本次水量
            int thisWater = ByteUtil.BCD2Int_LE(bs, index, index + 3);
            cdData.thisWater = thisWater / 100.0;
            index += 4;
            // 开阀时间
            cdData.rtuStartDt = GlParse.parseRtuDt(bs, index);
            index += 6;
            // 关阀时间
            cdData.rtuEndDt = GlParse.parseRtuDt(bs, index);
            index += 6;
            // 用水类型
            cdData.useWaterType = bs[index];
            return cdData;
        }
        // 剩余数据不足一条，返回null
        return null;
    }

}
