/*
 * Shows a grid of diary photos for one topic, lets the user pick one and hands that choice back to
 * the screen that opened it. onCreate reads the "title", "before" and "tid" extras, builds the
 * grid over a list it shares with the adapter, and asks the presenter for photos. onSuccess
 * refills that shared list in place and may preselect an image from the reply. Tapping the right
 * title-bar item returns "before" with the chosen image string and URL. A ChannelBean event on the
 * main thread reloads the photos.
 */
package com.zalviro.sns.a;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.picasso.Picasso;
import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.DiaryPhotoResult;
import com.zalviro.sns.a.bean.DiaryPhotoResult.DiaryPhotoBean;
import com.zalviro.sns.activity.bean.ChannelBean;
import com.zalviro.sns.activity.presenter.DiaryEditPresenter;
import com.zalviro.sns.c.DiaryPhotoAdapter;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class EditDiaryPhotoActivity extends BaseActivity {
    @ViewInject(R.id.gv_photo)
    private GridView gridView;
    @ViewInject(R.id.iv_selected)
    ImageView selectedImageView;

    DiaryPhotoAdapter adapter;
    /**
     * Shared with DiaryPhotoAdapter. onSuccess changes this list in place and then notifies the
     * adapter, so replacing it with a new list would leave the grid showing the old one.
     */
    List<DiaryPhotoBean> photos;
    /**
     * Read from the "before" extra (0 when it is absent). It is sent with every photo request and
     * passed back unchanged in the result.
     */
    private int before;
    private int topicId;
    /**
     * Holds the chosen image together with selectedImgUrl. A result is only returned when both are
     * non-empty.
     */
    String selectedImgStr;
    String selectedImgUrl;

    private DiaryEditPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        ViewUtils.inject(this);
        presenter = new DiaryEditPresenter(this, this);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        before = intent.getIntExtra("before", 0);
        topicId = intent.getIntExtra("tid", 0);
        getTitleBar().setTitle(title);

        //right menu
        TextView tv = new TextView(this);
        tv.setBackgroundResource(R.drawable.bg_radius);
        tv.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(UiUtils.dpToPx(this, 50.0F), UiUtils.dpToPx(this, 30.0F));
        tv.setLayoutParams(flp);
        tv.setPadding(5, 2, 5, 2);
        tv.setText("确定");
        tv.setTextColor(Color.WHITE);
        getTitleBar().addRightView(tv);

        photos = new ArrayList<DiaryPhotoBean>();
        adapter = new DiaryPhotoAdapter(this, photos);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        loadPhotos();
    }

    private void loadPhotos() {
        // Sends the topic id, the "before" value from the intent and the inherited token. It runs
        // once at start and again on each ChannelBean event.
        presenter.loadPhotos(topicId, before, token);
    }

    @Override
    public final void onActionItemClicked(ActionBar bar, View view, int id) {
        super.onActionItemClicked(bar, view, id);
        switch (id) {
            case R.id.action_right:
                // If either part of the selection is missing, no result is set and the caller gets
                // Activity's default cancelled result. The screen closes in both cases.
                if (!TextUtils.isEmpty(selectedImgStr) && !TextUtils.isEmpty(selectedImgUrl)) {
                    Intent intent = new Intent();
                    intent.putExtra("before", before);
                    intent.putExtra("imgStr", selectedImgStr);
                    intent.putExtra("imgUrl", selectedImgUrl);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public final void onSuccess(int sign, Object result, Object... args) {
        switch (sign) {
            // This is the only sign handled here. Replies under any other sign are ignored.
            case 8262: {
                DiaryPhotoResult res = (DiaryPhotoResult) result;
                List<DiaryPhotoBean> list = res.getResult().getImages();
                // The preselected image is taken from the response only when it has at least one
                // photo and nothing is selected yet, so an empty reply keeps any earlier selection.
                if (list != null && list.size() > 0) {
                    // New photos replace what is already in the list, keeping the same instance.
                    photos.clear();
                    photos.addAll(res.getResult().getImages());
                    if (TextUtils.isEmpty(selectedImgStr) && TextUtils.isEmpty(selectedImgUrl)) {
                        selectedImgStr = res.getResult().getSelectedImg().getImgstr();
                        selectedImgUrl = res.getResult().getSelectedImg().getImgurl();
                        // The preview loads only when a URL came back. The default drawable shows
                        // while loading and on error.
                        if (!TextUtils.isEmpty(selectedImgUrl)) {
                            Picasso.with(this).load(selectedImgUrl).placeholder(R.drawable.img_default).error(R.drawable.img_default)
                                    .fit().into(selectedImageView);
                        }
                    }
                }
                // This also runs when the reply had no photos, so the grid is redrawn over the
                // unchanged list.
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * Created when the instance is constructed, so it is already set when onCreate attaches it to
     * the grid.
     */
    private AdapterView.OnItemClickListener itemClickListener = new DiaryPhotoItemClickListener(this);

    @Subscribe
    @Override
    public void onEventMainThread(ChannelBean o) {
        // Reloads the photos. A selection already made is kept, because onSuccess only preselects
        // when nothing is chosen.
        loadPhotos();
    }
}
