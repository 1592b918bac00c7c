/*
 * Reads a text header of the form "<13-digit save time in ms>-<lifetime in seconds> " that
 * prefixes cached bytes. For example, "0000000001000-60 data" was saved at 1000 ms and expires
 * after 61000 ms.
 */
package com.zalviro.sns.util;

final class ExpiryHeader {
	/** Checks whether the save time plus lifetime stored in the header has passed. */
	static boolean isExpired(byte[] data) {
		String[] parts;
		if (hasExpiryHeader(data)) {
			parts = new String[] { new String(copyRange(data, 0, 13)),
					new String(copyRange(data, 14, findHeaderEnd(data))) };
		} else {
			parts = null;
		}
		if (parts != null) {
			String saveTime = parts[0];
			// Leading zeros are stripped before parsing the save time.
			while (saveTime.startsWith("0")) {
				saveTime = saveTime.substring(1, saveTime.length());
			}
			long saveTimeMillis = Long.valueOf(saveTime);
			long lifeSeconds = Long.valueOf(parts[1]);
			if (System.currentTimeMillis() > saveTimeMillis + lifeSeconds * 1000L) {
				return true;
			}
		}
		return false;
	}

	static byte[] stripHeader(byte[] data) {
		if (hasExpiryHeader(data)) {
			// The payload starts after the first space; data without a header is returned
			// unchanged.
			return copyRange(data, findHeaderEnd(data) + 1, data.length);
		}
		return data;
	}

	static boolean hasExpiryHeader(byte[] data) {
		if (data == null || data.length <= 15) {
			return false;
		}
		if (data[13] != '-') {
			return false;
		}
		// findHeaderEnd returns the first space in the array, so requiring it past index 14
		// ensures the lifetime has at least one character.
		return findHeaderEnd(data) > 14;
	}

	static int findHeaderEnd(byte[] data) {
		for (int i = 0; i < data.length; i++) {
			if (data[i] == ' ') {
				return i;
			}
		}
		return -1;
	}

	static byte[] copyRange(byte[] original, int start, int end) {
		int len = end - start;
		if (len < 0) {
			throw new IllegalArgumentException(start + " > " + end);
		}
		byte[] copy = new byte[len];
		// When end runs past the array, the copy keeps length end - start and its tail stays zero.
		System.arraycopy(original, start, copy, 0,
				Math.min(original.length - start, len));
		return copy;
	}
}
