/*
 * Lets the user pick a local photo, or take one, and hands the result to CropPicActivity. A loader
 * restarted in onCreate reports through FolderLoaderCallbacks, and the grid and folder popup show
 * their data through ImageAdapter and FolderAdapter. The pick button opens the system picker with
 * request 10. The static openCamera opens either CustomCameraActivity or the system camera with
 * request 20, depending on a stored preference. Both results end in openCropPage, which finishes
 * this screen only in modes 1 and 4.
 */
package com.zalviro.sns.a;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.FolderInfo;
import com.zalviro.sns.a.bean.LocalImageBean;
import com.zalviro.sns.adapter.FolderAdapter;
import com.zalviro.sns.adapter.ImageAdapter;
import com.zalviro.sns.util.BitmapUtils;
import com.zalviro.sns.util.ExifUtils;
import com.zalviro.sns.u.FileUtil;
import com.zalviro.sns.view.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 自定义相机中的选择本地照片部分
 * 
 */
public class CustomPictureActivity extends BaseActivity implements View.OnClickListener {

    /** 加载出的所有图片文件夹 */
    ArrayList<FolderInfo> folders = new ArrayList<>();

    /**
     * Becomes true only through markDataLoaded.
     */
    boolean isDataLoaded = false;

    @ViewInject(R.id.folder_name)
    TextView folderNameText;

    @ViewInject(R.id.image_grid)
    GridView imageGrid;

    @ViewInject(R.id.folder_list)
    private ListView folderList;

    /**
     * A new popup is built on each folder-switch tap and kept here.
     */
    PopupWindow folderPopup;

    ImageAdapter imageAdapter;

    FolderAdapter folderAdapter;

    /**
     * Callbacks for the cursor loader; the object holds this activity.
     */
    LoaderManager.LoaderCallbacks<Cursor> loaderCallback = new FolderLoaderCallbacks(this);
    // 照片的模式
    int cameraMode;
    // 添加标签
    boolean addLabel;

    // 打开自定义相机或者系统相机
    static void openCamera(CustomPictureActivity activity) {
        // The "isCustomCamera" flag in the "zalviro" preferences defaults to true, so the built-in
        // camera opens unless it has been turned off.
        if (activity.context.getSharedPreferences("zalviro", Context.MODE_PRIVATE)
                .getBoolean("isCustomCamera", true)) {
            Intent intent = new Intent(activity, CustomCameraActivity.class);
            intent.putExtra("iscomerelease", activity.cameraMode);
            activity.startActivity(intent);
            // In modes 1 and 4 the picker finishes after opening the custom camera; in other modes
            // it stays under it.
            if (1 == activity.cameraMode || 4 == activity.cameraMode) {
                activity.finish();
            }
        } else {
            // The system camera writes to BitmapUtils.getOutputUri(), and onActivityResult later
            // reads BitmapUtils.photoPath under request 20.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, BitmapUtils.getOutputUri());
            activity.startActivityForResult(intent, 20);
        }
    }

    /**
     * Marks the data as loaded and always returns true.
     */
    static boolean markDataLoaded(CustomPictureActivity activity) {
        activity.isDataLoaded = true;
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without extras the mode is 2 and no label is added.
        cameraMode = getIntent().getIntExtra("iscomerelease", 2);
        addLabel = getIntent().getBooleanExtra("ISAddLable", false);
        setContentView(R.layout.a_custom_picture_picker);
        ViewUtils.inject(this, this);
        imageAdapter = new ImageAdapter(this);
        folderAdapter = new FolderAdapter(this);
        // 隐藏标题
        getTitleBar().setVisibility(View.GONE);
        // 加载数据
        getSupportLoaderManager().restartLoader(0, null, loaderCallback);
        // The grid's scroll and item-click listeners each receive this activity.
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnScrollListener(new ImageScrollListener(this));
        imageGrid.setOnItemClickListener(new ImageItemClickListener(this));

    }


    @OnClick({R.id.btn_back, R.id.btn_take, R.id.switch_folder})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_take:
                if (!isFastClick()) {
                    // Without external storage only a toast is shown.
                    if (FileUtil.isExistSDCard()) {

                        // Below KitKat the picker uses ACTION_GET_CONTENT; from KitKat on it uses
                        // ACTION_OPEN_DOCUMENT. Either result comes back under request 10.
                        Intent intent =
                                Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? new Intent(
                                        Intent.ACTION_GET_CONTENT, null) : new Intent(
                                        Intent.ACTION_OPEN_DOCUMENT, null);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, "选择照片"),
                                10);
                    } else {
                        // 没有SD卡
                        ToastUtil.show(this, R.string.sd_error);
                    }
                }

                break;
            case R.id.switch_folder:

                // 切换图片的文件夹
                com.squareup.picasso.Picasso.with(this).cancelTag(this);
                // Picasso loads tagged with this activity are cancelled above before the popup is
                // built.
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View popupView = layoutInflater.inflate(R.layout.folder_list, null);
                // The animation is cleared and started again, so the slide-in plays each time the
                // popup opens.
                popupView.clearAnimation();
                Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
                popupView.startAnimation(myAnim);

                // Injecting into the inflated popup binds folderList to the list inside it, so the
                // adapter and item listener below go to the list the popup shows.
                ViewUtils.inject(this, popupView);
                folderList.setAdapter(folderAdapter);


                // Focusable and outside-touchable let the popup take input and respond to touches
                // outside it.
                folderPopup = new PopupWindow(this);
                folderPopup.setWidth(LayoutParams.MATCH_PARENT);
                folderPopup.setHeight(LayoutParams.WRAP_CONTENT);
                folderPopup.setFocusable(true);
                folderPopup.setOutsideTouchable(true);
                folderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                folderPopup.setContentView(popupView);
                folderPopup.update();

                // Taps on the popup's content view go to PopupClickListener, which holds this
                // activity.
                popupView.setOnClickListener(new PopupClickListener(this));
                folderPopup.showAsDropDown(findViewById(R.id.container));

                // The folder item listener is set after the popup is shown; both listeners receive
                // this activity.
                folderList.setOnItemClickListener(new FolderItemClickListener(this));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any Picasso requests still tagged with this activity.
        com.squareup.picasso.Picasso.with(this).cancelTag(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is the system picker; a null result, for example after cancelling, is
        // ignored.
        if (10 == requestCode) {
            if (data != null) {
                openCropPage(data.getData());
            }
        }
        // Request 20 is the system camera: the photo at BitmapUtils.photoPath is added to
        // MediaStore, and the returned URI is sent to the crop page. Any failure is only printed.
        if (20 == requestCode) {

            if (null != BitmapUtils.photoPath) {
                try {
                    File file = new File(BitmapUtils.photoPath);
                    if (!TextUtils.isEmpty(file.getAbsolutePath())) {

                        ContentResolver contentResolver = getContentResolver();
                        String sss =
                                MediaStore.Images.Media.insertImage(contentResolver,
                                        file.getAbsolutePath(), null, null);
                        Uri uri = Uri.parse(sss);
                        openCropPage(uri);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds the crop request with filterId -1 and takePic 1, and resolves the image URI to a file
     * path through ExifUtils.
     */
    void openCropPage(Uri uri) {
        LocalImageBean bean = new LocalImageBean();
        bean.setFilterId(-1);
        bean.setStrImg(ExifUtils.getPath(this, uri));
        bean.setTakePic(1);
        bean.setIsCome(cameraMode);
        bean.setIsAddLabel(addLabel);
        Intent i = CropPicActivity.newIntent(this, bean);
        startActivity(i);
        // Only in modes 1 and 4 does the picker finish; in other modes it stays in the back stack
        // under the crop page.
        if (1 == cameraMode || 4 == cameraMode) {
            finish();
        }

    }
}
