/*
 * Blocking call that downloads a URL's whole response body into a byte array.
 */
package com.zalviro.sns.u;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载头像图片的字节（在后台线程调用）
 */
public class DownHeadImage {

	public static byte[] getDate(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// 10 s to connect and 15 s between reads; a timeout throws to the caller.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		try {
			// HttpURLConnection throws here for HTTP error statuses, and the finally block still
			// disconnects.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
