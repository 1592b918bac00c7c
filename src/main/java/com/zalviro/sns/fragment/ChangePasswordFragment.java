/*
 * Shows a form with two text fields, phone_input and password_input, that are masked or revealed
 * together, and sends the MD5 hash of the password field to UserAccountRequest.register once
 * PhoneValidator accepts both fields. The ticket comes from the arguments written by newInstance.
 * The user id and stored token are read in onCreateView, so the view must be created before the
 * confirm button is handled. The host activity must be a BindYetAcitivity. Replies come back
 * through the ResultCallback methods: request type 1000 closes the screen, and any error is shown
 * as a toast.
 */
package com.zalviro.sns.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.BindYetAcitivity;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserAccountRequest;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.ClearButtonWatcher;
import com.zalviro.sns.util.FocusBackgroundListener;
import com.zalviro.sns.util.Md5Util;
import com.zalviro.sns.util.PhoneValidator;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.ToastUtil;

public final class ChangePasswordFragment extends BaseFragment
                              implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ResultCallback {

    /**
     * Checked against the password by validatePasswordsMatch and masked like it, but its text is
     * never part of the request.
     */
    @ViewInject(R.id.phone_input)
    private EditText phoneInput;
    // 当有焦点时显示
    @ViewInject(R.id.phone_underline)
    private View phoneUnderline;
    /**
     * Tapping this icon empties phoneInput through onClick.
     */
    @ViewInject(R.id.phone_clear_icon)
    private ImageView phoneClearIcon;

    @ViewInject(R.id.password_input)
    private EditText passwordInput;
    @ViewInject(R.id.password_underline)
    private View passwordUnderline;
    @ViewInject(R.id.password_clear_icon)
    private ImageView passwordClearIcon;
    
    @ViewInject(R.id.show_password_check_box)
    private CheckBox showPasswordCheckBox;

    /**
     * Its register_btn item acts as the confirm button and back_btn closes the screen; both arrive
     * in onItemClick2.
     */
    private ActionBar actionBar;

    /**
     * Starts true and the check box does not change it, so the confirm button works.
     */
    private boolean agreed = true;

    /**
     * Read from the "ticket" argument in onCreateView; an empty value makes confirm do nothing.
     */
    private String ticket;
    /**
     * Taken from the host's getPhone and sent as the user id; an empty value also blocks the
     * request.
     */
    private String userId;
    private UserAccountRequest presenter;
    /**
     * Read from the "zalviro" preferences key "toKen", with an empty string when absent, and
     * passed along with the request.
     */
    public  String savedToken;

    
    /**
     * The ticket goes into the arguments because the system keeps arguments when it re-creates a
     * fragment; onCreateView reads it back.
     */
    public  static ChangePasswordFragment newInstance(String ticket){
    	ChangePasswordFragment fragment=new ChangePasswordFragment();
    	Bundle bundle=new Bundle();
    	bundle.putString("ticket", ticket);
    	fragment.setArguments(bundle);
    	return fragment;
    }
  
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
    	// Requires the arguments set by newInstance.
    	ticket=getArguments().getString("ticket");
        View view = inflater.inflate(R.layout.change_password_layout, null);
        ViewUtils.inject(this, view);

        actionBar = getActionBar();
        actionBar.setTextColor(getResources().getColor(R.color.text_blue_color));
        actionBar.setTitleText(getResources().getString(R.string.change_password));
        actionBar.showText(R.id.register_btn, getString(R.string.btn_ok));
        actionBar.setOnActionListener(this);

        phoneInput.addTextChangedListener(new ClearButtonWatcher(
                phoneClearIcon, phoneInput, getActivity()));
        passwordInput.addTextChangedListener(new ClearButtonWatcher(
                passwordClearIcon, passwordInput, getActivity()));

        phoneInput.setOnFocusChangeListener(
                new FocusBackgroundListener(phoneUnderline));
        passwordInput.setOnFocusChangeListener(
                new FocusBackgroundListener(passwordUnderline));
        
        showPasswordCheckBox.setOnCheckedChangeListener(this);
        // The box starts ticked (android:checked="true"), so the fields start revealed to match it.
        onCheckedChanged(showPasswordCheckBox, showPasswordCheckBox.isChecked());
        presenter=new UserAccountRequest(this,getActivity());
        // The cast requires the host activity to be a BindYetAcitivity.
        userId=((BindYetAcitivity)getActivity()).getPhone();
        SharedPreferences sp=YnApplication.getInstance().getSharedPreferences("zalviro",Context.MODE_PRIVATE);
        savedToken=sp.getString("toKen", "");
        return view;
    }

    @Override
    @OnClick({R.id.password_clear_icon, R.id.phone_clear_icon})
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_clear_icon:
                phoneInput.setText("");
                break;
            case R.id.password_clear_icon:
                passwordInput.setText("");
                break;
        }
    }

    /**
     * On confirm, both fields are trimmed and checked together; if the check fails, the switch is
     * left and no request goes out.
     */
    @Override
    public final void onItemClick2(ActionBar sender, View v, int menuId) {
        switch (menuId) {
            case R.id.register_btn:
                if (agreed) {
                    String password = passwordInput.getText().toString().trim();
                    String phone = phoneInput.getText().toString().trim();
                    if (!PhoneValidator.validatePasswordsMatch(getActivity(), phone, password)) {
                        break;
                    }
                    // A missing ticket or user id ends the method silently, with no toast.
                    if(TextUtils.isEmpty(ticket)||TextUtils.isEmpty(userId)){
                    	return;
                    }
                    // Only the MD5 of the trimmed password is sent; the reply arrives in onSuccess
                    // or onError.
                    presenter.register(2,"",  Md5Util.md5(password), userId, ticket,savedToken);
                } else {
                	ToastUtil.showToastResource(app,R.string.please_check_agree);
                }
                break;

            case R.id.back_btn:
            	// overridePendingTransition after finish gives no enter animation (0) and plays
            	// scale_out as the exit animation.
            	getActivity().finish();
            	getActivity().overridePendingTransition(0, R.anim.scale_out);
                break;
        }
    }

    /**
     * Ticked shows plain text through HideReturnsTransformationMethod; unticked masks the text
     * through PasswordTransformationMethod.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        phoneInput.setTransformationMethod(isChecked
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Copying the phone field's method keeps both fields in the same state.
        passwordInput.setTransformationMethod(phoneInput.getTransformationMethod());
        // Both cursors are placed at the end of their text after the change.
        phoneInput.setSelection(phoneInput.getText().length());
        passwordInput.setSelection(passwordInput.getText().length());
    }

	@Override
	public final void onCancelled(int requestType) {
	}

	@Override
	public final void onSuccess(int requestType, Object bean) {
		// Only request type 1000 is acted on; every other type is ignored.
		switch(requestType){
		// 修改密码成功
		case 1000:
			UiUtils.showToast(getActivity(), "密码修改成功");
			getActivity().finish();
		    break;
		}
	}

	@Override
	public final void onError(int requestType, Exception e) {
		// Keeps the text after the first colon, so "401:bad ticket" shows "bad ticket"; with no
		// colon, indexOf gives -1, so the whole message is shown.
		String text=e.getMessage();
		text = text.substring(text.indexOf(":") + 1, text.length());
		UiUtils.showToast(getActivity(), text);
	}
}
