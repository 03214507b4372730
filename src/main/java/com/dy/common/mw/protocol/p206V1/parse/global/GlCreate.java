package com.dy.common.mw.protocol.p206V1.parse.global;

import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;
import com.dy.common.util.CRC16;
import com.dy.common.util.CRC8_for_2_0;
import com.dy.common.util.DateTime;

/**
 * 生成下发报文的常用方法
 */
public class GlCreate {
	
	/**
	 * 生成RTU地址byte[]
	 * @param rtuAddr RTU 地址	
	 * @param bs 需要修改的byte[]
	 * @param base 需要修改的起始位置
	 * @throws Exception 
	 */
	public static void createRtuAddr4P206(String rtuAddr,byte [] bs,int base) throws Exception{
		// The address must be at least 6 characters; the first 6 digits go out as 3 BCD bytes and
		// the rest as a 2-byte little-endian integer at base+3, so 5 bytes are written in all.
		String rtuAddr1 = rtuAddr.substring(0, 6); //前6位BCD码
		String rtuAddr2 = rtuAddr.substring(6); //后5位整数HEX
		//前6位BCD码
		ByteUtil.string2BCD_BE(bs,rtuAddr1,base);
		//后5位整数HEX
		Integer rtuAddr2Int = Integer.parseInt(rtuAddr2);
		// shortValue() keeps only the low 16 bits, so a tail above 65535 wraps silently; for
		// example, 70000 is sent as 4464.
		ByteUtilUnsigned.short2Bytes_LE(bs,rtuAddr2Int.shortValue(),base+3);
	}
	/**
	 * 生成RTU地址byte[]
	 * @param rtuAddr RTU 地址	
	 * @param bs 需要修改的byte[]
	 * @param base 需要修改的起始位置
	 * @throws Exception 
	 */
	public static void createRtuAddr4PUg(String rtuAddr,byte [] bs,int base) throws Exception{
		//整个地址的BCD码
		ByteUtil.string2BCD_BE(bs,rtuAddr,base);	
	}
	
	/**
	 * 生成密码byte[]
	 * @param bs 需要修改的byte[]
	 * @param base 需要修改的起始位置
	 * @throws Exception 
	 */
	public static void createPw(byte [] bs,int base) throws Exception{
		//预留密码值默认为0,为了命令的通用，预留位按密码处理
		bs[base] = 0;
		bs[base+1] = 0;
	}
	
	/**
	 * 生成时间byte[] 小端模式
	 * @param bs 需要修改的byte[]
	 * @param base 需要修改的起始位置
	 * @throws Exception 
	 */
	public static void createTp(byte [] bs,int base) throws Exception{
		//当前时间
		ByteUtil.string2BCD_LE(bs,DateTime.yyMMddhhmmss(),base);
	}
	public static void createTp(String yyMMddhhmmss,byte [] bs,int base) throws Exception{
		//指定时间
		ByteUtil.string2BCD_LE(bs,yyMMddhhmmss,base);
	}
	/**
	 * 生成报文头LEN
	 * @param bsNoTail
	 * @throws Exception 
	 */
	public static void createLen(byte [] bsNoTail) throws Exception{
		// The length byte counts everything after the first 3 bytes; for example, a 20-byte frame
		// without its tail stores 17 in bsNoTail[1]. Lengths over 255 are truncated by the byte
		// cast.
		int len  =  bsNoTail.length-3; //需要减去68到地址（3个字节不算在内）
		bsNoTail[1] = (byte)len;
	}
	
	/**
	 * This variant excludes 4 leading bytes and writes the length as two bytes, high byte first at
	 * index 1 and low byte at index 2.
	 */
	public static void createLen4PUg(byte [] bsNoTail) throws Exception{
		int len  =  bsNoTail.length-4;
		byte [] bs = ByteUtil.short2Bytes_LE((short)len); //小端
		if(bs!=null&&bs.length==1){
			bsNoTail[1] = 0;
			bsNoTail[2] = bs[0];
		}else if(bs!=null&&bs.length>1){
			bsNoTail[1] = bs[1];
			bsNoTail[2] = bs[0];
		}
		
	}
	
	/**
	 * The card number needs at least 12 characters. The 2-byte little-endian integer tail is
	 * written first at base, then the 12-digit BCD head at base+2, which is the reverse of the
	 * string order.
	 */
	public static void createIcCardNo(String icCardNo,byte [] bs,int base) throws Exception{
		String icCardNo1 = icCardNo.substring(0,12); //低位
		String icCardNo2 = icCardNo.substring(12);//高位
		Integer icCardNo2Int = Integer.parseInt(icCardNo2);
		ByteUtilUnsigned.short2Bytes_LE(bs, icCardNo2Int.shortValue(), base);
		ByteUtil.string2BCD_LE(bs,icCardNo1,base+2);
	}
	
	/**
	 * 生成CRC校验码 
	 * @param bsNoTail
	 * @return
	 * @throws Exception 
	 */
	public static byte [] createCrcTail4P206(byte [] bsNoTail) throws Exception{
		 // The CRC covers bytes 3 through the last byte of the frame without its tail, so it skips
		 // the same 3 leading bytes that the length skips. The tail is that CRC byte followed by
		 // the 0x16 end marker.
		 int crc = new CRC8_for_2_0().CRC8(bsNoTail, 3,bsNoTail.length-1); 
		byte [] tail =new byte[]{(byte)crc,(byte)0x16};
		return tail;
	}
	
	public static byte [] createCrcTail4Ug(byte [] bsNoTail) throws Exception{
		int crc = new CRC16().CRC16_table(bsNoTail, 0,bsNoTail.length-1); 
		byte[] crcBs = new byte[4];
		ByteUtil.int2Bytes_BE(crcBs, crc, 0);
		// Only the low 16 bits of the CRC are kept, high byte first, and then the 0x16 end marker
		// is appended.
		byte [] tail =new byte[]{crcBs[2],crcBs[3],(byte)0x16};
		return tail;
	}
}
