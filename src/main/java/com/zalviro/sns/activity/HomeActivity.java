/*
 * Hosts the main screen. Five bottom-bar positions map to four fragments, the centre one opens the
 * camera, and the feed fragment is built around any just-released post. onTabSelected hides the
 * shown fragment and adds or shows the chosen one in a single transaction, tracking
 * currentFragment and selectedTab. onNewIntent rebuilds the feed fragment when a release comes
 * back and resets both of those fields. After either entry, push extras open a profile, a post or
 * a web page; startup prompts gated by prefs flags, the Umeng update check, page tracking and a
 * double-back exit complete it.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ImagesBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder;
import com.zalviro.sns.fragment.ContainerFragment;
import com.zalviro.sns.fragment.ReleaseTabFragment;
import com.zalviro.sns.fragment.SearchFragment;
import com.zalviro.sns.fragment.SpaceFragment;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.view.ImageTab;
import com.zalviro.sns.view.TabListener;

import java.util.ArrayList;

/**
 * 首页：底部 ImageTab 切换 首页(帖子) / 发现 / 中间发布 / 空间 / 我的
 */
public class HomeActivity extends BaseActivity implements TabListener {

	/**
	 * Bar positions 0, 1, 3 and 4 show the fragments at index 0..3; position 2 is the centre
	 * publish button.
	 */
	private static final int CENTER_TAB = 2;

	/**
	 * 今天是否已签到；旧版"我"页面(f.MyPanelFragment)据此显示签到按钮或"已签到"
	 */
	public static boolean isSignedIn;

	private ImageTab tabBar;
	/**
	 * The order is fixed: index 0 feed, 1 search, 2 space, 3 container, matching the bar positions
	 * mapped in onTabSelected.
	 */
	private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private Fragment currentFragment;
	/**
	 * -1 means nothing is shown yet, so the first onTabSelected(0) is never skipped as a repeat.
	 */
	private int selectedTab = -1;
	private String pageName;
	/**
	 * Stays 0 until the first back press, so that first press always only shows the toast.
	 */
	private long lastBackTime;

	/**
	 * Opened from a push: uid above 0 opens that user's page, tid above 0 that post.
	 */
	public static Intent newIntent(Context context, int uid, int tid, PostBean post) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("tid", tid);
		intent.putExtra("push", post);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/**
	 * Opened from a push that carries a web address.
	 */
	public static Intent newIntentWithUrl(Context context, String url, PostBean post) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("push", post);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		setActionBarVisible(false);
		swipeBack.setSwipeEnabled(false);
		tabBar = (ImageTab) findViewById(R.id.tab_bar);
		tabBar.setTabListener(this);
		// The feed fragment gets the released post from the launching intent, or null when there
		// is none.
		fragments.add(ReleaseTabFragment.newInstance(releasedPost(getIntent())));
		fragments.add(SearchFragment.newInstance());
		fragments.add(SpaceFragment.newInstance());
		fragments.add(ContainerFragment.newInstance());
		// The bar is marked and the first fragment is shown explicitly. If selectTab also reports
		// the tab, the second call is ignored because selectedTab is already 0.
		tabBar.selectTab(0);
		onTabSelected(0);
		openPushTarget(getIntent());
		if (!app.isFlag()) {
			UmengUpdateAgent.setUpdateAutoPopup(true);
			UmengUpdateAgent.setDialogListener(new UmengUpgradeListener(this));
			UmengUpdateAgent.update(this);
		}
		// home_guide and ischoosepicmode are read with a default of false, so each prompt shows
		// until its flag is stored as true.
		if (!prefs.getBoolean("home_guide", false)) {
			View guide = getLayoutInflater().inflate(R.layout.home_guide, null);
			ViewDialog guideDialog = new ViewDialog(this, R.style.dialog, guide);
			guide.findViewById(R.id.home_guide_btn).setOnClickListener(new DismissGuideClickListener(this, guideDialog));
			guideDialog.show();
		}
		if (!prefs.getBoolean("ischoosepicmode", false)) {
			new QuickDialogBuilder(this).setContent(getString(R.string.home_picquality_prompt)).setPositiveText(R.string.ok).addCancelButton()
					.setCallback(new UpgradePromptCallback(this)).showDialog();
		}
	}

	/**
	 * A release returns here with CLEAR_TOP: the feed tab is built again around the new post.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent.hasExtra("release_bitmap")) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			if (currentFragment != null) {
				ft.hide(currentFragment);
			}
			// The feed tab's pages (form and post) sit in this manager too and go with it.
			for (Fragment f : getSupportFragmentManager().getFragments()) {
				if (f.getId() == R.id.form_list_frame) {
					ft.remove(f);
				}
			}
			ft.remove(fragments.get(0));
			ft.commitAllowingStateLoss();
			// The list slot is replaced after the removal is queued; the new fragment is only
			// added by onTabSelected below.
			fragments.set(0, ReleaseTabFragment.newInstance(releasedPost(intent)));
			currentFragment = null;
			// Both resets are needed. Without them, onTabSelected(0) would hide the removed
			// fragment again and return early as a repeat of index 0.
			selectedTab = -1;
			tabBar.selectTab(0);
			onTabSelected(0);
		}
		openPushTarget(intent);
	}

	/**
	 * "release_bitmap" is a PostBean from ReleaseActivity, or the path of the picture still being
	 * uploaded (ReleaseInfoCompleteActivity, ChooseAccesslevelActivity); a path becomes a post
	 * whose only image is that file.
	 */
	private static PostBean releasedPost(Intent intent) {
		Object extra = intent.getSerializableExtra("release_bitmap");
		if (extra instanceof PostBean) {
			return (PostBean) extra;
		}
		if (extra instanceof String && !TextUtils.isEmpty((String) extra)) {
			String path = (String) extra;
			ImagesBean image = new ImagesBean();
			image.setUrl(path.contains("://") ? path : "file://" + path);
			ArrayList<ImagesBean> images = new ArrayList<ImagesBean>();
			images.add(image);
			PostBean post = new PostBean();
			post.setImg(images);
			post.setPost("");
			return post;
		}
		return null;
	}

	private void openPushTarget(Intent intent) {
		int uid = intent.getIntExtra("uid", -1);
		int tid = intent.getIntExtra("tid", -1);
		String url = intent.getStringExtra("url");
		// At most one target opens, checked in the order uid, tid, url; a missing int reads as -1
		// and is skipped.
		if (uid > 0) {
			startActivity(MyProfileActivity.createIntent(this, uid));
		} else if (tid > 0) {
			startActivity(ReplyListActivity.createIntent(this, tid, 1));
		} else if (!TextUtils.isEmpty(url)) {
			startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
		}
	}

	/**
	 * Called by the bottom bar with the bar position of the tapped tab.
	 */
	public void onTabSelected(int position) {
		if (position == CENTER_TAB) {
			startActivity(new Intent(this, CameraAcitiity.class));
			return;
		}
		// Example: bar position 3 gives index 2 (space) and 4 gives 3, while 0 and 1 stay
		// unchanged.
		int index = position > CENTER_TAB ? position - 1 : position;
		// Retapping the shown tab does nothing, and out-of-range indexes are ignored.
		if (index == selectedTab || index < 0 || index >= fragments.size()) {
			return;
		}
		findViewById(R.id.tab_center).setVisibility(View.VISIBLE);
		selectedTab = index;
		Fragment fragment = fragments.get(index);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (currentFragment != null) {
			ft.hide(currentFragment);
		}
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(R.id.fragment_area, fragment, fragment.getClass().getName());
		}
		currentFragment = fragment;
		// commitAllowingStateLoss lets a switch made after onSaveInstanceState go through instead
		// of throwing, but that change is not saved.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 0 feed, 1 discover, 2 space, 3 mine.
	 */
	public int getSelectedTab() {
		return selectedTab;
	}

	/**
	 * Keeps the Umeng page name of the shown screen.
	 */
	public void switchPageName(String name) {
		// Repeating the current name is ignored, so each page start pairs with one end.
		if (name != null && !name.equals(pageName)) {
			if (pageName != null) {
				MobclickAgent.onPageEnd(pageName);
			}
			pageName = name;
			MobclickAgent.onPageStart(name);
		}
	}

	public void hideLoadingView() {
		stopAnimation(R.id.loading_area);
	}

	public void stopLoadingAnimation() {
		stopAnimation(R.id.form_loading_area);
		stopAnimation(R.id.loading_area);
	}

	private void stopAnimation(int areaId) {
		View area = findViewById(areaId);
		ImageView progress = (ImageView) area.findViewById(R.id.loading_progressbar);
		Drawable d = progress.getDrawable();
		if (d instanceof AnimationDrawable) {
			((AnimationDrawable) d).stop();
		}
		area.setVisibility(View.GONE);
	}

	/**
	 * Opens a screen of its own over the home, e.g. the picture quality chooser.
	 */
	void switchFragment(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Umeng.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Umeng.onPause(this);
	}

	/**
	 * Back twice within two seconds leaves the app.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at t=5000 after one at t=4000 is within 2000 ms and exits. A press
			// at t=7000 only shows the toast and restarts the window.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				lastBackTime = System.currentTimeMillis();
				com.zalviro.sns.util.UiUtils.showToast(this, getString(R.string.home_press_again));
			} else {
				// The flag is cleared before all activities finish; onCreate checks it to decide
				// on the update prompt.
				app.setFlag(false);
				app.finishAllActivities();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
