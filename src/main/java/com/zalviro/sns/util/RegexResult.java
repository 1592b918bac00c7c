/*
 * Holds a regex outcome: a success flag, capture groups indexed like Matcher groups, and an error
 * message. success starts false and groups null until set.
 */
package com.zalviro.sns.util;

public final class RegexResult {
	private boolean success;
	private String[] groups;
	@SuppressWarnings("unused")
	private String errorMessage;

	public final boolean isSuccess() {
		return success;
	}

	public final void setSuccess(boolean value) {
		this.success = value;
	}

	public final void setErrorMessage(String msg) {
		this.errorMessage = msg;
	}

	public final String[] getGroups() {
		return groups;
	}

	public final void setGroups(String[] value) {
		this.groups = value;
	}
}
