/*
 * Unsigned 16-bit reads, 8-bit reads and 16-bit writes at an index, masking each byte with 0xFF so
 * results fall in 0..65535 or 0..255.
 */
package com.dy.common.util;

/**
 * 无符号数与字节互转
 */
public class ByteUtilUnsigned {

	/**
	 * index开始的2个字节转无符号short（以int返回），小端
	 */
	public static int bytes2Short_LE(byte[] bs, int index) {
		// Low byte first: bytes 34 12 give 0x1234.
		return (bs[index] & 0xFF) | ((bs[index + 1] & 0xFF) << 8);
	}

	/**
	 * index开始的2个字节转无符号short（以int返回），大端
	 */
	public static int bytes2Short_BE(byte[] bs, int index) {
		return ((bs[index] & 0xFF) << 8) | (bs[index + 1] & 0xFF);
	}

	/**
	 * index处的字节转无符号数
	 */
	public static short byte2Byte(byte[] bs, int index) {
		return (short) (bs[index] & 0xFF);
	}

	/**
	 * 无符号short写入bs的index开始的2个字节，小端
	 */
	public static void short2Bytes_LE(byte[] bs, int value, int index) {
		// Only the low 16 bits of value are stored; higher bits are dropped.
		bs[index] = (byte) value;
		bs[index + 1] = (byte) (value >> 8);
	}
}
