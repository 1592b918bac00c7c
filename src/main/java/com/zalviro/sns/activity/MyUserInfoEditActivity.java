/*
 * Shows the user's profile as tappable rows and sends each tap to the right editor: a single-line
 * edit screen for nickname, status and signature, a two-choice dialog for gender, and a region
 * picker for address. onCreate starts the profile request through UserService and binds each row
 * to its UserInfoField. A success with request code 6000 stores the profile, fills the row
 * subtitles and broadcasts the profile to other receivers. Code 6001 or onProfileUpdated shows a
 * toast and reloads. A receiver registered in onStart passes picked photos to onPhotoPicked, and
 * onError turns error text into handler messages 400, 401 and 500.
 */
package com.zalviro.sns.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.helper.LoadingHelper;
import com.zalviro.sns.activity.listener.ProfileUpdateListener;
import com.zalviro.sns.activity.loader.FaceService;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.dialog.RegionPickerDialog;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.storage.db.RegionQueries;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.MenuItemRow;
import com.zalviro.sns.view.RoundImageView;

import java.util.HashMap;
import java.util.Map;

public class MyUserInfoEditActivity extends BaseActivity
        implements ResultCallback, ProfileUpdateListener  {
    /**
     * Rows keyed by UserInfoField.name(), filled by bindRow; findRow returns null for a key that
     * was never bound.
     */
    private Map<String, MenuItemRow> menuRows;
    private UserAccountRequest profilePresenter;
    private RoundImageView avatarView;
    /**
     * String resource for the edit screen's title, set in openEditor before openEditLine copies it
     * into the extras.
     */
    int titleId;
    /**
     * The field most recently passed to openEditor.
     */
    UserInfoField editField;
    /**
     * Null until the first code-6000 success; the nickname, gender and signature branches of
     * openEditor post message 500 instead of opening an editor while it is null.
     */
    MyProfileBean profile;
    public String picPath = "";
    /**
     * Seeded in onSuccess from the profile's city code, cityName holding the province code that
     * RegionQueries returns for it; both become the region picker's initial selection.
     */
    String cityName = "";
    String cityCode = "";
    private View.OnClickListener clickListener = new UserInfoItemClickListener(this);
    private BroadcastReceiver photoReceiver = new UserInfoReceiver(this);
    public String[] genderNames;

    private FaceService avatarModel;
    UserService profileModel;
    /**
     * Request code sent with every launch of the single-line edit screen.
     */
    private int requestCode = 110;
    /**
     * onStart runs on every return to the foreground, so this flag keeps photoReceiver from being
     * registered twice.
     */
    private boolean photoReceiverRegistered;

    /**
     * 供外部监听类获取对应的菜单行
     */
    static MenuItemRow getRow(MyUserInfoEditActivity activity, String key) {
        return activity.findRow(key);
    }

    /**
     * 根据点击的字段打开对应的编辑界面
     */
    static void openEditor(MyUserInfoEditActivity activity, UserInfoField field) {
        // Stored before the switch so editField always names the field last tapped, even when no
        // editor opens.
        activity.editField = field;
        Bundle extras = new Bundle();
        // Nickname and signature open the editor only when both the profile and its current value
        // are non-null; otherwise mHandler receives message 500.
        switch (field) {
            case NICKNAME:
                activity.titleId = R.string.title_edit_nickname;
                if (activity.profile != null && activity.profile.getNickname() != null) {
                    extras.putString("NICKNAME", activity.profile.getNickname());
                    activity.openEditLine(extras);
                    break;
                }
                activity.mHandler.sendEmptyMessage(500);
                break;
            case GENDER:
                if (activity.profile == null) {
                    activity.mHandler.sendEmptyMessage(500);
                    break;
                }
                View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_gender, null);
                RelativeLayout maleLayout = (RelativeLayout) dialogView.findViewById(R.id.boy);
                RelativeLayout femaleLayout = (RelativeLayout) dialogView.findViewById(R.id.girl);
                ImageView maleCheck = (ImageView) dialogView.findViewById(R.id.gender_boy_ok);
                ImageView femaleCheck = (ImageView) dialogView.findViewById(R.id.gender_girl_ok);
                // Gender 1 ticks the male row; any other value, including 0, ticks the female row.
                if (activity.profile.getGender() == 1) {
                    maleCheck.setVisibility(View.VISIBLE);
                    femaleCheck.setVisibility(View.GONE);
                } else {
                    maleCheck.setVisibility(View.GONE);
                    femaleCheck.setVisibility(View.VISIBLE);
                }
                // The same dialog instance is handed to both row listeners below.
                ViewDialog dialog = new ViewDialog(activity, R.style.ViewDialogStyle, dialogView);
                dialog.show();
                activity.getWindowManager();
                maleLayout.setOnClickListener(new MaleClickListener(activity, dialog));
                femaleLayout.setOnClickListener(new GenderDialogClickListener(activity, dialog));
                break;
            case STATUS:
                activity.titleId = R.string.title_update_status;
                extras.putString("STATUS", activity.profile.getBodytype());
                activity.openEditLine(extras);
                break;
            case SIGNATURE:
                activity.titleId = R.string.title_edit_signature;
                if (activity.profile != null && activity.profile.getSignature() != null) {
                    extras.putString("SIGNATURE", activity.profile.getSignature());
                    activity.openEditLine(extras);
                    break;
                }
                activity.mHandler.sendEmptyMessage(500);
                break;
            case ADDRESS:
                // Empty city values are replaced with fixed default codes so the picker always
                // gets an initial selection.
                activity.titleId = R.string.title_edit_signature;
                if (TextUtils.isEmpty(activity.cityName)) {
                    activity.cityName = "440000";
                }
                if (TextUtils.isEmpty(activity.cityCode)) {
                    activity.cityCode = "020";
                }
                // The chosen region is delivered to RegionPickCallback.
                new RegionPickerDialog(activity).setRegionListener(new RegionPickCallback(activity))
                        .selectRegion(activity.cityName, activity.cityCode)
                        .setTitleText("选择你的所在地").show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile_edit_main);
        getTitleBar().setTitleRes(R.string.edit_myprofile_title);
        findViewById(R.id.details_btn_myphoto).setOnClickListener(
                clickListener);
        avatarView = (RoundImageView) findViewById(R.id.details_myavatar);
        genderNames = getResources().getStringArray(R.array.gender_values);
        loadProfile();

        // onSuccess looks up these four rows by name, so each must be bound here.
        menuRows = new HashMap<String, MenuItemRow>();
        bindRow(UserInfoField.NICKNAME, R.id.details_btn_mynickname);
        bindRow(UserInfoField.GENDER, R.id.details_btn_mysex);
        bindRow(UserInfoField.ADDRESS, R.id.details_btn_myhome);
        bindRow(UserInfoField.SIGNATURE, R.id.details_btn_mysignature);
    }

    /**
     * 加载数据
     */
    private void loadProfile() {
        // Each call builds new UserService, UserAccountRequest and FaceService instances with this
        // activity as context and callback, so a reload replaces the earlier ones.
        profileModel = new UserService(this, this);
        profilePresenter = new UserAccountRequest(this, this);
        avatarModel = new FaceService(this, this);
        // uId falls back to 0 when no user id is stored in the "zalviro" preferences.
        int uId = YnApplication.getInstance().getSharedPreferences("zalviro", Context.MODE_PRIVATE)
                .getInt("uId", 0);

        // onSuccess treats request code 6000 as the profile reply and casts its data to
        // MyProfileBean.
        profileModel.loadProfile(uId, token);
        LoadingHelper.register(this);
    }

    final MenuItemRow findRow(String key) {
        return menuRows.get(key);
    }

    /**
     * 跟View绑定
     *
     * @param field
     *            字段
     * @param menuId
     *            id
     */
    private void bindRow(UserInfoField field, int menuId) {
        MenuItemRow row = (MenuItemRow) findViewById(menuId);
        // The field is kept as the view's tag, and the same clickListener is set on every row.
        row.setTag(field);
        row.setOnClickListener(clickListener);
        // Keyed by the enum name to match the findRow(UserInfoField.X.name()) lookups in
        // onSuccess.
        menuRows.put(field.name(), row);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        // photoReceiver gets only this action.
        filter.addAction("COM.MYPROFILE.UPDATE.PHOTO.ACTION");
        if (!photoReceiverRegistered) {
            registerReceiver(photoReceiver, filter);
            photoReceiverRegistered = true;
        }
    }

    /**
     * 获取结果
     */
    public final void onPhotoPicked(Intent data) {
        // picPath is overwritten even when the extra is empty or missing; in that case the avatar
        // is left unchanged.
        picPath = data.getStringExtra("picFile");
        if (TextUtils.isEmpty(picPath))
            return;
        // Cached images for this path are cleared first so displayImage loads the new file, not an
        // old image stored under the same path.
        ImageLoaderHelper.removeCachedImagesWithPrefix(picPath);
        ImageLoaderHelper.displayImage(picPath, avatarView);
    }

    private void openEditLine(Bundle extras) {
        Intent intent = new Intent(MyUserInfoEditActivity.this,
                MyProfileEditLineActivity.class);
        // Reads the titleId field, so callers must assign titleId before calling this.
        extras.putInt("titleId", titleId);
        intent.putExtras(extras);
        ActivityIntents.startPreviewForResult(this, intent, requestCode);
    }

    @Override
    public final void onCancelled(int requestCode) {

    }

    @Override
    public final void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 6000:
                // Code 6000: the profile is broadcast with the extra "update" on
                // COM.MYPROFILE.UPDATE.ACTION before the rows are filled.
                profile = (MyProfileBean) data;
                if (profile != null) {
                    Intent intent1 = new Intent();
                    intent1.setAction("COM.MYPROFILE.UPDATE.ACTION");
                    intent1.putExtra("update", profile);
                    sendBroadcast(intent1);
                    if (!TextUtils.isEmpty(profile.getFace())) {
                        ImageLoaderHelper.displayAvatar(profile.getFace(),
                                avatarView);
                    }
                    MenuItemRow nicknameRow = findRow(UserInfoField.NICKNAME
                            .name());
                    String nickName = profile.getNickname();
                    nicknameRow.subtitleView.setText(nickName);
                    // The gender code indexes genderNames directly, e.g. gender 2 shows
                    // genderNames[2]; the not-set text comes from an HTML string resource.
                    if (profile.getGender() == 0
                            || profile.getNickname() == null) {
                        findRow(UserInfoField.GENDER.name()).subtitleView
                                .setText(Html
                                        .fromHtml(getString(R.string.myprofile_notset)));
                    } else {
                        findRow(UserInfoField.GENDER.name()).subtitleView
                                .setText(genderNames[profile.getGender()]);
                    }
                    findRow(UserInfoField.ADDRESS.name()).subtitleView
                            .setText(profile.getCity());
                    // The picker's starting region follows the saved profile.
                    cityCode = profile.getCitycode();
                    cityName = RegionQueries.findProvinceCodeByCity(cityCode);
                    // A null signature or one of only whitespace shows the HTML not-set text.
                    if (profile.getSignature() == null
                            || "".equals(profile.getSignature().trim())) {
                        findRow(UserInfoField.SIGNATURE.name()).subtitleView
                                .setText(Html
                                        .fromHtml(getString(R.string.user_signature_notset)));
                    } else {
                        findRow(UserInfoField.SIGNATURE.name()).subtitleView
                                .setText(profile.getSignature());
                    }
                }
                break;
            // Code 6001: confirm with a toast and reload so the rows show the saved values.
            case 6001:
                UiUtils.showLongToast(MyUserInfoEditActivity.this, "修改成功");
                loadProfile();
                break;
        }
    }

    @Override
    public final void onError(int requestCode, Exception exception) {
        switch (requestCode) {
            case 6000:
                String errorMessage = exception.getMessage();
                // The text after the first colon becomes the message, e.g. "400:name taken" sends
                // "name taken" with what = 400.
                if (errorMessage != null && errorMessage.contains("400:")) {
                    int index = errorMessage.indexOf(":");
                    String message = errorMessage.substring(index + 1,
                            errorMessage.length());
                    Message msg = Message.obtain();
                    msg.what = 400;
                    msg.obj = message;
                    mHandler.sendMessage(msg);
                }
                break;
        }
        // Runs for every request code; "500:" is tested before "401:", so a message that has both
        // posts only 500.
        if (exception.getMessage() != null && exception.getMessage().contains("500:")) {
            mHandler.sendEmptyMessage(500);
        } else if (exception.getMessage() != null && exception.getMessage().contains("401:")) {
            mHandler.sendEmptyMessage(401);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 401 shows the not-allowed toast and 6002 shows msg.obj as text; every message, handled
        // here or not, then goes to super, whose value is returned.
        switch (msg.what) {
            case 401:
                UiUtils.showToast(
                        MyUserInfoEditActivity.this,
                        getResources()
                                .getString(R.string.request_error_not_allowed));
                break;
            case 6002:
                UiUtils.showToast(MyUserInfoEditActivity.this, msg.obj + "");
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoReceiver != null) {
            unregisterReceiver(photoReceiver);
        }
    }

    @Override
    public final void onProfileUpdated() {
        // Same effect as a code-6001 success.
        UiUtils.showLongToast(MyUserInfoEditActivity.this, "修改成功");
        loadProfile();
    }

}
