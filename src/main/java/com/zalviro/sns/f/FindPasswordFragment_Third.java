/*
 * Last input step of password recovery: the user enters a new password twice, and the pair is
 * checked locally before LoginService is asked to reset it. The phone number and ticket arrive in
 * the fragment arguments and are sent with the MD5 hash of the password and the inherited
 * tokenkey. Results come back through sucess and fault, which post code 2209 or 2208 to the
 * inherited handler for a toast. On success the hosting activity, cast to LoginRegisterHandler in
 * onResume, shows the success screen.
 */
package com.zalviro.sns.f;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalviro.sns.R;
import com.zalviro.sns.i.LoginRegisterHandler;
import com.zalviro.sns.a.base.CustomProgressDialog;
import com.zalviro.sns.a.base.Iuioprationlistener;
import com.zalviro.sns.a.service.LoginService;
import com.zalviro.sns.u.IsFullName;
import com.zalviro.sns.u.MyFocu;
import com.zalviro.sns.util.Md5Util;
import com.zalviro.sns.util.ClearButtonWatcher;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;

/**
 * 创建新密码
 * 
 * 
 */

public class FindPasswordFragment_Third extends BaseFragment implements
        View.OnClickListener, Iuioprationlistener {

    public static final int NT_START = 100000;

    private LoginRegisterHandler mHandler;

    private View view;

    private ActionBar mActionBar;

    private EditText newPassword;

    private EditText confirmPassword;

    private ImageView ivDeteOne;

    private ImageView ivDeteTwo;

    private View viewOne;

    private View viewTwo;

    private String Password;

    private String ticket;

    private LoginService loginService;

    private String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments Bundle must exist. ticket and phoneNumber are only stored here and are
        // sent unchanged with the reset request in Validate.
        ticket = args.getString("ticket");
        phoneNumber = args.getString("phoneNumber");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 创建View
        view = inflater.inflate(R.layout.create_new_password_fragment,
                container, false);
        view.findViewById(R.id.createNewpassword_layout_submit)
                .setOnClickListener(this);

        newPassword = (EditText) view
                .findViewById(R.id.createNewpassword_username);
        confirmPassword = (EditText) view
                .findViewById(R.id.createNewpassword_password);
        ivDeteOne = (ImageView) view.findViewById(R.id.iv_detele_loginone);
        ivDeteTwo = (ImageView) view.findViewById(R.id.iv_detele_login_passtwo);
        viewOne = view.findViewById(R.id.view_name_passone);
        viewTwo = view.findViewById(R.id.view_name_passtwo);

        ivDeteOne.setOnClickListener(this);
        ivDeteTwo.setOnClickListener(this);
        // Each field is paired with its own clear button and underline view: the first with
        // ivDeteOne and viewOne, the second with ivDeteTwo and viewTwo.
        newPassword.addTextChangedListener(new ClearButtonWatcher(ivDeteOne,
                newPassword, getActivity()));
        confirmPassword.addTextChangedListener(new ClearButtonWatcher(ivDeteTwo,
                confirmPassword, getActivity()));
        newPassword.setOnFocusChangeListener(new MyFocu(viewOne));
        confirmPassword.setOnFocusChangeListener(new MyFocu(viewTwo));
        mActionBar = getSupportActionBar();
        mActionBar.setTitle("验证");
        loginService = new LoginService(this, getActivity());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler = (LoginRegisterHandler) getActivity();
    }

    @Override
    public void onActionItemSelected(ActionBar actionBar, View itemView,
            int itemId) {
        super.onActionItemSelected(actionBar, itemView, itemId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_detele_loginone:
                newPassword.setText("");
                break;
            case R.id.iv_detele_login_passtwo:
                confirmPassword.setText("");
                break;
            case R.id.createNewpassword_layout_submit:
                Validate();
                break;

            default:
                break;
        }

    }

    void Validate() {
        Password = newPassword.getText().toString().trim();
        // Both trimmed entries must be 6 to 18 characters inclusive. For example, "abc12" (5
        // characters) shows the createNewpassword_hint toast and nothing is sent, and the same
        // hint appears whichever field fails.
        if (Password.length() >= 6 && Password.length() <= 18) {
            String pas = confirmPassword.getText().toString().trim();
            if (pas.length() >= 6 && pas.length() <= 18) {
                // The loading dialog opens and the request goes out only when IsFullName.isDouVeri
                // accepts the pair.
                boolean valid = IsFullName.isDouVeri(getActivity(), Password,
                        pas);
                if (valid) {
                    CustomProgressDialog.getInstance(getActivity()).createDiaLog("正在加载中...");
                    // The password is sent as Md5Util.md5 of the trimmed text, together with the
                    // phone number, the ticket and the inherited tokenkey.
                    loginService.findpwd(2, "", Md5Util.md5(Password), phoneNumber,
                            ticket, tokenkey);
                }
            } else {
                ViewUtil.toast(getActivity(), R.string.createNewpassword_hint);
            }
        } else {
            ViewUtil.toast(appContext, R.string.createNewpassword_hint);
        }
    }

    @Override
    public void cancel(int action, Object object) {

    }

    @Override
    public void sucess(int action, Object objece, Object... params) {
        // Other action codes are ignored. For the reset result, the activity switches to the
        // success screen and code 2209 is posted for the toast.
        if (action == LoginService.ACTION_FIND_PWD) {
            mHandler.goToFindPasswordSuccess(true);
            handler.sendEmptyMessage(2209);
        }
    }

    @Override
    public void fault(int action, Exception exception, Object... params) {
        // Only errors from the reset request are reported. The text after the first colon is kept,
        // so "Error: bad ticket" becomes " bad ticket", and a message with no colon is kept whole
        // because indexOf returns -1.
        if (action == LoginService.ACTION_FIND_PWD) {
            /** 异常信息 */
            String strMsg = exception.getMessage() != null ? exception.getMessage() : exception.toString();
            strMsg = strMsg.substring(strMsg.indexOf(":") + 1, strMsg.length());
            Message msg = Message.obtain();
            msg.what = 2208;
            msg.obj = strMsg;
            handler.sendMessage(msg);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2208:
                ViewUtil.toast(getActivity(), "" + msg.obj);
                break;
            case 2209:
                ViewUtil.toast(getActivity(), "密码修改成功");
                break;
        }
        return super.handleMessage(msg);
    }
}
