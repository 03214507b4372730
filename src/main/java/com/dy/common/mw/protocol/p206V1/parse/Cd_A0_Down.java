/*
 * Builds the downlink frame for command A0, which carries a water volume instead of a duration.
 * parse obtains the bytes from doParse and records them in one MidResultToRtu, with the routing
 * fields and the hex form. That result expects a reply, is not cached for offline devices and is
 * sent quickly to low-power devices. doParse writes the ten-byte head and validates the JSON
 * parameters. It then appends the card number, money, price and volume as fixed-width fields,
 * fixes the length and adds the CRC tail.
 */
package com.dy.common.mw.protocol.p206V1.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V1.CodeV1;
import com.dy.common.mw.protocol.p206V1.CommonV1;
import com.dy.common.mw.protocol.p206V1.ParseParamsForDownV1;
import com.dy.common.mw.protocol.p206V1.downVos.ComA0Vo;
import com.dy.common.mw.protocol.p206V1.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

/** 
 * 发送：P206无卡金额开阀
 */
@AnnotationCodeDown(ifAny = "A0")
public class Cd_A0_Down implements CodeParse {

    @Override
    public MidResult[] parse( Boolean isLowPower, CodeParseParams params, CodeParseCallback cbk ) throws Exception {
        ParseParamsForDownV1 para = (ParseParamsForDownV1) params;
        //-----------------------------------------------
        MidResultToRtu midRs = new MidResultToRtu();
        byte[] bs = doParse( midRs, para );        
        midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;
        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuAddr = para.rtuAddr;
        midRs.commandId = para.commandId;
        midRs.downCode = para.commandCode;
        midRs.downCodeName = CodeV1.getCodeName( para.commandCode );
        midRs.downBuffer = bs;
        midRs.downBufHex = ByteUtil.bytes2Hex( bs, true );    
        midRs.hasResponse = true;    	
        midRs.maxSendTimes = null;
        midRs.isCachForOffLine = false;
        // Only Boolean.TRUE turns on quick sending, and null behaves like false.
        if( isLowPower!=null && isLowPower ) midRs.isQuickSend = true;
        
        return new MidResult[] { midRs };       
    }
    //------------------------------------
    public byte[] doParse( MidResultToRtu midRs, ParseParamsForDownV1 para ) throws Exception {
        CommonV1 common = new CommonV1();    
        //-----1.数据区前部----------------------------
        byte[] bsHead = new byte[10];
        byte index = 0;
        bsHead[ index ] = (byte) 0x68; index++;   // 帧起始符 = 0X68
        bsHead[ index ] =(byte) 0x00; index++;     // 长度L先拍着
        bsHead[ index ] = (byte) 0x68; index++;   // 帧起始符 = 0X68
        bsHead[ index ] = common.createCtrl((byte)0, (byte)0 ); index++;  // 控制域
        // Bytes 4 to 8 take the address and byte 9 takes the command code, which fills the head
        // exactly.
        GlCreate.createRtuAddr4P206( para.rtuAddr, bsHead, index ); index += 5;
        ByteUtil.hex2Bytes( para.commandCode, bsHead, index );
        //-----------几个参数-----------------------
        JSONObject obj = (JSONObject) para.param;
        // Serializing the JSONObject and parsing it back binds the loose parameter map to ComA0Vo.
        String json = obj.toJSONString( new JSONWriter.Feature[0] );
        ComA0Vo cvo = JSON.parseObject( json, ComA0Vo.class );
        // Each check throws, which aborts frame building before any business bytes are appended.
        if( cvo == null ) throw new Exception("json转ComA0Vo为null");
        if( cvo.icCardNo == null )
            throw new Exception("虚拟IC卡编号不能为空");
        if( cvo.moneyRemain == null || 
            cvo.moneyRemain.doubleValue() == 0 )
            throw new Exception("剩余金额不能为空或为0");
        if( cvo.waterPrice == null || 
            cvo.waterPrice.doubleValue() == 0 )
            throw new Exception("水价不能为空或为0");
        if( cvo.waterAmount == null || 
            cvo.waterAmount.intValue() == 0 )
            throw new Exception("预用水量不能为空或为0");
        // Because zero failed the previous check, only volumes from 1 to 9999 pass.
        if( cvo.waterAmount.intValue() < 0 || 
            cvo.waterAmount.intValue() > 9999 )
            throw new Exception("预用水量取值范围是0~9999m3");
        //--2.业务区 ------------------------------
        // 虚拟IC卡编号
        byte[] bs = new byte[ 8 ]; index=0;
        GlCreate.createIcCardNo( cvo.icCardNo, bs, 0 );
        byte[] bytes = ByteUtil.bytesMerge( bsHead, bs );
        // 剩余金额
        bs = new byte[ 4 ]; index = 0;
        // Money is stored in hundredths and rounded to the nearest integer, so 12.34 becomes 1234.
        // Rounding also absorbs double error such as 0.57 * 100 = 56.99999999999999.
        Integer money = (int) Math.round( cvo.moneyRemain.doubleValue() * 100 );
        byte[] bTemp = ByteUtil.int2BCD_LE( money );
        int bTempLen = bTemp.length;
        int count = 0;
        // At most four converted bytes are copied and any extras are discarded. The next loop
        // zero-fills the rest, which keeps the money field at four bytes.
        for( int i=0; i < bTempLen; i++ ) {
            bs[ index++ ] = bTemp[ i ];
            count++;
            if( count >= 4 ) break;
        }
        for( ; count < 4; count++ ) bs[ index++ ] = 0;
        bytes = ByteUtil.bytesMerge( bytes, bs );
        // 水价
        bs = new byte[ 2 ]; index = 0;
        // Price uses the same hundredths scaling and is truncated or padded to two bytes.
        Integer price = (int) Math.round( cvo.waterPrice.doubleValue() * 100 );
        bTemp = ByteUtil.int2BCD_LE( price );
        bTempLen = bTemp.length;
        count = 0;
        for( int i=0; i < bTempLen; i++ ) {
            bs[ index++ ] = bTemp[ i ];
            count++;
            if( count >= 2 ) break;
        }
        for( ; count < 2; count++ ) bs[ index++ ] = 0;
        bytes = ByteUtil.bytesMerge( bytes, bs );
        // 用水量 预计用水量
        bs = new byte[ 2 ]; index = 0;
        // The volume is written unscaled, so a three-byte conversion would keep only its first two
        // bytes.
        bTemp = ByteUtil.int2BCD_LE( cvo.waterAmount.intValue() );
        bTempLen = bTemp.length;
        count = 0;
        for( int i=0; i < bTempLen; i++ ) {
            bs[ index++ ] = bTemp[ i ];
            count++;
            if( count >= 2 ) break;
        }
        for( ; count < 2; count++ ) bs[ index++ ] = 0;
        bytes = ByteUtil.bytesMerge( bytes, bs );
        //--- 3.收尾---------------------------------------
        GlCreate.createLen( bytes );
        byte[] bsTail = GlCreate.createCrcTail4P206( bytes );
        bytes = ByteUtil.bytesMerge( bytes, bsTail );
        //-------------------------
        return bytes;
    }

}
