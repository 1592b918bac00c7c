/*
 * Hashes a string with MD5 and returns lowercase hex, or an empty string when the MD5 algorithm is
 * unavailable.
 */
package com.zalviro.sns.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	public static String md5(String s) {
		String md5 = "";
		Md5Util md5util = new Md5Util();
		md5 = md5util.computeMd5(s);
		return md5;
	}

	private String computeMd5(String s) {
		String md5 = new String();
		try {
			MessageDigest computeMD5 = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input is hashed in that
			// encoding.
			computeMD5.update(s.getBytes());
			byte[] digest = computeMD5.digest();
			StringBuffer md5Buffer = new StringBuffer("");
			int b;
			for (int i = 0; i < digest.length; i++) {
				b = digest[i];
				// Maps the signed byte to 0..255 and pads values under 16, so every byte gives two
				// hex digits: 0x0a becomes "0a", and the result has 32 characters.
				if (b < 0)
					b += 256;
				if (b < 16)
					md5Buffer.append("0");
				md5Buffer.append(Integer.toHexString(b));
			}
			md5 = md5Buffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return md5;
	}
}
