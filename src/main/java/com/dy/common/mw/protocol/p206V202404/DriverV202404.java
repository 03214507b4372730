/*
 * Drives this protocol by function-code lookup: parseData turns one uplink frame into results, and
 * createCommand turns one command into downlink data. parseData checks the tail and CRC, reads the
 * code, builds a Data record wrapping a DataV202404, loads the reused upCpParams and hands off to
 * the code's handler. What the handler reports through its callback is passed to the caller's
 * callback in the finally block. createCommand checks the result URL and address, loads
 * downCpParams and hands off the same way. Because the params and the report flag are instance
 * state cleared at the start of each call, one instance serves one call at a time.
 */
package com.dy.common.mw.protocol.p206V202404;

import com.dy.common.mw.protocol.AnnotationDriver;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.Command;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.Driver;
import com.dy.common.mw.protocol.DriverParserDataCallback;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultError;
import com.dy.common.mw.protocol.NotifyInfo;
import com.dy.common.util.DateTime;

/**
 * p206V202404协议驱动 【非线程安全】
 */
@AnnotationDriver(enable = true, name = "p206V202404", version = 201)
public class DriverV202404 extends Driver {

    // 要扫描的字典的类中“开始扫描的根目录”，越精确，扫描速度越快
    private static String scanRootPackage = "com.dy.common.mw.protocol.p206V202404";

    // 上行接数据时，CP计算所需要使用的数据传递(避免多次声明，优化性能)
    private ParseParamsForUpV202404 upCpParams;

    // 组装下行数据时，CP计算所需要使用的数据传递(避免多次声明，优化性能)
    private ParseParamsForDownV202404 downCpParams;

    public DriverV202404() {
        // Both parameter holders are created once and reused for every call, not allocated per
        // frame.
        upCpParams = new ParseParamsForUpV202404();
        downCpParams = new ParseParamsForDownV202404();
    }

    /**
     * 清空数据
     */
    @Override
    public void clear() {
        if (upCpParams != null) {
            upCpParams.clear();
        }
        if (downCpParams != null) {
            downCpParams.clear();
        }

        // Resetting the flag keeps a previous frame's report/response value from reaching the next
        // callback.
        reportOrResponse_trueOrFalse = null;
    }

    /**
     * 扫描功能码
     *
     * @throws Exception 抛出异常
     */
    @Override
    public void scanAnnotationCode() throws Exception {
        // Registers the handlers found under scanRootPackage, which getUpCodeParser and
        // getDownCodeParser later look up.
        super.doScanAnnotationCode(this,"p206V1",scanRootPackage);
    }

    /**
     * 接收上行数据并解析。处理失败也需要将处理过程信息包装后返回
     *
     * @param isLowPower Boolean 是否低功耗
     * @param rtuAddr String
     * @param upBuffer byte[]
     * @param upHex String
     * @param callback DriverParserDataCallback 获取代码后的回调
     * @param params Object 自定义参数
     * @return MidResult[]
     */
    @Override
    public MidResult[] parseData(
            Boolean isLowPower,
            String rtuAddr,
            byte[] upBuffer,
            String upHex,
            DriverParserDataCallback callback,
            Object... params) {

        // 清空数据（上次可能有脏数据）
        this.clear();

        // 创建callback用到的变量
        boolean isFail = false;// 是否失败
        // upCode stays null if the code is never read, and the final callback then passes null for
        // both the code and its name.
        String upCode = null;
        // A one-element array lets the anonymous callback hand the handler's code data back out,
        // because it can't assign a local variable.
        Object[] codeDataGrp = new Object[1];// 功能码处理器回调的数据
        codeDataGrp[0] = null;// 默认值

        try {
            // 通用数据校验
            CommonV202404 cp = new CommonV202404();
            // The detected type picks which CRC rule checkCrc_str applies; the function code below
            // is still read with the one-byte layout.
            Boolean p202404TrueUgFalse = cp.protocolType_p206TrueUgFalse(upBuffer);//协议判断 true-202404协议 false-ug协议
            // 校验尾
            cp.checkTail(upBuffer);
            // CRC验证
            String crcStr = cp.checkCrc_str(upBuffer,p202404TrueUgFalse);
            // Early error returns like this one still run the finally callback, with isFail still
            // false, because only the catch block sets it.
            if (crcStr != null) {
                return new MidResult[]{new MidResultError("p206V202404", rtuAddr, "严重错误，上行数据CRC检查失败，" + crcStr, null)};
            }

            // 1.解析功能码
            upCode = cp.parseCode(upBuffer);
            // Checked before building the record, so no handler lookup is attempted without a
            // code.
            if (upCode == null) {
                return new MidResult[]{new MidResultError("p206V202404", rtuAddr, "严重错误，未能从上行数据中解析出功能码！", null)};
            }

            // 2.构造上行数据对象
            Data upData = new Data();
            // The record is tagged with this protocol's name and version 201, and its time is the
            // moment of parsing, not a value from the frame.
            upData.setRtuAddr(rtuAddr);
            upData.setProtocol("p206V202404");
            upData.setProtocolVer((short)201);
            upData.setCode(upCode);
            upData.setHex(upHex);
            DataV202404 dV201 = new DataV202404();
            dV201.rtuAddr = rtuAddr;
            dV201.dt = DateTime.yyyy_MM_dd_HH_mm_ss();// 取真实当前时间
            upData.setSubData(dV201);

            // *** 设置上行数据处理所需要用到的参数 ***
            upCpParams.setValue("p206V202404", (short)201, rtuAddr,
                    upCode, upHex, upBuffer,
                    upData);

            // 3-1.获取功能码对应的“上行命令处理器对象”
            CodeParse codeParse = this.getUpCodeParser(upCode);
            // A code with no registered handler ends the parse with an error result.
            if (codeParse == null) {
                return new MidResult[]{new MidResultError("p206V202404", rtuAddr, "严重错误，未能得到上行数据功能码"+upCode+"处理类!", null)};
            }

            // 3-2.调用“上行命令处理器对象”中的方法，解析上行数据
            return codeParse.parse(isLowPower, upCpParams, new CodeParseCallback() {
                @Override
                public void callback(Boolean trueRptOrFalseRps, Object codeData) {
                    reportOrResponse_trueOrFalse = trueRptOrFalseRps;
                    codeDataGrp[0] = codeData;
                }

                @Override
                public void notify(NotifyInfo... notifyInfos) {
                    // Passes the handler's notices on with this frame's address and the protocol's
                    // name and version.
                    DriverV202404.this.notify.notify(rtuAddr, ProtocolConstantV206V202404.protocolName, ProtocolConstantV206V202404.protocolVer, notifyInfos);
                }
            });

        } catch (Exception e) {
            // Any exception, from the checks or from the handler, becomes a single error result
            // that carries the uplink hex and the exception message.
            isFail = true;
            return new MidResult[]{new MidResultError("p206V202404", rtuAddr, "严重错误，分析Rtu数据出错！数据为：" + upHex + (e.getMessage() == null ? "" : "，出错信息：" + e.getMessage()), e)};
        } finally {
            // 回调
            callback.callback(rtuAddr, upCode, upCode == null ? null : CodeV202404.getCodeName(upCode),
                    upHex, reportOrResponse_trueOrFalse, isFail,
                    rtuAddr, codeDataGrp[0]);
        }
    }

    /**
     * 将传递进来的命令对象，组装成下行数据.
     *
     * @param isLowPower Boolean
     * @param command Command
     * @param params Object 自定义参数
     * @return MidResult[]
     */
    @Override
    public MidResult[] createCommand(Boolean isLowPower, Command command, Object... params) {

        // 清空数据（上次可能有脏数据）
        this.clear();

        String RtuResultSendWebUrl = command.getRtuResultSendWebUrl();
        // Without a destination URL for the controller's reply, no command is built at all.
        if (RtuResultSendWebUrl == null || RtuResultSendWebUrl.trim().equals("")) {
            return new MidResult[]{new MidResultError("p206V202404", null, "严重错误，命令中rtu返回命令结果发向目的地web URL为空，不能构建任何命令！", null)};
        }
        String rtuAddr = command.getRtuAddr();
        if (rtuAddr == null || rtuAddr.trim().equals("")) {
            return new MidResult[]{new MidResultError("p206V202404", null, "严重错误，命令中Rtu地址为空，不能构建任何命令！", null)};
        }

        try {
            // The params are loaded before the null-code check, and protocol version 201 is used
            // when the command gives none.
            String commandCode = command.getCode();
            // *** 设置下行数据处理所需要用到的参数 ***
            downCpParams.setValue(
                    RtuResultSendWebUrl, "p206V202404", command.protocolVersion == null ? (short)201 : command.protocolVersion.shortValue(),
                    rtuAddr, command.getId(), commandCode, command.getParam(), command.getAttachment());

            if (commandCode == null) {
                return new MidResult[]{new MidResultError("p206V202404", rtuAddr, "严重错误，命令中功能码为空，不能构建任何命令！", null)};
            }

            // 获取功能码对应的“下行数据处理器对象”
            CodeParse codeParse = this.getDownCodeParser(commandCode);
            // An unknown command code returns an error result instead of throwing.
            if (codeParse == null) {
                return new MidResult[]{new MidResultError("p206V202404", rtuAddr, "严重错误，未能得到下行数据功能码"+commandCode+"处理类!", null)};
            }

            // 调用“下行数据处理器对象”中的方法，创建下行数据
            return codeParse.parse(isLowPower, downCpParams, null);

        } catch (Exception e) {
            // The error text includes the whole command's toString so the failing input can be
            // seen.
            return new MidResult[]{new MidResultError("p206V202404", rtuAddr, "严重错误，构造下行数据出错！命令为：" + command.toString(), e)};
        }
    }

    /**
     * Set only by the handler's callback and reset by clear; it stays null if the handler never
     * reports.
     */
    private Boolean reportOrResponse_trueOrFalse = null;
}
