/*
 * Static helpers for byte arrays used in frame handling: copying and slicing, hex text in both
 * byte orders, BCD conversions that cut an inclusive from..to range and pass it to BCDUtil, and
 * fixed-width integer packing. All BCD range methods go through range(), which turns the inclusive
 * bounds into a length for bytesSplit, so they share its clamping.
 */
package com.dy.common.util;

import java.nio.charset.StandardCharsets;

/**
 * 字节数组常用操作：合并、截取、十六进制、BCD码（转给BCDUtil）、数值与字节互转。
 * 下标区间from..to中的to包含在内（闭区间）。
 */
public class ByteUtil {

	/**
	 * Indexed by a nibble value 0..15 to get its uppercase hex digit.
	 */
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * 合并两个字节数组
	 */
	public static byte[] bytesMerge(byte[] bs1, byte[] bs2) {
		// The result is a new array with bs1 first and bs2 after it; neither input may be null.
		byte[] bs = new byte[bs1.length + bs2.length];
		System.arraycopy(bs1, 0, bs, 0, bs1.length);
		System.arraycopy(bs2, 0, bs, bs1.length, bs2.length);
		return bs;
	}

	/**
	 * 截取字节数组，从from开始取len个字节，不足len时取到末尾
	 */
	public static byte[] bytesSplit(byte[] bs, int from, int len) {
		// Clamps len so a request past the end returns the tail: with length 5, from 3 and len 4,
		// it returns 2 bytes. A from equal to the length gives an empty array, and a from beyond
		// it makes len negative, so the allocation throws.
		len = Math.min(len, bs.length - from);
		byte[] rt = new byte[len];
		System.arraycopy(bs, from, rt, 0, len);
		return rt;
	}

	/**
	 * 从from开始的len个字节是否全为0xFF
	 */
	public static boolean bytesIsAll0xFF(byte[] bs, int from, int len) {
		// A len of 0 returns true; the range is not clamped, so indices past the end throw.
		for (int i = from; i < from + len; i++) {
			if (bs[i] != (byte) 0xFF) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 整个字节数组转十六进制字符串（大写）
	 * @param hasBlank 字节间是否加空格
	 */
	public static String bytes2Hex(byte[] bs, boolean hasBlank) {
		return bytes2Hex(bs, hasBlank, 0, bs.length);
	}

	/**
	 * 从from开始的len个字节转十六进制字符串，高字节在前（按数组顺序）
	 */
	public static String bytes2Hex(byte[] bs, boolean hasBlank, int from, int len) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < from + len; i++) {
			// A blank goes before every byte but the first, so {0x0A, 0xFF} gives "0A FF".
			appendHex(sb, bs[i], hasBlank && i > from);
		}
		return sb.toString();
	}

	/**
	 * 从from开始的len个字节按小端转十六进制字符串，即最后一个字节在前
	 */
	public static String bytes2Hex_LE(byte[] bs, boolean hasBlank, int from, int len) {
		StringBuilder sb = new StringBuilder();
		// Walks backwards from the last byte, so {0x12, 0x34} gives "3412".
		for (int i = from + len - 1; i >= from; i--) {
			appendHex(sb, bs[i], hasBlank && i < from + len - 1);
		}
		return sb.toString();
	}

	private static void appendHex(StringBuilder sb, byte b, boolean blank) {
		if (blank) {
			sb.append(' ');
		}
		// Masking after the shift drops the sign extension, so byte 0xF3 (-13) yields 'F' then
		// '3'.
		sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
	}

	/**
	 * 十六进制字符串（可含空格）转字节数组
	 */
	public static byte[] hex2Bytes(String hex) {
		// Spaces are removed before sizing. An odd digit count drops the last digit through
		// integer division, and a non-hex digit makes parseInt throw NumberFormatException.
		hex = hex.replace(" ", "");
		byte[] bs = new byte[hex.length() / 2];
		hex2Bytes(hex, bs, 0);
		return bs;
	}

	/**
	 * 十六进制字符串（可含空格）转字节，写入bs的index开始处
	 */
	public static void hex2Bytes(String hex, byte[] bs, int index) {
		hex = hex.replace(" ", "");
		// The i + 1 bound skips a trailing lone digit; bs must have room from index on, or the
		// write throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i + 1 < hex.length(); i += 2) {
			bs[index++] = (byte) Integer.parseInt(hex.substring(i, i + 2), 16);
		}
	}

	/**
	 * 单字节BCD转int
	 */
	public static int BCD2Int_LE(byte b) {
		return BCDUtil.BCD2Int_LE(new byte[]{b});
	}

	/**
	 * from..to（含to）BCD转int，小端
	 */
	public static int BCD2Int_LE(byte[] bs, int from, int to) {
		// to is inclusive, so from 2 to 4 converts three bytes.
		return BCDUtil.BCD2Int_LE(range(bs, from, to));
	}

	/**
	 * from..to（含to）BCD转int，大端
	 */
	public static int BCD2Int_BE(byte[] bs, int from, int to) {
		return BCDUtil.BCD2Int_BE(range(bs, from, to));
	}

	/**
	 * from..to（含to）BCD转long，小端
	 */
	public static long BCD2Long_LE(byte[] bs, int from, int to) {
		return BCDUtil.BCD2Long_LE(range(bs, from, to));
	}

	/**
	 * from..to（含to）BCD转long，大端
	 */
	public static long BCD2Long_BE(byte[] bs, int from, int to) {
		return BCDUtil.BCD2Long_BE(range(bs, from, to));
	}

	/**
	 * from..to（含to）BCD转数字字符串，小端
	 */
	public static String BCD2String_LE(byte[] bs, int from, int to) throws Exception {
		return BCDUtil.BCD2String_LE(range(bs, from, to));
	}

	/**
	 * from..to（含to）BCD转数字字符串，大端
	 */
	public static String BCD2String_BE(byte[] bs, int from, int to) throws Exception {
		return BCDUtil.BCD2String_BE(range(bs, from, to));
	}

	/**
	 * int转BCD，小端；0转为一个字节0x00
	 */
	public static byte[] int2BCD_LE(int num) {
		// Zero is answered here with one 0x00 byte, without calling BCDUtil.
		if (num == 0) {
			return new byte[]{0};
		}
		return BCDUtil.int2BCD_LE(num);
	}

	/**
	 * 数字字符串转BCD，小端
	 */
	public static byte[] string2BCD_LE(String numStr) throws Exception {
		return BCDUtil.string2BCD_LE(numStr);
	}

	/**
	 * 数字字符串转BCD，小端，写入bs的index开始处
	 */
	public static void string2BCD_LE(byte[] bs, String numStr, int index) throws Exception {
		byte[] bcd = BCDUtil.string2BCD_LE(numStr);
		// Copies the whole encoding, so bs needs room for all of it starting at index.
		System.arraycopy(bcd, 0, bs, index, bcd.length);
	}

	/**
	 * 数字字符串转BCD，大端
	 */
	public static byte[] string2BCD_BE(String numStr) throws Exception {
		return BCDUtil.string2BCD_BE(numStr);
	}

	/**
	 * 数字字符串转BCD，大端，写入bs的index开始处
	 */
	public static void string2BCD_BE(byte[] bs, String numStr, int index) throws Exception {
		byte[] bcd = BCDUtil.string2BCD_BE(numStr);
		System.arraycopy(bcd, 0, bs, index, bcd.length);
	}

	/**
	 * int写入bs的index开始的4个字节，大端
	 */
	public static void int2Bytes_BE(byte[] bs, int value, int index) {
		// Big-endian: 0x12345678 is written as 12 34 56 78.
		bs[index] = (byte) (value >> 24);
		bs[index + 1] = (byte) (value >> 16);
		bs[index + 2] = (byte) (value >> 8);
		bs[index + 3] = (byte) value;
	}

	/**
	 * short转2个字节，小端
	 */
	public static byte[] short2Bytes_LE(short value) {
		// Low byte first: 0x1234 gives {0x34, 0x12}.
		return new byte[]{(byte) value, (byte) (value >> 8)};
	}

	/**
	 * index开始的2个字节转short，大端
	 */
	public static short bytes2Short_BE(byte[] bs, int index) {
		// Each byte is masked before combining so a low byte such as 0xFE cannot sign-extend over
		// the high byte; the final cast keeps the sign, so FF FE gives -2.
		return (short) (((bs[index] & 0xFF) << 8) | (bs[index + 1] & 0xFF));
	}

	/**
	 * from..to（含to）的字节按ASCII转字符串
	 */
	public static String bytes2String_BE(byte[] bs, int from, int to) {
		// The length is to - from + 1 because to is inclusive; each byte maps to one US-ASCII
		// char.
		return new String(bs, from, to - from + 1, StandardCharsets.US_ASCII);
	}

	/**
	 * 字节转8位二进制字符串，高位在前
	 */
	public static String byte2Binary(byte b) {
		String s = Integer.toBinaryString(b & 0xFF);
		// Left-pads with zeros to eight digits, so 5 gives "00000101".
		return "00000000".substring(s.length()) + s;
	}

	/**
	 * 字节转无符号数（0~255）
	 */
	public static short byte2PlusInt(byte b) {
		// 0xFF gives 255 rather than -1.
		return (short) (b & 0xFF);
	}

	private static byte[] range(byte[] bs, int from, int to) {
		// Turns the inclusive end into a count; through bytesSplit, an end past the array is
		// clamped to the last byte.
		return bytesSplit(bs, from, to - from + 1);
	}
}
