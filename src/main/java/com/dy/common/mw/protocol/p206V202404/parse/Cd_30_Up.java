/*
 * Decodes a device's answer frame for code 30. parse gets the data area length and calls doParse
 * only if it is positive. doParse reads the controller type, project number and answer flag at
 * fixed offsets into a new DataCdXyVo set on para.data's DataV202404. parse then logs the result
 * and builds a MidResultFromRtu marked as a response. It gives the decoded object to the callback
 * and returns that single result.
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

@AnnotationCodeUp(ifAny = "30")
public class Cd_30_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger(Cd_30_Up.class);

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {
        // The cast assumes up-direction parameters; any other type throws ClassCastException.
        ParseParamsForUpV202404 para = (ParseParamsForUpV202404) params;

        //根据长度分析
        int bsLen = new CommonV202404().parseDataLen4P202404(para.upBuffer);
        // When the length is not positive nothing is decoded, yet logging, result building and the
        // callback still happen with the existing data.
        if(bsLen > 0) {
            //开始分析数据区数据
            doParse(para.upBuffer, bsLen, para.upCode, para.data);
        }
        //打印
        log.info("\n分析命令应答数据<" + CodeV202404.getCodeName(para.upCode) + " RTU地址=" + para.rtuAddr+ ">:\n" + para.data.toString());

        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        // The result shares the caller's buffer and data objects. The callback is then called with
        // false, meaning a response, and the DataCdXyVo from doParse, or null if para.data has no
        // sub-data.
        midRs.data = para.data;
        //返回true表示非应答；返回false表示应答
        midRs.reportOrResponse_trueOrFalse = false;

        //回调
        callback.callback(midRs.reportOrResponse_trueOrFalse, para.data.subData == null ? null : ((DataV202404) para.data.subData).subData);

        return new MidResult[]{midRs};
    }

    /**
     * 分析数据区
     *
     * @param bs     --长度为bsLen
     * @param bsLen
     * @param dataCode
     * @param data
     * @throws Exception
     */
    protected void doParse(byte[] bs, int bsLen, String dataCode, Data data) throws Exception {
        // para.data must already carry a DataV202404, into which the decoded object is placed.
        DataV202404 dataV = (DataV202404) data.getSubData();

        //控制器类型1
        //项目号1
        //应答标志1  0x01 成功
        //NB20效验2
        //D2R 4
        //结束1

        //下行核心区
        DataCdXyVo cdData = new DataCdXyVo(CodeV202404.getCodeName(dataCode));
        dataV.subData = cdData;
        // Offsets count from the start of the up buffer, with the data area at 13. That makes
        // bs[13] the controller type, bs[14] the project number and bs[15] the answer flag; later
        // fields are not read.
        int index = 13;
        //控制器类型
        cdData.controllerType = ByteUtil.bytes2Hex(bs, false, index, 1);
        index++;

        //项目号
        cdData.projectNo = bs[index] & 0xFF;
        index++;

        //应答标志 0x01 成功
        byte result = bs[index];
        // Success means exactly 0x01; any other flag byte gives false.
        if(result == 0x01) {
            cdData.success = true;
        } else {
            cdData.success = false;
        }
    }

}
