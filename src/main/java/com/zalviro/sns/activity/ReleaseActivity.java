/*
 * Runs the post composer in one of two modes, chosen by the "uridata" extra. Without that extra,
 * it uses text mode: it takes one fix from the AMap location service, searches for places within
 * 1000 m, and fills a place label, then sends the text with tag JSON through
 * postManager.submitRelease. With the extra, it uses image mode: it lists the pictures queued in
 * app.releaseQueue, loads the profile to append an "add" placeholder, and either publishes or
 * hands a ReleasePostBean to the info-complete screen. Network results come back through
 * onSuccess, onError and onCancelled, which post codes to mHandler that match the cases in
 * handleMessage. A retry uploads each queued image through ReleaseSaveTask on a background
 * HandlerThread, and onResult refreshes the post once every image reports success.
 */
package com.zalviro.sns.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ImageInfo;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.bean.PinBean;
import com.zalviro.sns.activity.bean.PostBean;
import com.zalviro.sns.activity.bean.PostListBean;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.activity.bean.ReleasePostBean;
import com.zalviro.sns.activity.callback.JsonUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.loader.PostTask;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.ui.markview.ImagePoint;
import com.zalviro.sns.ui.markview.MarkPoint;
import com.zalviro.sns.adapter2.PicClickCallback;
import com.zalviro.sns.adapter2.ReleaseGridAdapter;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.o.extra.Umeng;
import com.zalviro.sns.config2.AppFlags;
import com.zalviro.sns.config.ApiConfig;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.dialog.materialdialogs.MaterialDialogBuilder;
import com.zalviro.sns.util.ActivityIntents;
import com.zalviro.sns.util.AppLog;
import com.zalviro.sns.util.PreferenceUtil;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.MenuItemRow;
import com.zalviro.sns.view.PicSwapListener;
import com.zalviro.sns.view.ToastUtil;
import com.zalviro.sns.view.tag.TagItem;
import com.zalviro.sns.view.tag.TagTextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ReleaseActivity extends BaseActivity implements View.OnClickListener,
		AMapLocationListener, OnPoiSearchListener, ResultCallback,
		PicClickCallback, com.zalviro.sns.upload.upyun.ResultCallback, PicSwapListener {

	/** 发帖结果：成功 / 失败 */
	public enum ReleaseType {
		RELEASE_SUC, RELESE_FAILT
	}

	@ViewInject(R.id.uploadContainer)
	private LinearLayout uploadContainer;
	
	@ViewInject(R.id.add_pic_listview)
	private ListView picListView;

	/**
	 * These views are looked up only after the text-mode stub is inflated in onCreate, so they
	 * stay null in image mode.
	 */
	private LinearLayout inputLayout;
	private RelativeLayout labelLayout, poiLayout, channelLayout;
	TagTextView tagView, poiTagView;
	TextView tagHint, poiHint;
	// 删除标签时清空的两组标签和提示(见 ReleaseDialogCallback)
	TagTextView categoryLayout, tagLayout;
	/**
	 * Alias of tagHint, set in onCreate.
	 */
	TextView categoryHint;
	private TextView poiNameView;
	/**
	 * An empty ImagePoint, passed as the "ip" extra whenever LabelAcivity is opened for a text or
	 * place label.
	 */
	private ImagePoint labelPoint;

	@ViewInject(R.id.privacyItem)
	private MenuItemRow privacyItem;

	@ViewInject(R.id.access_layout)
	private RelativeLayout accessLayout;

	@ViewInject(R.id.upload_stub)
	private ViewStub uploadStub;

	/**
	 * Text-mode body; its trimmed text also becomes the place-search keyword when a location fix
	 * arrives.
	 */
	private EditText contentEdit;
	/**
	 * Built in onCreate as a 10-pixel-each-way horizontal slide of 500 ms with one repeat, so it
	 * plays twice, about 1000 ms in total, and fillAfter keeps the end offset.
	 */
	private Animation shakeAnimation;
	/**
	 * Built with serializeNulls, so null fields in MarkPoint and ImageInfo are written as JSON
	 * null rather than dropped.
	 */
	private Gson gson;

	private PostTask postService;
	/**
	 * 定位功能
	 * */
	private LocationManagerProxy locationManager;
	private PoiSearch.Query poiQuery;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索
	private PoiResult poiResult; // poi查询结果
	private TagItem selectedLabel;// 选择地点pit
	/**
	 * Place id copied from the last place label set through addLabel type 1.
	 */
	private String poiId;

	/**
	 * Read from the "tagtile" preference in onCreate; when non-empty it is pre-added as the first
	 * text label with source "tag_tag".
	 */
	String tagTitle;
	private LoadingDialog loadingDialog;

	/**
	 * Set to 1 by up_channel and 2 by layout_chose_channel before the channel chooser opens.
	 * onActivityResult uses it to decide whether channelText/channelHint or the Alt pair shows the
	 * chosen name.
	 */
	private int chooseType;
 	private final int modeAdd = 1;
	private final int modeEdit = 2;
	/**
	 * Timestamp of the last accepted or rejected click, used by the debounce at the top of
	 * onClick.
	 */
	private long lastClickTime;
	/**
	 * Stays -1 until a channel is chosen; both submit paths refuse to post while it is -1.
	 */
	int cid = -1;// 频道ID
	/**
	 * Overwritten by each queued bean in retryUpload, so after the loop it holds the last bean's
	 * tid; onResult uses it for the final refresh.
	 */
	private int tid;// 刚刚发布的帖子ID

	
	/**
	 * Created lazily on the first submit and reused, so fields set by an earlier attempt carry
	 * over to a retry.
	 */
	ReleasePostBean releasePost;
	/**
	 * Created only in image mode, so handler is null in text mode; ReleaseSaveTask runnables run
	 * on this thread.
	 */
	HandlerThread handlerThread;
	Handler handler;
 
	/**
	 * Null in text mode; onResume and onDestroy check for that before using it.
	 */
	ReleaseGridAdapter picAdapter;
 
	/**
	 * Both are constructed with this activity as the callback, so their results arrive in
	 * onSuccess and onError: postManager publishes and reports geo, and uploadManager loads the
	 * profile.
	 */
	private UserService postManager,uploadManager;
	/**
	 * A non-empty uri means image mode; onClick, onStart, onResume and getImageType all branch on
	 * it.
	 */
	private String uri;

	/** view **/
	@ViewInject(R.id.right_menu_2)
	TextView submitButton;

	@ViewInject(R.id.appraise_value)
	private TextView appraiseButton;

	@ViewInject(R.id.up_load_describle_input)
	EditText descEdit;

	@ViewInject(R.id.channel)
	private TextView channelText;
	private TextView channelTextAlt;

	@ViewInject(R.id.up_chose_channel_hint)
	private TextView channelHint;
	private TextView channelHintAlt;

	@ViewInject(R.id.upload_hint)
	private TextView uploadHint;

	/**
	 * Counts successful image uploads reported to onResult, and is compared with the queue size to
	 * detect completion.
	 */
	private int uploadedCount = 0;

	@Override
	@OnClick({ R.id.privacyItem, R.id.appraise, R.id.left_menu_1,
			R.id.right_menu_2, R.id.ylc_open_delete, R.id.up_load_describle_et,
			R.id.privacyItem, R.id.appraise, R.id.left_menu_1,
			R.id.right_menu_2, R.id.ylc_open_delete, R.id.up_load_describle_et,
			R.id.up_channel,R.id.poi_info, R.id.layout_chose_channel })
	public void onClick(View v) {
		Intent intent;
		// When UiUtils.isWithinTimeout reports the last click as within 800 ms, the click is
		// dropped, but the timestamp still moves forward. A steady run of quick taps therefore
		// keeps being ignored.
		if (UiUtils.isWithinTimeout(lastClickTime, 800l)) {
			lastClickTime = System.currentTimeMillis();
			return;
		}
		lastClickTime = System.currentTimeMillis();
		switch (v.getId()) {
		// Both channel entries open the same chooser with request 30 and the current cid; only
		// chooseType differs, which picks the views updated on return.
		case R.id.layout_chose_channel:
			chooseType = 2;
			intent = new Intent(this, ReleaseChooseChannelActivity.class);
			intent.putExtra("chooseCid", cid);
			startActivityForResult(intent, 30);
			break;
		case R.id.up_channel:
			chooseType = 1;
			intent = new Intent(this, ReleaseChooseChannelActivity.class);
			intent.putExtra("chooseCid", cid);
			startActivityForResult(intent, 30);
			break;
		case R.id.appraise:
			startActivityForResult(new Intent(app,
					ChooseAccesslevelActivity.class), 10);
			break;
		// Toggles editMode. In edit mode the submit label becomes "下一步", which routes the submit
		// to ReleaseInfoCompleteActivity, and the access-level row is shown.
		case R.id.privacyItem:
			editMode = !editMode;
			if (editMode) {
				privacyItem.setRightIcon(R.drawable.public_set_btn_down);
			} else {
				privacyItem.setRightIcon(R.drawable.public_set_btn_up);
			}
			submitButton.setText(editMode ? "下一步" : "发布");
			accessLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
			break;
		case R.id.left_menu_1:
			confirmDiscard();
			break;
		// Submit: image mode when uri is set, text mode otherwise.
		case R.id.right_menu_2:

			if (!TextUtils.isEmpty(uri)) {
				// The action depends on the button's current label: "发布" publishes, "重试" (set by
				// message 10) re-runs the uploads, and any other label opens the completion
				// screen.
				if (submitButton.getText().toString().equals("发布")) {
					com.zalviro.sns.dialog.LoadingDialog.showLoading(this, "正在上传中...");
					String uploadJson = null;
					try {
						// If building the description JSON throws, uploadJson stays null and is
						// still set as imgdesc below.
						uploadJson = JsonUtil.buildReleaseJson((LinkedList<ReleaseBean>) picAdapter.getItems());
					} catch (Exception e) {
						e.printStackTrace();
					}
					String post = descEdit.getText().toString().trim();
					int imgBack = getImageType();
					ArrayList<ImagePoint> imagePoints = app.getImagePoints();
					ArrayList<MarkPoint> markPoints = toMarkPoints(imagePoints);
					String json = gson.toJson(markPoints);
					if (releasePost == null) {
						releasePost = new ReleasePostBean();
					}
					// Checked only after the loading dialog is shown, so it must dismiss that
					// dialog before returning.
					if (cid == -1) {
						UiUtils.showToast(app, "圈子为必选项");
						com.zalviro.sns.dialog.LoadingDialog.dismissLoading();
						return;
					}
					//去除添加用的add
					for (int i = 0; i < app.releaseQueue.size(); i++) {
						if (app.releaseQueue.get(i).getUrl().equals("add")) {
							app.releaseQueue.remove(i);
						}
					}
					
					
					// Each remaining queued image gets its position as img, its filter id and
					// selfie as 1 or 0; three images give img 0, 1 and 2 in queue order.
					List<ImageInfo> infos = new ArrayList<ImageInfo>();
					for (int i = 0; i < app.releaseQueue.size(); i++) {
						ReleaseBean bean = app.releaseQueue.get(i);
						ImageInfo info = new ImageInfo();
						info.setFilter(bean.getFilterID());
						info.setImg(i);
						info.setSelfie(bean.isSelfie()?1:0);
						infos.add(info);
					}
					String json001 = gson.toJson(infos);
					
					releasePost.setImgInfo(json001);
					releasePost.setPost(post);
					releasePost.setImgback(imgBack);
					// Counted after the "add" placeholder was removed above, so only real images
					// are counted.
					releasePost.setImgcount(app.releaseQueue.size());
					releasePost.setTags(json);
					releasePost.setImgdesc(uploadJson);
					releasePost.setCid(cid);
					postManager.publishPost(releasePost, token);
				} else if ("重试".equals(submitButton.getText().toString())) {
					com.zalviro.sns.dialog.LoadingDialog.showLoading(this, "正在重新上传中...");
					retryUpload();
				} else {
					intent = new Intent(app, ReleaseInfoCompleteActivity.class);
					String post = descEdit.getText().toString().trim();
					int imgBack = getImageType();
					ArrayList<ImagePoint> imagePoints = app.getImagePoints();
					ArrayList<MarkPoint> markPoints = toMarkPoints(imagePoints);
					String json = gson.toJson(markPoints);
					if (releasePost == null) {
						releasePost = new ReleasePostBean();
					}
					releasePost.setPost(post);
					releasePost.setImgback(imgBack);
					// The "add" placeholder, when present, is not counted.
					int imgCount = 0;
					for (ReleaseBean queued : app.releaseQueue) {
						if (!"add".equals(queued.getUrl())) {
							imgCount++;
						}
					}
					releasePost.setImgcount(imgCount);
					releasePost.setTags(json);
					releasePost.setTokenkey(token);
					// appraiseButton's tag is set to 0 in onCreate; this cast expects it to still
					// hold an Integer.
					releasePost.setAppraise((Integer) appraiseButton.getTag());
					intent.putExtra("data", releasePost);
					startActivity(intent);
				}
			} else {
				String content = contentEdit.getText().toString();
				List<TagItem> tempList = tagView.getTags();
				List<TagItem> poiTags = new ArrayList<TagItem>();
				// The place view's tag is null until a place label is set; buildMarkPoints skips
				// null entries, so no place tag is sent in that case.
				poiTags.add((TagItem) poiNameView.getTag());
				// At least five characters are required, so "abcd" is refused with release_hint,
				// while "abcde" passes.
				if (content.length() < 5) {
					com.zalviro.sns.dialog.LoadingDialog.dismissLoading();
					ToastUtil.showToastResource(this, R.string.release_hint);
					return;
				}
				// In this path the channel check runs before the loading dialog appears, so there
				// is nothing to dismiss.
				if (postManager != null) {
					if (cid == -1) {
						UiUtils.showToast(app, "圈子为必填选项");
						return;
					}
					com.zalviro.sns.dialog.LoadingDialog.showLoading(this, "正在上传中...");
					ArrayList<MarkPoint> markPoints = buildMarkPoints(tempList,
							poiTags);
					String json = gson.toJson(markPoints);
					postManager.submitRelease(content, json, "0", token,cid);
				}
			}
			break;

		// Shows the keyboard for the description field only when UiUtils reports it hidden.
		case R.id.up_load_describle_et:
			if (UiUtils.isSoftInputHidden(this)) {
				InputMethodManager inputManager = (InputMethodManager) descEdit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(descEdit, 0);
			}
			break;
		// With no place chosen, this opens the label picker for places (labelType 2, request 22).
		// With a place set, a tap resets the view to the selectPoi prompt and clears
		// selectedLabel, except when the label title is "显示位置".
		case R.id.poi_info:
			if (selectedLabel == null && !poiNameView.isSelected()) {
				intent = new Intent(this, LabelAcivity.class);
				intent.putExtra("labelType", 2);
				intent.putExtra("ip", labelPoint);
				ActivityIntents.startPreviewForResult(this, intent, 22);
			} else {
				if (!selectedLabel.title.equals("显示位置")) {
					if (poiNameView.isSelected()) {
						poiNameView.setSelected(false);
						poiNameView
								.setText(getResources().getString(R.string.selectPoi));
						selectedLabel = null;
					}
				}
			}
			break;
		case R.id.ylc_open_delete:
			startActivity(new Intent(app, AddProjectReleaseActivity.class));
			break;
		// Tapping the text area toggles the soft keyboard.
		case R.id.inputLayout:
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		// Only one text label is allowed: with none, the picker opens (labelType 1, request 21),
		// and with one, a toast refuses.
		case R.id.label_layout:
			if (tagView.getTags().size() == 0) {
				intent = new Intent(this, LabelAcivity.class);
				intent.putExtra("labelType", 1);
				intent.putExtra("ip", labelPoint);
				ActivityIntents.startPreviewForResult(this, intent, 21);
			} else if (tagView.getTags().size() == 1) {
				ToastUtil.showToastResource(this, R.string.label_max_one);
			}
			break;
		}
	}

	/**
	 * Text labels become type 1 with a title only, and each non-null place label becomes type 4
	 * with title and poiid. One text label plus one place gives two entries in that order.
	 * tempList may be null or empty, but v must not be null.
	 */
	private static ArrayList<MarkPoint> buildMarkPoints(List<TagItem> tempList,
			List<TagItem> v) {
		ArrayList<MarkPoint> tags = new ArrayList<MarkPoint>();
		if (tempList != null && tempList.size() != 0) {
			for (int i = 0; i < tempList.size(); i++) {
				MarkPoint tag = new MarkPoint();
				tag.setTagstitle(tempList.get(i).title);
				tag.setTagsType(1);
				tags.add(tag);
			}
		}
		if (v.size() != 0) {
			for (int i = 0; i < v.size(); i++) {
				MarkPoint tag = new MarkPoint();
				if (v.get(i) != null) {
					tag.setTagstitle(v.get(i).title);
					tag.setTagsType(4);
					tag.setPoiid(v.get(i).getPoiId());
					tags.add(tag);
				}
			}
		}
		return tags;
	}

	/**
	 * The clicked view's tag is its ReleaseBean. The "add" placeholder opens the multi-picture
	 * camera only for profile levels above 2. That profile comes from message 6000, so it is read
	 * here before a null check is possible. Any other bean opens its preview.
	 */
	@Override
	public void picOnClick(View v) {
		ReleaseBean bean = (ReleaseBean) v.getTag();
		if ("add".equals(bean.getUrl())) {// 添加采集图片
			if (profile.getLevel() > 2) {
				AppFlags.verboseLogging = false;
				Intent intent = new Intent(app, Camere2AddMorePicAcitiity.class);
				startActivity(intent);
			} else {
				new MaterialDialogBuilder(this)
				.content("等级达3级才可以发多图,赶紧去赚取更多经验值吧")
				.positiveText("我知道了")
				.show();
			}
		} else {// look 大图
			Intent intent = Release_PicDescActivity.createIntent(this, bean);
			startActivity(intent);
		}
	}

	/**
	 * The first image stays fixed. Otherwise the bean is removed and reinserted at otherpos, which
	 * is a move rather than an exchange: on the adapter list, [A,B,C,D] with (1,3) becomes
	 * [A,C,D,B]. The same move is then applied to app.releaseQueue by object.
	 */
	@Override
	public final void swapPics(int position, int otherpos) {
		if (position == 0 || otherpos == 0) {
			Toast.makeText(app, "第一张图不可替换", Toast.LENGTH_LONG).show();
			return;
		}
		if (position != otherpos) {
			ReleaseBean delBean = picAdapter.getItems().get(position);
			picAdapter.getItems().remove(delBean);
			picAdapter.getItems().add(otherpos, delBean);
			app.releaseQueue.remove(delBean);
			app.releaseQueue.add(otherpos, delBean);

			picAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择频道
		if (10 == resultCode && 30 == requestCode) {
			PinBean rb = (PinBean) data.getSerializableExtra("data");
			if (rb != null) {
				String name = rb.getName();
				if (chooseType == 1) {
					channelText.setText(name);
					this.cid = rb.getCid();
					channelText.setVisibility(TextUtils.isEmpty(name) ? View.GONE
							: View.VISIBLE);
					channelHint.setVisibility(TextUtils.isEmpty(name) ? View.VISIBLE
							: View.GONE);
				} else {
					channelTextAlt.setText(name);
					this.cid = rb.getCid();
					channelTextAlt.setVisibility(TextUtils.isEmpty(name) ? View.GONE
							: View.VISIBLE);
					channelHintAlt.setVisibility(TextUtils.isEmpty(name) ? View.VISIBLE
							: View.GONE);
				}
				// The submit button is enabled only with non-blank body text; in image mode
				// contentEdit is null, so this returns before enabling.
				if (null == contentEdit
						|| contentEdit.getText().toString().trim().length() <= 0) {
					return;
				}
				submitButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.release_me_actionbar_btn_bg));
				submitButton.setClickable(true);
			}
		} else if (10 == resultCode && 21 == requestCode) {
			ImagePoint imagePoint = (ImagePoint) data
					.getSerializableExtra("labelip");
			String labelTip = imagePoint.getMarkStr();
			// Type 0 adds a text label; request 22 below passes type 1 with the place id.
			addLabel(labelTip, 0, null);

		} else if (10 == resultCode && 22 == requestCode) {
			ImagePoint imagePoint = (ImagePoint) data
					.getSerializableExtra("labelip");
			addLabel(imagePoint.getMarkStr(), 1, imagePoint.getPoiid());
		}
	}

	/**
	 * 添加标签
	 * 
	 * @param label
	 *            标签文字 type为1时是poi
	 */
	private void addLabel(String label, int type, String poiId) {
		// Every label is created with source "tag". Type 0 adds to tagView and enables submit when
		// the body is non-blank; type 1 replaces the single place label held in selectedLabel and
		// on poiNameView's tag.
		TagItem tagItem = new TagItem(label, -1, -1, "");
		tagItem.setSource("tag");
		if (type == 0) {

			tagView.addTag(tagItem);
			tagHint.setVisibility(View.GONE);
			if (contentEdit.getText().toString().trim().length() > 0) {
				submitButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.release_me_actionbar_btn_bg));
				submitButton.setClickable(true);
			}
		} else if (1 == type) {
			selectedLabel = tagItem;
			this.poiId = poiId;
			tagItem.setPoiId(poiId);
			poiNameView.setTag(tagItem);
			// An empty title resets the view to the prompt, but selectedLabel still refers to the
			// new item.
			if (!TextUtils.isEmpty(tagItem.title)) {
				poiNameView.setText(tagItem.title);
				poiNameView.setSelected(true);
			} else {
				poiNameView.setSelected(false);
				poiNameView.setText(getResources().getString(R.string.selectPoi));
			}

		}
	}

	/**
	 * Copies each image point into a MarkPoint: x and y are multiplied by 100 and truncated, so
	 * 0.456 becomes 45, and every point gets imgindex 0. A poiid is set only when non-empty.
	 */
	private static ArrayList<MarkPoint> toMarkPoints(
			ArrayList<ImagePoint> imagePoint) {
		int size = imagePoint.size();
		ArrayList<MarkPoint> markPoints = new ArrayList<MarkPoint>();

		for (int i = 0; i < size; i++) {
			MarkPoint point = new MarkPoint();
			String poiid = imagePoint.get(i).getPoiid();
			if (!TextUtils.isEmpty(poiid)) {
				point.setPoiid(poiid);// 如果有poiid 先上传poiid
			}
			point.setTagsid(imagePoint.get(i).getMarkTempId());
			point.setTagstitle(imagePoint.get(i).getMarkStr());
			point.setTagsType(imagePoint.get(i).getTagsType());
			point.setX((int) (imagePoint.get(i).getX() * 100));
			point.setY((int) (imagePoint.get(i).getY() * 100));
			point.setPlaceLeft(imagePoint.get(i).isPlaceLeft() ? 1 : 0);
			point.setImgindex(0);
			markPoints.add(point);
		}
		return markPoints;
	}

	/**
	 * Reads the text after the last dot of uri: "gif" gives 2, "png" gives 3, and "jpg" or
	 * anything else gives 1. The match is case-sensitive, so "PNG" gives 1. With no dot,
	 * lastIndexOf returns -1, and the whole uri is compared.
	 */
	private int getImageType() {
		int type = 1;// 图片类型
		int lastIndex = uri.lastIndexOf(".");
		String imgPkg = uri.substring(lastIndex + 1);
		if (!TextUtils.isEmpty(imgPkg) && !imgPkg.equals("jpg")) {
			if (imgPkg.equals("gif")) {
				type = 2;
			} else if (imgPkg.equals("png")) {
				type = 3;
			}
		}
		return type;
	}

	/**
	 * 为true时先进入下一步完善信息,否则直接发布
	 */
	private boolean editMode = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmDiscard();
			return true;
		}
		// Only back is consumed here; it opens the discard dialog instead of finishing the
		// activity. Other keys go to super.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The confirm action belongs to ReleaseExitDialogCallback; this dialog sets only the cancel
	 * button.
	 */
	private void confirmDiscard() {
		new MaterialDialogBuilder(this)
				.content("是否要放弃此次编辑?")
				.negativeText(R.string.quxiao)
				.cancelable()
				.callback(new ReleaseExitDialogCallback(this))
				.show();
	}

	/**
	 * Posts one ReleaseSaveTask per queued bean that has a policy, signature and bucket, and skips
	 * the rest. tid is overwritten even for skipped beans, and the local copy passes the current
	 * value into each task.
	 */
	private void retryUpload() {
		AppFlags.verboseLogging = true;
		if (!app.releaseQueue.isEmpty()) {
			for (ReleaseBean bean : app.releaseQueue) {
				String policy = bean.getPolicy();
				String signature = bean.getSignature();
				String bucket = bean.getBucket();
				tid = bean.getTid();
				if (TextUtils.isEmpty(policy) || TextUtils.isEmpty(signature)
						|| TextUtils.isEmpty(bucket)) {
					continue;
				}
				int tid = this.tid;
				String uri = bean.getUrl();
				handler.post(new ReleaseSaveTask(this, policy, signature,
						bucket, uri, tid));
			}
		}
	}

	@Override
	public final void onResult(Object... result) {
		// result[0] is the success flag; result[1] must be an Integer tid when success is true.
		boolean success = (Boolean) result[0];
		if (success) {
			uploadedCount++;

			// With three queued images, the third success triggers the saved tid and the refresh.
			// A failed upload leaves the count short, so the refresh waits.
			if (uploadedCount == app.releaseQueue.size()) {
				app
						.getSharedPreferences("zalviro", Context.MODE_PRIVATE)
						.edit()
						.putInt("shareCallBack_tid", ((Integer) result[1]))
						.commit();
				postService.refresh(tid, token);
			}
		}
	}

	
	/**
	 * The watchers are created here with a reference to this activity; onCreate attaches whichever
	 * one the chosen mode uses.
	 */
	public ReleaseActivity() {
		contentWatcher = new ReleaseTextWatcher(this);
		descWatcher = new ReleaseColorWatcher(this);
	}

	/**
	 * 点击已添加的标签: 0 删除文字标签, 1 删除地点标签
	 */
	void setTagMode(int mode) {
		new MaterialDialogBuilder(this)
				.content("是否删除该标签?")
				.negativeText(R.string.quxiao)
				.cancelable()
				.callback(new ReleaseDialogCallback(this, mode))
				.show();
	}

	/**
	 * Shows the picture dialog; PicConfirmCallback receives the list position it was opened for.
	 */
	static void showPicConfirmDialog(ReleaseActivity activity, int position) {
		new MaterialDialogBuilder(activity)
				.title(R.string.release_pic_dialog_title)
				.negativeText(R.string.quxiao)
				.cancelable()
				.callback(new PicConfirmCallback(activity, position))
				.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release04);
		setActionBarVisible(false);
		ViewUtils.inject(this);
		postManager = new UserService(this, this);
		uploadManager = new UserService(this, this);
		postService = new PostTask(this, this);
		gson = new GsonBuilder().serializeNulls().create();
		// Text mode: the stub must be inflated before any of the findViewById lookups below can
		// find its views.
		if (getIntent() == null || getIntent().getStringExtra("uridata") == null) {
			uploadContainer.setVisibility(View.GONE);
			uploadStub.inflate();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			inputLayout = (LinearLayout) findViewById(R.id.inputLayout);
			labelLayout = (RelativeLayout) findViewById(R.id.label_layout);
			poiLayout = (RelativeLayout) findViewById(R.id.poi_layout);
			// 频道
			channelLayout = (RelativeLayout) findViewById(R.id.layout_chose_channel);
			channelTextAlt = (TextView) findViewById(R.id.channelAlt);
			tagView = (TagTextView) findViewById(R.id.tags);
			poiTagView = (TagTextView) findViewById(R.id.poiTags);
			channelHintAlt = (TextView) findViewById(R.id.channelHint);
			tagHint = (TextView) findViewById(R.id.tagHint);
			poiHint = (TextView) findViewById(R.id.poiHint);
			poiNameView = (TextView) findViewById(R.id.poi_info);
			contentEdit = (EditText) findViewById(R.id.contentEdit);
			// These aliases let the tag-deletion callback clear the same views under other names.
			categoryLayout = tagView;
			categoryHint = tagHint;
			tagLayout = poiTagView;
 		 
			labelPoint = new ImagePoint();
			inputLayout.setOnClickListener(this);
			channelLayout.setOnClickListener(this);
			poiNameView.setOnClickListener(this);
			labelLayout.setOnClickListener(this);
			poiLayout.setOnClickListener(this);
			shakeAnimation = new TranslateAnimation(-10, 10, 0, 0);
			shakeAnimation.setDuration(500);
			shakeAnimation.setRepeatCount(1);
			shakeAnimation.setFillAfter(true);
			tagTitle = PreferenceUtil.getString(ReleaseActivity.this, "tagtile");
			shakeAnimation.setAnimationListener(new ColorFadeAnimationListener(
					this));
			// Submit starts gray and unclickable until a text label or channel is chosen while the
			// body has text.
			submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.release_actionbar_btn_gray));
			submitButton.setClickable(false);
			contentEdit.addTextChangedListener(contentWatcher);
			tagView.setTagClickListener(new TagSubmitListener(this));
			poiTagView.setTagClickListener(new TagModeListener(this));

			if (!TextUtils.isEmpty(tagTitle)) {
				tagView.setVisibility(View.VISIBLE);
				tagHint.setVisibility(View.GONE);
				TagItem tagItem = new TagItem(tagTitle, -1, -1, "");
				tagItem.setSource("tag_tag");
				tagView.addTag(tagItem);
			}
			// Stays up until onPoiSearched finishes or a location fix without a city cancels it.
			loadingDialog = LoadingDialog.getInstance(this);
			loadingDialog.showLoading("正在加载中....");

			locationManager = LocationManagerProxy.getInstance(this);
			// 参数依次是：提供者、最短回调时间、最小距离、监听
			locationManager.requestLocationData(
					"lbs", -1, 10, this);
		} else {

			// Image mode: the adapter shows app.releaseQueue, and the background thread is named
			// after tag. The receiver turns each "COM.ADDPIC.UPDATE" broadcast into message 8001,
			// and the profile load ends in message 6000, which appends the placeholder.
			uploadContainer.setVisibility(View.VISIBLE);
			uri = getIntent().getStringExtra("uridata");
			picAdapter = new ReleaseGridAdapter(this);
			picAdapter.setItems(app.releaseQueue);
			picAdapter.setListener(this);

			handlerThread = new HandlerThread(tag);
			handlerThread.start();
			handler = new Handler(handlerThread.getLooper());
			IntentFilter filter = new IntentFilter("COM.ADDPIC.UPDATE");
			registerReceiver(updateReceiver, filter);
			uploadHint.setText(Html.fromHtml(getResources().getString(R.string.upload_hint_2)));
			picListView.setAdapter(picAdapter);

			descEdit.addTextChangedListener(descWatcher);
			appraiseButton.setTag(0);
			uploadManager.loadProfile(YnApplication.getUid(), token);
		}
 
		gson = new GsonBuilder().serializeNulls().create();
	}

	/**
	 * Runs the codes that onSuccess, onError and updateReceiver send to mHandler, so queue and
	 * view changes happen in one place.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1101:
			retryUpload();
			break;
		// Changing the label to "重试" makes the next submit tap call retryUpload instead of
		// publishing again.
		case 10:// 发帖失败
			com.zalviro.sns.dialog.LoadingDialog.dismissLoading();
			UiUtils.showToast(app, "发帖失败");
			submitButton.setText("重试");
			break;
		case 20:// 发布成功
			UiUtils.showToast(this, "发布成功");
			app.releaseQueue.clear();
			break;
		case 401:
			app.releaseQueue.clear();
			startActivity(LoginRegisterActivity.createIntent(this));
			break;
		case 5001:
			UiUtils.showToast(this, msg.obj + "");
			break;
		case 6000:// 用户信息
			profile = (MyProfileBean) msg.obj;
			app.releaseQueue.add(newAddBean());// 添加用于显示添加按钮
			picAdapter.setItems(app.releaseQueue);
			break;
		case 8001:
			LinkedList<ReleaseBean> desireQueue = app.releaseQueue;
			// Expects the new picture after the placeholder. For [A,add,B], index 1 is removed,
			// and the placeholder is re-added, giving [A,B,add]. With eight images, the
			// placeholder and one new picture, removal leaves nine, so no placeholder returns and
			// the queue stops at nine images.
			if (desireQueue.size() != 1) {
				desireQueue.remove(desireQueue.size() - 2);
			}
			if (desireQueue.size() < 9) {
				desireQueue.add(newAddBean());
			}
			picAdapter.setItems(desireQueue);
			break;
		}
		// Returning false leaves the message unmarked as handled.
		return false;
	}

	/**
	 * 用户资料
	 */
	MyProfileBean profile = null;

	/**
	 * Does no work itself and only forwards to message 8001, so queue edits run in handleMessage.
	 */
	BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mHandler.sendEmptyMessage(8001);
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// The guide shows only in image mode while the "release_guide" preference is false; its
		// button is handled by ReleaseGuideClickListener.
		if ((!TextUtils.isEmpty(uri))
				&& !app.getSharedPreferences("zalviro",
						MODE_PRIVATE).getBoolean("release_guide",
						false)) {
			final View guieview = getLayoutInflater().inflate(
					R.layout.release_guide_view, null);
			final ViewDialog mDialog = new ViewDialog(this, R.style.guieDialog,
					guieview);
			guieview.findViewById(R.id.release_guide_right_btn)
					.setOnClickListener(new ReleaseGuideClickListener(this,mDialog));
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.setCancelable(true);
			mDialog.show();
		}
	}

	/**
	 * The placeholder's url "add" is what picOnClick, the submit paths and the count at submit use
	 * to tell it apart from real images.
	 */
	public static ReleaseBean newAddBean() {
		ReleaseBean bean = new ReleaseBean();
		bean.setUrl("add");
		return bean;
	}

	@Override
	public final void onSuccess(int source, Object result) {
		switch (source) {
		// The profile is handed to handleMessage, which stores it and appends the placeholder.
		case 6000:
			Message msg = Message.obtain();
			msg.what = 6000;
			msg.obj = result;
			mHandler.sendMessage(msg);
			break;
		case 1100:
			ReleaseBean bean = (ReleaseBean) result;
			com.zalviro.sns.dialog.LoadingDialog.dismissLoading();
			postService.refresh(bean.getTid(), token);
			break;
		// Each returned bean takes the url of the queued bean at the same index, so the list must
		// not be longer than the queue. It then replaces the queue, and message 1101 starts the
		// uploads.
		case 1101:
			@SuppressWarnings("unchecked")
			LinkedList<ReleaseBean> list = (LinkedList<ReleaseBean>) result;
			PreferenceUtil.putLong2(this, "tztime", System.currentTimeMillis());
			app.getImagePoints().clear();
			for (int i = 0; i < list.size(); i++) {
				list.get(i).setUrl(app.releaseQueue.get(i).getUrl());
			}
			app.releaseQueue = list;
			mHandler.sendEmptyMessage(1101);
			break;
		// Message 20 clears the queue. The first post of the returned list, which must not be
		// empty, goes to HomeActivity with CLEAR_TOP, and this screen finishes.
		case 3100:
			Umeng.onEvent(app, "C3");
			Message message = Message.obtain();
			message.what = 20;
			mHandler.sendMessage(message);
			PostListBean postBean = (PostListBean) result;
			List<PostBean> result1 = postBean.getItems();
			PostBean pb = result1.get(0);
			Intent mainintent = new Intent(getApplicationContext(),
					HomeActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("release_bitmap", pb);
			mainintent.putExtras(mBundle);
			startActivity(mainintent.setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP));
				com.zalviro.sns.dialog.LoadingDialog.dismissLoading();
				finish();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onCancelled(int requestID) {
		switch (requestID) {
		case 1101:
			com.zalviro.sns.dialog.LoadingDialog.dismissLoading();
			UiUtils.showToast(app, "当前网络不好,请重试");
			break;
		default:
			break;
		}
	}

	@Override
	public final void onError(int source, Exception error) {
		// Keeps the text after the first colon: "400:bad" gives "bad", and with no colon, indexOf
		// is -1, so the whole message is kept.
		String msgString = error.getMessage() != null ? error.getMessage() : String.valueOf(error);
		String str = msgString.substring(msgString.indexOf(":") + 1,
				msgString.length());
		switch (source) {
		case 3100:
			Message msg = Message.obtain(mHandler, 10);
			msg.sendToTarget();
			break;
		case 1100:
		case 1101:
			com.zalviro.sns.dialog.LoadingDialog.dismissLoading();
			UiUtils.showToast(app, str);
			break;

		default:
			break;
		}
		// Independent of source, any error text containing "401:" also clears the queue and opens
		// login.
		if (msgString.contains("401:")) {
			mHandler.sendEmptyMessage(401);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Swipe-back is turned off on this screen, and the list is re-bound because the camera
		// screen may have changed app.releaseQueue.
		if (swipeBack != null) {
			swipeBack.setSwipeEnabled(false);
		}
		if (picAdapter != null) {
			picAdapter.setItems(app.releaseQueue);
		}
		// The text layout's location, stopped by onPause before a fix, starts again so that the
		// place search that closes the loading dialog still runs; a place picked meanwhile stays.
		if (TextUtils.isEmpty(uri) && locationManager == null && currentLatLon == null
				&& selectedLabel == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationData("lbs", -1, 10, this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list, thread and receiver are released below. unregisterReceiver sits in a try
		// because text mode never registers updateReceiver.
		stopLocation();

		if (picAdapter != null) {
			picAdapter.getItems().clear();
			picAdapter = null;
		}

		try {
			if (handlerThread != null && handler != null) {
				handlerThread.quit();
				handler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
			AppLog.error(tag, "未释放handler");
		}

		try {
			unregisterReceiver(updateReceiver);
		} catch (Exception e) {
			AppLog.debug(tag, "广播未注册");
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
	}

	/**
	 * rCode 0 is success, and the result is used only if its query equals the latest poiQuery, so
	 * stale searches are ignored. The first place found becomes the place label. Codes 27 and 32
	 * show network and key messages, and other codes are shown with their number. The loading
	 * dialog is cancelled in every case.
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				if (result.getQuery().equals(poiQuery)) {// 是否是同一条
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					if (poiItems != null && poiItems.size() > 0) {
						addLabel(poiItems.get(0).getTitle(), 1, poiItems.get(0)
								.getPoiId());

					} else {
						ToastUtil.showToastResource(this,
								R.string.no_result);
					}
				}
			} else {
				ToastUtil.showToastResource(this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.showToastResource(this,
					R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.showToastResource(this,
					R.string.error_key);
		} else {
			UiUtils.showToast(this,
					getString(R.string.error_other) + rCode);
		}

		if (loadingDialog != null) {
			loadingDialog.cancel();
		}

	}

	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public void onProviderDisabled(String arg0) {
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
	}

	/**
	 * The search always asks for page 0 with ten results per page.
	 */
	private int poiPage = 0;// 当前页面，从0开始计数
	private int poiPageSize = 10;// 每页显示多少数据
	private String city = null;
	private LatLonPoint currentLatLon = null;
	private String poiKeyword = "";// 查询poi关键字

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A fix without a city closes the loading dialog and location keeps running.
		if (amapLocation.getCity() == null) {
			if (loadingDialog != null) {
				loadingDialog.cancel();
			}
		} else {
			// Stores the city and coordinates, copies latitude and longitude into
			// ApiConfig.density and ApiConfig.scale, and sends them to updateGeo. It then searches
			// within 1000 m using the current body text as keyword, and stops location so only one
			// fix is used.
			city = amapLocation.getCity();

			currentLatLon = new LatLonPoint(amapLocation.getLatitude(),
					amapLocation.getLongitude());
 
			ApiConfig.density = (float) amapLocation.getLatitude();
			ApiConfig.scale = (float) amapLocation.getLongitude();
			postManager.updateGeo(token, ApiConfig.density, ApiConfig.scale);

			poiKeyword = contentEdit.getText().toString().trim();
			poiPage = 0;
			poiQuery = new PoiSearch.Query(poiKeyword, getString(R.string.search_interest_point), city);
			poiQuery.setPageSize(poiPageSize);
			poiQuery.setPageNum(poiPage);// 从0开始
			if (currentLatLon != null) {
				poiSearch = new PoiSearch(this, poiQuery);
				poiSearch.setOnPoiSearchListener(this);
				poiSearch.setBound(new SearchBound(currentLatLon, 1000, true));// 在当前坐标1000米范围内。
				poiSearch.searchPOIAsyn();// 触发搜索
			}
			stopLocation();// 一次定位即可
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onResume restarts location in text mode if no fix or place has arrived yet.
		stopLocation();// 停止定位
	}

	/**
	 * Nulling the field is what lets onResume tell that location has stopped and must be requested
	 * again.
	 */
	private void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	/**
	 * ReleaseTextWatcher, attached to contentEdit in text mode.
	 */
	TextWatcher contentWatcher;

	/**
	 * ReleaseColorWatcher, attached to descEdit in image mode.
	 */
	TextWatcher descWatcher;
}
