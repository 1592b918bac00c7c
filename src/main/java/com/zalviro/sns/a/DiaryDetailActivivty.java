/*
 * Shows one diary as a list fragment under an author header, and picks an owner or visitor toolbar
 * by comparing the intent's "uid" with the "uId" saved in the "zalviro" preferences. Results from
 * DiaryDetailPresenter come back through the DataCallback methods. The showDiary callback stores
 * diaryBean, which the click handlers for add-entry, avatar, friend and share check for null
 * before using it. Edit and add-entry are started with request code 329, and a RESULT_OK reply to
 * that code refreshes the list fragment. A handled friendship change updates the bean and
 * broadcasts it under an update-post action.
 */
package com.zalviro.sns.a;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.picasso.Picasso;
import com.zalviro.sns.R;
import com.zalviro.sns.a.bean.topic.DiaryBaseBean;
import com.zalviro.sns.a.bean.topic.PostsBaseBean;
import com.zalviro.sns.activity.MyProfileActivity;
import com.zalviro.sns.activity.callback.DataCallback;
import com.zalviro.sns.activity.presenter.DiaryDetailPresenter;
import com.zalviro.sns.fragment.DiaryListFragment;
import com.zalviro.sns.fragment.ListListener;
import com.zalviro.sns.v.ShareDialog;
import com.zalviro.sns.v.ShareType;

public class DiaryDetailActivivty extends BaseActivity implements
		OnClickListener, DataCallback, ListListener {

	@ViewInject(R.id.diary_author_avatar)
	private ImageView avatarView;
	@ViewInject(R.id.diary_author_vip)
	private ImageView vipBadge;
	@ViewInject(R.id.postlist_time)
	private TextView nicknameView;
	@ViewInject(R.id.diary_author_level)
	private TextView levelView;
	@ViewInject(R.id.diary_author_friend)
	private ImageView friendButton;
	@ViewInject(R.id.diary_visitor_actions)
	private View otherUserActions;
	@ViewInject(R.id.diary_owner_actions)
	private View ownerActions;
	/**
	 * Created in onCreate and refreshed after a successful edit or add-entry result.
	 */
	private DiaryListFragment diaryFragment;
	/**
	 * Null until showDiary runs, so early taps on add-entry, avatar, friend or share do nothing.
	 */
	private DiaryBaseBean diaryBean;
	private DiaryDetailPresenter detailPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_diary_detail);
		ViewUtils.inject(this);

		detailPresenter = new DiaryDetailPresenter(this, this);
		// Both ids default to 0, so with no saved "uId" and no "uid" extra, 0 == 0 selects the
		// owner layout.
		SharedPreferences sp = appContext.getSharedPreferences("zalviro", MODE_PRIVATE);
		int myuid = sp.getInt("uId", 0);
		int uid = getIntent().getIntExtra("uid", 0);
		int tid = getIntent().getIntExtra("tid", 0);
		if (uid == myuid) {
			otherUserActions.setVisibility(View.GONE);
			getTitleBar().setTitleText("我的日记");
			ownerActions.setVisibility(View.VISIBLE);
		} else {
			otherUserActions.setVisibility(View.VISIBLE);
			// The visitor branch hides the whole title bar, so the diary_visitor_back button is
			// the on-screen way back.
			getTitleBar().setVisibility(View.GONE);
			ownerActions.setVisibility(View.GONE);
		}
		// Builds the list for the diary id "tid"; a missing extra passes 0.
		diaryFragment = DiaryListFragment.newInstance(12, tid);
		FragmentManager fManager = getSupportFragmentManager();
		FragmentTransaction fTransaction = fManager.beginTransaction();
		// Guards against adding the fragment twice; replace puts it in diary_list_container under
		// the tag "fragment".
		if (!diaryFragment.isAdded() && !diaryFragment.isVisible()
				&& !diaryFragment.isDetached()) {
			fTransaction.replace(R.id.diary_list_container, diaryFragment, "fragment");
			fTransaction.commit();
		}
	}

	@Override
	@OnClick({ R.id.diary_visitor_back, R.id.diary_edit, R.id.diary_add_entry, R.id.diary_author_avatar,
			R.id.diary_author_friend, R.id.diary_share })
	public void onClick(View v) {
		// isFastClick drops rapid repeated taps before any branch runs.
		if (isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.diary_visitor_back:
			finish();
			break;
		case R.id.diary_edit: {
			Intent addIntent = new Intent(this,
					EditDiaryActivity.class);
			if (diaryFragment != null) {
				addIntent.putExtra("diaryBean", diaryBean);
			}
			startActivityForResult(addIntent, 329);
			break;
		}
		case R.id.diary_add_entry:
			if (diaryBean != null) {
				// Copies only title, first date and tid into a fresh bean, with isCreate and
				// isConnect both false, before opening the release screen.
				DiaryBaseBean diaryBaseBean = new DiaryBaseBean();
				diaryBaseBean.setTitle(diaryBean.getTitle());
				diaryBaseBean.setFirstDate(diaryBean.getFirstDate());
				diaryBaseBean.setTid(diaryBean.getTid());
				diaryBaseBean.setIsCreate(false);
				diaryBaseBean.setIsConnect(false);
				Intent addIntent_1 = ReleaseBeautifulDiaryActivity
						.newIntent(this, diaryBaseBean);
				startActivityForResult(addIntent_1, 329);
			}
			break;
		case R.id.diary_author_avatar:
			if (diaryBean != null && diaryBean.getUid() != 0) {
				startActivity(
						MyProfileActivity.newIntent(this, diaryBean.getUid()));
			}
			break;
		case R.id.diary_author_friend:
			if (diaryBean != null) {
				detailPresenter.changeFriendship(
						1, diaryBean.getUid(), token);
			}
			break;
		case R.id.diary_share:
			if (diaryBean != null) {
				DiaryBaseBean bean = diaryBean;
				ShareDialog shareDialog = new ShareDialog(
						this, bean, ShareType.POST);
				shareDialog.show(findViewById(R.id.diary_share), 295);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only code 329 with RESULT_OK refreshes; cancelled or other results leave the list as it
		// is.
		if(Activity.RESULT_OK==resultCode && requestCode==329){
			diaryFragment.refresh();
		}
	}
	
	@Override
	public final void onResult(int method, Object response) {

	}

	@Override
	public final void onSuccess(int method, Object response, Object... arg3) {
		// Method 200 is the only code handled; its response is cast to PostsBaseBean, and other
		// codes are ignored.
		if (method == 200) {
			PostsBaseBean baseBean = (PostsBaseBean) response;
			// The button is hidden, while its selected state still mirrors the returned friend
			// flag.
			friendButton.setVisibility(View.GONE);
			friendButton.setSelected(baseBean.isFriend());
			diaryBean.setFriend(baseBean.isFriend());
			Intent updateIntent = new Intent(
					"com.zalviro.sns.receiver.action.update.post.data");
			updateIntent.putExtra("postBean", diaryBean);
			// The broadcast carries the updated diaryBean as "postBean" under the update-post
			// action.
			sendBroadcast(updateIntent);
		}

	}

	@Override
	public final void onError(int method, Exception e, Object... args) {
		showError(e);
	}

	@Override
	public final void showDiary(DiaryBaseBean bean) {
		// Stored first, so the click handlers have data once the header is filled.
		this.diaryBean = bean;
		Picasso.with(this).load(diaryBean.getFaceUrl())
				.placeholder(R.drawable.diary_avatar_default).error(R.drawable.diary_avatar_default).fit()
				.into(avatarView);
		boolean isVip =  diaryBean.getVip() == 1;
		vipBadge.setVisibility(isVip ? View.VISIBLE : View.GONE);
		nicknameView.setText(diaryBean.getNickname());
		// With talentid 0 and level 3 this shows "Lv3"; otherwise three spaces and the talent text
		// follow, e.g. "Lv3   " plus the talent.
		if (diaryBean.getTalentid() == 0) {
			levelView.setText("Lv" + diaryBean.getLevel());
		} else {
			levelView.setText("Lv" + diaryBean.getLevel() + "   "
					+ diaryBean.getTalent());
		}
		// The add-friend button shows only when the author is not already a friend.
		friendButton.setVisibility(diaryBean.isFriend() ? View.GONE
				: View.VISIBLE);
		friendButton.setSelected(diaryBean.isFriend());
	}

}
