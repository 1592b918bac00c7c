/*
 * Lets the user pin tag points onto a cropped image before moving on to release it. onCreate reads
 * the crop uri, bitmap path, a mode flag and an optional starting ImagePoint from the intent,
 * resets the app-wide point list, shows the square preview and displays either the passed point or
 * one built from a saved tag title. Tapping the mark view toggles a bouncing panel of three label
 * buttons; each opens LabelAcivity for a result, and the returned point is appended to the shared
 * list and shown, with the chosen user briefly displayed. Next step opens ReleaseActivity only
 * when the list is non-empty, while back or discard empties it and recycles the bitmap.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.GetTagListBean;
import com.zalviro.sns.ui.markview.CImageMarkView;
import com.zalviro.sns.ui.markview.ImagePoint;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogBuilder;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.ImageUtils;
import com.zalviro.sns.util.PreferenceUtil;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;

import java.util.ArrayList;

/**
 * 添加标签
 *
 */
public class AddLabelActivity extends BaseActivity implements OnClickListener {

    /**
     * Reused as the tag panel's layout params, with zero margins, each time the panel opens.
     */
    FrameLayout.LayoutParams markViewParams;

    private ImageView previewImage;

    private ActionBar customActionBar;
    private String cropUri;

    private CImageMarkView markView;
    private FrameLayout.LayoutParams markViewLayoutParams;
    private String bitmapPath;

    /**
     * Taken from the intent's flag extra; only the value 2 makes onCreate keep and show the passed
     * point.
     */
    private int mode = 0;
    private final int modeNone = 0, modeAtLeastOne = 1;

    private ArrayList<ImagePoint> imagePoints;

    private ImageView avatarView;

    private TextView nicknameView;

    private TextView tagNameView;

    /**
     * True while the label-type panel is open; taps on the mark view toggle it and any label
     * button resets it to false.
     */
    private boolean menuExpanded = false;
    private TextView labelOneButton;
    private TextView labelTwoButton;
    private TextView labelThreeButton;
    private Animation bounceAnimation;
    private Bitmap cropBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // cropUri不为空才进行
        if (getIntent() != null && getIntent().getStringExtra("cropuri") != null) {
            cropUri = getIntent().getStringExtra("cropuri");
            bitmapPath = getIntent().getStringExtra("bitmap");
            mode = getIntent().getIntExtra("flag", 0);// 0 为null 2 为有至少一个
            ImagePoint ip = (ImagePoint) getIntent().getSerializableExtra(
                    "tag");
            // Empties the app-wide list first so points from an earlier session do not carry over
            // to this image.
            if (app.getImagePoints() != null) {
                app.getImagePoints().clear();
            }

            // The point passed in is only kept when mode is 2.
            if (ip != null && mode == 2) {
                app.getImagePoints().add(ip);
            }
            cropBitmap = ImageUtils.decodeFile(bitmapPath);
        } else
            finish();
        setContentView(R.layout.activity_addlabel);
        ViewUtils.inject(this);

        markViewParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        customActionBar = getCustomActionBar();
        customActionBar.showResource(R.id.release_btn, R.string.next_step, 1);
        customActionBar.resetBackground();
        customActionBar.setTitleStyle(getResources().getString(R.string.add_label),
                getResources().getColor(R.color.gray12), UiUtils.dpToPx(app, 10));

        // The discard view is hidden, though onItemClick2 still handles its id.
        customActionBar.findViewById(R.id.actionBarView1)
                .setVisibility(View.GONE);
        // avatar 头像 nickname 昵称 tagname 名称
        avatarView = (ImageView) findViewById(R.id.avatar);
        nicknameView = (TextView) findViewById(R.id.nickname);
        tagNameView = (TextView) findViewById(R.id.tagname);
        imagePoints = new ArrayList<ImagePoint>();

        // The mark view gets full width and a fixed height of 50 dp.
        markViewLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, UiUtils.dpToPx(this, 50));

        markView = (CImageMarkView) findViewById(R.id.tagV);
        markView.setSwipeLayout(getSwipeBackLayout());

        markView.setLayoutParams(markViewLayoutParams);
        markView.setOnClickListener(this);

        previewImage = (ImageView) findViewById(R.id.releaseImagePreview);
        labelOneButton = (TextView) findViewById(R.id.labelOneButton);
        labelOneButton.setOnClickListener(this);

        labelTwoButton = (TextView) findViewById(R.id.labelTwoButton);
        labelTwoButton.setOnClickListener(this);
        labelThreeButton = (TextView) findViewById(R.id.labelThreeButton);
        labelThreeButton.setOnClickListener(this);

        tagPanel = findViewById(R.id.tagPanel);

        // Moves the panel from 150 dp above its place to 150 dp below it with a bounce over 1.1 s,
        // and fillAfter keeps it at the end position; at a density of 2 that is a 600-pixel travel
        // from -300 to +300 pixels.
        bounceAnimation = new TranslateAnimation(0, 0, -UiUtils.dpToPx(this, 150),
                UiUtils.dpToPx(this, 150));

        Interpolator interpolator = new BounceInterpolator();// 设置插值器
        bounceAnimation.setInterpolator(interpolator);
        bounceAnimation.setDuration(1100);
        bounceAnimation.setFillAfter(true);

        // Height is set to the screen width in pixels, so on a 1080-pixel-wide screen the preview
        // and its overlay both become 1080 by 1080; both views share this one params object.
        FrameLayout.LayoutParams previewImageParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                UiUtils.getDisplayMetrics2(app).widthPixels);
        previewImage.setLayoutParams(previewImageParams);
        findViewById(R.id.imageOverlay).setLayoutParams(
                previewImageParams);

        previewImage.setImageBitmap(cropBitmap);// 读取图片

        // A non-empty saved title adds an extra point below.
        tagTitle = PreferenceUtil.getString(this, "tagtile");

        markView.setupFullWidth(this);
        // Shows the point passed in the intent, which sits at index 0 because the list was just
        // cleared.
        if (mode == 2 && !app.getImagePoints().isEmpty()) {
            imagePoints = app.getImagePoints();
            if (imagePoints != null && imagePoints.size() > 0) {
                markView.showPoint(imagePoints.get(0));
            }
        }

        if (!TextUtils.isEmpty(tagTitle)) {

            ImagePoint p = new ImagePoint();
            // A stored tagid of -1 is replaced by 0.
            if (-1 != PreferenceUtil.getInt(this, "tagid")) {
                p.setMarkTempId(PreferenceUtil.getInt(this, "tagid"));
            } else
                p.setMarkTempId(0);
            p.setMarkStr(tagTitle);
            // New points start at x one third and y 0.6.
            p.setX(1 / (float) 3);
            p.setY(0.6f);
            p.setTag(true);
            app.getImagePoints().add(p);
            imagePoints = app.getImagePoints();
            if (imagePoints != null) {
                if (markView != null) {
                    // Picks the point just added: with only this point the list has one entry and
                    // index 0 is used, and after a mode-2 point it has two entries and index 1 is
                    // used.
                    markView.showPoint(imagePoints.get(imagePoints.size() < 2 ? 0 : 1));
                }
            }

        }

    }

    private String tagTitle;
    View tagPanel;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tagV:

                // Six or more points open the limit tip instead of the panel.
                if (app.getImagePoints().size() >= 6) {
                    showTipDialog(0);
                } else {

                    // Opens the panel if closed and hides it if open; the bounce only plays on
                    // opening.
                    int viewVisbil = !menuExpanded ? View.VISIBLE : View.GONE;
                    findViewById(R.id.tagPanel).setVisibility(viewVisbil);

                    if (!menuExpanded) {
                        markViewParams.setMargins(0, 0, 0, 0);
                        tagPanel.setLayoutParams(markViewParams);
                        bounceAnimation
                                .setAnimationListener(new AnimationEndListener(this));
                        tagPanel.startAnimation(bounceAnimation);
                    }

                    menuExpanded = !menuExpanded;
                }

                break;

            case R.id.labelOneButton:

                // Taps within 800 ms of the last accepted one are ignored, so a double tap cannot
                // open the label screen twice.
                if (!isRapidClick()) {
                    menuExpanded = false;
                    findViewById(R.id.tagPanel).setVisibility(View.GONE);

                    Intent intent = new Intent(this, LabelAcivity.class);
                    // Sends the mark view's current point and labelType 1 to identify this button;
                    // the other two buttons differ only in sending 2 and 3.
                    intent.putExtra("ip", markView.getCurrentPoint());
                    intent.putExtra("labelType", 1);

                    // Request code 30 is shared by all three buttons, and onActivityResult does
                    // not check it.
                    ActivityIntents.startPreviewForResult(this, intent, 30);
                    overridePendingTransition(R.anim.in_anim_up_show, R.anim.in_anim_headline);
                }

                break;

            case R.id.labelTwoButton:
                if (!isRapidClick()) {
                    menuExpanded = false;
                    findViewById(R.id.tagPanel).setVisibility(View.GONE);

                    Intent intent2 = new Intent(this, LabelAcivity.class);
                    intent2.putExtra("ip", markView.getCurrentPoint());
                    intent2.putExtra("labelType", 2);
                    ActivityIntents.startPreviewForResult(this, intent2, 30);
                    overridePendingTransition(R.anim.in_anim_up_show, R.anim.in_anim_headline);
                }
                break;

            case R.id.labelThreeButton:

                if (!isRapidClick()) {
                    menuExpanded = false;
                    findViewById(R.id.tagPanel).setVisibility(View.GONE);

                    Intent intent3 = new Intent(this, LabelAcivity.class);
                    intent3.putExtra("ip", markView.getCurrentPoint());
                    intent3.putExtra("labelType", 3);

                    ActivityIntents.startPreviewForResult(this, intent3, 30);
                    overridePendingTransition(R.anim.in_anim_up_show, R.anim.in_anim_headline);
                }

                break;

            default:
                break;

        }

    }

    long lastClickTime = 0;

    /**
     * Only accepted clicks move lastClickTime, so taps at 0, 500 and 1000 ms come out accepted,
     * ignored, accepted, since 1000 is 800 or more past 0. The first tap is accepted because
     * lastClickTime starts at 0, and a clock that steps backwards gives a gap of 0 or less, which
     * is also accepted.
     */
    private boolean isRapidClick() {
        boolean israpid = false;
        long currentTime = System.currentTimeMillis();
        long timeahead = currentTime - lastClickTime;
        if (timeahead > 0 && timeahead < 800) {
            israpid = true;
        } else {
            lastClickTime = currentTime;
        }
        return israpid;
    }

    @Override
    public final void onItemClick2(ActionBar bar, View view, int itemId) {
        // actionBarView1 means discard: the shared points are cleared and the bitmap freed before
        // leaving.
        if (itemId == R.id.actionBarView1) {
            // 丢弃
            app.getImagePoints().clear();
            previewImage.setImageDrawable(null);
            ImageUtils.recycle(cropBitmap);
            exitActivity();
        } else {
            // For every other item the superclass handler runs before the switch.
            super.onItemClick2(bar, view, itemId);
            switch (itemId) {
                case R.id.release_btn:
                    ArrayList<ImagePoint> ip = app.getImagePoints();
                    // Going on needs at least one point; otherwise the at-least-one tip shows.
                    if (ip == null || ip.size() == 0)
                        showTipDialog(1);
                    else {
                        Intent intent = new Intent(this, ReleaseActivity.class);
                        // Only the crop uri is sent; the points stay in the app-wide list.
                        intent.putExtra("uridata", cropUri);
                        startActivity(intent);
                    }

                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 丢弃
            app.getImagePoints().clear();
            // The image view drops the bitmap before it is recycled, since drawing a recycled
            // bitmap throws.
            previewImage.setImageDrawable(null);
            ImageUtils.recycle(cropBitmap);
            exitActivity();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored entirely, whatever the request or result code.
        if (data != null) {
            GetTagListBean.Users usersBean = (GetTagListBean.Users) data
                    .getSerializableExtra("usersbean");
            String tagnames = data.getStringExtra("tagsName");
            // Both the user and the tag names are needed to show the avatar panel, which
            // HideViewRunnable is posted to handle 1.5 s later on this thread's looper.
            if (usersBean != null && tagnames != null) {
                View avartarpanel = findViewById(R.id.myavatarpanel);
                avartarpanel.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayAvatar(usersBean.getFaceUrl(),avatarView);
                nicknameView.setText(usersBean.getNickname());
                tagNameView.setText(tagnames);
                Handler handler = new Handler();
                handler.postDelayed(new HideViewRunnable(this,avartarpanel), 1500);
            }

            // A returned point is appended to the shared list and drawn on the mark view.
            ImagePoint ip = (ImagePoint) data.getSerializableExtra("labelip");
            if (ip != null) {
                app.getImagePoints().add(ip);
                imagePoints = app.getImagePoints();
                if (imagePoints != null) {
                    if (markView != null) {
                        markView.showPoint(ip);
                    }
                }
            }
        }
    }

    /**
     * flag 0 gives the limit message (at most six tags, and tapping a tag removes it), flag 1 asks
     * for at least one tag, and any other value shows an empty message.
     */
    private void showTipDialog(int flag) {
        String msgString = "";
        switch (flag) {
            case 0:
                msgString = "最多可以添加6个标签,单击标签可以删除";
                break;

            case 1:
                msgString="至少添加一个标签";
                break;
            default:
                break;
        }

        new MaterialDialogBuilder(this)
                .content(msgString)
                .positiveText("我知道了").show();
    }



    @Override
    public void onStart() {
        super.onStart();

        // The guide shows on every start until "addlabel_guide" in preferences "zalviro" is true;
        // nothing here sets it.
        boolean flag = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE)
                .getBoolean("addlabel_guide", false);

        if (!flag) {
            // Since onStart also runs when returning from the label screen, the guide reappears
            // then as well.
            View diaView = getLayoutInflater().inflate(R.layout.add_label_guide_layout,null);
            ViewDialog dialog = new ViewDialog(this, R.style.activity_translucent,diaView);

            View guideView = diaView.findViewById(R.id.rl_mypanel_guide1);
            AddLabelGuideClickListener listener = new AddLabelGuideClickListener(this, dialog);
            guideView.setOnClickListener(listener);
            // Touching outside or pressing back also closes the guide.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

}
