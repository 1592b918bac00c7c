/*
 * Shows and edits the signed-in user's profile. On creation it binds the menu rows and queues
 * QueryMyProfile. Replies arrive in onMessageReceived keyed by box id: a loaded profile is
 * broadcast and drawn by setProfile, an update result is toasted and followed by a re-query, and
 * avatar results drive a Handler that refreshes the icon. A new avatar goes through
 * onActivityResult, which compresses the picked file in place and asks for upload credentials, and
 * then through uploadImage, which sends the file from a background thread. The imageStr path is
 * state shared by these steps and is cleared once the new icon is shown.
 */
package com.zalviro.sns.a;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.CallSysCamOrPicActivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.MyProfileEditLineActivity;
import com.zalviro.sns.activity.bean.LoginBean;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.bean.YoupaiyunBean;
import com.zalviro.sns.dialog.ProgressDialog;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.h.Response;
import com.zalviro.sns.m.StartManager;
import com.zalviro.sns.u.ImageCompress;
import com.zalviro.sns.u.ImageLoaderUtil;
import com.zalviro.sns.u.LogUtil;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.u.imageutils.cache.FileCache;
import com.zalviro.sns.u.imageutils.upload.Uploader;
import com.zalviro.sns.upload.upyun.UpYunException;
import com.zalviro.sns.view.MenuItemRow;
import com.zalviro.sns.view.RoundImageView;

import java.io.IOException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class MyProfileEditActivity extends BaseActivity {
    public static final int NT_UPDATE_MYPROFILE = 20013;

    public static final int WHAT_SUCCESS = 0;
    public static final int WHAT_FAILED = 1;
    /**
     * Request code for the camera or gallery picker launched from the icon row.
     */
    public static int Request_icon = 111;
    /**
     * Local path of the chosen avatar file: set in onActivityResult, read by the upload thread and
     * by myRunnable, then reset to empty after the icon is redrawn.
     */
    public String imageStr = "";
    /**
     * Labels indexed directly by the profile's gender value, so the array needs an entry at every
     * value used, such as index 2 for the value the girl option sends.
     */
    public String[] gender;
    public String[] bodyType;


    private RoundImageView icon;

    /**
     * Must hold a valid string resource before startEdit runs, because startEdit looks it up for
     * logging and passes it to the edit page.
     */
    private int titleId;// 缓存标题资源文件ID
    /**
     * Set from the box 401 reply; menu taps and the gender dialog dereference it, so they depend
     * on that reply having arrived.
     */
    private MyProfileBean profileBean;
    private Map<String, MenuItemRow> menuMap;// 菜单集合
    private Menu clickMenu;

    public enum Menu {
        NICKNAME, GENDER, STATUS, ADDRESS, SIGNATURE
    }// 菜单枚举

    /**
     * Request code for the single-field edit page opened by startEdit.
     */
    private int UPDATE = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprofile_edit_activity); // 显示该Activity的界面布局
        getSupportActionBar().setTitle(R.string.edit_myprofile_title);
        // The icon row shares internalMenuClick with the menu rows; the listener tells it apart by
        // view id.
        findViewById(R.id.line_icon_rl).setOnClickListener(internalMenuClick);
        icon = ((RoundImageView) findViewById(R.id.line_icon)); // 头像控件
        gender = getResources().getStringArray(R.array.gender);
        bodyType = getResources().getStringArray(R.array.bodyType);
        // Menu rows must be bound before any reply reaches setProfile, which looks them up by
        // name.
        initMenuMap();
        initData();

    }



    /**
     * 菜单初始化
     */
    private void initMenuMap() {
        menuMap = new HashMap<String, MenuItemRow>();
        doBindMenuEvent(Menu.NICKNAME, R.id.line_nickname);
        doBindMenuEvent(Menu.GENDER, R.id.line_gender);
        doBindMenuEvent(Menu.ADDRESS, R.id.line_address);
        doBindMenuEvent(Menu.SIGNATURE, R.id.line_signature);
    }

    /**
     * 初始化Web数据
     */
    private void initData() {
        appContext.execute(new StartManager.QueryMyProfile(this.getClass()
                .getName(), 0));
    }

    /**
     * 加载用户数据
     */
    private void setProfile() {
        FileCache cache = new FileCache(this);
        try {
            // Deletes the cache file for the face URL before displaying it. Any exception from the
            // lookup or the delete is logged and ignored, so the rest of the profile is still
            // drawn.
            cache.getFile(profileBean.getFace()).delete();
        } catch (Exception e) {
            LogUtil.d(tag, "删除失败，本地文件不存在");
        }
        ImageLoaderUtil.DisplayRoundImage(profileBean.getFace(), icon);
        this.getMenuItemRow(Menu.NICKNAME.name()).settitle(
                this.profileBean.getNickname());
        // A gender of 0 or a null nickname shows the HTML tip instead of a label; otherwise the
        // value indexes gender, so 1 gives gender[1].
        if (profileBean.getGender() != 0 && profileBean.getNickname() != null) {
            this.getMenuItemRow(Menu.GENDER.name()).titleView
                    .setText(gender[profileBean.getGender()]);
        } else {
            this.getMenuItemRow(Menu.GENDER.name()).titleView
                    .setText(Html.fromHtml(this.getString(R.string.setting_set_gender_tip)));
        }


        // A null signature, or one that is only whitespace, counts as unset and shows the tip.
        if (profileBean.getSignature() == null
                || "".equals(profileBean.getSignature().trim())) {
            this.getMenuItemRow(Menu.SIGNATURE.name()).titleView
                    .setText(Html.fromHtml(this.getString(R.string.setting_set_sigature_tip)));
        } else {
            this.getMenuItemRow(Menu.SIGNATURE.name()).titleView
                    .setText(this.profileBean.getSignature());
        }
    }

    @Override
    public void onMessageReceived(int boxID, Bundle letter) {
        super.onMessageReceived(boxID, letter);
        // Every box uses the same key, so the bundle must carry a Response under mResponse.
        Response<?> rp = (Response<?>) letter.getSerializable("mResponse");

        LogUtil.d("test", "response" + rp);
        LogUtil.d("test", "response code" + rp.code);
        LogUtil.d("test", "response data" + rp.data);
        // A response code of 500 drops the reply whatever its box, because rp.code and boxID are
        // separate values; a box 500 reply with code 500 never reaches uploadImage.
        if (rp.code == 500) {
        } else {
            if (rp.message.getMsg() != null) {
            }
            switch (boxID) {
                // Box 401 carries the loaded profile: it is stored, broadcast with action
                // COM.MYPROFILE.UPDATE.ACTION under the extra update, then drawn.
                case 401:
                    if (rp.status == 200) {
                        profileBean = (MyProfileBean) rp.data;
                        Intent intent = new Intent();
                        intent.setAction("COM.MYPROFILE.UPDATE.ACTION");
                        intent.putExtra("update", profileBean);
                        sendBroadcast(intent);
                        setProfile();
                    } else if (rp.status == 400) {

                    }
                    break;
                // Box 402 is a profile update result: 200 toasts and re-queries so the rows show
                // the saved values, 400 toasts the server message, and 401 opens the login screen.
                case 402:
                    switch (rp.status) {
                        case 200:
                            ViewUtil.toast(this, "修改成功", 2000);
                            initData();
                            break;
                        case 400:
                            ViewUtil.toast(this, rp.message.getMsg(), 2000);
                            break;
                        case 401:
                            ViewUtil.toast(this, "鉴权失败 需要重新登录", 2000);
                            startActivity(LoginRegisterActivity.getIntent(getApplicationContext(), 1));
                            break;

                        default:
                            break;
                    }
                    break;
                // Box 43 carries a LoginBean with the new face URLs. Their image cache entries are
                // cleared, minface is committed to preferences, and success is signalled after a
                // one-second delay; a non-200 status or null data signals failure at once.
                case 43:
                    if (rp.status == 200 && rp.data != null) {
                        LoginBean bean = (LoginBean) rp.data;
                        try {
                            ImageLoaderUtil.clearCacheWithUrl(bean.getFace());
                            ImageLoaderUtil.clearCacheWithUrl(bean.getMinface());
                        } catch (Exception e) {
                            LogUtil.d(tag, "删除失败，本地文件不存在");
                        }
                        SharedPreferences.Editor editor = appContext.getPreference().edit();
                        editor.putString("minface", bean.getMinface());
                        editor.commit();
                        Myhandler.sendEmptyMessageDelayed(WHAT_SUCCESS, 1000);
                    } else {
                        Myhandler.sendEmptyMessage(WHAT_FAILED);
                    }
                    break;
                // Box 500 carries upload credentials; only a 200 status starts the upload.
                case 500:
                    if (rp.status == 200 ) {
                        YoupaiyunBean youpaiyunBean = (YoupaiyunBean) rp.data;
                        uploadImage(youpaiyunBean);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 上传又拍云
     *
     */
    private void uploadImage(final YoupaiyunBean youpaiyunBean) {
        // The upload runs on its own thread so network work stays off the main thread; imageStr is
        // read when the thread runs, not when it is created.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Uploader.upload(youpaiyunBean.getPolicy(),
                            youpaiyunBean.getSignature(), youpaiyunBean.getBucket(), imageStr,
                            1, youpaiyunBean.getTid(), 1);
                } catch (UpYunException e) {
                    ViewUtil.toast(MyProfileEditActivity.this.getApplicationContext(), "图片上传失败");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 头像更新结果处理
     *
     */
    @SuppressLint("HandlerLeak")
    Handler Myhandler = new Handler() {
        // The Handler is built with the no-argument constructor while the activity is constructed
        // on the main thread, so this runs on the main looper. WHAT_SUCCESS hands myRunnable to
        // the current activity's UI thread; any other value toasts the failure and closes the
        // progress dialog opened in onActivityResult.
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == WHAT_SUCCESS) {
                appContext.getCurrentActivity().runOnUiThread(myRunnable);
            } else {
                ViewUtil.toast(MyProfileEditActivity.this,
                        R.string.edit_photo_failed);
                ProgressDialog.dismissProgress();
            }
        }
    };

    /**
     * Shows the new image from its local file, then clears imageStr, closes the progress dialog
     * and re-queries the profile so the rows match the server.
     */
    Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            icon.setImageBitmap(BitmapFactory.decodeFile(imageStr));
            imageStr = "";
            ProgressDialog.dismissProgress();
            initData();
        }
    };

    /**
     * 获取菜单单元组件
     *
     */
    private MenuItemRow getMenuItemRow(String menuName) {
        // Rows are keyed by Menu.name(); a name never passed to doBindMenuEvent, such as STATUS,
        // returns null.
        return menuMap.get(menuName);
    }

    /**
     * 绑定菜单事件
     *
     */
    private void doBindMenuEvent(Menu menu, int menuRowId) {
        // The Menu is stored as the row's tag so the shared click listener can recover which entry
        // was tapped.
        MenuItemRow menuRow = (MenuItemRow) findViewById(menuRowId);
        menuRow.setTag(menu);
        menuRow.setOnClickListener(internalMenuClick);
        menuMap.put(menu.name(), menuRow);
    }

    private View.OnClickListener internalMenuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.line_icon_rl) {
                startActivityForResult(CallSysCamOrPicActivity.createIntent(
                        MyProfileEditActivity.this), Request_icon);
            } else {
                // Any view other than the icon row is taken to be a MenuItemRow whose tag was set
                // in doBindMenuEvent; its current title text is passed along.
                MenuItemRow menuRow = (MenuItemRow) v;
                String title = menuRow.titleView.getText().toString();
                Menu menu = (Menu) v.getTag();
                performMenuClick(menu, title);
            }
        }
    };

    /**
     * 执行菜单动作
     *
     */
    private void performMenuClick(Menu menu, String title) {
        this.clickMenu = menu;
        Bundle bundle = new Bundle();
        switch (menu) {
            case NICKNAME:// 昵称
                // titleId is set before each startEdit call because startEdit reads it for the log
                // and for the edit page.
                titleId = R.string.title_edit_nickname;
                bundle.putString("NICKNAME", profileBean.getNickname());
                startEdit(bundle);
                break;
            case GENDER:// 性别
                updatetGenderForDialog();
                break;
            case STATUS:
                titleId = R.string.title_update_status;
                bundle.putString("STATUS", profileBean.getBodytype());
                startEdit(bundle);
                break;
            case SIGNATURE:// 签名
                titleId = R.string.title_edit_signature;
                bundle.putString("SIGNATURE", profileBean.getSignature());
                startEdit(bundle);
                break;
            case ADDRESS:// 地址
                titleId = R.string.title_edit_signature;
                // Address opens a separate screen with startActivity, so no result comes back
                // here.
                startActivity(MyProfileActivity.createIntent(this, 0));
                break;
            default:
                break;
        }
    }

    /**
     * 启动编辑页
     *
     */
    public void startEdit(Bundle bundle) {
        Intent intent = new Intent(this, MyProfileEditLineActivity.class);
        // getString throws if titleId is not a valid string resource, so every caller must set
        // titleId first.
        Log.e("titleId", getResources().getString(titleId));
        bundle.putInt("titleId", titleId);
        intent.putExtras(bundle);
        // The edit page's result comes back to onActivityResult under request code UPDATE.
        startActivityForResult(intent, UPDATE);
    }

    /**
     * 性别对话框
     *
     */
    public void updatetGenderForDialog() {
        View dialog_view = getLayoutInflater().inflate(
                R.layout.gender_change_dialog, null); // 获得dialog布局
        RelativeLayout boy = (RelativeLayout) dialog_view.findViewById(R.id.boy);
        RelativeLayout girl = (RelativeLayout) dialog_view
                .findViewById(R.id.girl);
        ImageView gender_boy_ok = (ImageView) dialog_view
                .findViewById(R.id.gender_boy_ok);
        ImageView gender_girl_ok = (ImageView) dialog_view
                .findViewById(R.id.gender_girl_ok);
        // Only gender 1 ticks the boy row; any other value, including 0 for unset, ticks the girl
        // row.
        if (profileBean.getGender() == 1) {
            gender_boy_ok.setVisibility(View.VISIBLE);
            gender_girl_ok.setVisibility(View.GONE);
        } else {
            gender_boy_ok.setVisibility(View.GONE);
            gender_girl_ok.setVisibility(View.VISIBLE);
        }
        final ViewDialog alertDialog = new ViewDialog(this,
                R.style.my_dialog_style, dialog_view);
        alertDialog.show();
        getWindowManager();
        boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boy sends gender 1 and girl sends 2; the dialog closes right away without
                // waiting for the reply.
                appContext.execute(new StartManager.UpdateMyProfile(null, -1, 1, null));
                alertDialog.dismiss();
            }
        });
        girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appContext.execute(new StartManager.UpdateMyProfile(null, -1, 2, null));
                alertDialog.dismiss();
            }
        });

    }

    /**
     * 更新数据
     *
     */
    public void updateProfile() {
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent intent) {
        super.onActivityResult(arg0, arg1, intent);
        // The request code is not checked, so any OK result with a non-empty
        // "picFile" starts an avatar upload.
        if (arg1 == RESULT_OK) {
            // The picked file path comes from the picFile extra; a null or empty value ends the
            // handling.
            imageStr = intent.getStringExtra("picFile");
            // 图片上传
            if (!"".equals(imageStr) && imageStr != null) {
                // Progress is shown only while the activity is not finishing; Myhandler's failure
                // path or myRunnable closes it.
                if (!this.isFinishing())
                    ProgressDialog.showProgress(this, null);
                // The file is compressed and written back over the same path as JPEG at quality
                // 100, so the later upload reads the compressed version through imageStr. After
                // that only upload credentials are requested, and the upload itself starts when
                // their reply reaches box 500.
                Bitmap bitmap = ImageCompress.compressImageFromFile(imageStr);
                try (FileOutputStream out = new FileOutputStream(imageStr)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 上传图片
                appContext.execute(new StartManager.getUpYunImg(this.getClass().getName(), null));
            }

        }
    }
}
