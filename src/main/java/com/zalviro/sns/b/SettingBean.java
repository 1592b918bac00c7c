/*
 * ORMLite row for the setting table that pairs a module name with an int mcode. id is generated on
 * insert and has no accessor; the class is Serializable so it can be passed whole.
 */
package com.zalviro.sns.b;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * H5模块设置：模块名和当前包的mcode
 */
@DatabaseTable(tableName = "setting")
public class SettingBean implements Serializable {
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String model;
	@DatabaseField
	private int mcode;

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getMcode() {
		return mcode;
	}

	public void setMcode(int mcode) {
		this.mcode = mcode;
	}
}
