/*
 * Opens the right viewer when a post image is tapped. A video goes to the auto-playing reply list,
 * and a picture goes to PostPicDetailActivity at its index among the pictures.
 */
package com.zalviro.sns.adapter2;

import com.zalviro.sns.activity.PostPicDetailActivity;
import com.zalviro.sns.activity.ReplyListActivity;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.UiUtils;

final class PostImageClickListener implements OnPageChangeListener {
	final PostAdapter owner;
	private PostBean post;
	
	public PostImageClickListener(PostAdapter adapter,PostBean post){
		this.owner=adapter;
		this.post=post;
	}

	@Override
	public final void onPageChanged(int realPosition) {
		ImagesBean bean=post.getImg().get(realPosition);
		if(bean!=null&&bean.isVideo()){
			ActivityIntents.startPreview(owner.context, ReplyListActivity.createAutoPlayIntent(owner.context, post.getTid()));  
		}else{
			int adjust = realPosition;
			// A leading video is not a picture, so the indexes shift down by one. With images
			// video, picture, picture, tapping index 2 sets position 1.
			if (post.getImg().get(0).isVideo())
				adjust = realPosition - 1;
			post.setCurrentPositon(adjust);
			// A tap that isWithinTimeout judges to be within 1000 ms of the last one opens
			// nothing. lastRefresh is updated either way.
			if (!UiUtils.isWithinTimeout(owner.lastRefresh,1000L)) {
				ActivityIntents.startPreview(owner.context, PostPicDetailActivity.newIntent(owner.context, post));
			}
			owner.lastRefresh = System.currentTimeMillis();
		}
	}
}
