/*
 * Shows one forum post with its replies, an optional inline video player and a reply input bar.
 * onCreate reads the "tid" extra, wires the views and puts a PostReplyFragment into
 * fragment_container with this activity as its listener. The fragment calls onPostUpdated with the
 * loaded post, which sizes the video area and fills the author header. It calls onReply when a
 * reply is picked, which makes the next send go to that user. A send goes through ForumRequest and
 * returns in onSuccess or onError. Video playback is driven by the listeners set in playVideo, a
 * one-second progress Timer that posts to the shared handler, and a fullscreen toggle that swaps
 * orientation and resizes the video layouts.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.ReplyBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.ForumRequest;
import com.zalviro.sns.fragment.OnPostUpdateListener;
import com.zalviro.sns.fragment.PostReplyFragment;
import com.zalviro.sns.listener.OnReplyListener;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.FocusBackgroundListener;
import com.zalviro.sns.util.ImageLoaderHelper;
import com.zalviro.sns.util.SystemUtils;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.MyFragmentLayout;
import com.zalviro.sns.view.MyVideoView;
import com.zalviro.sns.view.PostActionPopup;
import com.zalviro.sns.view.PostOrigin;
import com.zalviro.sns.view.ScreenBrightness;
import com.zalviro.sns.view.ToastUtil;
import com.zalviro.sns.view.VolumeToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * 回复列表
 * 
 */
public class ReplyListActivity extends BaseActivity implements View.OnClickListener,
		ResultCallback, OnPostUpdateListener, OnReplyListener {
	// 播放/暂停按钮
	ImageView playPauseButton;
	// 进度条
	SeekBar seekBar;
	// 当前播放时间 和总时间
	TextView currentTimeText, durationText;

	/**
	 * Used by the volume swipe helpers, which always read and set STREAM_MUSIC.
	 */
	AudioManager audioManager;

	/**
	 * Screen size in px, read in onCreate and again on each configuration change. Height scales
	 * volume and brightness swipes; width scales seek swipes and sets the landscape video size.
	 */
	float screenWidth;
	float screenHeight;

	int seekIndex;
	// 显示音量
	VolumeToast volumeIndicator;
	// 保存当前的亮度值
	private int savedBrightness;

	// 18dp对应的px值
	int dp18Px;
	// 视频封面
	ImageView videoCoverButton;
	// 视频视图
	View videoContainer;
	// 视频加载相关控件
	ProgressBar videoLoading;
	TextView videoLoadingText;

	// 输入框
	@ViewInject(R.id.layout_input_bar)
	private View inputBar;

	// 进度表时间相关变量
	Timer progressTimer;
	/**
	 * startProgressTimer builds a new task on each call. stopProgressTimer cancels and nulls both
	 * fields, so the next start creates a fresh Timer, because a cancelled java.util.Timer cannot
	 * schedule again.
	 */
	TimerTask progressTask;

	// 屏幕滑动手势中用到的初始位置变量
	float swipeStartX, swipeStartY;
	int swipeStartVolume, swipeStartPosition;
	// 回复列表碎片
	PostReplyFragment replyFragment;

	// 回复输入框
	EditText replyInput;
	/**
	 * Post id from the "tid" extra. It is passed to PostReplyFragment.newInstance, sent with every
	 * reply and used as the tid of the fallback PostBean in onSuccess.
	 */
	private Integer firstCode;
	private View sendButton;
	private ForumRequest replyPresenter;
    private String income;
	// 头像 名称 时间 关注按钮
	private ImageView avatar;
	private TextView nicknameText;
	private TextView timeText;
	private ImageView followButton;
	// 认证标识
	private ImageView vipBadge;

	/**
	 * Formats the post time as relative text in Chinese in onPostUpdated; it is created only when
	 * a valid tid was passed.
	 */
	private PrettyTime prettyTime;
	// 被回复的用户id和昵称
	int replyToUid = -1;
	/**
	 * replyToUid of -1 means the reply goes to the post itself. onReply sets both fields,
	 * onSuccess resets them, and the send branch turns -1 into an empty string.
	 */
	String replyToNickname;
	/**
	 * Null until the fragment first calls onPostUpdated, so the avatar click checks it before
	 * opening a profile.
	 */
	private PostBean post;
	// 视频VIew
	MyVideoView videoView;
	// 控制器
	View controlBar;
	// 发送帖子成功
	private final int successCode = 19;
	private final int firstCodeValue = 18;
	/**
	 * 对应贴子type值
	 */
	private int sourceType = 1;

	/**
	 * The "type" extra lands in sourceType; a value of 1 makes onStart hide the soft keyboard.
	 */
	public static Intent createIntent(Context context, int tid, int type) {
		Intent intent = new Intent(context, ReplyListActivity.class);
		intent.putExtra("tid", tid);
		intent.putExtra("type", type);
		return intent;
	}

	/**
	 * Same as createIntent with type 1, plus "autoPlay", which makes onPostUpdated start the video
	 * as soon as a post with a video arrives.
	 */
	public static Intent createAutoPlayIntent(Context context, int tid) {
		Intent intent = new Intent(context, ReplyListActivity.class);
		intent.putExtra("tid", tid);
		intent.putExtra("type", 1);
		intent.putExtra("autoPlay", true);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A "tid" extra that is missing or equal to -1 makes the activity call finish().
		if (getIntent()!=null&&-1!=getIntent().getIntExtra("tid", -1)){			        
			// Turns off automatic per-activity duration tracking; the page is reported by hand
			// through onPageStart in onResume and onPageEnd in onPause.
			MobclickAgent.openActivityDurationTrack(false);

			firstCode = getIntent().getIntExtra("tid", -1);
            income = getIntent().getStringExtra("income");
			replyPresenter = new ForumRequest(this, this);
			prettyTime = new PrettyTime(new Locale("zh"));
		}else{
			finish();
		}

		setContentView(R.layout.activity_reply_list);
		// Fills the @ViewInject fields such as inputBar. It must run after setContentView and
		// before inputBar is handed to FocusBackgroundListener.
		ViewUtils.inject(this, this);
		// 获得postbean的tid
		firstCode = getIntent().getIntExtra("tid", -1);
        income = getIntent().getStringExtra("income");
		autoPlay = getIntent().getBooleanExtra("autoPlay",
				false);

		replyPresenter = new ForumRequest(this, this);

		getCustomActionBar().setVisible(false);

		replyInput = (EditText) findViewById(R.id.edit_message);
		sendButton = findViewById(R.id.btn_send);
		// Defaults to 1 when the intent carries no "type".
		sourceType = getIntent().getIntExtra("type", 1);

		sendButton.setOnClickListener(this);

		findViewById(R.id.btn_more).setOnClickListener(this);

		avatar = (ImageView) findViewById(R.id.img_avatar);
		avatar.setOnClickListener(this);

		nicknameText = (TextView) findViewById(R.id.text_nickname);
		timeText = (TextView) findViewById(R.id.text_time);
		followButton = (ImageView) findViewById(R.id.btn_follow);
		followButton.setOnClickListener(this);
		// Stays hidden until onPostUpdated knows the viewer's uid and the friend flag.
		followButton.setVisibility(View.GONE);
		vipBadge = (ImageView) findViewById(R.id.img_vip_badge);

		findViewById(R.id.btn_back).setOnClickListener(this);

		getCustomActionBar().setVisible(false);

		volumeIndicator = new VolumeToast(this);
		videoView = (MyVideoView) findViewById(R.id.videoview);
		currentTimeText = (TextView) findViewById(R.id.text_current_time);
		durationText = (TextView) findViewById(R.id.text_duration);
		playPauseButton = (ImageView) findViewById(R.id.btn_play_pause);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		controlBar = findViewById(R.id.control_bar);
		// The control bar starts hidden; toggleControls shows it, and hideControlsTask hides it
		// again.
		controlBar.setVisibility(View.GONE);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		screenWidth = SystemUtils.getScreenWidth(this);
		screenHeight = SystemUtils.getScreenHeight(this);
		dp18Px = UiUtils.dpToPx(this, 18);
		// Brightness captured once at creation. onPause and video completion restore it, so swipe
		// brightness changes do not outlive playback.
		savedBrightness = ScreenBrightness.getScreenBrightness(this);
		playPauseButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(seekListener);

		videoContainer = findViewById(R.id.layout_video_container);
		videoCoverButton = (ImageView) findViewById(R.id.video_cover);
		videoCoverButton.setOnClickListener(this);
		videoLoading = (ProgressBar) findViewById(R.id.loading);
		videoLoadingText = (TextView) findViewById(R.id.loading_text);
		// 获取video布局
		videoLayout = findViewById(R.id.layout_video);
		// 获取info布局
		infoLayout = findViewById(R.id.layout_info);

		layoutHeight2 = findViewById(R.id.layout_height2);
		fullscreenButton = (ImageView) findViewById(R.id.btn_toggle_size);
		fullscreenButton.setOnClickListener(this);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// On a new instance the field starts null, so the fragment is created here for this post
		// id. It reports post loads through setFragmentListener and picked replies through
		// setReplyListener.
		if (replyFragment == null) {
			replyFragment = PostReplyFragment.newInstance(firstCode);
			replyFragment.setFragmentListener(this);
		}

		replyInput.setOnFocusChangeListener(new FocusBackgroundListener(
				inputBar));

		replyFragment.setReplyListener(this);
		transaction.replace(R.id.fragment_container, replyFragment);
		transaction.commit();

		fragmentLayout = (MyFragmentLayout) findViewById(R.id.fragment_container);
		// 布局变高（软键盘收起）时重置回复框
		fragmentLayout.setListener(new ReplyListProgressListener(this));

	}

	/**
	 * 全屏变量
	 */
	private View videoLayout;
	private View infoLayout;
	private View layoutHeight2;
	// 全屏按钮
	private ImageView fullscreenButton;
	private MyFragmentLayout fragmentLayout;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Both orientations re-read the screen size after rotation, so swipe scaling and
		// fullscreen sizing use the new dimensions.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			screenWidth = SystemUtils.getScreenWidth(this);
			screenHeight = SystemUtils.getScreenHeight(this);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			screenWidth = SystemUtils.getScreenWidth(this);
			screenHeight = SystemUtils.getScreenHeight(this);
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Formats milliseconds as mm:ss in UTC, so no local offset is added. For example, 125000 gives
	 * "02:05". The pattern has no hour field, so 3725000 (1 h 2 min 5 s) also shows "02:05".
	 */
	static String formatDuration(long duration) {
		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(duration));
	}

	// 根据滑动距离调低亮度
	void decreaseBrightness(float distance) {
		// A drag of one third of the screen height spans the full 0–255 range. For example, on a
		// 1920 px screen a 640 px drag gives 640/1920*255*3 = 255.
		int delta = (int) (distance / screenHeight * 255.0F * 3.0F);
		ScreenBrightness.setScreenBrightness(this,
				ScreenBrightness.getScreenBrightness(this) - delta);
	}

	// 根据滑动距离调高亮度
	void increaseBrightness(float distance) {
		// Same scaling as decreaseBrightness, added to the current brightness instead of
		// subtracted.
		ScreenBrightness.setScreenBrightness(this,
				(int) (distance / screenHeight * 255.0F * 3.0F)
						+ ScreenBrightness.getScreenBrightness(this));
	}

	// 显示或隐藏控制器
	void toggleControls() {
		// Hiding clears any running animation and sets GONE only when the hide animation ends, so
		// the animation stays visible. Showing sets VISIBLE first and then animates in. The
		// removeCallbacks before postDelayed restarts the 5 s auto-hide, so repeated shows do not
		// leave an older pending hide that would close the bar early.
		if (controlBar.getVisibility() == View.VISIBLE) {
			controlBar.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.controller_hide);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					controlBar.setVisibility(View.GONE);
				}
			});
			controlBar.startAnimation(animation);
		} else if (controlBar.getVisibility() == View.GONE) {
			controlBar.setVisibility(View.VISIBLE);
			controlBar.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.controller_show);
			controlBar.startAnimation(animation);
			handler.removeCallbacks(hideControlsTask);
			handler.postDelayed(hideControlsTask, 5000L);
		}
	}

	// 根据滑动距离调低音量
	void decreaseVolume(float distance) {
		// One third of the screen height spans the whole volume range, and the result is clamped
		// at 0. For example, with max 15 and a 1920 px screen, a 320 px drag lowers the volume by
		// (int) 7.5 = 7 steps. The indicator gets a percentage, and flag 0 shows no system volume
		// UI.
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume = Math.max(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				- (int) (distance / screenHeight * maxVolume * 3.0F), 0);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		volumeIndicator.updateLevel(volume * 100 / maxVolume);
	}

	// 根据滑动距离调高音量
	void increaseVolume(float distance) {
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Mirror of decreaseVolume, clamped at maxVolume instead of 0.
		int volume = Math.min(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				+ (int) (distance / screenHeight * maxVolume * 3.0F), maxVolume);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		volumeIndicator.updateLevel(volume * 100 / maxVolume);
	}

	// 根据滑动距离快进
	void seekForward(float distance) {
		// The full screen width equals the full duration. For example, with a 60000 ms video and a
		// 1080 px screen, a 270 px drag jumps 15000 ms ahead. The seek bar shows the position as a
		// 0–100 percentage.
		int position = videoView.getCurrentPosition()
				+ (int) (distance / screenWidth * videoView.getDuration());
		videoView.seekTo(position);
		seekBar.setProgress(position * 100 / videoView.getDuration());
		currentTimeText.setText(formatDuration((long) position));
	}

	// 根据滑动距离快退
	void seekBackward(float distance) {
		// Mirror of seekForward, subtracting the same scaled offset.
		int position = videoView.getCurrentPosition()
				- (int) (distance / screenWidth * videoView.getDuration());
		videoView.seekTo(position);
		seekBar.setProgress(position * 100 / videoView.getDuration());
		currentTimeText.setText(formatDuration((long) position));
	}

	// 停止进度计时
	void stopProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
	}

	@Override
	public final void onReply(ReplyBean reply) {
		replyInput.setText("");
		if (reply != null) {
			String replyNickname = reply.getNickname();
			// 如果如果回复的不是自己
			if (!TextUtils.isEmpty(replyNickname)
					&& reply.getUid() != app.getSharedPreferences("zalviro", Context.MODE_PRIVATE)
							.getInt("uId", 0)) {
				SpannableString spannableString = new SpannableString(
						replyNickname);
				View view = LayoutInflater.from(this).inflate(
						R.layout.setprohint, null);
				// 设置内层的水平padding
				view.setPadding(0, 0, UiUtils.dpToPx(this, 5), 0);
				// 动态改hint字体颜色
				replyInput.setHintTextColor(getResources().getColor(
						R.color.name_text));
				replyInput.setHint("@" + replyNickname);

				replyToUid = reply.getUid();
				replyToNickname = replyNickname;
			}
		}
	}

	/**
	 * Prepared sets videoReady, hides the loading views, starts playback, records the video size
	 * for fullscreen and starts the progress timer. Completion clears videoReady, so the next
	 * cover tap reloads through playVideo.
	 */
	void playVideo(final String videoUrl) {
		videoView.setVideoPath(videoUrl);
		videoView.requestFocus();

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				videoReady = true;

				videoLoading.setVisibility(View.GONE);
				videoLoadingText.setVisibility(View.GONE);
				player.start();
				playPauseButton.setImageResource(R.drawable.player_btn_pause);

				int duration = player.getDuration();
				durationText.setText(formatDuration(duration));

				videoWidth = player.getVideoWidth();
				videoHeight = player.getVideoHeight();

				startProgressTimer();
			}
		});

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				videoReady = false;
				videoCoverButton.setVisibility(View.VISIBLE);
				stopProgressTimer();
				playPauseButton.setImageResource(R.drawable.player_btn_play);
				ScreenBrightness.setScreenBrightness(ReplyListActivity.this,
						savedBrightness);

				durationText.setText(formatDuration(videoView.getDuration()));
				seekBar.setProgress(0);
			}
		});

		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				videoLoading.setVisibility(View.GONE);
				videoLoadingText.setVisibility(View.GONE);
				videoCoverButton.setVisibility(View.VISIBLE);
				videoView.stopPlayback();
				videoReady = false;
				return true;
			}
		});

		// The gesture listener is attached only once a video path has been set.
		videoView.setOnTouchListener(videoTouchListener);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_follow:
			if (replyFragment != null && followButton != null) {
				replyFragment.setHeaderImage(followButton);
			}
			break;
		case R.id.img_avatar:
			// Opens the post author's profile; this does nothing until onPostUpdated has stored a
			// post.
			if (post != null && !TextUtils.isEmpty(post.getUid() + "")) {
				Intent intent = MyProfileActivity.createIntent(this, post.getUid());
				ActivityIntents.startPreview(ReplyListActivity.this, intent);
			}
			break;
		case R.id.btn_send:
			// 如果回复内容为空，则弹出Toast
			String content = replyInput.getText().toString().trim();
			if (content.equals("")) {
				ToastUtil.showToastResource(this, R.string.reply_content_empty);
			} else if (content.length() > 250) {
				ToastUtil.showToastResource(this,
						R.string.reply_content_not_long);
			} else if (content.trim().equals("")) {
				ToastUtil.showToastResource(this, R.string.reply_content_empty);
				replyInput.setBackgroundResource(R.drawable.er_con3_input_error);

			} else {
				LoadingDialog.getInstance(this).showLoading("正在加载中...");
				replyPresenter.uploadImage(firstCode, content,
						replyToUid == -1 ? "" : replyToUid + "", token);

			}
			break;

		case R.id.btn_back:
		case R.id.closeblue:
			exitActivity();
			break;
		case R.id.btn_more:
			// Builds the action popup from the fragment's post and toggles it against the more
			// button.
			new PostActionPopup(this, replyFragment.getReplyFragment().getPost(), PostOrigin.POST).toggle(
					findViewById(R.id.btn_more), 295);
			break;
		case R.id.video_cover:
			videoCoverButton.setVisibility(View.GONE);
			// When the video is already prepared, tapping the cover resumes it. Otherwise it loads
			// the post's video URL, but only if the post has a video.
			if (videoReady) {
				startProgressTimer();
				videoView.start();
				playPauseButton.setImageResource(R.drawable.player_btn_pause);
			} else {
				if (post.getVideo() != null) {
					videoLoading.setVisibility(View.VISIBLE);
					videoLoadingText.setVisibility(View.VISIBLE);
					playVideo(post.getVideo().getVideourl());
				}
			}
			break;
		case R.id.btn_play_pause:
			if (videoView.isPlaying()) {
				videoView.pause();
				playPauseButton.setImageResource(R.drawable.player_btn_play);
			} else {
				videoView.start();
				playPauseButton.setImageResource(R.drawable.player_btn_pause);
			}
			break;
		case R.id.btn_toggle_size:
			// In landscape the button leaves fullscreen. In portrait it enters fullscreen by
			// hiding the info, progress, spacer and reply views before resizing and requesting
			// landscape.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				exitFullscreen();
				return;
			}
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				fullscreenButton
						.setImageResource(R.drawable.s_user_detail_ic_fullscreen_exit);
				findViewById(R.id.pull_progress).setVisibility(View.GONE);
				infoLayout.setVisibility(View.GONE);
				layoutHeight2.setVisibility(View.GONE);
				replyFragment.contentView.setVisibility(View.GONE);

				// While still in portrait, passing screen height as width and screen width as
				// height gives the layout its landscape size ahead of the rotation.
				videoLayout.setLayoutParams(new LinearLayout.LayoutParams(
						SystemUtils.getScreenHeight(this),
						SystemUtils.getScreenWidth(this)));
				int fullHeight;
				// Fits the video's aspect ratio to the full landscape width. For example, with
				// screenHeight 1920 and a 1280x720 video the ratio is 1.777…, so the height is
				// 1080. Before onPrepared both sizes are 0, the ratio is NaN and the cast yields a
				// height of 0.
				fullHeight = (int) (screenHeight / ((float) videoWidth / videoHeight));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						(int) screenHeight, fullHeight);
				FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
						(int) screenHeight, fullHeight);
				params2.gravity = Gravity.CENTER;
				videoContainer.setLayoutParams(params2);
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				videoView.setLayoutParams(params);
				// 设置横屏显示
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				return;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Reverses the fullscreen branch of onClick: it restores the hidden views and the fullscreen
	 * icon, sizes the video back to layoutHeight from onPostUpdated and requests portrait.
	 */
	final void exitFullscreen() {
		fullscreenButton
				.setImageResource(R.drawable.s_user_detail_ic_fullscreen);
		infoLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.pull_progress).setVisibility(View.VISIBLE);
		layoutHeight2.setVisibility(View.VISIBLE);
		replyFragment.contentView.setVisibility(View.VISIBLE);
		videoLayout.setLayoutParams(new LinearLayout.LayoutParams(
				SystemUtils.getScreenHeight(this), layoutHeight));
		videoContainer.setLayoutParams(new FrameLayout.LayoutParams(
				SystemUtils.getScreenHeight(this), layoutHeight));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				SystemUtils.getScreenHeight(this), RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoView.setLayoutParams(params);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public final void onCancelled(int requestCode) {
	}

	@Override
	public final void onSuccess(int requestCode, Object result) {
		// mHandler routes successCode to handleMessage, which records the analytics event for a
		// sent reply.
		LoadingDialog.hideLoading();
		mHandler.sendEmptyMessage(successCode);
		UiUtils.showToast(this, "回复成功");

		// Clears the reply target so the next send goes to the post, and restores the default hint
		// and its color.
		replyToUid = -1;
		replyToNickname = null;
		replyInput.setText("");
		replyInput.setHintTextColor(getResources().getColor(
				R.color.hint_reply_text_color));
		replyInput.setHint(getResources().getString(R.string.reply_hit));

		InputMethodManager manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(this.getCurrentFocus()
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// Increments the reply count on the fragment's post when it has one; otherwise it builds a
		// bare PostBean holding only the post id. The fragment then clears its list and reloads
		// it.
		PostBean mPost;
		if (replyFragment != null && replyFragment.getPost() != null) {
			mPost = replyFragment.getPost();
			mPost.setReplies(mPost.getReplies() + 1);
		} else {
			mPost = new PostBean();
			mPost.setTid(firstCode);
		}
		replyFragment.setPost(mPost);
		replyFragment.clearReplies();
		replyFragment.loadReplies();

	}

	@Override
	public final void onError(int requestCode, Exception e) {
		LoadingDialog.hideLoading();
		// Errors are told apart by text. A message containing "401:" opens login, and one
		// containing "400:" is shown as a toast. Any other error only hides the loading dialog.
		if (e.getMessage().contains("401:")) {
			startActivity(LoginRegisterActivity.createIntent(app));
		} else if (e.getMessage().contains("400:")) {
			UiUtils.showToast(this, e.getMessage());
		}
	}

	/**
	 * Height in px of the video area, converted in onPostUpdated from the post's Android height in
	 * dp. It stays 0 until then, and exitFullscreen sizes the video back to it.
	 */
	int layoutHeight = 0;

	/**
	 * <p>视频控制器是否准备好播放</p>
	 */
	boolean videoReady = false;
	/**
	 * 进来的时候是否需要自动播放
	 */
	private boolean autoPlay = false;
	@Override
	public final void onPostUpdated(PostBean post) {
		// The video area is shown only when the post has a video. Its height comes from the post,
		// and the cover image is loaded through ImageLoader with ReplyListImageLoadListener.
		videoLayout.setVisibility(post.getVideo() != null ? View.VISIBLE
				: View.GONE);
		// 得到视频高度
		if (post.getVideo() != null) {
			layoutHeight = UiUtils.dpToPx(this, post.getVideo()
					.getAndroid_height());

			videoLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, layoutHeight));
			videoContainer.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, layoutHeight));

			com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(post.getVideo().getVideoimg(),
					new ReplyListImageLoadListener(this));
			// With autoPlay the cover is skipped and loading starts as soon as the post arrives,
			// with no tap needed.
			if (autoPlay) {
				videoCoverButton.setVisibility(View.GONE);				
					videoLoading.setVisibility(View.VISIBLE);
					videoLoadingText.setVisibility(View.VISIBLE);
					playVideo(post.getVideo().getVideourl());
			}
		}
		this.post = post;
		// The badge is shown only when getVip() returns exactly 1.
		int vip = post.getVip() == 1 ? 1 : 0;
		vipBadge.setVisibility(vip == 1 ? View.VISIBLE : View.GONE);

		ImageLoaderHelper.displayAvatar(post.getFaceUrl(), avatar);
		nicknameText.setText(post.getNickname());

		Date date = new Date();
		// The timeline is in seconds and is multiplied to milliseconds. Spaces are stripped from
		// the PrettyTime text.
		date.setTime(post.getTimeline() * 1000L);
		timeText.setText(prettyTime.format(date).replace(" ", ""));

		// The follow button is hidden on the viewer's own post and for friends, and its selected
		// state mirrors the friend flag.
		if (app.getSharedPreferences("zalviro", Context.MODE_PRIVATE).getInt("uId", 0) == post
				.getUid()) {
			followButton.setVisibility(View.GONE);
		} else {
			followButton.setVisibility(post.getFriend() ? View.GONE
					: View.VISIBLE);
			followButton.setSelected(post.getFriend());
		}
	}

	private SeekBar.OnSeekBarChangeListener seekListener = new ReplyListSeekListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The delete key clears only the stored nickname and consumes the key. Back in landscape
		// is also consumed, and every other key goes to the superclass.
		if (KeyEvent.KEYCODE_DEL == keyCode) // 软键盘删除按钮
		{
			replyToNickname = null;
		}
		// 如果用户是全屏状态下点击
		else if (KeyEvent.KEYCODE_BACK == keyCode
				&& this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Back in landscape is consumed. Fullscreen is left after 100 ms if the screen is
			// still in landscape.
			final Handler handler = new Handler();
			Runnable run = new Runnable() {
				@Override
				public void run() {
					if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						exitFullscreen();
					}
				}
			};
			handler.postDelayed(run, 100);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 记录视频的宽和高，用于旋转全屏时使用
	 */
	int videoWidth = 0, videoHeight = 0;

	/**
	 * 手势模式
	 */
	int gestureMode = 0;
	boolean firstSwipe = true;

	// 视频区域的手势处理
	private View.OnTouchListener videoTouchListener = new ReplyListTouchListener(this);

	/**
	 * ReplyListHandler: 2 hides the controls, 1 updates progress, 3 (from ReplyListProgressListener)
	 * resets the reply box. hideControlsTask and the progress updates are posted to it as well;
	 * onDestroy clears the queue.
	 */
	Handler handler = new ReplyListHandler(this);

	/**
	 * The Timer is reused when one exists, but each call schedules a new task, starting at once
	 * and repeating every 1000 ms. The task runs on the Timer thread, so it posts the UI update to
	 * handler. The duration > 0 guard avoids dividing by zero before the length is known.
	 */
	final void startProgressTimer() {
		if (progressTimer == null) {
			progressTimer = new Timer();
		}
		progressTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						int position = videoView.getCurrentPosition();
						int duration = videoView.getDuration();
						if (duration > 0) {
							seekBar.setProgress(position * 100 / duration);
						}
						currentTimeText.setText(formatDuration(position));
					}
				});
			}
		};
		progressTimer.schedule(progressTask, 0, 1000);
	}

	/**
	 * Hides the bar at once, without the animation; toggleControls posts it 5 s after showing the
	 * bar.
	 */
	Runnable hideControlsTask = new Runnable() {
		@Override
		public void run() {
			controlBar.setVisibility(View.GONE);
		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		// Only successCode, sent from onSuccess, triggers the analytics event; every message still
		// goes on to the superclass.
		switch (msg.what) {
		case successCode:
			Umeng.onEvent(app, "C4");
			break;
		default:
			break;
		}
		return super.handleMessage(msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Umeng.onResume(this);
		MobclickAgent.onPageStart("P6"); // 统计页面
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Type 1 hides the soft keyboard on start. Any exception from the input manager is caught
		// and printed, so start-up goes on.
		if (sourceType == 1) {
			EditText edit = replyInput;
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			try {
				imm.hideSoftInputFromWindow(edit.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		// Pausing the activity pauses the video and restores the brightness saved in onCreate. The
		// page-end call pairs with onPageStart in onResume.
		super.onPause();
		Umeng.onPause(this);
		MobclickAgent.onPageEnd("P6");
		videoView.pause();
		playPauseButton.setImageResource(R.drawable.player_btn_play);
		ScreenBrightness.setScreenBrightness(this, savedBrightness);
	}

	@Override
	protected void onStop() {
		super.onStop();
		playPauseButton.setImageResource(R.drawable.player_btn_play);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(0);
		// A null token removes every pending message and runnable, including hideControlsTask and
		// queued progress updates. Cancelling the Timer stops any further updates from being
		// posted.
		handler.removeCallbacksAndMessages(null);
		if (progressTimer != null) {
			progressTimer.cancel();
		}
	}
}
