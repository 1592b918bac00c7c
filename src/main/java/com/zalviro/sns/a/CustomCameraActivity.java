/*
 * Runs a camera screen with a square preview and swipeable filter tabs, and passes the taken or
 * chosen picture on to CropPicActivity. onCreate sizes the layout from the screen width, asks
 * FilterLoader for filters (they come back through onFiltersLoaded into the filters list) and
 * builds one tab per name in R.array.filter_tabs. Tapping a tab or swiping the preview changes
 * selectedIndex, which mapModeToFilter turns into filterId before applyFilter shows the filter.
 * setupCamera chooses picture and preview sizes and starts the preview. A capture shows a loading
 * dialog and hands the JPEG to PictureCallback; startCropPage cancels that dialog through handler
 * message 0 and opens the crop page.
 */
package com.zalviro.sns.a;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.LocalImageBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.util.BitmapUtils;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.util.ExifUtils;
import com.zalviro.sns.util.PermissionHelper;
import com.zalviro.sns.util.camera.CameraHelper;
import com.zalviro.sns.image.filter.Filter;
import com.zalviro.sns.image.filter.FilterAdapter;
import com.zalviro.sns.image.filter.FilterCallback;
import com.zalviro.sns.image.filter.FilterHelper;
import com.zalviro.sns.image.filter.FilterLoader;
import com.zalviro.sns.image.filter.GPUImageView;
import com.zalviro.sns.v.CameraCustomGrid;
import com.zalviro.sns.v.SquareCameraPreview;
import com.zalviro.sns.v.SwipeListener;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义相机
 * 
 */
public class CustomCameraActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
        FilterCallback, SwipeListener {

    // 添加标签
    boolean addLabel;

    // 预览的容器
    @ViewInject(R.id.preview_container)
    private RelativeLayout previewContainer;

    /**
     * Square preview surface: it gets the current camera in onResume and after a camera switch,
     * and it reports swipes to onTabSwiped.
     */
    @ViewInject(R.id.camera_preview)
    SquareCameraPreview cameraPreview;

    /** 获取权限的类 */
    private PermissionHelper permissionHelper;
    /** 灰格 */
    @ViewInject(R.id.overlay_custom_grid)
    private CameraCustomGrid gridOverlay;
    /** 模式的图标 */
    @ViewInject(R.id.icon_mode)
    private ImageView modeIcon;
    /** 设备旋转的感应 */
    private OrientationListener orientationListener;
    /** loading框 */
    private LoadingDialog loadingDialog;
    /** 闪光灯的IV */
    @ViewInject(R.id.btn_flash)
    private ImageView flashIcon;
    /** 预览覆层 */
    @ViewInject(R.id.touch_overlay)
    private View touchOverlay;
    /** 底部栏 */
    @ViewInject(R.id.bottom_panel)
    private RelativeLayout bottomPanel;
    /** 每个Item的宽度 */
    private int itemWidth;
    /** 每个Item的高度 */
    private int itemHeight;
    // 存放选项卡的View
    @ViewInject(R.id.tab_scroll)
    private HorizontalScrollView tabScroll;
    /** 被选中的选项卡 */
    private TextView selectedTab;
    /** 存放所有的Tab的容器 */
    @ViewInject(R.id.tab_container)
    private LinearLayout tabContainer;

    /**
     * Camera in use; capture and the flash button check it for null, while setupCamera and both
     * size finders dereference it without a check.
     */
    Camera camera;

    /**
     * Built in onCreate with this activity as its callback; the only message with an effect in
     * handleMessage is 0, which cancels loadingDialog.
     */
    Handler handler;

    CameraHelper cameraHelper;

    @ViewInject(R.id.filter_panel)
    RelativeLayout filterPanel;

    // 图像预览
    @ViewInject(R.id.cameraImagePreview)
    GPUImageView gpuImageView;

    // 照片的模式
    int cameraMode = 2;

    // 图像的大小和尺寸
    Camera.Size pictureSize = null, previewSize = null;

    // 0:后置；1：前置
    int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Index of the selected tab, kept within 0..tabNames.length - 1 by onTabSwiped; it picks both
     * the child of tabContainer and the entry of filters.
     */
    private int selectedIndex = 0;
    /**
     * Filter number sent to analytics and to the crop page; mapModeToFilter derives it from
     * selectedIndex, so it can differ from the index.
     */
    int filterId = 0;

    /**
     * Filled by setupCamera; the capture and flash branches read fresh Parameters from the camera
     * instead of reusing this one.
     */
    Camera.Parameters cameraParameters;
    FilterHelper filterManager;
    Filter currentFilter;

    /**
     * Read by startCropPage as the image to crop, so it has to be set before that call or the bean
     * carries null.
     */
    String imagePath = null;

    /** 存放选项卡的名字 */
    private String[] tabNames;
    /** 选项卡的布局 */
    private List<View> tabViews = new ArrayList<View>();
    /**
     * Created empty in onCreate before filters are loaded; applyFilter reads it by selectedIndex.
     */
    private List<Filter> filters;
    private FilterAdapter tabHelper;// 选项卡的辅助类

    // 关闭提示框并打开裁剪页
    static void startCropPage(CustomCameraActivity activity) {
        // Message 0 makes handleMessage cancel the loading dialog shown when the picture was
        // taken.
        activity.handler.sendEmptyMessage(0);
        LocalImageBean bean = new LocalImageBean();
        bean.setIsCome(activity.cameraMode);
        bean.setStrImg(activity.imagePath);
        bean.setFilterId(activity.filterId);
        // takePic is fixed at 1 here; the bean also carries the mode, the mapped filter number and
        // the label flag, so the crop page continues with the camera's settings.
        bean.setTakePic(1);
        bean.setIsAddLabel(activity.addLabel);
        activity.startActivity(CropPicActivity.newIntent(activity, bean));
        // Finishing after startActivity removes the camera screen from the back stack, so Back on
        // the crop page does not return here.
        activity.finish();
    }

    // 设置相机的参数并开始预览
    static void setupCamera(CustomCameraActivity activity) {
        // Requires an open camera. The sizes are picked first so they go into the same Parameters
        // object that is applied below in one setParameters call.
        activity.cameraParameters = activity.camera.getParameters();
        activity.cameraParameters.setPictureFormat(ImageFormat.JPEG);
        activity.findPictureSize();
        activity.findPreviewSize();
        if (activity.pictureSize != null) {
            activity.cameraParameters.setPictureSize(activity.pictureSize.width, activity.pictureSize.height);
        }
        if (activity.previewSize != null) {
            activity.cameraParameters.setPreviewSize(activity.previewSize.width, activity.previewSize.height);
        }
        // Continuous-picture focus exists only from Ice Cream Sandwich on; older releases fall
        // back to auto focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            activity.cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else {
            activity.cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // Before Froyo this writes a 90-degree JPEG rotation into cameraParameters, which is why
        // it has to run before setParameters.
        setCameraOrientation(activity.cameraParameters, activity.camera);
        // If the device rejects any of these values, the error is only printed and the preview
        // still starts with the parameters the camera already had.
        try {
            activity.camera.setParameters(activity.cameraParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.camera.startPreview();
        activity.camera.cancelAutoFocus();
    }

    static void showCameraAlertDialog(CustomCameraActivity activity) {
        // Shows a dialog with one positive button; CameraAlertCallback receives this activity and
        // handles the button.
        new com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder(activity).setContent(R.string.empty_huifu).setPositiveText(R.string.title_about_fk)
                .setCallback(new CameraAlertCallback(activity)).showDialog();
    }

    /**
     * Clears pictureSize and always returns null.
     */
    static Camera.Size clearPictureSize(CustomCameraActivity activity) {
        activity.pictureSize = null;
        return null;
    }

    /**
     * Clears previewSize and always returns null.
     */
    static Camera.Size clearPreviewSize(CustomCameraActivity activity) {
        activity.previewSize = null;
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen lockable while it stays on, and hides the status bar with the
        // full-screen flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Both extras have defaults: no label is added, and the mode is 2.
        addLabel = getIntent().getBooleanExtra("ISAddLable", false);
        cameraMode = getIntent().getIntExtra("iscomerelease", 2);
        setContentView(R.layout.a_custom_camera);
        ViewUtils.inject(this, this);

        filterPanel.setVisibility(View.GONE);
        setTitleBarVisible(false);

        cameraHelper = new CameraHelper(this);
        // Started and stopped in onResume and onPause; switching between front and back camera
        // also goes through it.
        orientationListener = new OrientationListener(this);
        filterManager = new FilterHelper(this);
        filterManager.setCameraPreview(cameraPreview);

        // The bottom panel takes the height left under a 50dp top band and a square preview.
        // Example: screen 1080x1920 and 50dp = 150px gives 1920 - (150 + 1080) = 690px.
        bottomPanel.getLayoutParams().height = UiUtils.getDisplayMetrics(this).heightPixels
                - (UiUtils.dpToPx(this, 50.0F) + UiUtils.getDisplayMetrics(this).widthPixels);
        // 预览的高度等于屏幕的宽度
        cameraPreview.getLayoutParams().height = UiUtils.getDisplayMetrics(this).widthPixels;
        // Both the live preview and the filtered image view are as high as the screen is wide, so
        // they match the square container set up below.
        gpuImageView.getLayoutParams().height = UiUtils.getDisplayMetrics(this).widthPixels;

        // 设置预览布局
        RelativeLayout.LayoutParams previewparams = new RelativeLayout.LayoutParams(
                UiUtils.getDisplayMetrics(this).widthPixels,
                UiUtils.getDisplayMetrics(this).widthPixels);
        // The 50dp top margin is the same 50dp subtracted from the bottom panel height, so the
        // preview and the panel together fill the screen.
        previewparams.setMargins(0, UiUtils.dpToPx(this, 50.0F), 0, 0);

        previewContainer.setLayoutParams(previewparams);
        tabNames = getResources().getStringArray(R.array.filter_tabs);
        tabHelper = new FilterAdapter(this);

        // In modes 1 and 4 the gallery button is hidden, so those modes can only take a new
        // picture.
        if (1 == cameraMode || 4 == cameraMode) {
            findViewById(R.id.btn_choose).setVisibility(View.GONE);
        }

        // The list must exist before load is called, because onFiltersLoaded copies results only
        // into a non-null list.
        filters = new ArrayList<Filter>();
        FilterLoader filterLoader = new FilterLoader(this);
        filterLoader.load(this);

        // Mode 5 shows the mode icon and starts with the grid hidden; every other mode hides the
        // icon.
        if (5 == cameraMode) {
            modeIcon.setVisibility(View.VISIBLE);
            gridOverlay.setVisibility(View.GONE);
        } else {
            modeIcon.setVisibility(View.GONE);
        }
        permissionHelper = new PermissionHelper(this);
        // 创建所有的Tab
        createTabViews();
        // 设置Tab
        setupTabs();

        handler = new Handler(this);

        // 设置拖动监听器
        cameraPreview.setSwipeListener(this);
        // touchOverlay is passed to the preview together with the swipe listener, so touches on
        // the overlay can drive onTabSwiped.
        cameraPreview.setTouchOverlay(touchOverlay);

    }


    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.start();
        // Passes whatever camera is held at this moment to the preview; the same call is repeated
        // after a camera switch.
        cameraPreview.setCamera(camera);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // statusBarHelper comes from the base class and may be absent, so it is checked before
        // being disabled.
        if (null != statusBarHelper) {
            statusBarHelper.setEnabled(false);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        orientationListener.stop();
    }


    @Override
    @OnClick({R.id.btn_close, R.id.btn_grid, R.id.btn_flash, R.id.btn_camera, R.id.btn_capture,
            R.id.btn_choose})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_capture:

                // The flash label stays "-" unless the mode is 1 and a camera is open; in that
                // case the current flash mode is mapped to the on, off or auto label, and any
                // other mode keeps "-".
                String flashMode = "-";
                if (cameraMode == 1) {
                    if (null != camera) {
                        Camera.Parameters params = camera.getParameters();
                        String s = params.getFlashMode();
                        if (Camera.Parameters.FLASH_MODE_ON.equals(s)) {
                            flashMode = "开启";
                        } else if (Camera.Parameters.FLASH_MODE_OFF.equals(s)) {
                            flashMode = "关闭";
                        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(s)) {
                            flashMode = "自动";
                        } else {
                            flashMode = "-";
                        }

                    }
                }

                // 拍照事件
                eventTracker.takePicEvent(filterId,
                        gridOverlay.getVisibility() == View.VISIBLE ? "开启" : "未开启", flashMode,
                        cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "前置" : "后置");

                // 拍照
                try {
                    if (camera != null) {

                        // The dialog stays up until startCropPage sends message 0, or until the
                        // catch below closes it when the capture fails.
                        loadingDialog = LoadingDialog.getInstance(this);
                        loadingDialog.showLoading("图片处理中...");
                        Camera.Parameters parameters = camera.getParameters();
                        // Asks the camera to rotate the saved JPEG by the sensor orientation of
                        // the current facing. Display orientation alone does not affect the saved
                        // image.
                        int rotation = 90;
                        // Uses the sensor orientation of the first camera whose facing matches
                        // cameraFacing. Example: a back sensor mounted at 90 degrees gives
                        // rotation 90; if no camera matches, the default 90 is kept.
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        for (int id = 0; id < Camera.getNumberOfCameras(); ++id) {
                            Camera.getCameraInfo(id, info);
                            if (info.facing == cameraFacing) {
                                rotation = info.orientation;
                                break;
                            }
                        }
                        parameters.setRotation(rotation);

                        camera.setParameters(parameters);
                        // takePicture is given only the JPEG callback; PictureCallback holds this
                        // activity and receives the encoded image.
                        camera.takePicture(null, null, new PictureCallback(this));

                    }
                } catch (Exception e) {
                    // Any exception while reading or setting parameters or starting the capture
                    // closes the dialog and shows a toast, and the user stays on the preview.
                    e.printStackTrace();
                    if (null != loadingDialog) {
                        loadingDialog.cancel();
                    }
                    UiUtils.showToast(this, "拍照失败  ");

                }
                break;
            case R.id.btn_close:
                // Closing is tracked first and then the screen simply finishes, without passing
                // anything on.
                eventTracker.closeCameraEvent();
                finish();
                break;
            case R.id.btn_camera:
                // Taps that isFastClick reports as fast are ignored, so one camera switch is not
                // started twice.
                if (!isFastClick()) {
                    // 切换前后摄像头事件
                    eventTracker.chooseCameraEvent();
                    if (5 == cameraMode) {
                        modeIcon.setVisibility(View.VISIBLE);
                    } else {
                        modeIcon.setVisibility(View.GONE);
                    }

                    // After the switch the preview is bound again to the camera field as it stands
                    // after switchCamera.
                    orientationListener.switchCamera();
                    cameraPreview.setCamera(camera);
                }
                break;
            case R.id.btn_grid:
                eventTracker.gridEvent();
                // isShown toggles between hidden and visible; this also turns the grid back on in
                // mode 5, where onCreate hid it.
                if (gridOverlay.isShown()) {
                    gridOverlay.setVisibility(View.GONE);
                } else {
                    gridOverlay.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_flash:
                eventTracker.flashLightEvent();
                // 1的时候表示是前摄像头
                if (Camera.CameraInfo.CAMERA_FACING_FRONT != cameraFacing) {
                    Camera cam = camera;
                    // 摄像头不为空和支持闪光灯的时候处理点击事件
                    if (cam != null && cam.getParameters() != null
                            && cam.getParameters().getSupportedFlashModes() != null) {
                        Camera.Parameters params = cam.getParameters();
                        List<String> flash = cam.getParameters().getSupportedFlashModes();
                        String mode = params.getFlashMode();
                        try {
                            // Cycles OFF to ON, AUTO to OFF, and ON to AUTO (or to OFF when AUTO
                            // is unsupported), each time only if the target mode is in the
                            // supported list; any other current mode, such as torch, is left as it
                            // is.
                            if (Camera.Parameters.FLASH_MODE_OFF.equalsIgnoreCase(mode)
                                    && flash.contains(Camera.Parameters.FLASH_MODE_ON)) {
                                params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                                cam.setParameters(params);
                                flashIcon.setImageResource(R.drawable.flash_on);
                            } else if (Camera.Parameters.FLASH_MODE_AUTO
                                    .equalsIgnoreCase(mode)
                                    && flash.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                cam.setParameters(params);
                                flashIcon.setImageResource(R.drawable.flash_off);
                            } else if (Camera.Parameters.FLASH_MODE_ON.equalsIgnoreCase(mode)) {
                                if (flash.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                                    params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                                    cam.setParameters(params);
                                    flashIcon.setImageResource(R.drawable.flash_auto);
                                } else if (flash.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                    cam.setParameters(params);
                                    flashIcon.setImageResource(R.drawable.flash_off);
                                }
                            }
                        } catch (Exception e) {
                            // If setParameters throws, the icon change after it is skipped, so the
                            // icon keeps showing the mode the camera still has.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.btn_choose:
                if (!isFastClick()) {
                    eventTracker.choosePhotoEvent();
                    // When checkPermission returns false the picker is not opened here; it opens
                    // from onRequestPermissionsResult once the permission is granted.
                    if (permissionHelper.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        openPicturePicker();
                    }
                }

                break;
            default:
                // 默认处理的就是滤镜的选项卡
                if (selectedTab != null) {
                    selectedTab.setSelected(false);
                }
                selectedTab = (TextView) v.getTag(); // get tag directly
                                                     // instead of finding
                                                     // index
                selectedTab.setSelected(true);
                selectedIndex = (Integer) selectedTab.getTag();
                // filterId is updated for analytics and the crop page; applyFilter itself reads
                // selectedIndex.
                mapModeToFilter();
                applyFilter();
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Only request code 1 is handled, and only a first result of PERMISSION_GRANTED opens
            // the picker; an empty array means the request was cancelled.
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPicturePicker();
                }
                break;
            default:
                break;
        }

    }


    private void openPicturePicker() {
        // Only the mode is forwarded, so the picker's label flag falls back to its default of
        // false.
        Intent i = new Intent(CustomCameraActivity.this, CustomPictureActivity.class);
        i.putExtra("iscomerelease", cameraMode);
        startActivity(i);
        // This screen finishes, so leaving the picker does not return to the camera.
        finish();
    }


    @Override
    public boolean handleMessage(Message msg) {
        // loadingDialog is dereferenced without a check, so message 0 expects a capture to have
        // created the dialog.
        if (msg.what == 0) {
            // 取消提示框
            loadingDialog.cancel();
        }
        // Returning false lets the Handler run its own handleMessage as well.
        return false;
    }


    /**
     * From Froyo on, calls Camera.setDisplayOrientation(90) through reflection to turn the preview
     * to portrait, and only logs a failure. Before Froyo it instead puts a 90-degree JPEG rotation
     * on the given parameters, which the caller still has to apply.
     */
    static void setCameraOrientation(Camera.Parameters parameters, Camera camera) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            try {
                Method method = camera.getClass().getMethod("setDisplayOrientation", new Class[] {int.class,});

                if (method != null) {
                    method.invoke(camera, 90);
                }
            } catch (Exception ex) {
                Log.e("Came_e", "图像出错");
            }
        } else {
            parameters.setRotation(90);
        }
    }


    // ---------------------------------------
    final void findPreviewSize() {
        // Sorts a copy of the supported preview sizes with PictureSizeComparator, drops small
        // sizes and sizes whose shape is far from the screen's, and takes a size exactly equal to
        // the screen as soon as it appears. Otherwise it takes the first size left, or the
        // camera's current preview size when none are left or the list is null.
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size defaultPreviewResolution = parameters.getPreviewSize();
        List<Camera.Size> previewResolutions = parameters.getSupportedPreviewSizes();

        if (previewResolutions != null) {

            List<Camera.Size> supportedPreviewSizes = new ArrayList<>(previewResolutions);
            Collections.sort(supportedPreviewSizes, new PictureSizeComparator(this));
            StringBuilder previewResolutionSb = new StringBuilder();
            for (Camera.Size supportedPreviewSize : supportedPreviewSizes) {
                previewResolutionSb.append(supportedPreviewSize.width).append('x')
                        .append(supportedPreviewSize.height).append(' ');
            }
            Log.v("CustomCameraActivity", "Supported preview resolutions: " + previewResolutionSb);
            double screenAspectRatio = (double) UiUtils.getDisplayMetrics(this).widthPixels
                    / (double) UiUtils.getDisplayMetrics(this).heightPixels;
            Iterator<Camera.Size> it = supportedPreviewSizes.iterator();
            while (it.hasNext()) {
                Camera.Size supportedPreviewResolution = it.next();
                int width = supportedPreviewResolution.width;
                int height = supportedPreviewResolution.height;

                // remove the undersize
                if (width * height < 153600) {
                    it.remove();
                    continue;
                }

                // Each size is turned to portrait so that it can be compared with the screen's
                // width/height ratio, whichever way round the sensor reports it.
                boolean isCandidatePortrait = width < height;
                int maybeFlippedWidth = isCandidatePortrait ? width : height;
                int maybeFlippedHeight = isCandidatePortrait ? height : width;

                // 宽泛的边界适应
                double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
                // Example: screen 1080x1920 has ratio 0.5625; 1280x720 becomes 720/1280 = 0.5625
                // and stays, while 640x480 becomes 0.75, off by 0.1875 > 0.15, and is removed.
                double distortion = Math.abs(aspectRatio - screenAspectRatio);
                if (distortion > 0.15) {
                    it.remove();
                    continue;
                }

                // A size equal to the screen in portrait wins at once and ends the loop, even if
                // larger sizes are still unchecked.
                if (maybeFlippedWidth == UiUtils.getDisplayMetrics(this).widthPixels
                        && maybeFlippedHeight == UiUtils.getDisplayMetrics(this).heightPixels) {
                    previewSize = supportedPreviewResolution;
                    return;

                }
            }

            // With no exact match, the first surviving size in comparator order is used.
            if (!supportedPreviewSizes.isEmpty()) {
                previewSize = supportedPreviewSizes.get(0);
            } else {
                previewSize = defaultPreviewResolution;
            }
        } else {
            previewSize = defaultPreviewResolution;
        }

    }


    /* 获得相机的照片尺寸 */
    @SuppressWarnings("deprecation")
    final void findPictureSize() {
        // Uses the same aspect filter as findPreviewSize, but with no minimum area and no exact
        // screen match: the first remaining size in PictureSizeComparator order wins, otherwise
        // the camera's current picture size. The size list is logged before filtering.
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        StringBuilder sb = new StringBuilder();
        for (Camera.Size ss : pictureSizes) {
            sb.append(ss.width).append('x').append(ss.height).append(" ");
        }
        Log.d("CustomCameraActivity", "Supported picture resolutions: " + sb);
        Camera.Size defaultResolution = parameters.getPictureSize();
        Log.d("CustomCameraActivity", "default picture resolution " + defaultResolution.width
                + "x" + defaultResolution.height);
        List<Camera.Size> supportedPictureSizes = new ArrayList<>(pictureSizes);
        Collections.sort(supportedPictureSizes, new PictureSizeComparator(this));

        double screenAspectRatio = (double) UiUtils.getDisplayMetrics(this).widthPixels
                / (double) UiUtils.getDisplayMetrics(this).heightPixels;
        Iterator<Camera.Size> it = supportedPictureSizes.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewResolution = it.next();
            int width = supportedPreviewResolution.width;
            int height = supportedPreviewResolution.height;
            boolean isCandidatePortrait = width < height;
            int maybeFlippedWidth = isCandidatePortrait ? width : height;
            int maybeFlippedHeight = isCandidatePortrait ? height : width;

            // 宽泛的边界适应
            double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenAspectRatio);
            if (distortion > 0.15) {
                it.remove();
            }
        }
        if (!supportedPictureSizes.isEmpty()) {
            pictureSize = supportedPictureSizes.get(0);
        } else {
            pictureSize = defaultResolution;
        }
    }


    // ---------------------------------------------------------
    // 设置选项卡
    private void setupTabs() {
        // Four tabs fit across the screen after 30dp is reserved. Example: width 1080px and 30dp =
        // 90px gives (1080 - 90) / 4 = 247px, with integer division dropping the half pixel.
        itemWidth = (UiUtils.getDisplayMetrics(this).widthPixels - UiUtils.dpToPx(this, 30.0F)) / 4;
        itemHeight = UiUtils.dpToPx(this, 34.0F);
        for (int i = 0; i < tabNames.length; ++i) {
            TextView tab = new TextView(this);
            tab.setTextColor(getResources().getColorStateList(R.color.selector_tab));
            tab.setTextSize(UiUtils.dpToPx(this, 7.0F));
            tab.setText(tabNames[i]);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout parent = new RelativeLayout(this);
            parent.addView(tab, lp);
            // Each TextView is centred in its own RelativeLayout of itemWidth by itemHeight; the
            // wrapper is the clickable view, so tab taps reach onClick's default branch.
            tabContainer.addView(parent, itemWidth, itemHeight);
            parent.setOnClickListener(this);
            // Tags link wrapper to TextView and TextView to index for onClick; onTabSwiped instead
            // takes child 0 of the wrapper at selectedIndex.
            tab.setTag(i);
            parent.setTag(tab); // set tab as tag, so we don't have to find
                                // index every time
            if (selectedIndex == i) {
                selectedTab = tab;
                tab.setSelected(true);
            }
        }
    }


    /**
     * Inflates one filter_tab view for each tab name and keeps it in tabViews.
     */
    private void createTabViews() {
        for (int i = 0; i < tabNames.length; ++i) {
            View view = LayoutInflater.from(this).inflate(R.layout.filter_tab, null);
            tabViews.add(view);
        }
    }


    /**
     * Takes the filter at selectedIndex from filters and gives it both to filterManager, which
     * drives the camera preview, and to gpuImageView, then refreshes filterManager. If filters is
     * still shorter than selectedIndex + 1, get throws.
     */
    private void applyFilter() {
        currentFilter = null;
        if (currentFilter == null) {
            currentFilter = filters.get(selectedIndex);
            filterManager.setFilter(currentFilter);
            gpuImageView.setFilter(currentFilter);
            filterManager.refresh();
        }
    }


    @Override
    public final void onFiltersLoaded(ArrayList<Filter> filters) {
        // A null or empty result only logs, and the current list is kept.
        if (filters == null || filters.size() == 0) {
            Log.i("info", "加载滤镜失败");
        } else {
            // Copies into the existing list rather than replacing it, so the reference set in
            // onCreate stays the one applyFilter reads.
            if (this.filters != null) {
                this.filters.clear();
                this.filters.addAll(filters);
            }
            currentFilter = null;
            // currentFilter is only recorded here; nothing is shown until applyFilter runs.
            currentFilter = filters.get(selectedIndex);
        }

    }


    // -----------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 20 is the system camera capture; its image is at the static
        // BitmapUtils.photoPath.
        if (20 == requestCode) {

            if (null != BitmapUtils.photoPath) {
                try {
                    File file = new File(BitmapUtils.photoPath);
                    if (!TextUtils.isEmpty(file.getAbsolutePath())) {

                        ContentResolver contentResolver = getContentResolver();
                        String sss =
                                MediaStore.Images.Media.insertImage(contentResolver,
                                        file.getAbsolutePath(), null, null);
                        // insertImage copies the file into MediaStore and returns the new content
                        // URI as a string, which ExifUtils then turns back into a file path.
                        Uri fileUri = Uri.parse(sss);
                        LocalImageBean bean = new LocalImageBean();
                        // The mapped filterId is sent here, and takePic carries cameraFacing.
                        bean.setFilterId(filterId);
                        bean.setStrImg(ExifUtils.getPath(this, fileUri));
                        bean.setTakePic(cameraFacing);
                        bean.setIsCome(cameraMode);

                        Intent i = CropPicActivity.newIntent(this, bean);
                        startActivity(i);
                        finish();

                    }

                } catch (Exception e) {
                    // Failures are only printed, so a failed insert leaves the user on the camera
                    // screen.
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public final void onTabSwiped(float velocity) {
        // A positive velocity moves to the previous tab and any other velocity to the next one.
        if (velocity > 0) {
            selectedIndex--;
        } else {
            selectedIndex++;
        }
        // Past either end the index is clamped and the method returns, leaving the tab and filter
        // unchanged. Example: at tab 0 a positive swipe gives -1, which is reset to 0.
        if (selectedIndex < 0) {
            selectedIndex = 0;
            return;
        } else if (selectedIndex > tabNames.length - 1) {
            selectedIndex = tabNames.length - 1;
            return;

        } else {
            mapModeToFilter();

            selectedTab.setSelected(false);
            // 获得paraent
            selectedTab = (TextView) ((RelativeLayout) tabContainer.getChildAt(selectedIndex))
                    .getChildAt(0);
            selectedTab.setSelected(true);
            // Scrolls so that the tab before the selected one is at the left edge. Example: index
            // 3 with itemWidth 247 scrolls to x = 494.
            tabScroll.smoothScrollTo((selectedIndex - 1) * itemWidth, 0);
            applyFilter();
        }

    }


    /** 建模滤镜的序号 */
    private void mapModeToFilter() {
        // Swaps indexes 1 and 2 and keeps the rest. Example: index 1 gives filterId 2, index 2
        // gives 1, and index 0 or 3 stays 0 or 3.
        switch (selectedIndex) {
            case 1:
                filterId = 2;
                break;
            case 2:
                filterId = 1;
                break;
            default:
                filterId = selectedIndex;
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still up and stops orientation tracking.
        if (null != loadingDialog) {
            loadingDialog.cancel();
        }
        if (null != orientationListener) {
            orientationListener.stop();
        }
    }

}
