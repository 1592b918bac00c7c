/*
 * Seeds a local settings table and an H5 package directory from bundled assets, then asks the
 * server for the app configuration and starts an H5PackageDownloadTask for each model with a newer
 * mcode. While the "load_database_ret" flag is unset, onCreate loads setting.txt into SettingDao
 * and extracts public.v1.zip. Once the flag is set, onCreate calls requestSettings directly.
 * Results return through the callback methods: onSuccess compares each server H5 model's mcode
 * with the stored row and starts downloads. onExtracted starts the server request for code 1 and
 * records the model's mcode for code 2.
 */
package com.zalviro.sns.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zalviro.sns.activity.bean.AppSettingBean;
import com.zalviro.sns.activity.bean.AppSettingBean.H5Model;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.b.SettingBaseBean;
import com.zalviro.sns.b.SettingBean;
import com.zalviro.sns.storage.db.SettingDao;
import com.zalviro.sns.update.unzip.ExtractListener;
import com.zalviro.sns.update.unzip.ZipExtractor;
import com.zalviro.sns.util.AppInstallChecker;
import com.zalviro.sns.util.H5PackageDownloadTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * get application setting data, the project setting.txt file's default data
 * is to be loaded
 * <p/>
 * after release, requesting setting data from server is inited beginning, if
 * having some H5 package update, will autoupdate them
 *
 * @Class: SettingService
 */
public class SettingService extends Service implements ResultCallback, ExtractListener {
    /**
     * Built with this service passed in both arguments; requestSettings uses it for the
     * configuration fetch.
     */
    private ForumRequest requestHandler;
    /**
     * Shared by onCreate, onSuccess and onExtracted; onSuccess recreates it when null, while
     * onExtracted uses it as is.
     */
    private SettingDao settingDao;

    @Override
    public void onCreate() {
        Log.e("info", "启动一个服务");
        requestHandler = new ForumRequest(this, this);

        // 数据库中的默认配置文件信息是否完成
        SharedPreferences sp = YnApplication.getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE);
        // The flag is set only after setting.txt has been read and found non-empty, so while it
        // stays false every onCreate repeats the seeding and the zip extraction.
        boolean isInitflag = sp.getBoolean("load_database_ret", false);
        settingDao = new SettingDao(this);
        if (!isInitflag) {
            // Reader and buffer are closed by try-with-resources; an exception here, such as a
            // missing asset, is only printed and leaves the flag false.
            try (InputStreamReader inputReader = new InputStreamReader(
                        getResources().getAssets().open("setting.txt"));
                 BufferedReader bufReader = new BufferedReader(inputReader)) {
                String line = "";
                String result = "";
                while ((line = bufReader.readLine()) != null) {
                    // Lines are joined with no separator, so a line break inside a JSON string
                    // value would be lost.
                    result += line;
                }
                if (!TextUtils.isEmpty(result)) {
                    SettingBaseBean bean = JsonUtil.fromJson(result, SettingBaseBean.class);
                    // Each SettingBean row is inserted as is. A null bean or an empty result list
                    // saves nothing but still sets the flag below, because the flag depends only
                    // on the text being non-empty.
                    if (bean != null && bean.getResult() != null
                            && bean.getResult().size() != 0) {
                        settingDao = new SettingDao(this);
                        for (int i = 0; i < bean.getResult().size(); i++) {
                            SettingBean setting = bean.getResult().get(i);
                            settingDao.save(setting);
                        }
                    }
                    YnApplication.getInstance()
                            .getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit()
                            .putBoolean("load_database_ret", true).commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The zip extraction runs whether or not the JSON load succeeded.
            try {
                ZipExtractor extractor = new ZipExtractor();
                extractor.setListener(this);
                // Code 1 routes completion to onExtracted, which then calls requestSettings, so on
                // this path the server request waits for extraction to finish.
                extractor.setCode(1);
                // If the asset can't be opened, the IOException is printed and no extraction
                // starts, so nothing reaches onExtracted from here.
                extractor.extract(getAssets().open("public.v1.zip"), AppInstallChecker.getH5PackagePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // 默认配置已加载，直接请求服务器配置
            requestSettings();
        }
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.e("info", "停止一个服务");
        // 销毁自己
        stopSelf();
        super.onDestroy();
    }

    @Override
    public final void onCancelled(int requestCode) {

    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Only request code 2703 is handled; other codes are ignored, and onCancelled and onError
        // do nothing.
        switch (requestCode) {
            case 2703:
                final AppSettingBean bean = (AppSettingBean) result;
                if (bean != null) {
                    // The regular value and the zip URL are saved together, and only when the
                    // regular value is non-empty; the URL is stored even if it is null or empty.
                    if (bean.getResult() != null
                            && bean.getResult().getAndroid() != null
                            && !TextUtils.isEmpty(bean.getResult().getAndroid()
                            .getH5_model_regular())) {
                        YnApplication.getInstance()
                                .getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit()
                                .putString("app_setting_regular",
                                        bean.getResult().getAndroid()
                                                .getH5_model_regular())
                                .commit();
                        YnApplication.getInstance()
                                .getSharedPreferences("zalviro", Context.MODE_PRIVATE).edit()
                                .putString("app_setting_h5_url",
                                        bean.getResult().getAndroid()
                                                .getH5_zipurl()).commit();
                    }
                    // Per model: with a stored mcode of 3 and a server mcode of 4, a download
                    // starts, while an equal or lower server mcode does nothing. A model with no
                    // stored row first gets a new row holding the server mcode, then its download.
                    if (bean.getResult() != null
                            && bean.getResult().getAndroid() != null
                            && bean.getResult().getAndroid().getH5_model() != null
                            && bean.getResult().getAndroid().getH5_model().size() != 0) {
                        for (H5Model h5 : bean.getResult().getAndroid()
                                .getH5_model()) {
                            if (settingDao == null) {
                                settingDao = new SettingDao(this);
                            }
                            if (settingDao.findByModel(h5.getModel()) != null) {
                                if (settingDao.findByModel(h5.getModel())
                                        .getMcode() < h5.getMcode()) {
                                    H5PackageDownloadTask task = new H5PackageDownloadTask();
                                    task.setCallback(this);
                                    task.execute(h5);
                                }
                            } else {
                                SettingBean s = new SettingBean();
                                s.setMcode(h5.getMcode());
                                s.setModel(h5.getModel());
                                settingDao.save(s);
                                H5PackageDownloadTask task = new H5PackageDownloadTask();
                                task.setCallback(this);
                                task.execute(h5);
                            }
                        }

                    }
                }
                break;
        }
    }

    @Override
    public final void onError(int requestCode, Exception error) {

    }

    @Override
    public final void onExtracted(int requestCode, H5Model model) {
        switch (requestCode) {
            // The bundled zip has finished extracting, so the server configuration request starts
            // now.
            case 1: {
                requestSettings();
            }
            break;
            // Writes the given model's mcode into every row for that model; a null model changes
            // nothing.
            case 2:
                if (model != null) {
                    settingDao.updateMcode(model.getModel(), model.getMcode());
                }
                break;
        }
    }

    private void requestSettings() {
        // 获取服务器的配置
        SharedPreferences sp2 = YnApplication.getInstance().getSharedPreferences("zalviro",
                Context.MODE_PRIVATE);
        // The stored "toKen" value goes with the request, defaulting to an empty string when none
        // is stored.
        String enKey = sp2.getString("toKen", "");
        requestHandler.fetchAppConfig(3, enKey, 1);
    }
}
