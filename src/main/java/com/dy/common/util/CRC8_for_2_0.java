/*
 * Computes the CRC bit by bit without a table: each byte is XORed in, followed by eight left
 * shifts that XOR 0xE5 when the top bit was set.
 */
package com.dy.common.util;

/**
 * 206协议CRC8校验：多项式0xE5，初值0，不反转
 */
public class CRC8_for_2_0 {

	/**
	 * 计算bs中from..to（含to）的CRC8
	 */
	public int CRC8(byte[] bs, int from, int to) {
		int crc = 0;
		for (int i = from; i <= to; i++) {
			crc ^= bs[i] & 0xFF;
			for (int j = 0; j < 8; j++) {
				crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0xE5) & 0xFF : (crc << 1) & 0xFF;
			}
		}
		return crc;
	}
}
