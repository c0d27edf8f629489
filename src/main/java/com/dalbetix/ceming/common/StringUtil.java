/*
 * Checks text input: blank means null or only whitespace, and Chinese means every char falls in
 * one fixed ideograph range.
 */
package com.dalbetix.ceming.common;

public class StringUtil {

	public static boolean isEmpty(String str) {
		// Whitespace-only input such as "  " counts as empty because of trim.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * True when every character is a CJK unified ideograph; an empty string has none to fail.
	 */
	public static boolean isAllChinese(String str) {
		// A null string throws NullPointerException here.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < '\u4e00' || c > '\u9fa5') {
				return false;
			}
		}
		return true;
	}
}
