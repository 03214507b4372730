package com.dy.common.mw.protocol.p206V202404.parse.global;

import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;
import com.dy.common.util.CRC16;
import com.dy.common.util.CRC8_for_2_0;
import com.dy.common.util.DateTime;

/**
 * 为按阀协议2.0 创建包体内容
 */
public class GlCreate {
	
	/**
	 * 创建 协议2.0 服务器下行请求为采控器时  起始码+数据长度+控制域+地址域+命令
	 * @param rtuAddr
	 * @param commandCode
	 * @return
	 * @throws Exception
	 */
	public static byte[] createStart2Cd(String rtuAddr, String commandCode) throws Exception{
		CommonV202404 commonV202404 = new CommonV202404();
		byte[] bsHead = new byte[13];
		// The index is a byte, which is enough because the header is only 13 bytes long.
		byte index = 0;
		bsHead[index] = 0X69;//起始码
		index ++;
		bsHead[index] = 0;//长度
		index ++;
		bsHead[index] = 0X69;
		index ++;
		// The control field is built as a request frame with the frame counter set to 0.
		bsHead[index] = commonV202404.createCtrl((byte)0, (byte)0);//控制域 请求帧类型 选择控制域,帧计数值默认为0
		index ++;
		// The address occupies 8 bytes, from offset 4 to offset 11, and the command byte sits at
		// offset 12.
		createRtuAddr(rtuAddr, bsHead, index);//地址域
		index += 8;
		ByteUtil.hex2Bytes(commandCode, bsHead, index);//命令
		return bsHead;
	}
	
	/**
	 * 生成 协议2.0 地址域
	 * @param rtuAddr	rtu地址
	 * @param bs	存放字节数组
	 * @param index	开始位置
	 */
	public static void createRtuAddr(String rtuAddr, byte[] bs, int index) throws Exception{
		// The address must be at least 12 characters long: the first 12 digits are packed as 6 BCD
		// bytes, and the remaining digits become a 2-byte little-endian number.
		String rtuAddr1 = rtuAddr.substring(0, 12);
		String rtuAddr2 = rtuAddr.substring(12);
		
		ByteUtil.string2BCD_BE(bs, rtuAddr1, index);
		index += 6;
		// Any value above 32767 wraps around when converted to a short.
		Integer rtuAddr2Int = Integer.parseInt(rtuAddr2);
		ByteUtilUnsigned.short2Bytes_LE(bs, rtuAddr2Int.shortValue(), index);
	}
	
	/**
	 * 生成 协议2.0 地址域
	 * @param rtuAddr	rtu地址 pg协议
	 * @param bs	存放字节数组
	 * @param index	开始位置
	 */
	public static void createRtuAddr4PUg(String rtuAddr, byte[] bs, int index) throws Exception{
		ByteUtil.string2BCD_BE(bs, rtuAddr, index);
	}
	
	/**
	 * 生成 ic卡地址
	 * @param icCardAddr ic Hex 8位16进制字符串
	 * @param bs	存放字节数组
	 * @param index	开始位置
	 */
	public static void createIcCardAddr(String icCardAddr, byte[] bs, int index) throws Exception{
		// The card address needs at least 8 hex characters, which are written as 4 bytes in the
		// order they appear.
		String s1 = icCardAddr.substring(0, 2);
		String s2 = icCardAddr.substring(2, 4);
		String s3 = icCardAddr.substring(4, 6);
		String s4 = icCardAddr.substring(6, 8);
		
		bs[index++] = (byte) Integer.parseInt(s1, 16);
		bs[index++] = (byte) Integer.parseInt(s2, 16);
		bs[index++] = (byte) Integer.parseInt(s3, 16);
		bs[index++] = (byte) Integer.parseInt(s4, 16);
	}

	/**
	 * 生成 ic卡号
	 * @param icCardNo ic 号
	 * @param bs	存放字节数组
	 * @param index	开始位置
	 */
	public static void createIcCardNo(String icCardNo, byte[] bs, int index) throws Exception{
		// This uses the same split as the RTU address: 12 digits go to 6 BCD bytes, and the rest
		// go to a little-endian short.
		String icCardNo1 = icCardNo.substring(0, 12);
		String icCardNo2 = icCardNo.substring(12);
		
		ByteUtil.string2BCD_BE(bs, icCardNo1, index);
		index += 6;
		Integer icCardNo2Int = Integer.parseInt(icCardNo2);
		ByteUtilUnsigned.short2Bytes_LE(bs, icCardNo2Int.shortValue(), index);
	}
	
	/**
	 * 生成 协议2.0 时间格式 (秒分时日月年)
	 * @param bs	存放字节数组
	 * @param index	开始位置
	 */
	public static void createDt(byte[] bs, int index) throws Exception{
		ByteUtil.string2BCD_BE(bs, DateTime.ss(), index);
		ByteUtil.string2BCD_BE(bs, DateTime.mm(), index+1);
		ByteUtil.string2BCD_BE(bs, DateTime.HH(), index+2);
		ByteUtil.string2BCD_BE(bs, DateTime.dd(), index+3);
		ByteUtil.string2BCD_BE(bs, DateTime.MM(), index+4);
		ByteUtil.string2BCD_BE(bs, DateTime.yy(), index+5);
	}
	
	/**
	 * 生成 协议2.0 密码格式
	 * @param bs	存放字节数组
	 * @param index	开始位置
	 */
	public static void createPw(byte[] bs, int index) throws Exception{
		bs[index] = (byte)0x00;
		bs[index+1] = (byte)0x00;
	}
	
	/**
	 * 生成 协议2.0 当前时间格式
	 * @param bs	存放字节数组
	 * @param index	开始位置
	 */
	public static void createTp(byte[] bs, int index) throws Exception{
		ByteUtil.string2BCD_BE(bs, DateTime.ss(), index);
		ByteUtil.string2BCD_BE(bs, DateTime.mm(), index+1);
		ByteUtil.string2BCD_BE(bs, DateTime.HH(), index+2);
		ByteUtil.string2BCD_BE(bs, DateTime.dd(), index+3);
		
		//高3位为星期，低5位为BCD月份
		byte week = DateTime.week_Int().byteValue();
		byte month = Byte.parseByte(DateTime.MM());
		if(month < 10){//月<10
			// The week sits in the top 3 bits and the BCD month in the low 5 bits; for example,
			// week 3 and month 12 give 0x60|0x10|2 = 0x72.
			bs[index+4] = (byte)((week << 5) | month);
		}else{
			bs[index+4] = (byte)((week << 5) | 0X10 | (month-10));//月>=10，十位置1
		}

		ByteUtil.string2BCD_BE(bs, DateTime.yy(), index+5);
	}
	
	/**
	 * 生成 协议2.0 秒分时日格式
	 * @param bs	存放字节数组
	 * @param index	开始位置
	 */
	public static void createS2D(byte[] bs, int index) throws Exception{
		ByteUtil.string2BCD_BE(bs, DateTime.ss(), index);
		ByteUtil.string2BCD_BE(bs, DateTime.mm(), index+1);
		ByteUtil.string2BCD_BE(bs, DateTime.HH(), index+2);
		ByteUtil.string2BCD_BE(bs, DateTime.dd(), index+3);
	}
	
	/**
	 * 协议2.0 生成长度信息
	 * @param bsNoTail
	 */
	public static void createLen(byte[] bsNoTail) throws Exception{
		// The length byte counts the bytes after the first 69 len 69 prefix; for a 15-byte frame
		// the value is 12, and anything above 255 is truncated.
		int len = bsNoTail.length - 3;
		bsNoTail[1] = (byte)len;
	}
	
	/**
	 * PG协议 生成长度信息
	 * @param bytes
	 */
	public static void createLen4PUg(byte[] bytes) throws Exception{
		// The PG frame carries a 2-byte length written big-endian at offsets 1 and 2, counting the
		// bytes after the 4-byte prefix.
		int len = bytes.length - 4;
		byte[] bs = ByteUtil.short2Bytes_LE((short)len);
		if(bs != null && bs.length == 1){
			bytes[1] = 0;
			bytes[2] = bs[0];
		}else if(bs != null && bs.length > 1){
			bytes[1] = bs[1];
			bytes[2] = bs[0];
		}
	}
	
	/**
	 * 协议2.0 生成 CRC以及尾码
	 * @param bsNoTail
	 * @return
	 * @throws Exception
	 */
	public static byte[] createCrcTail(byte[] bsNoTail) throws Exception{
		// The CRC8 covers the bytes from offset 3, the control field, up to the last byte.
		int crc = new CRC8_for_2_0().CRC8(bsNoTail, 3, bsNoTail.length - 1);
		byte[] bytes = new byte[2];
		bytes[0] = (byte)crc;
		bytes[1] = 0X16;
		return bytes;
	}
	
	/**
	 * PG协议 生成 CRC以及尾码
	 * @param bsNoTail
	 * @return
	 * @throws Exception
	 */
	public static byte[] createCrcTail4Ug(byte[] bsNoTail) throws Exception{
		int crc = new CRC16().CRC16_table(bsNoTail, 0, bsNoTail.length - 1);
		byte[] crcBs = new byte[4];
		ByteUtil.int2Bytes_BE(crcBs, crc, 0);
		
		byte[] bytes = new byte[3];
		// Only the low 16 bits of the CRC are kept, written big-endian before the 0x16 end code.
		bytes[0] = crcBs[2];
		bytes[1] = crcBs[3];
		bytes[2] = 0X16;
		return bytes;
	}
	
	public static void main(String[] args) throws Exception {
		byte[] bs = new byte[6];
		createTp(bs, 0);
		String hex = ByteUtil.bytes2Hex(bs, true, 0, 6);
		System.out.println(hex);
	}
}
