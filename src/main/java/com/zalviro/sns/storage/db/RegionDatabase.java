/*
 * Opens a region SQLite database for ORMLite, copying it from a raw resource into a fixed
 * databases directory when the file is absent. The constructor creates the directory and calls
 * openDatabase, which sets connectionSource on success and leaves it null after an I/O failure.
 * getDao and isOpen both check that field, so callers get null or false instead of an exception
 * when opening failed.
 */
package com.zalviro.sns.storage.db;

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

public final class RegionDatabase {
    // 数据库文件存放路径
    public static final String databaseDir = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.zalviro.sns/databases";

    /**
     * Copy buffer size; each read may fill less than this, and only len bytes are written per
     * pass.
     */
    private final int bufferSize = 400000;
    private Context context;

    private AndroidConnectionSource connectionSource;

    public RegionDatabase(Context context){
        this.context = context;

        // 创建自定义目录，用于存放数据库文件
        File dir = new File(databaseDir);
        if ( !dir.exists() )
            dir.mkdirs();

        openDatabase(databaseDir, "region.db");
    }

    @SuppressLint("NewApi")
    private AndroidConnectionSource openDatabase(String dbfile, String fileName) {
        File file = new File(dbfile, fileName);
        try {

            // 如果数据库文件不存在, Android 程序从 res/raw 里读出数据文件并写到文件系统中
            if ( !file.exists() ) {
                // 打开数据库文件
                // The copy happens only when the file is missing, so an existing copy is never
                // replaced from the resource.
                try (InputStream is = context.getResources().openRawResource(R.raw.region);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    // 读取数据文件并写到输出流
                    byte[] buf = new byte[bufferSize];
                    int len = 0;
                    // The loop ends when read returns -1 at end of stream, and also on a 0-byte
                    // read.
                    while ( (len = is.read(buf)) > 0 ) {
                        fos.write(buf, 0, len);
                    }
                }
            }

            // 打开数据库
            SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
            connectionSource = new AndroidConnectionSource(database);
        } catch ( FileNotFoundException e ) {
            Log.e("Database", "File not found");
            e.printStackTrace();
            // A failed copy deletes the partial file, so the next construction retries the copy
            // instead of opening a truncated database.
            file.delete();
        } catch ( IOException e ) {
            Log.e("Database", "IO exception");
            e.printStackTrace();
            file.delete();
        }

        return connectionSource;
    }

    public final <D extends Dao<T, ? >, T> D getDao(Class<T> clazz) throws Exception
    {
        // Returns null rather than throwing when the database never opened; the cast to D is
        // unchecked.
        return connectionSource != null ? (D)DaoManager.createDao(connectionSource, clazz) : null;
    }

	public final boolean isOpen() {
		return connectionSource == null ? false : connectionSource.isOpen();
	}
}
