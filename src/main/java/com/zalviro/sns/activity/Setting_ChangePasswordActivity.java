/*
 * Lets a signed-in user change their password. The save button checks the three fields locally
 * and, when they pass, sends MD5 hashes of the trimmed old and new passwords through
 * UserAccountRequest. Results come back through ResultCallback: request code 1000 shows a success
 * toast, closes this screen and opens the login screen, while errors are shown as toasts. Each
 * password field has an underline view, injected by xUtils, that FocusBackgroundListener updates
 * when focus changes.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.util.FocusBackgroundListener;
import com.zalviro.sns.util.Md5Util;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ToastUtil;

/**
 * 修改密码的Activity
 */
public class Setting_ChangePasswordActivity extends BaseActivity implements View.OnClickListener,
        ResultCallback {

    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;
    @ViewInject(R.id.changepassword_old_line)
    private View oldPasswordLine;

    @ViewInject(R.id.changepassword_new_line)
    private View newPasswordLine;

    @ViewInject(R.id.changepassword_really_line)
    private View confirmPasswordLine;

    private UserAccountRequest passwordRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_change_password);
        // Must run after setContentView so the @ViewInject underline fields are filled before they
        // are passed to FocusBackgroundListener below.
        ViewUtils.inject(this);
        oldPassword = (EditText) findViewById(R.id.changepassword_old);
        newPassword = (EditText) findViewById(R.id.changepassword_new);
        confirmPassword = (EditText) findViewById(R.id.changepassword_really);
        findViewById(R.id.change_password_save).setOnClickListener(this);

        getAppActionBar().showResource(R.id.frame_actionbar_title_container, R.string.title_change_password,
                1);
        oldPassword.setOnFocusChangeListener(new FocusBackgroundListener(oldPasswordLine));
        newPassword.setOnFocusChangeListener(new FocusBackgroundListener(newPasswordLine));
        confirmPassword.setOnFocusChangeListener(new FocusBackgroundListener(confirmPasswordLine));

        // This activity is both the context and the callback, so request results reach onSuccess
        // and onError here.
        passwordRequest = new UserAccountRequest(this, this);

    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Only request code 1000 is handled; any other code is ignored.
        if (requestCode == 1000) {
            UiUtils.showToast(this, "密码修改成功。");
            finish();
            // After a successful change the user is sent to the login screen.
            this.startActivity(LoginRegisterActivity.createIntent(getApplicationContext()));
        }
    }

    @Override
    public final void onError(int requestCode, Exception e) {
        String error = e.getMessage() != null ? e.getMessage() : e.toString();
        // Everything up to and including the first colon is dropped, so "E:msg" becomes "msg";
        // with no colon, indexOf gives -1 and the whole text is shown.
        UiUtils.showToast(this, error.substring(error.indexOf(":") + 1, error.length()));
    }

    @Override
    public final void onCancelled(int requestCode) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password_save:
                // 保存
                String old = oldPassword.getText().toString();
                String newpass = newPassword.getText().toString();
                String confirm = confirmPassword.getText().toString();
                // 校验数据
                if (old == null || old.isEmpty()) {
                    ToastUtil.showToastResource(getApplicationContext(), R.string.msg_password_empty_old);
                } else if (newpass == null || newpass.isEmpty()) {
                    ToastUtil.showToastResource(getApplicationContext(), R.string.msg_password_empty_new);
                } else if (confirm == null || confirm.isEmpty()) {
                    // An empty confirmation reuses the empty-new-password message.
                    ToastUtil.showToastResource(getApplicationContext(), R.string.msg_password_empty_new);
                } else if (newpass.length() > 15 || confirm.length() > 15
                        || newpass.length() < 6 || confirm.length() < 6) {
                    // Reached when either new value is shorter than 6 or longer than 15
                    // characters; 6 and 15 pass, and spaces count because no trim happens before
                    // this check.
                    ToastUtil.showToastResource(getApplicationContext(), R.string.createNewpassword_hint);
                } else if (!confirm.equals(newpass)) {
                    ToastUtil.showToastResource(getApplicationContext(), R.string.msg_password_new_not_Equals);
                } else {
                    LoadingDialog.getInstance(Setting_ChangePasswordActivity.this).showLoading(
                            "正在加载中...");

                    // Both values are trimmed before hashing, so the hash can differ from the
                    // exact text whose length was checked; token is inherited from the base
                    // activity.
                    passwordRequest.register(1, Md5Util.md5(old.trim()),
                            Md5Util.md5(newpass.trim()), "", "", token);

                }
                break;
            default:
                break;
        }

    }

}
