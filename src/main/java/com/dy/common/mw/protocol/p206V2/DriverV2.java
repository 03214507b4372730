/*
 * Turns raw upstream frames into parse results and builds downstream commands for p206V2.
 * parseData checks the tail and CRC with CommonV2, reads the version and function code, builds a
 * Data carrying a DataV2, loads the reusable upCpParams, and hands them to the CodeParse
 * registered for that code. createCommand does the same with downCpParams for a command's code.
 * Both begin with clear(), because the two parameter objects and the two callback fields are
 * instance state that every call on the same driver overwrites.
 */
package com.dy.common.mw.protocol.p206V2;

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

@AnnotationDriver(enable = true, name = "p206V2", version = 2)
public class DriverV2 extends Driver
{

    private ParseParamsForUpV2 upCpParams;
    private ParseParamsForDownV2 downCpParams;

    /**
     * Set only by the code parser's callback and reported to dpdCallback in the finally block; it
     * stays null when the parser never calls back or parsing fails earlier.
     */
    private Boolean reportOrResponse_trueOrFalse = null;//解析回调给出的是主动上报还是应答
    private String rtuAddrInData = null;//解析回调时数据中的控制器地址

    public DriverV2()
    {
        this.upCpParams = new ParseParamsForUpV2();
        this.downCpParams = new ParseParamsForDownV2();
    }

    @Override
    public void clear()
    {
        if (this.upCpParams != null) this.upCpParams.clear();
        if (this.downCpParams != null) this.downCpParams.clear();
        this.reportOrResponse_trueOrFalse = null;
        this.rtuAddrInData = null;
    }

    private static String scanRootPackage = "com.dy.common.mw.protocol.p206V2";

    @Override
    public void scanAnnotationCode() throws Exception
    {
        super.doScanAnnotationCode(this, "p206V2", DriverV2.scanRootPackage);
    }

    @Override
    public MidResult[] parseData(Boolean isLowPower, String rtuAddr, byte[] upBuffer, String upHex, DriverParserDataCallback dpdCallback, Object... params)
    {
        // Resets the fields left by the previous frame, so a frame whose parser never calls back
        // does not report the last frame's values.
        this.clear();
        //临时化为了匿名线程中的final所用-------------------------------------------------------------------------------------------------------------------------
        final boolean[] isFail = {false};
        final String[] upCode_2 = {null};
        final Short[] protocolVersion_2 = {null};
        final Object[] codeDataGrp = {null};
        //----------------------------------------------------------------------------------------------------------------------------------------------------


        try
        {
            CommonV2 cp = new CommonV2();
            // This is null when bytes 0 and 3 are neither both 0x68 nor both 0xAA; checkCrc_str
            // takes a primitive boolean, so the unboxing then throws and the catch turns it into
            // an error result.
            Boolean p206TrueUgFalse = cp.protocolType_p206TrueUgFalse(upBuffer);

            // checkTail throws when the last byte is not 0x16, which also ends in the catch block.
            cp.checkTail(upBuffer);
            String crcStr = cp.checkCrc_str(upBuffer, p206TrueUgFalse);
            if (crcStr != null)
            {
                return new MidResult[]{new MidResultError("p206V2", rtuAddr, "严重错误，上行数据CRC检查失败，" + crcStr, null)};
            }

            // The version is read from byte 2 for both frame types.
            protocolVersion_2[0] = cp.parseVersion(upBuffer);

            // parseCode gives the hex of byte 10 for a 0x68 frame and of bytes 4 and 5 for an 0xAA
            // frame.
            upCode_2[0] = cp.parseCode(upBuffer, p206TrueUgFalse);
            if (upCode_2[0] == null)
            {
                return new MidResult[]{new MidResultError("p206V2", rtuAddr, "严重错误，未能从上行数据中解析出功能码！", null)};
            }

            //初始化返回数据-------------------------------------------------------------------------------------------------------------------------------
            Data upData = new Data();
            upData.setRtuAddr(rtuAddr);
            upData.setProtocol("p206V2");
            upData.setProtocolVer(protocolVersion_2[0]);
            upData.setCode(upCode_2[0]);
            upData.setHex(upHex);
            DataV2 dV2 = new DataV2();
            dV2.rtuAddr = rtuAddr;
            // The time stamp comes from the JVM clock at parse time, not from the frame.
            dV2.dt = DateTime.yyyy_MM_dd_HH_mm_ss();
            upData.setSubData(dV2);
            //---------------------------------------------------------------------------------------------------------------------------------------------

            //初始化解析工具参数---------------------------------------------------------------------------------------------------------------------------
            this.upCpParams.setValue("p206V2", protocolVersion_2[0], rtuAddr, upCode_2[0], upHex, upBuffer, upData);
            //---------------------------------------------------------------------------------------------------------------------------------------------

            CodeParse codeParse = super.getUpCodeParser(upCode_2[0]);
            if (codeParse == null)
            {
                return new MidResult[]{new MidResultError("p206V2", rtuAddr, "严重错误，未能得到上行数据功能码" + upCode_2[0] + "处理类!", null)};
            }

            // The parser's results are returned as they are; whatever the callback has stored by
            // the time parse returns is what the finally block reports.
            return codeParse.parse(isLowPower, this.upCpParams, new CodeParseCallback()
            {
                @Override
                public void callback(Boolean b, Object o)
                {
                    reportOrResponse_trueOrFalse = b;
                    // dV2 may have been given the address decoded from the frame by the parser;
                    // when it is null the finally block falls back to the session's rtuAddr.
                    DriverV2.this.rtuAddrInData = dV2.getRtuAddr();//之前有解析addr
                    codeDataGrp[0] = o;
                }

                @Override
                public void notify(NotifyInfo... notifyInfos)
                {
                    DriverV2.this.notify.notify(rtuAddr, ProtocolConstantV206V2.protocolName, ProtocolConstantV206V2.protocolVer, notifyInfos);
                }
            });

        } catch (Exception e)
        {
            // Only an exception marks the frame as failed; the CRC, missing-code and
            // missing-parser returns above leave isFail false.
            isFail[0] = true;
            return new MidResult[]{new MidResultError("p206V2", rtuAddr, "严重错误，分析Rtu数据出错！数据为：" + upHex + (e.getMessage() == null ? "" : "，出错信息：" + e.getMessage()), e)};

        } finally
        {


            // finally runs on every return path, including the early error returns, so dpdCallback
            // hears about each frame; the code name is null when no function code was read.
            dpdCallback.callback(rtuAddr, upCode_2[0], upCode_2[0] == null ? null : CodeV2.getCodeName(upCode_2[0]), upHex, reportOrResponse_trueOrFalse, isFail[0], (rtuAddrInData == null ? rtuAddr : rtuAddrInData), codeDataGrp[0]);
        }
    }

    @Override
    public MidResult[] createCommand(Boolean isLowPower, Command command, Object... params)
    {
        this.clear();

        String contextPath = command.getRtuResultSendWebUrl();
        if (contextPath == null || contextPath.trim().equals(""))
        {
            return new MidResult[]{new MidResultError("p206V2", null, "严重错误，命令中rtu返回命令结果发向目的地web URL为空，不能构建任何命令！", null)};
        }

        String rtuAddr = command.getRtuAddr();
        if (rtuAddr == null || rtuAddr.trim().equals(""))
        {
            return new MidResult[]{new MidResultError("p206V2", null, "严重错误，命令中Rtu地址为空，不能构建任何命令！", null)};
        }

        try
        {
            String commandCode = command.getCode();

            // A command without a protocol version gets version 2. setValue runs before the code
            // null check, so a rejected command still leaves its values in downCpParams.
            this.downCpParams.setValue(contextPath, "p206V2", command.protocolVersion == null ? (short) 2 : command.protocolVersion, rtuAddr, command.getId(), commandCode, command.getParam(), command.getAttachment());
            if (commandCode == null)
            {
                return new MidResult[]{new MidResultError("p206V2", rtuAddr, "严重错误，命令中功能码为空，不能构建任何命令！", null)};
            }

            CodeParse codeParse = super.getDownCodeParser(commandCode);
            if (codeParse == null)
            {
                return new MidResult[]{new MidResultError("p206V2", rtuAddr, "严重错误，未能得到下行数据功能码" + commandCode + "处理类!", null)};
            }

            // Downstream parsing passes no callback, so reportOrResponse_trueOrFalse and
            // rtuAddrInData stay null after clear().
            return codeParse.parse(isLowPower, this.downCpParams, null);
        } catch (Exception e)
        {
            return new MidResult[]{new MidResultError("p206V2", rtuAddr, "严重错误，构造下行数据出错！命令为：" + command.toString(), e)};
        }

    }
}
