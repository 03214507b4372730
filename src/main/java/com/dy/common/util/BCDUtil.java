/*
 * Converts between non-negative numbers, held as int, long or decimal strings, and packed BCD
 * bytes with two decimal digits per byte and the higher digit in the upper nibble. Each encoder
 * has a little-endian (_LE, lowest digit pair first) and a big-endian (_BE) form. A value
 * round-trips only through the decoder of the same order, as main demonstrates. Odd digit counts
 * get a zero high nibble in the most significant byte.
 */
package com.dy.common.util;

/**
 * BCD码转换及使用
 */
public class BCDUtil {
	/**
	 * int 转为bcd小端模式 - 最小字节在前
	 * @param num - 正数，负数无效，负数加绝对值即可，如 -123 = --123 = - 1 2 3
	 * @return
	 */
	public static byte[] int2BCD_LE(int num){
		// The digit count sets the array size, so num must be positive. For 1234567, log10 gives
		// 6.09, len is 7 and four bytes are allocated. For 0, log10 is negative infinity and the
		// size comes out negative.
		int len = (int)Math.log10(num) + 1;
		byte[] bs = null;
		if(len % 2 == 0){
			bs = new byte[len/2];
		}
		else{
			bs = new byte[len/2 + 1];
		}
		int index = 0;
		int yu = 0;
		while(num > 0){
			yu = num % 100;
			// Each pass packs the lowest two decimal digits into one byte, so 1234567 becomes
			// 0x67, 0x45, 0x23, 0x01.
			bs[index++] = (byte) ((yu/10<<4) + (yu%10));
			num /= 100;
		}
		return bs;
	}
	
	/**
	 * int 转为bcd大端模式 - 最大字节在前
	 * @param num - 正数，负数无效，负数加绝对值即可，如 -123 = --123 = - 1 2 3
	 * @return
	 */
	public static byte[] int2BCD_BE(int num){
		int len = (int)Math.log10(num) + 1;
		byte bs[] = null;
		if(len % 2 == 0){
			bs = new byte[len/2];
		}
		else{
			bs = new byte[len/2 + 1];
		}
		// Filling starts at the last slot and moves left, so the same 1234567 becomes 0x01, 0x23,
		// 0x45, 0x67.
		int index = bs.length - 1;
		int yu = 0;
		while(num > 0){
			yu = num % 100;
			bs[index--] = (byte) ((yu/10<<4) + (yu%10));
			num /= 100;
		}
		return bs;
	}
	
	/**
	 * long 转为bcd小端模式 - 最小字节在前
	 * @param num - 正数，负数无效，负数加绝对值即可，如 -123 = --123 = - 1 2 3
	 * @return
	 */
	public static byte[] long2BCD_LE(long num){
		int len = (int)Math.log10(num) + 1;
		byte[] bs = null;
		if(len % 2 == 0){
			bs = new byte[len/2];
		}
		else{
			bs = new byte[len/2 + 1];
		}
		int index = 0;
		long yu = 0;
		while(num > 0){
			yu = num % 100;
			bs[index++] = (byte) ((yu/10<<4) + (yu%10));
			num /= 100;
		}
		return bs;
	}
	/**
	 * long 转为bcd大端模式 - 最大字节在前
	 * @param num - 正数，负数无效，负数加绝对值即可，如 -123 = --123 = - 1 2 3
	 * @return
	 */
	public static byte[] long2BCD_BE(long num){
		int len = (int)Math.log10(num) + 1;
		byte[] bs = null;
		if(len % 2 == 0){
			bs = new byte[len/2];
		}
		else{
			bs = new byte[len/2 + 1];
		}
		int index = bs.length - 1;
		long yu = 0;
		while(num > 0){
			yu = num % 100;
			bs[index--] = (byte) ((yu/10<<4) + (yu%10));
			num /= 100;
		}
		return bs;
	}
	
	/**
	 * 字符串数字转为BCD编码 - 小端模式 - 最小字节在前
	 * @param numStr 字符串数字
	 * @return
	 * @throws Exception 
	 */
	public static byte[] string2BCD_LE(String numStr) throws Exception{
		// An empty string passes the digit check and encodes to an empty array.
		if(numStr == null || !numStr.matches("\\d*")){
			throw new Exception("数字转成BCD编码时出错，不是合法数字:" + numStr,null);
		}
		int numLen = numStr.length();
		int byteLen = 0;
		if(numLen % 2 == 0){
			byteLen = numLen/2;
		}
		else{
			byteLen = numLen/2 + 1;
		}
		//为了补0
		int tmpInts[] = new int[byteLen*2];
		
		int index = numStr.length() - 1;
		// Digits are stored reversed, last digit first, and unfilled slots stay 0. For "12345",
		// tmpInts holds 5,4,3,2,1,0 and the next loop emits 0x45, 0x23, 0x01.
		for(int i = 0; i <= tmpInts.length -1 && index >= 0; i++, index--){
			tmpInts[i] = numStr.charAt(index) - '0';
		}
		byte bs[] = new byte[byteLen];
		for(int i = 0, j = 0; i < byteLen; i++, j++){
			bs[i] = (byte) (tmpInts[2*j + 1] * 16 + tmpInts[2*j]);
		}
		return bs;
	}
	/**
	 * 字符串数字转为BCD编码 - 大端模式 - 最大字节在前
	 * @param numStr 字符串数字
	 * @return
	 * @throws Exception 
	 */
	public static byte[] string2BCD_BE(String numStr) throws Exception{
		if(numStr == null || !numStr.matches("\\d*")){
			throw new Exception("数字转成BCD编码时出错，不是合法数字:" + numStr,null);
		}
		int numLen = numStr.length();
		int byteLen = 0;
		if(numLen % 2 == 0){
			byteLen = numLen/2;
		}
		else{
			byteLen = numLen/2 + 1;
		}
		//为了高位补0
		int tmpInts[] = new int[byteLen*2];
		
		int index = numStr.length() - 1;
		// Here digits are right-aligned so the padding zero lands at the front. For "12345",
		// tmpInts holds 0,1,2,3,4,5 and the bytes are 0x01, 0x23, 0x45.
		for(int i = tmpInts.length -1; i >= 0 && index >= 0; i--, index--){
			tmpInts[i] = numStr.charAt(index) - '0';
		}
		byte bs[] = new byte[byteLen];
		for(int i = 0, j = 0; i < byteLen; i++, j++){
			bs[i] = (byte) (tmpInts[2*j] * 16 + tmpInts[2*j+1]);
		}
		return bs;
	}
	
	/**
	 * 根据bcd编码转成int，小端模式，最低字节在前
	 * @param bs
	 * @return
	 */
	public static int BCD2Int_LE(byte bs[]){
		int num = 0;
		for(int i = 0, multiple = 1; i < bs.length; i++, multiple *= 100){
			// Masking with 0xf after the shift removes the sign extension of bytes at or above
			// 0x80. Each byte adds its two digits times a weight that grows by 100 per position,
			// so 0x67,0x45,0x23,0x01 sums to 67+4500+230000+1000000.
			num += multiple * (((bs[i] >> 4) & 0xf)*10 + (bs[i] & 0xf));
		}
		return num;
	}
	/**
	 * 根据bcd字节数组转成int,大端模式，最低位在后
	 * @param bs
	 * @return
	 */
	public static int BCD2Int_BE(byte bs[]){
		int num = 0;
		for(int i = bs.length - 1, multiple = 1; i >= 0; i--, multiple *= 100){
			num += multiple * (((bs[i] >> 4) & 0xf)*10 + (bs[i] & 0xf));
		}
		return num;
	}
	/**
	 * 根据bcd字节数组转成long,小端模式，最低字节在前
	 * @param bs
	 * @return
	 */
	public static long BCD2Long_LE(byte bs[]){
		long num = 0;
		long multiple = 1;
		for(int i = 0; i < bs.length; i++, multiple *= 100){
			num += multiple * (((bs[i] >> 4) & 0xf)*10 + (bs[i] & 0xf));
		}
		return num;
	}
	/**
	 * 根据bcd字节数组转成long,大端模式，最高字节在前
	 * @param bs
	 * @return
	 */
	public static long BCD2Long_BE(byte bs[]){
		long num = 0;
		long multiple = 1;
		for(int i = bs.length - 1; i >= 0; i--, multiple *= 100){
			num += multiple * (((bs[i] >> 4) & 0xf)*10 + (bs[i] & 0xf));
		}
		return num;
	}
	
	/**
	 * BCD转字符串  字节低位在前
	 * @param bs
	 * @return
	 * @throws Exception 
	 */
	public static String BCD2String_LE(byte[] bs) throws Exception{
		StringBuilder sb = new StringBuilder();
		int value;
		for(int i = bs.length - 1; i >= 0; i--){
			// Adding 256 before the modulo maps the signed byte into 0 to 255, so each nibble
			// becomes one character.
			value = (bs[i] + 256)%256;
			sb.append((char)(value/16 + '0')).append((char)(value%16 + '0'));
		}
		String result = sb.toString();
		// A nibble from 10 to 15 produces a character after '9' and fails this match, which is how
		// non-BCD input is rejected.
		if(!result.matches("\\d*"))
		{
			throw new Exception("解码BCD，但数据非BCD码！") ;
		}
		return result;
	}
	
	/**
	 * BCD转字符串  字节高位在前
	 * @param bs
	 * @return
	 * @throws Exception 
	 */
	public static String BCD2String_BE(byte[] bs) throws Exception{
		StringBuilder sb = new StringBuilder();
		int value;
		for(int i = 0; i < bs.length; i++, value++){
			value = (bs[i] + 256)%256;
			sb.append((char)(value/16 + '0')).append((char)(value%16 + '0'));
		}
		String result = sb.toString();
		if(!result.matches("\\d*"))
		{
			throw new Exception("解码BCD，但数据（"+result+"非BCD码！") ;
		}
		return result;
	}
	
	public static void main(String[] args) throws Exception{
		int num = 1234567;
		byte bs[] = int2BCD_LE(num);
		int num_ = BCD2Int_LE(bs);
		System.out.println(num_);
		bs = int2BCD_BE(num);
		num_ = BCD2Int_BE(bs);
		System.out.println(num_);
		
		String str = "12345678901234567890";
		bs = string2BCD_LE(str);
		String str_ = BCD2String_LE(bs);
		System.out.println(str_);
		
		bs = string2BCD_BE(str);
		str_ = BCD2String_BE(bs);
		System.out.println(str_);
	}
}
