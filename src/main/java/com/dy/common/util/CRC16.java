/*
 * Builds a 256-entry lookup table once at class load, then folds each byte into the CRC with one
 * lookup. The range method starts from 0xFFFF, while the length method continues from a CRC the
 * caller passes, so chunks chained in order give the same result as one pass.
 */
package com.dy.common.util;

/**
 * CRC16校验（MODBUS形式：初值0xFFFF，反转多项式0xA001），查表计算
 */
public class CRC16 {

	private static final int[] TABLE = new int[256];

	static {
		for (int i = 0; i < 256; i++) {
			int crc = i;
			for (int j = 0; j < 8; j++) {
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
			}
			TABLE[i] = crc;
		}
	}

	/**
	 * 计算bs中from..to（含to）的CRC16
	 */
	public short CRC(byte[] bs, int from, int to) {
		// The value is cast to short, so CRCs of 0x8000 and above come back negative.
		return (short) CRC16_table(bs, from, to);
	}

	/**
	 * 计算bs中from..to（含to）的CRC16
	 */
	public int CRC16_table(byte[] bs, int from, int to) {
		int crc = 0xFFFF;
		for (int i = from; i <= to; i++) {
			crc = (crc >>> 8) ^ TABLE[(crc ^ bs[i]) & 0xFF];
		}
		return crc;
	}

	/**
	 * 在已有CRC（首次为0xFFFF）上接着计算bs前length个字节
	 */
	public int CRC16_table(int length, byte[] bs, int crc) {
		for (int i = 0; i < length; i++) {
			crc = (crc >>> 8) ^ TABLE[(crc ^ bs[i]) & 0xFF];
		}
		return crc;
	}
}
