/*
 * Routes clicks in a feed row by view id. The avatar opens the profile whose uid DongTaiAdapter
 * stored in its tag. The picture and content open a screen chosen by entry type. The verified icon
 * passes its tagged uid to the adapter's OnPageChangedListener. position is fixed when the row is
 * bound.
 */
package com.zalviro.sns.adapter2;

import android.content.Intent;
import android.view.View;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.TagNoteListActivity;
import com.zalviro.sns.activity.bean.DongTaiBean;
import com.zalviro.sns.util.ActivityIntents;

public final class DongTaiClickListener implements View.OnClickListener {
	final DongTaiAdapter adapter;
	private int position;

	public DongTaiClickListener(DongTaiAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.item_dongtai_avatar:
			if (null != v && null != v.getTag()) {
				// The tag holds the uid set in getView; a tag that is not numeric would throw
				// NumberFormatException.
				int userid = Integer.parseInt(v.getTag().toString());
				intent = MyProfileActivity.createIntent(adapter.context, userid);
				ActivityIntents.startPreview(adapter.context, intent);
			}

			break;
		case R.id.dongtai_pic:
		case R.id.item_dongtai_content: {
			DongTaiBean.DongTai dongTai = adapter.getItems().get(position);
			if (dongTai != null) {
				int type = dongTai.getType();
				if (type == 1) {
					intent = MyProfileActivity.createIntent(adapter.context, dongTai	.getUid2());
				} else if (type == 3) {
					intent = TagNoteListActivity.createTagIntent(adapter.context, dongTai.getTagid(),
							dongTai.getUid2(), 0, dongTai.getTagtitle());
				} else if (type == 2 || type == 5 || type == 6 || type == 7) {
					intent = ReplyListActivity.createIntent(adapter.context,dongTai.getTid(), 1);
				}
			}
			ActivityIntents.startPreview(adapter.context, intent);
			break;
		}
		case R.id.verifiedImageView: {
			int userId = Integer.parseInt(v.getTag().toString());
			adapter.listener.onPageChanged(userId);
			break;
		}
		
		}

	}
}
