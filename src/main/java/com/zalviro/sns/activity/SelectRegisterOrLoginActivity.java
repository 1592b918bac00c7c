/*
 * Routes a launch to its first sign-up or login step by an action code: 1 (also the default) for
 * SmsCodeFragment, 2 for RegisterFragment, 3 for BindPhoneFragment, 4 for QqRegisterFragment with
 * a RegistBean from the "Oauth" extra, and 5 for VerifyCodeFragment built from the "phone" extra.
 * The public show methods then move through the flow, each using replace so that only one fragment
 * sits in R.id.content. Each fragment is created on first use and kept in a field, and registBean
 * carries the registration data into QqRegisterFragment.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.RegistBean;
import com.zalviro.sns.fragment.BindPhoneFragment;
import com.zalviro.sns.fragment.CodeVerifyFragment;
import com.zalviro.sns.fragment.PasswordChangeFragment;
import com.zalviro.sns.fragment.PasswordResetDoneFragment;
import com.zalviro.sns.fragment.QqRegisterFragment;
import com.zalviro.sns.fragment.RegisterFragment;
import com.zalviro.sns.fragment.SmsCodeFragment;
import com.zalviro.sns.fragment.VerifyCodeFragment;

/**
 * Hosts the register, login and verification fragments in R.id.content. The "action" extra
 * picks the first fragment.
 */
public class SelectRegisterOrLoginActivity extends MoreFragmentActivity implements Handler.Callback {
    private Fragment loginFragment;
    private Fragment phoneFragment;
    private Fragment registerFragment;
    private Fragment defaultFragment;
    private Fragment oauthFragment;
    private Fragment phoneLoginFragment;
    private Fragment verifyFragment;
    private Fragment resetFragment;
    /**
     * Registration data handed to QqRegisterFragment. It is set from the intent for action 4, and
     * otherwise built on the first showRegisterFragment call and reused afterwards.
     */
    private RegistBean registBean;
    private String phone;

    /**
     * Builds a launch intent for actions 1, 2, 3 or 5. Action 5 also needs a "phone" extra, which
     * this overload does not add.
     */
    public static Intent createIntent(Context context, int action) {
        Intent intent = new Intent(context, SelectRegisterOrLoginActivity.class);
        Bundle args = new Bundle();
        args.putInt("action", action);
        intent.putExtras(args);
        return intent;
    }

    /**
     * Launches straight into the QqRegisterFragment step, as action 4 with the bean stored under
     * "Oauth".
     */
    public static Intent createIntent(Context context,RegistBean registBean) {
        Intent intent = new Intent(context, SelectRegisterOrLoginActivity.class);
        Bundle args = new Bundle();
        args.putInt("action", 4);
        args.putSerializable("Oauth",registBean);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent has no extras (RegisterFragment's back button
        // starts this screen so); an empty bundle then gives the default action.
        Bundle newBundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // A missing action means 1. For example, createIntent(ctx, 2) puts action 2, which opens
        // RegisterFragment.
        int action = newBundle.getInt("action", 1);
        if (action == 1) {
            if (defaultFragment == null)
                defaultFragment = new SmsCodeFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Only the action 1 path sets slide animations; the other actions go through
            // showListFragment from the parent class.
            ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
            ft.replace(R.id.content, defaultFragment).commit();
        } else if (action == 2) {
            if (loginFragment == null)
                loginFragment = new RegisterFragment();
            showListFragment(loginFragment);
        }else if(4==action)
        {
            registBean = (RegistBean) newBundle.getSerializable("Oauth");
           // Empty phone and password are passed here, but because registBean is already set from
           // the intent, showRegisterFragment keeps that bean unchanged.
           showRegisterFragment("",registBean.getTicket(),"");
        }
        else if (action == 3) {
            if (oauthFragment == null)
                oauthFragment = BindPhoneFragment.newInstance();
            showListFragment(oauthFragment);
        } else if (5 == action) {
            // Action 5 adds no fragment when the phone extra is missing or empty.
            phone = newBundle.getString("phone");
            if (!TextUtils.isEmpty(phone)) {
                if (oauthFragment == null)
                    phoneLoginFragment = VerifyCodeFragment.newInstance(phone);
                showListFragment(phoneLoginFragment);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the Umeng analytics session for this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    public final void openLoginPage() {
        startActivity(LoginRegisterActivity.createIntent(this));
    }

    /**
     * Replaces the content with CodeVerifyFragment and passes the number under "phoneNumber". The
     * same fragment instance is reused and gets fresh arguments on each call.
     */
    public final void showPhoneFragment(String string) {
        if (phoneFragment == null)
            phoneFragment = new CodeVerifyFragment();
        Bundle b = new Bundle();
        b.putString("phoneNumber", string);
        phoneFragment.setArguments(b);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, phoneFragment).commit();
    }
    public final void showVerifyFragment(String string,String ticket) {
        // Only the first call builds and shows PasswordChangeFragment. Later calls find
        // verifyFragment already set and do nothing, so their phone and ticket go unused.
        if (verifyFragment == null) {
            verifyFragment = new PasswordChangeFragment();
            Bundle b = new Bundle();
            b.putString("phoneNumber", string);
            b.putString("ticket", ticket);
            verifyFragment.setArguments(b);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content, verifyFragment).commit();
        }

    }
    public final void showResetFragment() {
        if (resetFragment == null)
            resetFragment = new PasswordResetDoneFragment();
        showListFragment(resetFragment);
    }
    public final void showRegisterFragment(String phone,String ticket,String pwd) {
        if (registerFragment == null)
            registerFragment = new QqRegisterFragment();
        Bundle bundle = new Bundle();
        // A bean is built from the arguments only when none exists; once one is set, later phone,
        // ticket and password values are not applied to it.
        if (registBean == null)
        {
            registBean = new RegistBean();
            registBean.setPwd(pwd);
            registBean.setTicket(ticket);
            registBean.setStrPhone(phone);
        }
        // The fragment receives the bean under "aouth", which is a different key from the "Oauth"
        // intent extra.
        bundle.putSerializable("aouth", registBean);
        registerFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, registerFragment).commit();
    }
}
