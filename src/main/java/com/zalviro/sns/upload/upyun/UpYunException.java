/*
 * Exception carrying a numeric code and message, plus optional request details (url, time,
 * signString, signed) that callers set through public fields after construction. toString lists
 * them all, leaving out null strings.
 */
package com.zalviro.sns.upload.upyun;

@SuppressWarnings("serial")
public final class UpYunException extends Exception {
	public int code;
	public String message;
	public String url;
	public long time;
	public String signString;
	public boolean signed;

	public UpYunException(int code, String message) {
		super(message);
		this.code = code;
		// getMessage() keeps returning the constructor value even if this public field is later
		// reassigned; toString uses the field.
		this.message = message;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("UpYunException [");
		builder.append("code=");
		builder.append(code);
		builder.append(", ");
		if (message != null) {
			builder.append("message=");
			builder.append(message);
			builder.append(", ");
		}
		if (url != null) {
			builder.append("url=");
			builder.append(url);
			builder.append(", ");
		}
		builder.append("time=");
		builder.append(time);
		builder.append(", ");
		if (signString != null) {
			builder.append("signString=");
			builder.append(signString);
			builder.append(", ");
		}
		builder.append("isSigned=");
		builder.append(signed);
		builder.append("]");
		return builder.toString();
	}

}
