/*
 * ORMLite SQLite helper for one database file that creates the SettingBean and FriendsTagBean
 * tables on first open and, on a version change, drops and recreates them.
 */
package com.zalviro.sns.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalviro.sns.b.FriendsTagBean;
import com.zalviro.sns.b.SettingBean;

import java.sql.SQLException;

/**
 * 应用本地数据库：H5模块设置和好友标签
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "zalviro.db";
	/**
	 * Raising this triggers onUpgrade, which deletes all stored settings and tags.
	 */
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, SettingBean.class);
			TableUtils.createTable(connectionSource, FriendsTagBean.class);
		} catch (SQLException e) {
			// Wrapping in RuntimeException makes a failed table creation abort opening the
			// database.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true flag ignores errors such as a missing table; only these two tables are
			// dropped, so tables created elsewhere through createTableIfNotExists keep their rows.
			TableUtils.dropTable(connectionSource, SettingBean.class, true);
			TableUtils.dropTable(connectionSource, FriendsTagBean.class, true);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		onCreate(database, connectionSource);
	}
}
