/*
 * Process-wide ORMLite data access object for ReleaseBean rows, with FilterBean's table also
 * ensured. getInstance rebuilds the object when the application context changes; each operation
 * then runs one ORMLite call and prints any SQLException instead of throwing, so failures are
 * silent to callers.
 */
package com.zalviro.sns.storage.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.zalviro.sns.a.bean.FilterBean;
import com.zalviro.sns.a.bean.ReleaseBean;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The pictures edited for one post, in the order they were saved.
 */
public final class ReleaseDao {
    /**
     * Shared instance, replaced under the class lock in getInstance.
     */
    private static ReleaseDao instance;
    private final Context appContext;
    private Dao<ReleaseBean, Integer> dao;

    private ReleaseDao(Context context) {
        appContext = context.getApplicationContext();
        try {
            DatabaseHelper helper = new DatabaseHelper(context.getApplicationContext());
            // The FilterBean table is created here too, so it exists even if DraftDao has not been
            // used yet.
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), FilterBean.class);
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), ReleaseBean.class);
            dao = helper.getDao(ReleaseBean.class);
        } catch (SQLException e) {
            // On failure the error is only printed and dao is left null.
            e.printStackTrace();
        }
    }

    public static synchronized ReleaseDao getInstance(Context context) {
        // a new application (e.g. after a restart of the process) gets its own database
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new ReleaseDao(context);
        }
        return instance;
    }

    public void save(ReleaseBean release) {
        try {
            dao.create(release);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ReleaseBean release) {
        try {
            // update and delete locate the row by the bean's id field.
            dao.update(release);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(ReleaseBean release) {
        try {
            dao.delete(release);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ReleaseBean> queryAll() {
        try {
            // Copies into a new list; on error an empty list comes back, never null.
            return new ArrayList<ReleaseBean>(dao.queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<ReleaseBean>();
        }
    }

    public void clear() {
        try {
            // A delete builder without a where clause removes every row.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
