/*
 * Wraps the ORMLite DAO for the SettingBean table, which records each H5 model name with its
 * mcode. The constructor opens a DatabaseHelper and gets the DAO. save inserts a row, findByModel
 * reads the first row for a model, and updateMcode rewrites the mcode of matching rows.
 */
package com.zalviro.sns.storage.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.zalviro.sns.b.SettingBean;

import java.sql.SQLException;

public final class SettingDao {
    private DatabaseHelper helper;
    private Dao<SettingBean, Integer> dao;

    public SettingDao(Context context) {
        try {
            helper = new DatabaseHelper(context);
            // On SQLException the dao field stays null, and updateMcode then does nothing.
            dao = helper.getDao(SettingBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public final void save(SettingBean setting) {
        try {
            // create always inserts, so saving the same model twice makes two rows, and
            // findByModel then returns one of them.
            dao.create(setting);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final SettingBean findByModel(String model) {
        SettingBean setting = null;
        QueryBuilder<SettingBean, Integer> builder = null;
        try {
            builder = dao.queryBuilder();
            setting = builder.where().eq("model", model)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return setting;
    }

    /**
     * update H5 package's mcode according model
     *
     * @param model
     * @param mcode
     */
    public final void updateMcode(String model, int mcode) {
        if (dao != null) {
            try {
                UpdateBuilder<SettingBean, Integer> builder = dao
                        .updateBuilder();
                builder.where().eq("model", model);
                // Every row whose model matches gets the new mcode; when no row matches, nothing
                // is updated.
                builder.updateColumnValue("mcode", Integer.valueOf(mcode));
                builder.update();
            } catch (final SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
