/*
 * Shows a horizontally scrollable strip of profile avatars, each inflated from row_avatar with its
 * image, nickname and a vip or talent badge. bindProfiles rebuilds the whole strip: it clears the
 * scroll view, builds a new LinearLayout of rows and adds that layout as the single child. Tapping
 * an avatar runs ProfileClickListener, which receives this view, while the profile bean travels on
 * the avatar's tag.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;

public class HorizontalScrollListView extends HorizontalScrollView {
	private ArrayList<MyProfileBean> profiles;
	Context context;

	public HorizontalScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public HorizontalScrollListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public HorizontalScrollListView(Context context) {
		super(context);
		this.context = context;
	}

	public final void bindProfiles(ArrayList<MyProfileBean> profiles) {
		this.profiles = profiles;
		// A HorizontalScrollView holds only one child, so the previous strip must be removed
		// before a new one is added.
		removeAllViews();
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams firstPm = new LinearLayout.LayoutParams(
				UiUtils.dpToPx(context, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
		firstPm.gravity = Gravity.CENTER_VERTICAL;
		firstPm.setMargins(UiUtils.dpToPx(context, 20), 0, 0, 0);

		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
				UiUtils.dpToPx(context, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
		infoParams.gravity = Gravity.CENTER_VERTICAL;
		infoParams.setMargins(UiUtils.dpToPx(context, 10), 0, 0, 0);
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(UiUtils.dpToPx(
				context, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
		pm.setMargins(UiUtils.dpToPx(context, 20), 0, UiUtils.dpToPx(context, 10),
				0);
		// With no profiles the view is left empty, since it was already cleared above.
		if (this.profiles == null || this.profiles.isEmpty())
			return;
		for (int i = 0; i < this.profiles.size(); i++) {
			MyProfileBean info = this.profiles.get(i);
			RelativeLayout summaryView = (RelativeLayout) LayoutInflater.from(
					context).inflate(R.layout.row_avatar, null);
			ImageView avatarView = (ImageView) summaryView
					.findViewById(R.id.headImg);
			avatarView.setTag(info);
			avatarView.setOnClickListener(new ProfileClickListener(
					HorizontalScrollListView.this));
			ImageLoaderHelper.displayAvatar(info.getFace(), avatarView);

			ImageView talentIcon = (ImageView) summaryView
					.findViewById(R.id.talentIcon);
			// The badge is hidden only when both the talent level and vip are 0; for example, vip
			// 0 with talent 3 shows it at level 3.
			talentIcon.setVisibility((info.getTalent_level() == 0 && info
					.getVip() == 0) ? View.GONE : View.VISIBLE);
			// Vip 1 replaces the talent badge with the vip icon; otherwise the talent level is
			// passed as the image level.
			if (info.getVip() == 1) {
				talentIcon.setImageResource(R.drawable.icon_vip);
			} else {
				talentIcon.setImageLevel(info.getTalent_level());
			}

			TextView nickNameView = (TextView) summaryView
					.findViewById(R.id.nickName);
			nickNameView.setText(info.getNickname());
			layout.addView(summaryView);
			// The first avatar gets a 10 dp left margin and every later one 20 dp; all are 60 dp
			// wide and vertically centred. Each params object is shared by all the rows that use
			// it.
			if (i == 0) {
				summaryView.setLayoutParams(infoParams);
			} else {
				summaryView.setLayoutParams(firstPm);
			}
		}

		addView(layout);
	}

}
