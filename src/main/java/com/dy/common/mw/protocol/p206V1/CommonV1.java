package com.dy.common.mw.protocol.p206V1;

import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;
import com.dy.common.util.CRC16;
import com.dy.common.util.CRC8_for_2_0;

/**
 * 公共类
 */
public class CommonV1 {

	/**
	 * 是否报文头
	 * @param frameBytes
	 * @return p[0]：是否协议头，p[1]：true为206协议，false为升级协议
	 * @throws Exception
	 */
	public Boolean[] isThisProtocolHead(byte[] frameBytes) throws Exception{
		if(frameBytes==null){
			return null;
		}
		// Both flags are always set before return; null comes back only for a null array.
		Boolean[] p=new Boolean[2];
		// A 206 frame has 0x68 at offsets 0 and 2, with the length byte between them. Checking
		// length first keeps short buffers from throwing.
		if(frameBytes.length>=3&&frameBytes[0]==(byte)0x68&&frameBytes[2]==(byte)0x68){
			p[0]=true;
			p[1]=true;
			return p;
		}
		// An upgrade frame has 0xAA at offsets 0 and 3, with a two-byte length between them. The
		// 206 test runs first, so a buffer matching both is taken as 206.
		if(frameBytes.length>=4&&frameBytes[0]==(byte)0xAA&&frameBytes[3]==(byte)0xAA){
			p[0]=true;
			p[1]=false;
			return p;
		}
		p[0]=false;
		p[1]=false;
		return p;
	}
	
	/**
	 * 通过帧识别协议类型<br>
	 * @param frameBytes
	 * @return		true：206协议<br>			false：升级协议<br>			null：无法识别
	 */
	public Boolean protocolType_p206TrueUgFalse(byte[] frameBytes){
		if(frameBytes==null){
			return null;
		}else if(frameBytes.length>=3&&frameBytes[0]==(byte)0x68&&frameBytes[2]==(byte)0x68){
			return true;
		}
		else if(frameBytes.length>=4&&frameBytes[0]==(byte)0xAA&&frameBytes[3]==(byte)0xAA){
			return false;
		}
		else{
			return null;
		}
	}
	
	/**
	 * 检测帧尾
	 * @param frameBytes
	 * @throws Exception
	 */
	public void checkTail(byte[] frameBytes) throws Exception{
		 // 获取尾
    	if(frameBytes.length<1||frameBytes[frameBytes.length-1]!=(byte)0x16){
    		// An empty array also fails here, but a null array throws NullPointerException.
    		throw new Exception("上行数据尾不正确！");
    	}
	}
	
	/**
	 * 解析帧长度
	 * @param frameBytes
	 * @param p206TrueUgFalse					true：206协议<br>										false：升级协议
	 * @return
	 * @throws Exception 
	 */
	public int parseFrameLen(byte[] frameBytes, boolean p206TrueUgFalse) throws Exception{
		// 返回
		if(p206TrueUgFalse){
			// The 206 total is the 3 head bytes, the length byte's count, then CRC and tail. For
			// example, a length byte of 0x10 (16) gives 3+16+2=21 bytes.
			int dataLen=ByteUtilUnsigned.byte2Byte(frameBytes, 1);
			return 3+dataLen+2;
		}
		else{
			// Upgrade total is 4 head bytes + length + 3 trailing bytes (two CRC, one tail);
			// length 100 gives 107. This reads big-endian, as parseDataLen4Ug does for the same
			// bytes.
			int dataLen=ByteUtilUnsigned.bytes2Short_BE(frameBytes, 1);
			return 4+dataLen+3;
		}
	}
	
	/**
	 * 解析数据长度 - 206协议
	 * @param frameBytes
	 * @return
	 * @throws Exception
	 */
	public int parseDataLen4P206(byte[] frameBytes) throws Exception{
		int dataLen=ByteUtilUnsigned.byte2Byte(frameBytes, 1);
		// The 1 and 5 are subtracted from the length byte's count. For example, 0x10 leaves 10
		// bytes.
		dataLen=dataLen-1-5;
		return dataLen;
	}
	
	/**
	 * 解析数据长度 - 升级协议
	 * @param frameBytes
	 * @return
	 * @throws Exception
	 */
	public int parseDataLen4Ug(byte[] frameBytes) throws Exception{
		int dataLen=ByteUtilUnsigned.bytes2Short_BE(frameBytes, 1);
		// For example, a length of 20 leaves 12 bytes.
		dataLen=dataLen-2-6;
		return dataLen;
	}
	
	/**
	 * 解析地址<br>
	 * @param frameBytes
	 * @param p206TrueUgFalse					true：206协议<br>									false：升级协议
	 * @throws Exception
	 */
	public String parseRtuAddr(byte[] frameBytes, boolean p206TrueUgFalse) throws Exception{
		if(p206TrueUgFalse){
			// rtuAddr						设备地址：BCD部分 + 补足6位的数字部分
			String rtuAddrBCD=""+ByteUtil.BCD2Long_BE(frameBytes, 4, 6);
			String rtuAddrStr=""+ByteUtilUnsigned.bytes2Short_LE(frameBytes, 7);
			while(rtuAddrStr.length()<6){
				rtuAddrStr="0"+rtuAddrStr;
			}
			return rtuAddrBCD+rtuAddrStr;
		}
		else{
			// rtuAddr						设备地址
			String rtuAddr=ByteUtil.BCD2Long_BE(frameBytes, 6, 11)+"";
			return rtuAddr;
		}
	}
	
	/**
	 * 解析地址<br>
	 * @param frameBytes
	 * @param index
	 * @param p206TrueUgFalse					true：206协议<br>									false：升级协议
	 * @throws Exception
	 */
	public String parseRtuAddr(byte[] frameBytes, int index, boolean p206TrueUgFalse) throws Exception{
		if(p206TrueUgFalse){
			
			// rtuAddr						设备地址：BCD部分 + 补足6位的数字部分
			String rtuAddrBCD=""+ByteUtil.BCD2Long_BE(frameBytes, index, index+2);
			String rtuAddrStr=""+ByteUtilUnsigned.bytes2Short_LE(frameBytes, index+3);
			while(rtuAddrStr.length()<6){
				rtuAddrStr="0"+rtuAddrStr;
			}
			// 返回
			return rtuAddrBCD+rtuAddrStr;
		}
		else{
			throw new Exception("升级协议无设置地址");
		}
		
	}
	
	/**
	 * 解析命令码<br>
	 * @param frameBytes
	 * @param p206TrueUgFalse					true：206协议<br>									false：升级协议
	 */
	public String parseCode(byte[] frameBytes, boolean p206TrueUgFalse) {
		String code;
		if(p206TrueUgFalse){
			// code							命令码
			code=ByteUtil.bytes2Hex(frameBytes, false, 9, 1);
		}
		else{
			// code							命令码
			code=ByteUtil.bytes2Hex(frameBytes, false, 4, 2);
		}
		return code;
	}
	
	/**
	 * 检测CRC，一致时返回null，否则返回说明
	 * @param frameBytes
	 * @param p206TrueUgFalse					true：206协议<br>									false：升级协议
	 * @throws Exception
	 */
	public String checkCrc_str(byte[] frameBytes, boolean p206TrueUgFalse) throws Exception{
		if(p206TrueUgFalse){
			// The CRC8 covers the bytes after the 3-byte head; the sent CRC sits just before the
			// tail byte.
			byte crc=(byte) new CRC8_for_2_0().CRC8(frameBytes, 3, frameBytes.length-3);
			byte crc2=frameBytes[frameBytes.length-2];
			if(crc!=crc2){
				return "计算CRC是:"+crc+"，上传CRC是"+crc2;
			}
		}
		else{
			// For upgrade frames, CRC16 covers the bytes before the trailing 2 CRC bytes and the
			// tail byte. The sent value is read big-endian.
			short crc=new CRC16().CRC(frameBytes, 0, frameBytes.length-4);
			short crc2=ByteUtil.bytes2Short_BE(frameBytes, frameBytes.length-3);
			if(crc!=crc2){
				return "计算CRC是:"+crc+"，上传CRC是"+crc2;
			}
		}
		return null;
	}
	
	/**
	 * 产生控制域
	 * @param dir					方向位
	 * @param funcCode			功能码
	 * @return
	 */
	public byte createCtrl(byte dir,byte funcCode){
		byte ctrl=dir;
		ctrl|=funcCode;
		// 固定置位 0x18
		ctrl|=0x18;
		return ctrl;
	}
	
	/**
	 * 返回IC卡类型
	 * @param icCardType
	 * @return
	 */
	public static String icCardType(byte icCardType){
		String icCardTypeStr=(0x00==icCardType)?"无卡":
			(0x01==icCardType)?"用户卡":
				(0x02==icCardType)?"管理员卡":
				(0x03==icCardType)?"调试卡":
				(0x04==icCardType)?"巡检卡":
				(0x05==icCardType)?"清空卡":
				"未知";
		return icCardTypeStr;
	}
	
	/**
	 * 开关阀类型
	 * @param openCloseValveType
	 * @return
	 */
	public static String openCloseValveType(Byte openCloseValveType){
		if(openCloseValveType==null){
			return "";
		}
		// 0x0F has no name here and falls to "未知".
		String openCloseValveTypeStr=
					(0x01==openCloseValveType)?"刷卡开阀":
					(0x02==openCloseValveType)?"刷卡关阀":
					(0x03==openCloseValveType)?"中心站开阀":
					(0x04==openCloseValveType)?"中心站关阀":
					(0x05==openCloseValveType)?"余额不足关阀":
					(0x06==openCloseValveType)?"流量计故障关阀":
					(0x07==openCloseValveType)?"紧急关阀":
					(0x08==openCloseValveType)?"用户远程开阀":
					(0x09==openCloseValveType)?"用户远程关阀":
					(0x0A==openCloseValveType)?"巡检卡关阀":
					(0x0B==openCloseValveType)?"巡检卡开阀":
					(0x0C==openCloseValveType)?"黑名单命令关阀":
					(0x0D==openCloseValveType)?"远程定时关阀":
					(0x0E==openCloseValveType)?"远程定量关阀":
				    (0x10==openCloseValveType)?"管道无水自动关阀":
				    	"未知";
		return openCloseValveTypeStr;
	}
	
	/**
	 * 取值<br>
	 * - - - - - - - -<br>
	 * true：关阀<br>
	 * <br>
	 * false：开阀<br>
	 * <br>
	 * null：其它<br>
	 * - - - - - - - -
	 * @param closeValveType
	 * @return
	 */
	public static Boolean isCloseValveType(byte closeValveType){
		Boolean isClose;
		switch(closeValveType){
			// Types not listed here, including 0x00, give null, so callers must handle a third
			// state beyond open or closed.
			case 0x01:
			case 0x03:
			case 0x08:
			case 0x0B:
				isClose=false;
				break;
			case 0x02:
			case 0x04:
			case 0x05:
			case 0x06:
			case 0x07:
			case 0x09:
			case 0x0A:
			case 0x0C:
			case 0x0D:
			case 0x0E:
			case 0x10:
				isClose=true;
				break;
			default:
				isClose=null;
				break;
		}
		return isClose;
	}
	
}
