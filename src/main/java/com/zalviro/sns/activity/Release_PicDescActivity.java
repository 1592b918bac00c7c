/*
 * Shows one picture from the release queue with its description and lets the user edit the
 * description or delete the picture. onCreate needs the ReleaseBean that createIntent puts under
 * "bean", and finishes at once without it. It finds the bean's position in app.releaseQueue by
 * comparing urls. The entry at index 0 never shows a delete button. The action button's text
 * carries the mode: "编辑" switches to editing, and "完成" writes the trimmed input into the matching
 * queue entries and closes the screen. A ReleaseReceiver broadcast can replace the current bean.
 * Request 1101 replaces the queue, and request 6000 is forwarded to mHandler.
 */
package com.zalviro.sns.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.util.PreferenceUtil;
import com.zalviro.sns.util.UiUtils;

import java.util.LinkedList;

public class Release_PicDescActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    /**
     * Bean shown on this screen. It is set from the "bean" extra and may later be replaced by a
     * RELEASEPICDESC broadcast.
     */
    private ReleaseBean releaseBean;
    @ViewInject(R.id.pic_desc_input)
    EditText descInput;
    @ViewInject(R.id.pic_desc_pic)
    private ImageView picView;
    @ViewInject(R.id.pic_desc_desc)
    private TextView descView;
    /**
     * 头部编辑或完成按钮
     */
    @ViewInject(R.id.actionbar_next_btn)
    private TextView actionButton;
    private int state = 0;
    /**
     * 删除按钮
     */
    @ViewInject(R.id.pic_desc_delete)
    private ImageView deleteButton;
    private UserService uploadPresenter;
    /**
     * Position of releaseBean in app.releaseQueue; it stays -1 when no queue entry has the same
     * url.
     */
    int queueIndex = -1;
    private UserService editPresenter;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "action" extra reads as 1. Only RELEASEPICDESC is handled, and a null bean
            // in that broadcast leaves releaseBean unchanged.
            switch (intent.getIntExtra("action", 1)) {
                case ReleaseReceiver.RELEASEPICDESC:
                    ReleaseBean mReleaseBean = (ReleaseBean) intent.getSerializableExtra("mReleaseBean");
                    if (mReleaseBean != null) {
                        releaseBean = mReleaseBean;
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not stop onCreate, so it returns right after it.
        if (getIntent() == null || getIntent().getSerializableExtra("bean") == null) {
            finish();
            return;
        } else {
            releaseBean = (ReleaseBean) getIntent().getSerializableExtra("bean");
            editPresenter = new UserService(this, this);
            uploadPresenter = new UserService(this, this);
        }
        setContentView(R.layout.activity_release_desc);
        // This line comes after the early return, so the receiver is never registered on that
        // path; the try/catch in onDestroy covers that case.
        registerReceiver(receiver, new IntentFilter(ReleaseReceiver.ACTION));
        ViewUtils.inject(this);
        setActionBarVisible(false);

        // A bean that already has a description opens read-only: the text view is shown, the
        // button reads "编辑" and delete is hidden. An empty description leaves the input visible.
        if (!TextUtils.isEmpty(releaseBean.getDesc())) {
            descInput.setVisibility(View.GONE);
            descView.setVisibility(View.VISIBLE);
            descView.setText(releaseBean.getDesc());
            actionButton.setText("编辑");

            deleteButton.setVisibility(View.GONE);
        }
        // The first queue entry with an equal url decides queueIndex.
        for (int i = 0; i < app.releaseQueue.size(); i++) {
            ReleaseBean rb = app.releaseQueue.get(i);
            if (rb.getUrl().equals(releaseBean.getUrl())) {
                queueIndex = i;
                break;
            }
        }
        if (queueIndex == 0) {
            deleteButton.setVisibility(View.GONE);
        }
        descInput.addTextChangedListener(textWatcher);
        // The same url string is used both to load the picture and to match queue entries.
        picView.setImageURI(Uri.parse(releaseBean.getUrl()));
        uploadPresenter.loadProfile(YnApplication.getUid(), token);

    }

    @Override
    @OnClick(value = {R.id.actionbar_back_btn, R.id.actionbar_next_btn, R.id.release_comment_submit, R.id.submmit_textWatcher, R.id.pic_desc_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_btn:
                finish();
                break;
            case R.id.submmit_textWatcher:
                if (UiUtils.isSoftInputHidden(this)) {
                    InputMethodManager m = (InputMethodManager) descInput.getContext().getSystemService("input_method");
                    m.showSoftInput(descInput, 0);
                }
                break;
            case R.id.actionbar_next_btn:
                // "完成" saves; any other label switches the screen into edit mode.
                if ("完成".equals(actionButton.getText().toString())) {
                    // Every queue entry whose url equals this bean's url gets the trimmed input,
                    // unless the input is empty, in which case the old description stays. If no
                    // entry matches, the screen stays open.
                    for (ReleaseBean rb : app.releaseQueue) {
                        if (rb.getUrl().equals(this.releaseBean.getUrl())) {
                            if (!TextUtils.isEmpty(descInput.getText().toString())) {
                                rb.setDesc(descInput.getText().toString().trim());
                            }
                            finish();
                        }
                    }
                } else {
                    descInput.setVisibility(View.VISIBLE);
                    descView.setVisibility(View.GONE);
                    // setText fires textWatcher. Non-empty text switches the button to "完成" and
                    // enables it; empty text leaves it disabled.
                    descInput.setText(releaseBean.getDesc());
                    actionButton.setText("完成");

                    deleteButton.setVisibility(View.VISIBLE);
                    // Keeps the first queue entry undeletable in edit mode as well.
                    if (queueIndex == 0) {
                        deleteButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.pic_desc_delete:
                // Deletion happens only in PicDescDeleteCallback, after the user confirms this
                // dialog.
                new com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder(this)
                        .setContent("确定要删除该内容？")
                        .setPositiveText(R.color.gray_text2)
                        .addCancelButton()
                        .setCallback(new PicDescDeleteCallback(this))
                        .showDialog();

                break;
            default:
                break;
        }
    }

    HandlerThread handlerThread;
    Handler handler;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Ties the button to the input: any text sets it to "完成" and enables it, and an empty
            // input sets it back to "编辑" and disables it.
            if (s.length() > 0) {
                actionButton.setText("完成");
                actionButton.setEnabled(true);
            } else {
                actionButton.setText("编辑");
                actionButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public final void onCancelled(int requestCode) {
        // Only request 1101 hides the loading dialog and shows the retry toast.
        switch (requestCode) {
            case 1101:
                LoadingDialog.hideLoading();
                UiUtils.showToast(app, "当前网络不好,请重试");
                break;
        }
    }

    /**
     * 成功回调
     *
     * @param requestCode
     * @param data
     */
    @Override
    public final void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 1101:
                // Image points are cleared. Then each returned bean takes the url of the queue
                // entry at the same index, so the returned list must not be longer than the queue.
                // The result replaces app.releaseQueue, and mHandler is sent message 1101.
                LinkedList<ReleaseBean> mLinkedList = (LinkedList<ReleaseBean>) data;
                PreferenceUtil.putLong2(this, "tztime", System.currentTimeMillis());
                app.getImagePoints().clear();
                for (int i = 0; i < mLinkedList.size(); i++) {
                    ReleaseBean releaseBean = mLinkedList.get(i);
                    releaseBean.setUrl(app.releaseQueue.get(i).getUrl());
                }
                app.releaseQueue = mLinkedList;
                mHandler.sendEmptyMessage(1101);
                break;
            case 6000:
                // The 6000 result is passed on unchanged as msg.obj.
                Message msg = Message.obtain();
                msg.what = 6000;
                msg.obj = data;
                mHandler.sendMessage(msg);
                break;
        }
    }

    /**
     * 失败回调
     *
     * @param requestCode
     * @param exception
     */
    @Override
    public final void onError(int requestCode, Exception exception) {
        String message = exception.getMessage() != null ? exception.getMessage() : exception.toString();
        // Keeps the text after the first colon: "500:busy" gives "busy". With no colon the whole
        // message is kept.
        String substring = message.substring(message.indexOf(":") + 1, message.length());
        switch (requestCode) {
            case 1101:
                LoadingDialog.hideLoading();
                UiUtils.showToast(app, substring);
                break;
        }

        // A "401:" error opens the login screen for every request code, in addition to the 1101
        // toast above.
        if (message.contains("401:")) {
            startActivity(LoginRegisterActivity.createIntent(this));
        }
    }

    //back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns true to mark the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        // Only back is consumed; other keys go to super.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Quits the thread and drops pending callbacks only when both the thread and the
            // handler were set.
            if (handlerThread != null && handler != null) {
                handlerThread.quit();
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            AppLog.error(tag, "未释放handler");
        }
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            AppLog.debug(tag, "广播未注册");
        }
    }

    /**
     * Puts the bean under "bean", the extra that onCreate requires.
     */
    public static Intent createIntent(Context context, ReleaseBean releaseBean) {
        Intent intent = new Intent(context, Release_PicDescActivity.class);
        intent.putExtra("bean", releaseBean);
        return intent;
    }

}
