/*
 * Handles a click on one tag in a CustomRecommendView. It reads the TagBean stored as the clicked
 * view's tag and logs a Umeng event with the post and tag titles. It then picks a destination by
 * tag type, clears the tag's new flag and hides its badge a second later, and starts the chosen
 * screen. Types 1 and 2 open a tag note list and type 3 opens the detail screen. Any other type,
 * or a view with no tag bean, opens nothing.
 */
package com.zalviro.sns.view;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.BaseActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.TzDetailActivity;
import com.zalviro.sns.activity.bean.TagListBean;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.util.ActivityIntents;

import java.util.HashMap;

final class RecommendTagClickListener implements View.OnClickListener {
	final CustomRecommendView recommendView;
	int position = 0;

	
	public RecommendTagClickListener(CustomRecommendView customRecommendView, int position) {
		this.recommendView = customRecommendView;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		BaseActivity activity = null;
		// If the context is not a BaseActivity, activity stays null and is passed that way to
		// startPreview.
		if (this.recommendView.context instanceof BaseActivity) {
			activity = (BaseActivity) this.recommendView.context;
		}
		TagListBean.TagBean tagBean = (TagListBean.TagBean) v.getTag();
		Intent intent = null;
		HashMap<String, String> param = Umeng.getEventHashMap();
		if (tagBean != null) {
			param.put("title", recommendView.post.getTitle());
			param.put("tags", tagBean.getTagtitle());
			Umeng.onEvent(recommendView.context, "C8", param);
			if (1 == tagBean.getTagtype() || 2 == tagBean.getTagtype()) {
				intent = TagNoteListActivity.createTagIntent(this.recommendView.context,
						tagBean.getTagid(), 0, tagBean.getTagtype(), tagBean.getTagtitle());
			} else if (3 == tagBean.getTagtype()) {
				intent = TzDetailActivity.createIntent(this.recommendView.context,
						tagBean.getTagid(), 0, tagBean.getTagtitle());
			}
			// position indexes both recommendView.tags and the view's children, so the two must
			// stay in the same order.
			recommendView.tags.get(position).setTagnew(0);

			// The child at this position carries its new-count badge (pointImg), which is hidden one second
			// later.
			TextView tagView = (TextView) recommendView.getChildAt(position).getTag(R.id.pointImg);
			// The Handler binds to the thread running this click callback, the UI thread, so the
			// hide runs there too.
			Handler handler = new Handler();
			handler.postDelayed(new HideTextRunnable(this, tagView), 1000);
		}

		if (intent != null) {
			ActivityIntents.startPreview(activity, intent);
		}
	}
}
