/*
 * Both upload overloads go through post, which builds the address with uploadUrl, streams the
 * policy, the signature and the file, then reads the JSON reply. Only after post returns does an
 * overload notify its presenter or callback. Failures inside the request become UpYunException, so
 * callers catch a single type.
 */
package com.zalviro.sns.upload.upyun;

import com.zalviro.sns.activity.loader.FaceService;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.ui.net.HttpConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 又拍云表单上传：把 policy、signature 和文件以 multipart 表单 POST 到 bucket 的地址。
 * 上传地址取 HttpConfig.apiUrl，把结尾的 "/api" 换成 "/" + bucket。
 * 在后台线程调用；失败时抛出 UpYunException。
 */
public final class UpYunUploader {
	/** 帖子图片 */
	public static final int TYPE_POST = 0;
	/** 头像 */
	public static final int TYPE_FACE = 2;

	private UpYunUploader() {
	}

	/**
	 * 上传头像，成功后通知服务器头像已上传(faceCallback)
	 */
	public static String upload(FaceService presenter, String policy, String signature,
			String bucket, String filePath, String token) throws UpYunException {
		String url = post(policy, signature, bucket, filePath);
		if (presenter != null) {
			presenter.sendFaceCallback(token);
		}
		return url;
	}

	/**
	 * 上传一张图片。type 为 TYPE_FACE 时成功后由 presenter 发送头像回调；
	 * 其他类型成功后调用 callback.onResult(true, tid)，失败时 callback.onResult(false, tid)。
	 */
	public static String upload(ResultCallback callback, String policy, String signature,
			String bucket, String filePath, int type, int tid, int uid,
			UserAccountRequest presenter, String token) throws UpYunException {
		String url;
		try {
			url = post(policy, signature, bucket, filePath);
		} catch (UpYunException e) {
			// On failure the callback is told first, and then the same exception is rethrown so
			// the caller sees it too.
			if (callback != null) {
				callback.onResult(false, tid);
			}
			throw e;
		}
		// For a face upload the presenter's requestYoupaiyunInfo runs with the token. For other
		// types, or when there is no presenter, nothing extra is sent.
		if (type == TYPE_FACE && presenter != null) {
			presenter.requestYoupaiyunInfo(token);
		}
		if (callback != null) {
			callback.onResult(true, tid, url);
		}
		return url;
	}

	/**
	 * Trims one trailing slash and then one trailing /api before appending the bucket. For
	 * example, base host/api/ with bucket pics gives host/pics, while base host gives host/pics as
	 * well.
	 */
	static String uploadUrl(String bucket) {
		String base = HttpConfig.apiUrl;
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		if (base.endsWith("/api")) {
			base = base.substring(0, base.length() - 4);
		}
		return base + "/" + bucket;
	}

	/** 发送表单，返回服务器给出的文件路径 */
	static String post(String policy, String signature, String bucket, String filePath)
			throws UpYunException {
		// Checked before any connection opens, so a missing path or a directory fails with code
		// 400 and no network traffic.
		if (filePath == null || !new File(filePath).isFile()) {
			throw new UpYunException(400, "file not found: " + filePath);
		}
		String boundary = "----UpYunBoundary" + System.currentTimeMillis();
		String urlString = uploadUrl(bucket);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(urlString).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			writeField(out, boundary, "policy", policy);
			writeField(out, boundary, "signature", signature);
			String name = new File(filePath).getName();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ name + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			byte[] buf = new byte[8192];
			int n;
			try (InputStream in = new FileInputStream(filePath)) {
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			}
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();

			int status = conn.getResponseCode();
			// Status codes of 400 and above are read from the error stream, which may be null,
			// hence the check below.
			InputStream body = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (body != null) {
				while ((n = body.read(buf)) > 0) {
					bytes.write(buf, 0, n);
				}
				body.close();
			}
			String text = bytes.toString("UTF-8");
			// A reply that does not start with { counts as an empty object, so code falls back to
			// the HTTP status. For example, a 502 with an HTML body gives code 502 with the body
			// text as its message.
			JSONObject json = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
			int code = json.optInt("code", status);
			if (code != 200) {
				UpYunException e = new UpYunException(code, json.optString("message", text));
				e.url = urlString;
				e.time = json.optLong("time");
				e.signString = signature;
				e.signed = true;
				throw e;
			}
			return json.optString("url");
		} catch (UpYunException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure, such as a timeout or unparsable JSON, becomes code -1 with the
			// exception text as its message.
			UpYunException ex = new UpYunException(-1, String.valueOf(e));
			ex.url = urlString;
			throw ex;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void writeField(OutputStream out, String boundary, String name, String value)
			throws java.io.IOException {
		out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
				+ (value == null ? "" : value) + "\r\n").getBytes("UTF-8"));
	}
}
