package com.zalviro.sns.storage.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.zalviro.sns.a.bean.FilterBean;

import java.sql.SQLException;

/**
 * The filter rows of the pictures edited for one post (ReleaseBean.filter points at them).
 */
public final class DraftDao {
    private static DraftDao instance;
    private final Context appContext;
    private Dao<FilterBean, Integer> dao;

    private DraftDao(Context context) {
        appContext = context.getApplicationContext();
        try {
            DatabaseHelper helper = new DatabaseHelper(context.getApplicationContext());
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), FilterBean.class);
            dao = helper.getDao(FilterBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static synchronized DraftDao getInstance(Context context) {
        // a new application (e.g. after a restart of the process) gets its own database
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DraftDao(context);
        }
        return instance;
    }

    /** Inserts the row; its generated id is set on the bean. */
    public void save(FilterBean filter) {
        try {
            dao.create(filter);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public FilterBean getFilter(int id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clear() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
