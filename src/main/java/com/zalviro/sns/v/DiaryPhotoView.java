/*
 * Inflates a photo item with an image, a mask overlay and a label, and sets the label's text and
 * background and the overlay's visibility from XML attributes. loadImage loads a URL derived from
 * the given one into the image through Picasso and hides the mask. hideOverlay hides the mask and
 * records that in overlayVisible.
 */
package com.zalviro.sns.v;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalviro.sns.R;

public class DiaryPhotoView extends RelativeLayout {
    private ImageView imageView;
    private ImageView overlayView;
    public TextView textView;
    private boolean overlayVisible = true;
    private Context context;

    private int textResId;
    private int backgroundResId;

    public DiaryPhotoView(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public DiaryPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Indices 0, 1 and 2 are positions in the DiaryPhotoView styleable array, not attribute
        // ids.
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.DiaryPhotoView);
        // 0 means no resource given, and initView skips it.
        textResId = a.getResourceId(0, 0);
        backgroundResId = a.getResourceId(1, 0);
        overlayVisible = a.getBoolean(2, true);
        // Recycled after reading, since the TypedArray cannot be used afterwards.
        a.recycle();
        // The attributes are read before initView so they apply to the label and the mask; the
        // one-argument constructor keeps the defaults of no resources and a visible mask.
        initView();
    }

    private void initView(){
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_diary_photo, null);

        imageView = (ImageView) root.findViewById(R.id.demo);
        overlayView = (ImageView) root.findViewById(R.id.diary_photo_mask);
        textView = (TextView) root.findViewById(R.id.diary_photo_textView);

        int textResId = this.textResId;
        int backgroundResId = this.backgroundResId;

        if (textResId != 0) {
            textView.setText(textResId);
        }
        if (backgroundResId != 0) {
            textView.setBackgroundResource(backgroundResId);
        }

        updateOverlay();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(root, layoutParams);
    }

    public final void loadImage(String url){
        if (!TextUtils.isEmpty(url)) {
            // Appends the letter l, so "photo_1" loads "photo_1l"; a null or empty url changes
            // nothing, mask included.
            String iconUrl = url + "l";
            // Hides the mask directly and leaves overlayVisible as it was.
            overlayView.setVisibility(View.GONE);
            // fit() waits until the image view has a size; the same drawable serves as placeholder
            // and error image.
            Picasso.with(getContext()).load(iconUrl).placeholder(R.mipmap.defmini).error(R.mipmap.defmini).fit().into(imageView);
        }
    }

    private void updateOverlay() {
        overlayView.setVisibility(overlayVisible ? View.VISIBLE : View.GONE);
    }
    public final void hideOverlay() {
        overlayVisible = false;
        updateOverlay();
    }
}
