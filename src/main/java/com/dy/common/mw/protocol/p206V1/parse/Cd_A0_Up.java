/*
 * Decodes the reply to command A0 in the same way as the 99 reply. parse sizes the data area,
 * doParse stores the IC card number and a success flag in a DataCdA0Vo attached to the DataV1 in
 * para.data, and parse logs it and returns one MidResultFromRtu flagged as a response. The
 * callback receives that DataCdA0Vo, and the valve-state notice takes the success flag directly.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.dy.common.mw.protocol.AnnotationCodeUp;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.Data;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.DataV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForUpV1;
import com.dy.common.mw.protocol.p206V1.parse.global.GlParse;
import com.dy.common.mw.protocol.p206V1.upVos.DataCdA0Vo;
import com.dy.common.mw.protocol.rtuState.ValveStateInfo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** 
 * P206命令A0应答：IC卡号及执行结果（0xAA为成功）
 */
@AnnotationCodeUp(ifAny="A0")
public class Cd_A0_Up implements CodeParse {
    private static final Logger log = LogManager.getLogger( Cd_A0_Up.class );

    @Override
    public MidResult[] parse( Boolean isLowPower, CodeParseParams params, CodeParseCallback cbk ) throws Exception {
        ParseParamsForUpV1 para = (ParseParamsForUpV1) params;
        CommonV1 common = new CommonV1();
        // A non-positive data length skips decoding, so the DataV1 keeps its previous sub-data.
        int bsLen = common.parseDataLen4P206( para.upBuffer );
        if( bsLen > 0 ) {
            doParse( para.upBuffer, bsLen, para.upCode, para.data );
        }
        //-----------------------------------------
        log.info( "\n分析命令应答数据<" + CodeV1.getCodeName(para.upCode) + " RTU地址=" +para.rtuAddr+">:\n" 
                        + para.data.toString() );
        MidResultFromRtu midRs = new MidResultFromRtu();
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.upCode = para.upCode;
        midRs.upHex = para.upHex;
        midRs.upBuffer = para.upBuffer;
        midRs.data = para.data;
        // False marks a response to a downlink command, and the same flag is forwarded to the
        // callback.
        midRs.reportOrResponse_trueOrFalse = false;      
        
        cbk.callback( midRs.reportOrResponse_trueOrFalse, 
        		para.data.subData==null?null:((DataV1) para.data.subData).subData );
        
        //----------------电子阀门状态通知----------------
        if( para.data!=null && para.data.getSubData()!=null ) {
        	DataCdA0Vo subData = (DataCdA0Vo 
        			)((DataV1) para.data.getSubData()).subData;
            // 0xAA in the result byte gives ValveStateInfo(true), and every other value gives
            // false.
            cbk.notify( new ValveStateInfo( subData.success ) );
        }
        return new MidResult[] { midRs };    
    }
    //-------------------------------------------
    protected void doParse( byte[] bs, int bsLen, String dataCode, Data data ) throws Exception {
        DataV1 dataV1 = (DataV1) data.getSubData();
        DataCdA0Vo cdData = new DataCdA0Vo();
        dataV1.subData = cdData;
        //------------------------
        cdData.cardNo = GlParse.parseIcCardNo( bs, 10 );
        // Without the (byte) cast, the signed bs[18], which is -86 for 0xAA, would be compared
        // with 170 and would never match.
        if( bs[18] == (byte)0xAA ) cdData.success = true; 
        else cdData.success = false;    	
    } 
}
