/*
 * Prints a string's last ten characters, here "1234567890".
 */
package com.dy.common.mw.protocol.p206V202404.parse;

public class Test {

	public static void main(String[] args) throws Exception {
		String s="abcdefg1234567890";
		s = s.substring(s.length()-10);
		System.out.println(s);
	}
}
