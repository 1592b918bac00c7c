/*
 * Lets the user publish a post from the release drafts stored in ReleaseDao, showing up to two
 * image previews and a text field. Tapping publish turns the drafts into description JSON, tag
 * JSON and per-image filter data, then asks LocationPresenter for upload credentials. Those
 * credentials come back in onTaskSuccess, are paired by position with releases, and startUploads
 * sends each image through UploadManager. onUploadCallback counts successes in finishedCount and
 * calls DiarySubmitter once the count equals the number of releases; repeated failures post
 * message 10, which switches the button to retry. A successful submit clears both DAOs and opens
 * the profile screen.
 */
package com.zalviro.sns.a;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.FilterBean;
import com.zalviro.sns.a.bean.ReleaseImageInfo;
import com.zalviro.sns.a.bean.PostListBean;
import com.zalviro.sns.a.bean.ReleaseBean;
import com.zalviro.sns.activity.bean.ReleasePostBean;
import com.zalviro.sns.a.bean.topic.PostsBaseBean;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.ui.presenter.DiarySubmitter;
import com.zalviro.sns.ui.presenter.LocationPresenter;
import com.zalviro.sns.ui.markview.ImagePoint;
import com.zalviro.sns.ui.markview.MarkPoint;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.storage.db.DraftDao;
import com.zalviro.sns.storage.db.ReleaseDao;
import com.zalviro.sns.upload.upyun.UpYunUploader;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.util.net.upload.UploadException;
import com.zalviro.sns.util.net.upload.UploadManager;
import com.zalviro.sns.util.net.upload.UploadCallback;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.v.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, action-bar listener and upload callback, and is passed as the
 * listener to both presenters, so the async results arrive in the overrides below.
 */
public class SimulationReleaseActivity extends BaseActivity implements View.OnClickListener, UploadCallback {

    private ActionBar actionBar;
    private TextView publishButton;
    @ViewInject(R.id.et_content)
    private EditText contentEdit;
    @ViewInject(R.id.iv_imagepager)
    private ImageView secondImageView;
    @ViewInject(R.id.rl_imagepager)
    private RelativeLayout bottomLayout;
    @ViewInject(R.id.iv_hidden)
    private ImageView firstImageView;
    @ViewInject(R.id.cb_imagepager)
    private CheckBox keepImageCheckBox;
    ReleaseDao releaseDao;
    /**
     * Drafts reloaded from ReleaseDao on each onResume. Publishing reverses this list in place and
     * may drop its first element, and the upload steps read it by index and size afterwards.
     */
    private ArrayList<ReleaseBean> releases;
    private LoadingDialog loadingDialog;
    /**
     * 发布内容
     */
    private ReleasePostBean releasePost;
    /**
     * 过滤器
     */
    DraftDao filterDao;
    private Gson gson;

    private LocationPresenter uploader;
    private DiarySubmitter uploadHelper;
    /**
     * Credentials for each image, matched by index to releases when they arrive in onTaskSuccess.
     */
    private LinkedList<com.zalviro.sns.activity.bean.ReleaseBean> uploadedItems;
    /**
     * After startUploads these fields hold the last looped item's values; submitDiary and
     * unmatched retries in onUploadCallback reuse them.
     */
    private String policy;
    private String signature;
    private String bucket;
    /**
     * Counts successful upload reports, skipped items included. Only the failure message resets
     * it, so a retry counts again from zero.
     */
    private int finishedCount = 0;
    /**
     * Starts at 0 and is overwritten for each uploaded item. submitDiary receives the value left
     * after the loop, and an item skipped before any item with credentials is reported with 0.
     */
    private int tid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_simulation_release);
        ViewUtils.inject(this);
        actionBar = getCustomActionBar();
        actionBar.setOnActionItemClickListener(this);
        // The publish button belongs to this inflated title layout, not the activity layout, so it
        // is looked up on titleView and handed to the action bar as its custom view.
        View titleView = LayoutInflater.from(this).inflate(R.layout.view_title_actionbar, null);
        publishButton = (TextView) titleView.findViewById(R.id.tv_ok);
        publishButton.setText(R.string.button_publish);
        actionBar.addItem(R.id.item_close, getString(R.string.close_label), true);
        actionBar.setCustomView(titleView);
        publishButton.setOnClickListener(this);
        releaseDao = ReleaseDao.getInstance(this);
        filterDao = DraftDao.getInstance(this);
        // Both helpers receive this activity twice, as context and as listener, so their results
        // come back through this class's callback overrides.
        uploader = new LocationPresenter(this, this);
        uploadHelper = new DiarySubmitter(this, this);
        // serializeNulls writes null fields as explicit nulls in the tags and imgInfo JSON instead
        // of leaving them out.
        gson = new GsonBuilder().serializeNulls().create();
        loadingDialog = new LoadingDialog(this);
        contentEdit.setHint(getResources().getString(R.string.simulation_release_hint));
    }

    @Override
    @OnClick({R.id.tv_ok, R.id.layout_content, R.id.iv_imagepager, R.id.iv_hidden, R.id.cb_imagepager})
    public void onClick(View v) {
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_ok:
                // The button text picks the path: the publish text builds everything and requests
                // credentials, while the retry text set by handleMessage only reruns the uploads
                // with the credentials already held.
                if (publishButton.getText().toString().equals("发布")) {
                    loadingDialog.show(getResources().getString(R.string.load_message));
                    try {
                        String desc;
                        // Order matters: buildDescJson reverses releases in place, and the image
                        // count, fillImageInfo and the index matching in onTaskSuccess all read
                        // the list afterwards. When unchecked, the first release is dropped first,
                        // so it is neither described nor counted; remove(0) needs a non-empty
                        // list.
                        if (keepImageCheckBox.isChecked()) {
                            desc = buildDescJson(releases);
                        } else {
                            releases.remove(0);
                            desc = buildDescJson(releases);
                        }
                        String content = contentEdit.getText().toString().trim(); // post
                        String tags;
                        // With no image points, a single default tag is sent at x 5, y 95 on image
                        // 0, using the same 0 to 100 scale that toMarkPoints produces.
                        if (appContext.getImagePoints() == null || appContext.getImagePoints().size() == 0) {
                            MarkPoint markPint = new MarkPoint();
                            markPint.setTagsid(0);
                            markPint.setTagstitle(getString(R.string.middle_tages_hint));
                            markPint.setTagsType(1);
                            markPint.setX(5);
                            markPint.setY(95);
                            markPint.setPlaceLeft(0);
                            markPint.setImgindex(0);
                            ArrayList<MarkPoint> markPoints = new ArrayList<>();
                            markPoints.add(markPint);
                            tags = gson.toJson(markPoints);
                        } else {
                            tags = gson.toJson(toMarkPoints(appContext.getImagePoints()));
                        }

                        if (releasePost == null) {
                            releasePost = new ReleasePostBean();
                        }
                        // Runs after buildDescJson, so the imgInfo entries follow the same
                        // reversed order as imgdesc. An empty list returns early and leaves
                        // imgInfo as it was.
                        fillImageInfo();
                        releasePost.setPost(content);
                        releasePost.setImgback(1);
                        // Counted after any removal: two drafts with the box unchecked give 1.
                        releasePost.setImgcount(releases.size());
                        releasePost.setTags(tags);
                        releasePost.setImgdesc(desc);
                        releasePost.setTokenkey(token);
                        releasePost.setSimulation(1);

                        // Nothing is uploaded here. The flow continues in this activity's
                        // callbacks once the presenter reports back.
                        uploader.requestUploadLocation(releasePost, token);// 获取location
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.cancel();
                        UiUtils.showToast(appContext, "发帖失败");
                    }
                } else if ("重试".equals(publishButton.getText().toString())) {
                    // Retry relies on uploadedItems from the earlier credential request and on
                    // finishedCount having been reset in handleMessage. Every item is uploaded
                    // again, not only the one that failed.
                    loadingDialog.show(getResources().getString(R.string.simulation_release_message));
                    startUploads();
                }
                break;
            case R.id.layout_content:

                // The keyboard is requested only while it is hidden, so tapping the content area
                // while typing does nothing.
                if (UiUtils.isSoftInputHidden(this)) {
                    InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(contentEdit, 0);
                }
                break;
            case R.id.iv_imagepager:
                startActivity(EditReleaseActivity.newIntent(SimulationReleaseActivity.this, 0, 1));
                break;
            case R.id.iv_hidden:
                startActivity(EditReleaseActivity.newIntent(SimulationReleaseActivity.this, 1, 1));
                break;
            case R.id.cb_imagepager:
                // Marks the box selected exactly when it is unchecked after the tap. The publish
                // logic reads isChecked, not this state.
                keepImageCheckBox.setSelected((keepImageCheckBox.isChecked() ? false : true));
                break;
        }
    }

    /**
     * 组装打卡点信息
     */
    private static ArrayList<MarkPoint> toMarkPoints(ArrayList<ImagePoint> list) {
        ArrayList<MarkPoint> dataList = new ArrayList<>();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            MarkPoint markPoint = new MarkPoint();
            String poiId = list.get(i).getPoiid();
            if (!TextUtils.isEmpty(poiId)) {
                markPoint.setPoiid(poiId);
            }
            markPoint.setTagsid(list.get(i).getMarkTempId());// 打卡点Id
            markPoint.setTagstitle(list.get(i).getMarkStr());// 标题
            markPoint.setTagsType(list.get(i).getTagsType());
            markPoint.setX((int) (list.get(i).getX() * 100));// 坐标x
            markPoint.setY((int) (list.get(i).getY() * 100));// 坐标y
            markPoint.setPlaceLeft(list.get(i).getPlaceLeft());// 文字显示在打卡点左边
            markPoint.setImgindex(0);// 只有一张图
            dataList.add(markPoint);
        }
        return dataList;
    }

    /**
     * Builds one ReleaseImageInfo per release from its stored filter, watermark and selfie flag,
     * and stores the list as JSON on releasePost, which must already exist. A filter whose first
     * id is -1 contributes only its second id: (-1, 7) gives [7] and (3, 7) gives [3, 7]. With no
     * filter row, the entry's filter stays null.
     */
    private void fillImageInfo() {
        ArrayList<ReleaseImageInfo> imgInfoList = new ArrayList<ReleaseImageInfo>();
        if (releases == null || releases.size() == 0) {
            return;
        }
        for (int i = 0; i < releases.size(); i++) {
            ReleaseBean releaseBean = releases.get(i);
            ReleaseImageInfo imageInfo = new ReleaseImageInfo();
            // 添加滤镜
            FilterBean filter = filterDao.getFilter(releaseBean.getFilter().getId());
            if (filter != null) {
                if (-1 != filter.getFilterIdOne()) {
                    imageInfo.setFilter(new Integer[]{filter.getFilterIdOne(), filter.getFilterIdTwo()});
                } else {
                    imageInfo.setFilter(new Integer[]{filter.getFilterIdTwo()});
                }
            }

            // 添加水印
            imageInfo.setWmark(releaseBean.getWmark());
            // 判断是否是拍摄的 照片
            imageInfo.setSelfie(releaseBean.isSelfie() ? 1 : 0);
            imgInfoList.add(imageInfo);
        }
        String imgInfo = gson.toJson(imgInfoList);// 序列化
        releasePost.setImgInfo(imgInfo);
    }

    /**
     * 构建描述Json（会把列表顺序反转）
     */
    private static String buildDescJson(ArrayList<ReleaseBean> releases) throws Exception {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        Collections.reverse(releases);
        for (ReleaseBean release : releases) {
            if (release.getDesc() != null) {
                jsonArray.put(release.getDesc());
            } else {// 没有编辑文字描述信息，给空串的描述
                jsonArray.put("");
            }
        }
        json.put("desc", jsonArray);
        return json.toString();
    }

    @Override
    public final void onTaskSuccess(int type, Object result, Object... params) {
        super.onTaskSuccess(type, result, params);
        switch (type) {
            case 1101:// QBox
                // Credentials are paired with drafts by position, so releases must hold at least
                // as many entries as this list. releases is read here after onClick has already
                // reversed and possibly trimmed it.
                uploadedItems = (LinkedList<com.zalviro.sns.activity.bean.ReleaseBean>) result;
                for (int i = 0; i < uploadedItems.size(); i++) {
                    com.zalviro.sns.activity.bean.ReleaseBean qbox = uploadedItems.get(i);
                    qbox.setUrl(releases.get(i).getUrl());// 添加图片路径
                }
                startUploads();
                break;
            case DiarySubmitter.TASK_SUBMIT:// submitDiary
                postSender.callBackSuc();
                loadingDialog.cancel();
                // Only the first item of the returned list is used, for its uid.
                PostsBaseBean postBBean = ((PostListBean) result).getItems().get(0);
                postBBean.setH5Data("");
                YnApplication.getInstance().onDiaryPublished();
                startActivity(MyProfileActivity.newIntent(this, postBBean.getUid()));
                UiUtils.showToast(this, "发布成功");
                // Clearing both DAOs after success means the next onResume finds no drafts and
                // hides the image views.
                releaseDao.clear();
                filterDao.clear();
                finish();
                break;
        }
    }

    /**
     * 开始upload
     */
    private void startUploads() {

        // Starts one thread per item that has policy, signature and bucket; items missing any of
        // them are counted as done without an upload and leave the fields alone. The final copies
        // give each thread its own iteration's values. Any exception goes through message 10 to
        // the failure path in handleMessage.
        try {
            if (uploadedItems != null && uploadedItems.size() != 0) {
                for (com.zalviro.sns.activity.bean.ReleaseBean qbox : uploadedItems) {
                    if (TextUtils.isEmpty(qbox.getPolicy()) || TextUtils.isEmpty(qbox.getSignature()) || TextUtils.isEmpty(qbox.getBucket())) {
                        // A skipped item is reported as a success so that finishedCount can still
                        // reach releases.size() and trigger the submit.
                        onUploadCallback(true, tid);
                        continue;
                    }
                    policy = qbox.getPolicy();
                    signature = qbox.getSignature();
                    bucket = qbox.getBucket();
                    tid = qbox.getTid();
                    final String policy_f = policy;
                    final String signature_f = signature;
                    final String bucket_f = bucket;
                    final int tid_f = tid;
                    final String localUrl_f = qbox.getUrl();

                    // The trailing 1 is the attempt count. The retry path in onUploadCallback
                    // passes the incremented count in this same position.
                    UploadManager.upload(this, policy_f, signature_f, bucket_f, localUrl_f, UpYunUploader.TYPE_POST, tid_f, 0, null, this, 1);
                }
            }
        } catch (Exception e) {
            Message message = Message.obtain();
            message.what = 10;
            handler.sendMessage(message);
        }


    }

    @Override
    public final void onUploadCallback(Object... params) {
        boolean isSuc = (Boolean) params[0];
        if (isSuc) {
            finishedCount++;
            if (finishedCount == releases.size()) {
                uploadHelper.submitDiary(tid, token);
            }
        } else {
            try {
                int retry = (Integer) params[2];
                int nextRetry = retry + 1;
                // A report with count 3 or less is uploaded again with count plus one; from 4 on,
                // the failure message is sent. Retries use the credentials of the item with the
                // same image path.
                if (retry <= 3) {
                    // If no item has the reported path, the last credentials stored by
                    // startUploads are used.
                    String p = policy, s = signature, b = bucket;
                    int t = tid;
                    for (com.zalviro.sns.activity.bean.ReleaseBean qbox : uploadedItems) {
                        if (TextUtils.equals(qbox.getUrl(), (String) params[1])) {
                            p = qbox.getPolicy();
                            s = qbox.getSignature();
                            b = qbox.getBucket();
                            t = qbox.getTid();
                            break;
                        }
                    }
                    UploadManager.upload(this, p, s, b, (String) params[1], UpYunUploader.TYPE_POST, t, 0, null, this, nextRetry);
                } else {
                    Message message = Message.obtain();
                    message.what = 10;
                    handler.sendMessage(message);
                }
            } catch (UploadException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(10);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // 上传图片失败
                loadingDialog.cancel();
                finishedCount = 0;
                UiUtils.showToast(appContext, "发帖失败");
                publishButton.setText("重试");
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void showExitDialog() {
        new QuickDialogBuilder(this).setContent(getString(R.string.release_cancel_alert)).setPositiveText(R.string.button_cancel).setNegativeText(R.string.close_label).setCallback(new ExitDialogCallback(this)).showDialog();
    }

    @Override
    public final void onActionBarItemClick(ActionBar actionBar, View item, int itemId) {
        if (itemId == R.id.item_close) {
            showExitDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (releases != null) {
            // The previous list object is emptied before the reference is replaced by the fresh
            // query result.
            releases.clear();
        }
        releases = releaseDao.queryAll();
        if (releases == null || releases.size() == 0) {
            bottomLayout.setVisibility(View.GONE);
            secondImageView.setVisibility(View.GONE);
        }
        if (releases != null && releases.size() != 0 && releases.get(0) != null) {
            if (!TextUtils.isEmpty(releases.get(0).getUrl())) {
                Picasso.with(this).load(new File(releases.get(0).getUrl())).placeholder(R.drawable.imagefailer).error(R.drawable.imagefailer).fit().into(firstImageView);
            }
        }
        // 存在两张图片
        if (releases != null && 2 == releases.size() && !TextUtils.isEmpty(releases.get(1).getUrl())) {
            Picasso.with(this).load(new File(releases.get(1).getUrl())).placeholder(R.drawable.imagefailer).error(R.drawable.imagefailer).fit().into(secondImageView);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onTaskFailure(int type, Exception e, Object... params) {
        loadingDialog.cancel();
        if (e.getMessage() != null && e.getMessage().contains("401")) {
            startActivity(LoginRegisterActivity.newIntent(SimulationReleaseActivity.this));
        } else {
            String errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
            UiUtils.showToast(SimulationReleaseActivity.this, errorMessage.substring(errorMessage.indexOf(":") + 1, errorMessage.length()));
        }
    }

}
