/*
 * Lets the user write a beauty diary entry, either a new diary or an update of an existing one,
 * with photos kept in a local release table and place marks on them, then publish it. The
 * DiaryBaseBean passed in through newIntent decides the mode and supplies the title, shop, doctor,
 * price, order and first date that are copied into a ReleaseDiaryBean at publish time. Photo rows
 * come from ReleaseDao and are reloaded on resume and on message 8001. uploadImages sends each row
 * through UploadManager, and onUploadCallback counts successes and retries failures. Once every
 * row is counted, DiarySubmitter submits the diary, and its result comes back in onTaskSuccess or
 * onTaskFailure. Message 10 is the shared failure path, and both tables are cleared after a new
 * diary is published, on a 401 failure and when the activity is destroyed.
 */
package com.zalviro.sns.a;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.yn.android.async.task.AsyncTaskRunner;
import com.zalviro.sns.R;
import com.zalviro.sns.adapter.ImageGridAdapter;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder;
import com.zalviro.sns.storage.db.DraftDao;
import com.zalviro.sns.storage.db.ReleaseDao;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.bean.ImageInfo;
import com.zalviro.sns.a.bean.PostListBean;
import com.zalviro.sns.a.bean.ReleaseBean;
import com.zalviro.sns.a.bean.ReleaseDiaryBean;
import com.zalviro.sns.a.bean.topic.DiaryBaseBean;
import com.zalviro.sns.a.bean.topic.PostsBaseBean;
import com.zalviro.sns.ui.common.ImageDescJson;
import com.zalviro.sns.ui.markview.ImagePoint;
import com.zalviro.sns.ui.markview.MarkPoint;
import com.zalviro.sns.ui.presenter.DiarySubmitter;
import com.zalviro.sns.ui.presenter.LocationPresenter;
import com.zalviro.sns.upload.upyun.UpYunUploader;
import com.zalviro.sns.util.DateUtils;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.util.PermissionHelper;
import com.zalviro.sns.util.net.upload.UploadCallback;
import com.zalviro.sns.util.net.upload.UploadException;
import com.zalviro.sns.util.net.upload.UploadManager;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.v.LoadingDialog;

import de.greenrobot.event.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

/**
 * 发布美容日记
 */
public class ReleaseBeautifulDiaryActivity extends LocationBaseActivity implements View.OnClickListener,UploadCallback{
    /**
     * Custom action bar text view; its label, 发布 or 重试, selects what a click on it does in
     * onClick.
     */
    private TextView publishButton;
    private ActionBar actionBar;

    @ViewInject(R.id.edit_content)
    private EditText contentEdit;
    @ViewInject(R.id.image_grid)
    private GridView imageGrid;
    ImageGridAdapter imageAdapter;

    LocationPresenter photoPicker;
    DiarySubmitter diarySubmitter;
    LoadingDialog progressDialog;

    /**
     * Tid of the last row that was actually uploaded; passed to DiarySubmitter.submit once all
     * uploads are counted.
     */
    private int uploadTid;
    /**
     * Successful or skipped uploads in the current round; reset at each uploadImages call and
     * compared with releaseList.size() to start the submit.
     */
    private int callbackCount = 0;
    private String imagePath = "";
    /**
     * Upload credentials of the last uploaded row; a retry falls back to them when its URL matches
     * no row.
     */
    private String policy;
    private String signature;
    private String bucket;
    /** 上传结果交回本页 onUploadCallback */
    private UploadCallback uploadHandler = this;

    /**
     * Stays 0 for a new diary; for an update it holds the existing diary's tid and is sent as fid.
     */
    private int forumId = 0;
    /**
     * Sent both as the diary's cid and to postSender.sendFatie.
     */
    private int cateId = -1;
    private DiaryBaseBean diaryBase;

    /**
     * Callers must pass a non-null bean, since onCreate reads it back under the same key and uses
     * it directly.
     */
    public static Intent newIntent(Context context, DiaryBaseBean bean) {
        Intent i = new Intent(context, ReleaseBeautifulDiaryActivity.class);
        i.putExtra("DiaryBaseBean", bean);
        return i;
    }

    /**
     * Built with serializeNulls, so null fields in the tag and image info lists are still written
     * to the JSON as null.
     */
    private Gson gson;
    ReleaseDiaryBean diaryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_release_beautiful_diary);
        diaryBase=(DiaryBaseBean)getIntent().getSerializableExtra("DiaryBaseBean");
        // Injection must follow setContentView, because the annotated views are looked up in the
        // inflated layout, and it must precede any use of contentEdit, imageGrid, dateText or
        // dayCountText.
        ViewUtils.inject(this);

        photoPicker = new LocationPresenter(this, this);
        diarySubmitter = new DiarySubmitter(this, this);
        gson=new GsonBuilder().serializeNulls().create();
        imageAdapter = new ImageGridAdapter(this);
        // The add tile starts hidden; onResume and message 8001 later set it from the row count.
        imageAdapter.setShowAddButton(false);
        releaseDao = ReleaseDao.getInstance(this);
        releaseList= releaseDao.queryAll();
        imageDao= DraftDao.getInstance(this);
        progressDialog=new LoadingDialog(this);

        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new ImageDescClickListener(this));

        uploadHelper = new PermissionHelper(this);
        actionBar=getTitleBar();
        View v = LayoutInflater.from(this).inflate(R.layout.actionbar_item_text, null);
        publishButton = (TextView) v.findViewById(R.id.text);
        publishButton.setText(R.string.release);
        actionBar.addItem(R.id.btn_delete, getString( R.string.delete_text), true);
        actionBar.setCustomView(v);
        publishButton.setOnClickListener(this);
        // A new diary takes its first date from the bean's time and hides the date row; an update
        // shows the existing first date and the day count since then.
        if(diaryBase.isCreate()){
            firstDate=diaryBase.getTime();
            findViewById(R.id.ll_date).setVisibility(View.GONE);
        }else{
            //如果是 false表示跟新日记
            forumId= diaryBase.getTid();
            SimpleDateFormat format=new SimpleDateFormat("yyyy/MM/dd");
            // getFirstDate is in seconds and is scaled to milliseconds, e.g. 1500000000 becomes
            // 1500000000000; the long literal keeps the product from overflowing int.
            Date date=new Date(diaryBase.getFirstDate()*1000L);
            dateText.setText(format.format(date));
            // The count is inclusive: when daysBetween returns 0 the label reads 第1天, and when it
            // returns 1 the label reads 第2天.
            dayCountText.setText("第"+(DateUtils.daysBetween(date, new Date())+1)+"天");
            //更新日记需要显示tag
            actionBar.addItem(R.id.btn_right, getString( R.string.tv_tag), false);
        }
    }

    private String firstDate;
    @ViewInject(R.id.tv_date)
    private TextView dateText;
    @ViewInject(R.id.tv_day_count)
    private TextView dayCountText;

    @Override
    @OnClick({R.id.iv_back, R.id.fl_edit})
    public void onClick(View v) {
        // Ignores clicks that isFastClick flags as coming too soon, so a double tap does not run
        // the publish path twice.
        if (isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;

            case R.id.fl_edit:
                // Opens the keyboard on the content box only when it is not already showing.
                if(UiUtils.isSoftInputHidden(this)){
                    InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(contentEdit, 0);
                }
                break;

            case R.id.text:

                // 发布 builds and sends a fresh diary, while 重试, which is set by message 10, only
                // reruns uploadImages with the diaryBean that is already built.
                if(publishButton.getText().toString().equals("发布")){

                    progressDialog.show(getString(R.string.tv_upload_image));
                    // desc stays null if the description list cannot be converted, and the diary
                    // is then sent with a null imgdesc.
                    String desc = null;
                    try {
                        desc = ImageDescJson.toJson((LinkedList) imageAdapter.getDescList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final String content = contentEdit.getText().toString().trim();
                    // The content is trimmed first, so whitespace-only text counts as empty; the
                    // loading dialog is closed before leaving the case.
                    if (TextUtils.isEmpty(content)) {
                        UiUtils.showToast(this, "请填写日记内容");
                        progressDialog.cancel();
                        break;
                    }

                    int indexSuffix = imagePath.lastIndexOf(".");
                    final int imgback;
                    String suffix = imagePath.substring(indexSuffix + 1);
                    if (TextUtils.isEmpty(suffix) && !suffix.equals("jpg")) {
                        if (suffix.equals("gif")) {
                            imgback = 2;
                        } else if (suffix.equals("png")) {
                            imgback = 3;
                        } else {
                            imgback = 1;
                        }
                    } else {
                        imgback = 1;
                    }
                    // Marks come from the app-wide point list, not from the release rows, and
                    // every mark is attached to image index 0.
                    ArrayList<ImagePoint> it =YnApplication.getInstance().getImagePoints();
                    Gson gson=this.gson;
                    int size = it.size();
                    ArrayList<MarkPoint> points = new ArrayList<MarkPoint>();
                    for (int i = 0; i < size; i++) {
                        MarkPoint point = new MarkPoint();
                        String poiid = it.get(i).getPoiid();
                        // poiid is copied only when it is non-empty.
                        if (!TextUtils.isEmpty(poiid)) {
                            point.setPoiid(poiid);
                        }
                        point.setTagsid(it.get(i).getMarkTempId());
                        point.setTagstitle(it.get(i).getMarkStr());
                        point.setTagsType(it.get(i).getTagsType());
                        // Relative coordinates are scaled by 100 and truncated, e.g. 0.257 becomes
                        // 25.
                        point.setX((int) (100 * it.get(i).getX()));
                        point.setY((int) (100 * it.get(i).getY()));
                        point.setPlaceLeft(it.get(i).getPlaceLeft());
                        point.setImgindex(0);
                        points.add(point);
                    }
                    String jsonTag = gson.toJson(points);
                    // Reused across publish attempts, so a field set on an earlier attempt stays
                    // unless it is overwritten below.
                    if(diaryBean==null){
                        diaryBean=new ReleaseDiaryBean();
                    }
                    // Each optional field from diaryBase is copied only when it is set (non-empty
                    // text or non-zero id); otherwise the earlier value is left in place.
                    if(!TextUtils.isEmpty(diaryBase.getCateName())){
                        diaryBean.setOperationTags(diaryBase.getCateName());
                    }
                    if(diaryBase.getShopid()!=0){
                        diaryBean.setShopid(diaryBase.getShopid());
                    }
                    if(!TextUtils.isEmpty(diaryBase.getTitle())){
                        diaryBean.setTitle(diaryBase.getTitle());
                    }
                    if(!TextUtils.isEmpty(diaryBase.getDoctor())){
                        diaryBean.setDoctor(diaryBase.getDoctor());
                    }
                    if(!TextUtils.isEmpty(diaryBase.getCostMoney())){
                        diaryBean.setPrice(diaryBase.getCostMoney());
                    }
                    if(diaryBase.getOrderid()!=0){
                        diaryBean.setOrderid(diaryBase.getOrderid());
                    }
                    if(!TextUtils.isEmpty(firstDate)){
                        diaryBean.setFirstDate(firstDate);
                    }
                    // One entry per photo row in list order, where img is the index and selfie is
                    // 1 or 0; e.g. three rows with only the second a selfie give img 0,1,2 and
                    // selfie 0,1,0.
                    ArrayList<ImageInfo> list = new ArrayList<>();
                    for (int i=0;i<releaseList.size();i++){
                        ReleaseBean releaseBean = releaseList.get(i);
                        ImageInfo b = new ImageInfo();
                        b.setImg(i);
                        b.setSelfie(releaseBean.isSelfie()?1:0);
                        list.add(b);
                    }
                    String imgInfo = this.gson.toJson(list);
                    diaryBean.setImgInfo(imgInfo);
                    diaryBean.setPost(content);
                    diaryBean.setImgback(imgback);
                    diaryBean.setImgcount(releaseList.size());
                    diaryBean.setTags(jsonTag);
                    diaryBean.setImgdesc(desc);
                    diaryBean.setFid(forumId );
                    // Type is 1 for a new diary with isConnect, 2 for a new diary without it, and
                    // 0 for an update.
                    if(diaryBase.isCreate()){
                        if(diaryBase.isConnect()){
                            diaryBean.setType(1);
                        }else{
                            diaryBean.setType(2);
                        }
                    }else{
                        diaryBean.setType(0);
                    }
                    diaryBean.setCid(cateId);
                    // Reports the post with a label for a new or an updated diary, together with
                    // the category id.
                    postSender.sendFatie(diaryBase.isCreate()?"美容日记":"更新日记",cateId);
                    UploadSuccessCallback uploadSuccessCallback=new UploadSuccessCallback(this);
                    UploadFailCallback uploadFailCallback=new UploadFailCallback(this);
                    // Runs the background task, whose outcome goes to the two callback objects,
                    // each built around this activity.
                    new AsyncTaskRunner(uploadSuccessCallback, uploadFailCallback).execute();
                }else  if ("重试".equals(publishButton.getText().toString())) {
                	 progressDialog.show(getString(R.string.return_try_messge));
                     uploadImages();
                }
                break;
        }
    }

    /**
     * Used by both the back icon and the hardware back key, so both ways out ask for confirmation
     * first.
     */
    private void showExitDialog() {
        new QuickDialogBuilder(this)
                .setContent(getString(R.string.sure_out_edit))
                .setPositiveText(R.string.discard)
                .setNegativeText(R.string.delete_text)
                .setCallback(new DiscardEditCallback(this))
                .showDialog();
    }

    /**
     * 日记信息
     */
    ReleaseDao releaseDao;
    DraftDao imageDao;
    /**
     * Replaced from ReleaseDao on resume and on message 8001; upload counting and the image info
     * list use its current size.
     */
    ArrayList<ReleaseBean> releaseList;
    PermissionHelper uploadHelper;

    /**
     * Items lacking a policy, signature or bucket are counted as done without an upload and leave
     * the policy, signature, bucket and uploadTid fields alone, so afterwards they hold the last
     * uploaded item's values. The final submit uses those values; a retry uses the failed item's
     * own values.
     */
    final void uploadImages() {
        // With no rows nothing is uploaded, so no callback fires and no submit starts from here.
        if(releaseList==null ||releaseList.size()==0){
        	return;
        }
        // Reset before the loop, because skipped rows call back at once and add to the count.
        callbackCount = 0;
        for(ReleaseBean b:releaseList){
             if (TextUtils.isEmpty(b.getPolicy()) || TextUtils.isEmpty(b.getSignature()) || TextUtils.isEmpty(b.getBucket()) ){
                 uploadHandler.onUploadCallback(true, uploadTid);
 				continue;
             }
        	 policy = b.getPolicy();
             signature = b.getSignature();
             bucket = b.getBucket();
             uploadTid = b.getTid();
             try {
				UploadManager.upload(this, policy, signature, bucket, b.getUrl(), UpYunUploader.TYPE_POST, uploadTid, 0, null,
				 			uploadHandler, 1);
			} catch (Exception e) {
				// A row whose upload fails to start sends the failure message, but the loop
				// carries on with the remaining rows.
				Message.obtain(handler, 10).sendToTarget();
			}
        }
       
    }


    /**
     * Linear search by URL that returns null when no row matches.
     */
    private ReleaseBean findRelease(String url) {
        for (ReleaseBean b : releaseList) {
            if (TextUtils.equals(b.getUrl(), url)) return b;
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 50001:
                uploadImages();
                break;
                
            case 8001:
                releaseList =  releaseDao.queryAll();
                // The add tile is hidden for 1 to 8 rows and shown for 0 rows or for 9 and more.
                if (releaseList.size() > 0 && releaseList.size() < 9) {
                    imageAdapter.setShowAddButton(false);
                } else {
                    imageAdapter.setShowAddButton(true);
                }
                imageAdapter.setData(releaseList);
                break;
                
            case 10:
                progressDialog.cancel();
                UiUtils.showToast(context, "发帖失败");
                // After this, the publish button reruns uploadImages instead of building a new
                // diary.
                publishButton.setText("重试");
                 break;
        }


        // Returns false for every message, including the ones handled above.
        return false;
    }

    /**
     * 回调函数
     */
    @Override
    public final void onTaskSuccess(int taskId, Object data, Object... params) {
        switch (taskId) {

            case DiarySubmitter.TASK_SUBMIT:
                PostListBean bean=(PostListBean)data;
                progressDialog.cancel();

                postSender.callBackSuc();
                // A new diary opens the author's profile from the first returned item and clears
                // both tables; an update returns RESULT_OK to the caller instead.
                if (diaryBase.isCreate()) {
                    PostsBaseBean postsBaseBean = bean.getItems().get(0);
                    postsBaseBean.setH5Data("");
                    YnApplication.getInstance().onDiaryPublished();
                    startActivity(MyProfileActivity.newIntent(this, postsBaseBean.getUid()));
                    if(releaseList!=null){
                        releaseDao.clear();  //删除数据库信息
                        imageDao.clear();//删除数据库信息
                    }
                }else{
                    // 设置activity回调数据
                    setResult(Activity.RESULT_OK);
                }
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onTaskFailure(int taskId, Exception exception, Object... params) {
        // A message containing 401: clears both tables and sends the user to login, bypassing the
        // retry path.
        if(exception.getMessage()!=null && exception.getMessage().contains("401:")){
            if(releaseList!=null){
                releaseDao.clear();  //删除数据库信息
                imageDao.clear();//删除数据库信息
            }
            startActivity(LoginRegisterActivity.newIntent(this ));
        }else{
            String str=exception.getMessage()!=null?exception.getMessage():exception.toString();
            // Shows the text after the first colon, e.g. 500:busy shows busy; text with no colon
            // is shown whole, because indexOf gives -1 and the substring starts at 0.
            String error=str.substring(str.indexOf(":")+1,str.length());
            UiUtils.showToast(this,error);
            switch (taskId) {
                case DiarySubmitter.TASK_SUBMIT:
                    // Only a failed submit switches the button to retry.
                    Message.obtain(handler, 10).sendToTarget();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens for COM.ADDPIC.UPDATE broadcasts while the activity is started.
        IntentFilter fifter = new IntentFilter("COM.ADDPIC.UPDATE");
        registerReceiver(picUpdateReceiver, fifter);
    }

    BroadcastReceiver picUpdateReceiver = new PicUpdateReceiver(this);

    /**
     * 返回Activity刷新照片
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the rows so that photos added in another screen appear; the grid is left
        // untouched when there are none.
        releaseList = releaseDao.queryAll();
        com.zalviro.sns.activity.callback.LoadingDialog.hideLoading();
        if (context != null && releaseList.size() != 0 && imageAdapter != null) {

            // Here the add tile shows only when there are exactly 9 rows.
            if (9 != releaseList.size()) {
                imageAdapter.setShowAddButton(false);
            } else {
                imageAdapter.setShowAddButton(true);
            }
            imageAdapter.setData(releaseList);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in a try because unregisterReceiver throws IllegalArgumentException for a
            // receiver that is not registered.
            unregisterReceiver(picUpdateReceiver);
        } catch (Exception e) {
        }
        // Rows never outlive this screen: both tables are cleared whenever the rows were loaded.
        if(releaseList!=null){
            releaseDao.clear();  //删除数据库信息
            imageDao.clear();//删除数据库信息
        }
    }

    @Override
    public final void onUploadCallback(Object... params) {
        // params[0] is the success flag. On success, params[1] is stored as an int tid; on
        // failure, params[1] is the image URL and params[2] is the attempt number.
        if ((boolean) params[0])// 图片上传成功
        {
        	callbackCount++;
        	// The submit starts when the count reaches the row count, e.g. 3 rows need 3 successes
        	// or skips, and it uses uploadTid, the tid of the last uploaded row.
        	if(callbackCount==releaseList.size()){
        		SharedPreferences sharedPrefrence = context.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
            	sharedPrefrence.edit().putInt("shareCallBack_tid", (int)params[1]).commit();
        		diarySubmitter.submit(uploadTid, uploadHandler);
        	}
        } else {// 出错
            try {
                int it = (int) params[2];
                // Each retry passes the next attempt number, and attempts reported as 1 to 3 are
                // retried; e.g. an upload sent as 1 fails and is resent as 2, while a failure
                // reported as 4 or more ends in message 10.
                int count = it + 1;
                ReleaseBean b = findRelease((String) params[1]);
                if (it <= 3)
                	UploadManager.upload(this, b != null ? b.getPolicy() : policy, b != null ? b.getSignature() : signature, b != null ? b.getBucket() : bucket, (String) params[1], UpYunUploader.TYPE_POST, b != null ? b.getTid() : uploadTid, 0, null,
     			 			 							uploadHandler, count);
                else {//失败提示
                    Message msg = Message.obtain();
                    msg.what = 10;
                    handler.sendMessage(msg);
                }
            } catch (UploadException ex) {
                ex.printStackTrace();
                Message.obtain(handler, 10).sendToTarget();
            }
        }
    }

    @Override
    @Subscribe
    public void onEventMainThread(ChannelBean channel) {
        findViewById(R.id.btn_publish).setVisibility(View.VISIBLE);
    }
}
