/*
 * Shows a bottom sheet of actions for the PostBean passed as the "shared" extra. The two WeChat
 * rows hand the post's nickname, text, first image URL and tid to WeiXin. The favourite row calls
 * ForumRequest.favoritePost, and the delete row opens a confirmation dialog. PostTask and
 * ForumRequest both report to this activity through ResultCallback, and onSuccess tells the
 * requests apart by request code. A favourite change is written back into post, broadcast, and the
 * sheet closes; any error also closes it.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.activity.loader.PostTask;
import com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.o.extra.WeiXin;
import com.zalviro.sns.view.PostOrigin;

/**
 * 帖子的分享/收藏/删除弹出框，extra "shared" 为帖子 PostBean
 */
public class SharedActivity extends BaseDialogActivity implements View.OnClickListener, ResultCallback {

	PostBean post;
	/** 分享结果回报(shareCallback) */
	PostTask shareHelper;
	/** 收藏与删除帖子 */
	ForumRequest favTask;
	private UMSocialService shareService;
	private WeiXin weixinShare;
	/** WeiXin 分享完成后以分享类型通知，297 表示不回报 */
	public Handler handler = new SharedHandler(this);
	Handler deleteHandler = new SharedDeletePostHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate; createContentView reads post and treats null as not
		// favourited and not deletable.
		post = (PostBean) getIntent().getSerializableExtra("shared");
		super.onCreate(savedInstanceState);
		shareService = Umeng.getUMSocialService();
		weixinShare = new WeiXin(shareService, this, handler);
		// Both helpers get this activity as context and as callback, so their results arrive in
		// onSuccess or onError.
		shareHelper = new PostTask(this, this);
		favTask = new ForumRequest(this, this);
	}

	@Override
	public final View createContentView() {
		View v = LayoutInflater.from(this).inflate(R.layout.activity_shared, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Width fills the parent and height wraps the content, so BOTTOM gravity pins the sheet to
		// the foot of the screen.
		lp.gravity = Gravity.BOTTOM;
		v.setLayoutParams(lp);
		v.findViewById(R.id.shared_wxfriend).setOnClickListener(this);
		v.findViewById(R.id.shared_wxcircle).setOnClickListener(this);
		TextView fav = (TextView) v.findViewById(R.id.shared_fav);
		fav.setOnClickListener(this);
		fav.setSelected(post != null && post.getFav());
		View delete = v.findViewById(R.id.shared_delete);
		delete.setOnClickListener(this);
		// Only the author may delete the post.
		int uid = getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt("uId", 0);
		// A stored uid of 0 hides the button even when post.getUid() is also 0.
		delete.setVisibility(post != null && uid != 0 && post.getUid() == uid ? View.VISIBLE : View.GONE);
		v.findViewById(R.id.shared_cancel).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// First image URL, or an empty string when the post has no image list or an empty one.
		String image = post.getImg() != null && !post.getImg().isEmpty() ? post.getImg().get(0).getUrl() : "";
		switch (v.getId()) {
		case R.id.shared_wxfriend:
			weixinShare.setTagtype(PostOrigin.POST);
			weixinShare.addWXFriendPlatform(post.getNickname(), post.getPost(), image, post.getTid());
			break;
		case R.id.shared_wxcircle:
			weixinShare.setTagtype(PostOrigin.POST);
			weixinShare.addWXCirclePlatform(post.getNickname(), post.getPost(), image, post.getTid());
			break;
		case R.id.shared_fav:
			// act 1 adds the favourite, act 2 removes it.
			favTask.favoritePost(post.getFav() ? 2 : 1, post.getTid(), token);
			break;
		case R.id.shared_delete:
			new QuickDialogBuilder(this).setContent(getString(R.string.home_shared_delete_confirm)).addCancelButton()
					.setCallback(new SharedDialogCallback(this, post.getTid())).showDialog().setOnDismissListener(new SharedDismissListener(this));
			break;
		case R.id.shared_cancel:
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		// Request code 146 only forwards message 5142 to deleteHandler.
		case 146:
			deleteHandler.sendEmptyMessage(5142);
			break;
		case 300:
			PostBean bean = (PostBean) result;
			// A null result flips the local flag instead, so fav true becomes false; the broadcast
			// below carries the updated post.
			post.setFav(bean != null ? bean.getFav() : !post.getFav());
			android.content.Intent intent = new android.content.Intent("com.zalviro.sns.receiver.action.update.post.data");
			intent.putExtra("postBean", post);
			sendBroadcast(intent);
			finish();
			break;
		}
	}

	@Override
	public void onError(int requestCode, Exception e) {
		// Messages containing "401:" also open the login screen; every error then closes the
		// sheet.
		if (e.getMessage() != null && e.getMessage().contains("401:")) {
			startActivity(LoginRegisterActivity.createIntent(this));
		}
		finish();
	}

	@Override
	public void onCancelled(int requestCode) {
	}

	@Override
	public void finish() {
		super.finish();
		// shareService is null if finish runs before onCreate assigned it.
		if (shareService != null) {
			shareService.dismissShareBoard();
		}
	}
}
