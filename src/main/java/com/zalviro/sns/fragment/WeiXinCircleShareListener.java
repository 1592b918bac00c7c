/*
 * Starts a circle share of the banner post through the fragment's WeiXin helper, passing the
 * post's nickname, text, first image URL and tid. The tid is stored in selectedTid first, so
 * ReleaseHandler reports the share for it.
 */
package com.zalviro.sns.fragment;

import android.view.View;

import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.view.PostOrigin;

final class WeiXinCircleShareListener implements View.OnClickListener {

    private final ReleasePostFragment outerClass;
    private PostBean post;

    public WeiXinCircleShareListener(ReleasePostFragment releasePostFragment, PostBean post) {
        outerClass = releasePostFragment;
        this.post = post;
    }
    @Override
    public final void onClick(View v) {
        outerClass.weiXinShare.setTagtype(PostOrigin.POST);
        outerClass.selectedTid = post.getTid();
        // A post with no images shares nothing, but selectedTid is still updated.
        if (post.getImg() != null && !post.getImg().isEmpty())
            outerClass.weiXinShare.addWXCirclePlatform(post.getNickname(), post.getPost(), post.getImg().get(0).getUrl(), post.getTid());
    }
}
