/*
 * Builds pieces of downstream frames inside caller-owned byte arrays: header, address, password,
 * timestamp, IC card number, length and check tail. The length and both CRC tails are computed
 * from the array as it stands when they are called, so they belong after the body is filled.
 */
package com.dy.common.mw.protocol.p206V2.parse.global;

import com.dy.common.util.ByteUtil;
import com.dy.common.util.ByteUtilUnsigned;
import com.dy.common.util.CRC16;
import com.dy.common.util.CRC8_for_2_0;
import com.dy.common.util.DateTime;

/**
* 通用创建类
*/
public class GlCreate {

	/**
	 * 起始
	 * @param protocolVersion
	 * @param bsHead
	 * @throws Exception
	 */
	public static byte createHead(Short protocolVersion, byte[] bsHead) throws Exception {
		byte index = 0;
		bsHead[index++] = 0x68;
		//长度，占位使用
		bsHead[index++] = 0;
		//协议
		bsHead[index++] = protocolVersion.byteValue();
		//第二个起始字节
		bsHead[index] = 0x68;
		
		// Returns 3, the position of the second start byte rather than the count of bytes written,
		// so the next free slot is index+1.
		return index;
	}
	
	public static void createRtuAddr4P206(String rtuAddr, byte[] destBs, int index) throws Exception {
		// The first six digits become three big-endian BCD bytes and the rest becomes a two-byte
		// little-endian short, so a trailing 00042 yields 0x2A 0x00; values beyond 16 bits lose
		// their high bits through shortValue.
		String rtuAddr1 = rtuAddr.substring(0, 6);
		String rtuAddr2 = rtuAddr.substring(6);
		//前6位数字按BCD码写入
		ByteUtil.string2BCD_BE(destBs, rtuAddr1, index);
		index += 3;
		//其余数字转为短整型按小端写入
		Integer rtuAddr2Int = Integer.parseInt(rtuAddr2);
		ByteUtilUnsigned.short2Bytes_LE(destBs, rtuAddr2Int.shortValue(), index);
	}
	
	public static void createRtuAddr4PUg(String rtuAddr, byte[] destBs, int index) throws Exception {
		ByteUtil.string2BCD_BE(destBs, rtuAddr, index);
	}

	public static void createPw(byte[] destBs, int index) throws Exception {
		destBs[index] = 0;
		destBs[index+1] = 0;
	}
	
	public static void createTp(byte[] destBs, int index) throws Exception {
		// The current time is written as little-endian BCD with seconds first, the same order
		// parseTp reads back.
		ByteUtil.string2BCD_LE(destBs, DateTime.yyMMddhhmmss(), index);
	}
	
	public static void createTp(String yyMMddhhmmss, byte[] destBs, int index) throws Exception {
		ByteUtil.string2BCD_LE(destBs, yyMMddhhmmss, index);
	}
	
	public static void createLen(byte[] bsNoTail) throws Exception {
		int len = bsNoTail.length - 4;
		// The length leaves out four bytes and must fit in one byte: a 20-byte array stores 16,
		// and lengths over 255 are truncated.
		bsNoTail[1] = (byte)len;
	}
	
	public static void createLen4PUg(byte[] bytes) throws Exception {
		int len = bytes.length - 4;
		byte[] bs = ByteUtil.short2Bytes_LE((short)len);
		// The little-endian array holds the high byte at bs[1], which goes to bytes[1] ahead of
		// the low byte, so 300 (0x012C) gives 0x01, 0x2C.
		if(bs!=null && bs.length==1) {
			bytes[1] = 0;
			bytes[2] = bs[0];
		} else if(bs!=null && bs.length>1) {
			bytes[1] = bs[1];
			bytes[2] = bs[0];
		}
	}
	
	public static void createIcCardNo(String icCardNo, byte[] destBs, int index) throws Exception {
		String icCardNo1 = icCardNo.substring(0, 12);
		String icCardNo2 = icCardNo.substring(12);
		// Mirrors parseIcCardNo: the digits after the first twelve go first as a little-endian
		// short, then the twelve leading digits follow as six BCD bytes.
		Integer icCardNo2Int = Integer.parseInt(icCardNo2);
		ByteUtilUnsigned.short2Bytes_LE(destBs, icCardNo2Int.shortValue(), index);
		index += 2;
		ByteUtil.string2BCD_LE(destBs, icCardNo1, index);
	}
	
	/**
	 * @param bsNoTail 需要创建Tail的字节数据
	 * @return 附加校验/尾部
	 * @throws Exception
	 */
	public static byte[] createCrcTail4P206(byte[] bsNoTail) throws Exception {
		// CRC8 runs from offset 4 to the last byte, and the tail is its low byte followed by the
		// tail byte 0x16.
		int crc = new CRC8_for_2_0().CRC8(bsNoTail, 4, bsNoTail.length-1);
		byte[] bytes = new byte[2];
		bytes[0] = (byte)crc;
		bytes[1] = 0x16;
		return bytes;
	}
	
	/**
	 * @param bsNoTail 需要创建Tail的字节数据
	 * @return 附加校验/尾部
	 * @throws Exception
	 */
	public static byte[] createCrcTail4Ug(byte[] bsNoTail) throws Exception {
		int crc = new CRC16().CRC16_table(bsNoTail, 0, bsNoTail.length-1);
		byte[] crcBs = new byte[4];
		// The CRC16 is written big-endian into four bytes, and only the last two, its low 16 bits
		// high byte first, are kept before 0x16.
		ByteUtil.int2Bytes_BE(crcBs, crc, 0);
		byte[] bytes = new byte[3];
		bytes[0] = crcBs[2];
		bytes[1] = crcBs[3];
		bytes[2] = 0x16;
		return bytes;
	}
}
