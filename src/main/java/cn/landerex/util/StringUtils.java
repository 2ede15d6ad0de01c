package cn.landerex.util;

/**
 * String helpers for the Dubbo consumer/provider screens and the util package: isEmpty treats
 * null and "" alike as empty.
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
