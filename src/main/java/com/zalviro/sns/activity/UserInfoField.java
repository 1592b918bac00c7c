/*
 * Editable profile rows; row lookups and editor launches use these constants and their names.
 */
package com.zalviro.sns.activity;

public enum UserInfoField {
	NICKNAME, GENDER, STATUS, ADDRESS, SIGNATURE
}
