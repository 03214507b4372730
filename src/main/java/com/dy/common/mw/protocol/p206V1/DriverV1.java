/*
 * Builds and reads p206 version 1 frames for the protocol layer. parseData checks one uplink
 * frame's type, tail and CRC, extracts the function code and hands the frame to the parser
 * registered for that code. createCommand checks a command and hands it to the downlink parser for
 * its code. The driver reuses one up-params object, one down-params object and two per-call
 * fields, so each entry point calls clear() first. Failures come back as a one-element
 * MidResultError array rather than as exceptions, except the tail check, whose outcome is left to
 * CommonV1.
 */
package com.dy.common.mw.protocol.p206V1;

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
 * Registers the class as an enabled driver named p206V1, with the version taken from
 * ProtocolConstantV206V1.
 */
@AnnotationDriver(enable = true, name = "p206V1", version = ProtocolConstantV206V1.protocolVer)
public class DriverV1 extends Driver {


    //扫描所有带有协议驱动注解的类时的根路径
    private static String scanRootPackage = "com.dy.common.mw.protocol.p206V1" ;

    /**
     * Reused for every parse: parseData clears it, refills it and passes the same instance to the
     * code parser.
     */
    private ParseParamsForUpV1 upCpParams ;
    private ParseParamsForDownV1 downCpParams ;

    //set by the code parser callback: true for report data, false for response data
    private Boolean reportOrResponse_trueOrFalse = null ;

    //if data contains rtuAddr, set the value and during the process the value can be used
    private String rtuAddrInData = null ;//数据包内中的rtu地址。如果在某一处过程中，该值有值。其它地方可以进行修改

    /**
     * Both parameter holders are created once here and afterwards only cleared and refilled, never
     * replaced.
     */
    public DriverV1(){

        upCpParams = new ParseParamsForUpV1() ;
        downCpParams = new ParseParamsForDownV1() ;
    }


    /**
     * Resets per-call state so that parseData's finally block cannot report a flag or address left
     * by an earlier frame. For example, if a parser never invokes the callback,
     * reportOrResponse_trueOrFalse stays null.
     */
    @Override
    public void clear() {
        if(null != upCpParams ) upCpParams.clear();
        if(null != downCpParams ) downCpParams.clear();

        this.reportOrResponse_trueOrFalse = null;
        this.rtuAddrInData = null ;
    }


    @Override
    public void scanAnnotationCode() throws Exception {

        // Passes this driver, the protocol name and scanRootPackage to the base class's annotation
        // scan.
        super.doScanAnnotationCode(this, ProtocolConstantV206V1.protocolName, scanRootPackage);

    }


    /**
     * @param rtuAddr  RTU地址
     * @param upBuffer 上行数据
     * @param upHex 上行数据
     * @param callback 所有面向业务层的调用
     * @param params
     * @return
     */
    @Override
    public MidResult[] parseData(Boolean isLowPower, String rtuAddr, byte[] upBuffer, String upHex, DriverParserDataCallback callback, Object... params ){
        // Must run before anything else, because the finally block reads the fields that clear
        // resets.
        clear() ;
        boolean isFail = false ;
        String  upCode = null  ;
        // A one-element array so the anonymous callback can hand the parsed object back to this
        // method; a plain local would have to be effectively final.
        Object[] codeDataGrp = {null};
        try{
            CommonV1 cp = new CommonV1() ;

            //协议类型（0xaa,0x68）
            Boolean p206TrueUgFalse = cp.protocolType_p206TrueUgFalse(upBuffer);

            //校验包尾
            cp.checkTail(upBuffer);

            //校验CRC
            String crcStr = cp.checkCrc_str(upBuffer, p206TrueUgFalse);
            // checkCrc_str returns null on success and a message on failure. upCode is still null
            // here, so the finally block makes no business callback.
            if(null != crcStr)return new MidResult[]{new MidResultError(ProtocolConstantV206V1.protocolName, rtuAddr, "严重错误，上行数据CRC检查失败，" + crcStr ,null)};

            //解析功能码
            upCode = cp.parseCode(upBuffer, p206TrueUgFalse);
            if(null == upCode) return new MidResult[]{new MidResultError(ProtocolConstantV206V1.protocolName, rtuAddr, "严重错误，未能从上行数据中解析出功能码！",null)} ;

            Data upData = new Data() ;
            upData.setRtuAddr(rtuAddr);
            upData.setProtocol(ProtocolConstantV206V1.protocolName);
            upData.setProtocolVer(ProtocolConstantV206V1.protocolVer);
            upData.setCode(upCode);
            upData.setHex(upHex);
            DataV1 dV1 = new DataV1();
            dV1.rtuAddr = rtuAddr ;
            // One timestamp is taken per frame and given to the DataV1 before parsing, so
            // everything derived from this frame shares it.
            dV1.dt = DateTime.yyyy_MM_dd_HH_mm_ss() ;//同一处收到的数据，将数据处理时间都统一为当前时间！
            upData.setSubData(dV1);

            // The parser receives the Data whose subData is dV1 and fills it through this object.
            upCpParams.setValue(
                    ProtocolConstantV206V1.protocolName ,
                    ProtocolConstantV206V1.protocolVer ,
                    rtuAddr ,
                    upCode ,
                    upHex ,
                    upBuffer,
                    upData);

            //获取上行指令对应的解析器
            CodeParse codeParse = getUpCodeParser(upCode) ;

            //找不到该命令码的处理器时，反馈出去
            if(null == codeParse) return new MidResult[]{new MidResultError(ProtocolConstantV206V1.protocolName, rtuAddr, "严重错误，未能得到上行数据功能码"+upCode+"处理类!",null)} ;

            // The parser's result is returned unchanged. The callback only records values that the
            // finally block passes on. It reads dV1.getRtuAddr() when it runs, so it picks up any
            // address the parser wrote into dV1.
            return codeParse.parse(isLowPower, upCpParams , new CodeParseCallback(){

                @Override
                public void callback(Boolean reportOrResponse_trueOrFalse, Object codeData) {
                    DriverV1.this.reportOrResponse_trueOrFalse = reportOrResponse_trueOrFalse ;
                    DriverV1.this.rtuAddrInData = dV1.getRtuAddr();//数据中解析出来的地址
                    codeDataGrp[0] = codeData ;
                }


                @Override
                public void notify(NotifyInfo... infos) {
                    DriverV1.this.notify.notify(rtuAddr, ProtocolConstantV206V1.protocolName, ProtocolConstantV206V1.protocolVer, infos);
                }
            }) ;
        }catch(Exception ex){
            // The return value is computed first, then finally runs with isFail already true.
            isFail = true ;

            return new MidResult[]{new MidResultError(ProtocolConstantV206V1.protocolName, rtuAddr, "严重错误，分析Rtu数据出错！数据为："+upHex + (ex.getMessage() == null? "":"，出错信息：" + ex.getMessage()), ex)} ;
        }finally{

            // Runs on success, on exception and after a missing parser, but only once a function
            // code was parsed. It reports rtuAddrInData when the callback set it and falls back to
            // rtuAddr otherwise. If the parser throws, the callback gets isFail true and a null
            // flag.
            if( null != upCode ) callback.callback(rtuAddr, upCode, CodeV1.getCodeName(upCode), upHex, reportOrResponse_trueOrFalse, isFail, (rtuAddrInData == null ? rtuAddr : rtuAddrInData), codeDataGrp[0]);
        }
    }


    @Override
    public MidResult[] createCommand( Boolean isLowPower, Command command, Object... params) {
        // Clears both holders first, so a command rejected below leaves no values from an earlier
        // call.
        clear() ;
        String RtuResultSendWebUrl = command.getRtuResultSendWebUrl() ;
        // A blank or whitespace-only result URL rejects the command before any parameters are
        // stored.
        if(null == RtuResultSendWebUrl || RtuResultSendWebUrl.trim().equals("") )return new MidResult[]{new MidResultError(ProtocolConstantV206V1.protocolName, null, "严重错误，命令中rtu返回命令结果发向目的地web URL为空，不能构建任何命令！",null)} ;

        String rtuAddr = command.getRtuAddr() ;
        if(null == rtuAddr || rtuAddr.trim().equals("") )return new MidResult[]{new MidResultError(ProtocolConstantV206V1.protocolName, null, "严重错误，命令中Rtu地址为空，不能构建任何命令！",null)} ;
        try{

            String commandCode = command.getCode() ;

            // Uses the command's own version when present and the constant 1 otherwise. The values
            // are stored before the null code check at the next step.
            downCpParams.setValue(
                    RtuResultSendWebUrl ,
                    ProtocolConstantV206V1.protocolName ,
                    command.protocolVersion == null? ProtocolConstantV206V1.protocolVer : command.protocolVersion.shortValue() ,
                    rtuAddr ,
                    command.getId() ,
                    commandCode ,
                    command.getParam(),
                    command.getAttachment()) ;

            if(commandCode == null) return new MidResult[]{new MidResultError(ProtocolConstantV206V1.protocolName,rtuAddr, "严重错误，命令中功能码为空，不能构建任何命令！",null)};

            //根据命令代码，找到解析器
            CodeParse codeParse = getDownCodeParser(commandCode);

            //找不到该命令码的处理器时，反馈出去
            if(codeParse == null) return new MidResult[]{new MidResultError(ProtocolConstantV206V1.protocolName , rtuAddr , "严重错误，未能得到下行数据功能码"+commandCode+"处理类!",null)};

            // Downlink parsing gets no callback, so nothing in this driver learns the parsed state
            // for commands.
            return codeParse.parse(isLowPower, downCpParams, null );

        }catch(Exception ex){

            // Any exception while building the command becomes an error result carrying
            // command.toString().
            return new MidResult[]{new MidResultError(ProtocolConstantV206V1.protocolName , rtuAddr , "严重错误，构造下行数据出错！命令为：" + command.toString(),ex)} ;
        }
    }
}
