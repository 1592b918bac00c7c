/*
 * Lets the user change their password: the action bar's done item checks the three fields and, if
 * they all pass, queues a ChangePassword request on the app context. The reply comes back through
 * onMessageReceived under box NT_CHANGE_PASSWORD, where any server message is shown as a toast.
 */
package com.zalviro.sns.a;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalviro.sns.R;
import com.zalviro.sns.h.Response;
import com.zalviro.sns.m.StartManager;
import com.zalviro.sns.u.VerifyUtil;
import com.zalviro.sns.u.ViewUtil;
import com.zalviro.sns.view.ActionBar;

public class ChangePasswordActivity extends BaseActivity{
    /**
     * Box id that onMessageReceived matches to recognise the password-change reply.
     */
    public static final int NT_CHANGE_PASSWORD = 20014;

    private EditText edtOld, edtNew, edtNewAg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        // Puts the done label in the right-hand action bar container, whose id is the value
        // onActionItemSelected switches on.
        getSupportActionBar()
                .setActionItem(R.id.frame_actionbar_right_container,
                        R.string.done, 1);
        initView();
    }

    private void initView() {
        edtOld = (EditText) findViewById(R.id.edtOld);
        edtNew = (EditText) findViewById(R.id.edtNew);
        edtNewAg = (EditText) findViewById(R.id.edtNewAg);
    }

    @Override
    public void onActionItemSelected(ActionBar actionBar, View itemView,
                                     int itemId) {
        super.onActionItemSelected(actionBar, itemView, itemId);
        switch (itemId) {
            case R.id.frame_actionbar_right_container:
                // The && chain short-circuits, so the checks run in this order and stop at the
                // first one that fails: old empty, new empty, repeat empty, then the two new
                // entries differing.
                boolean isOk = (VerifyUtil.verifyNotEmpty(this, edtOld,
                        R.string.msg_password_empty_old))
                        && (VerifyUtil.verifyNotEmpty(this, edtNew,
                        R.string.msg_password_empty_new))
                        && (VerifyUtil.verifyNotEmpty(this, edtNewAg,
                        R.string.msg_password_empty_new_ag))
                        && (VerifyUtil.verifyEquals(this, edtNew, edtNewAg,
                        R.string.msg_password_new_not_Equals));
                if (isOk) {
                    // Both passwords are trimmed before sending, so leading or trailing spaces are
                    // not part of what the request carries.
                    String oldP = edtOld.getText().toString().trim();
                    String newP = edtNew.getText().toString().trim();
                    appContext.execute(new StartManager.ChangePassword(this.getClass()
                            .getName(), 1, null, oldP,
                            newP));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onMessageReceived(int boxID, Bundle letter) {
        super.onMessageReceived(boxID, letter);
        switch (boxID) {
            case NT_CHANGE_PASSWORD:
                Response rp = (Response) letter.getSerializable("mResponse");
                // A reply with no message text is not toasted, but rp.message itself is
                // dereferenced, so it must be non-null here.
                if (rp.message.getMsg() != null)
                    ViewUtil.toast(this, rp.message.getMsg());
                switch (rp.code) {
                    default:
                        break;
                }

                break;

            default:
                break;
        }

    }

}
