/*
 * Copies the bundled raw region database into the app's databases folder on first use, opens it
 * read-write and wraps it in an ORMLite connection source. DAOs are then created from that source.
 * If the copy or open fails, the source stays null, getDao returns null and isOpen returns false.
 */
package com.zalviro.sns.s.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.zalviro.sns.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies the bundled region database into the application's database folder and opens it.
 */
public class RegionDataHelper {
	// The Android's default system path of your application database.
	public static final String DB_PATH = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/"
            + RegionDataHelper.PACKAGE_NAME + "/databases";

    public static final String DB_NAME = "region.db";

    public static final String SHORT_NAME = "short_name";

    public static final String LEVEL = "level";

    public static final String REGION_ID = "region_id";

    public static final String REGION_NAME = "region_name";

    public static final String PACKAGE_NAME = "com.zalviro.sns";

	private Context context;
	
	/**
	 * Bytes read per chunk while copying the raw resource.
	 */
	private final int BUFFER_SIZE = 400000;

	private AndroidConnectionSource connectionSource;

	public RegionDataHelper(Context context) {
		this.context = context;

		File file = new File(DB_PATH);
		if (!file.exists()) {
			// 判断文件夹是否存在，不存在就新建一个
			file.mkdirs();
		}
		// The returned source is not used here; the call works through its side effect on
		// connectionSource.
		openDatabase(DB_PATH, DB_NAME);
	}

	/**
	 * Silences lint's API-level check for this method.
	 */
	@SuppressLint("NewApi")
	private AndroidConnectionSource openDatabase(String DB_PATH, String DB_NAME) {
		File dbfile = new File(DB_PATH, DB_NAME);
		try {
			// The copy runs only when the file is missing, so an existing database is opened as it
			// is and never replaced from the resource.
			if (!dbfile.exists()) {
				// 欲导入的数据库
				try (InputStream is = context.getResources().openRawResource(
						R.raw.region);
						FileOutputStream fos = new FileOutputStream(dbfile)) {
					byte[] buffer = new byte[BUFFER_SIZE];
					int count = 0;
					// 开始构建流，将InputStream内容写到outputStream
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
			}
			SQLiteDatabase db = SQLiteDatabase.openDatabase(
					dbfile.getAbsolutePath(), null,
					SQLiteDatabase.OPEN_READWRITE);
			connectionSource = new AndroidConnectionSource(db);
			return connectionSource;
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
			// Deleting the partly written file makes the next construction copy it again from the
			// start.
			dbfile.delete();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
			dbfile.delete();
		}
		return null;

	}

	@SuppressWarnings("unchecked")
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws Exception {
		if (null != connectionSource) {
			// The unchecked cast lets the caller's assignment target choose the DAO type.
			return (D) DaoManager.createDao(connectionSource, clazz);
		}
		return null;
	}

	public boolean isOpen() {
		return (connectionSource == null) ? false : connectionSource.isOpen();
	}

	public void close() {
		if (null != connectionSource) {
			connectionSource.close();
		}
	}
}
