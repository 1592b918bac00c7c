/*
 * Publishes a post built from the images queued in app.releaseQueue, with a title, tag lists and
 * mark points. onCreate asks TagTask for tags and wires the title field, the two tag lists and the
 * image grid, and takes the first queued image's URL to pick an image type code. Submit turns the
 * app's image points into MarkPoint JSON and sends a ReleasePostBean through
 * userService.publishPost. Tag replies fill the two list views in onSuccess; every error becomes a
 * 5001 message shown as a toast, and message 8001 refreshes the grid from the queue.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.GetTagBean;
import com.zalviro.sns.activity.bean.ReleaseBean;
import com.zalviro.sns.activity.bean.ReleasePostBean;
import com.zalviro.sns.activity.callback.LoadingDialog;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.TagTask;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.ui.markview.ImagePoint;
import com.zalviro.sns.ui.markview.MarkPoint;
import com.zalviro.sns.adapter2.ReleaseGridAdapter;
import com.zalviro.sns.dialog.ViewDialog;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.MenuItemRow;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 发布页面
 */
public class AddProjectReleaseActivity extends BaseActivity implements
		OnClickListener, ResultCallback {

	private UserService		userService;

	private GridView				imageGrid;

	private ReleaseGridAdapter imageAdapter;

	private String          imagePath;

	private TextView 		deleteText;

	private MenuItemRow menuItem;

	private RelativeLayout tagLayout;

	private ListView		firstTagList, secondTagList;

	/**
	 * Whether the tag panel is open; toggled by the tag header click.
	 */
	private boolean      		expanded = false;

	TagTask tagTask;

	EditText					titleEdit;

	/**
	 * Created on the first submit and reused by later submits, with its fields overwritten each
	 * time.
	 */
	ReleasePostBean         post;

	ArrayList<GetTagBean>   tags;

	private TextWatcher titleWatcher = new ProjectReleaseTitleWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_project_release);
		tagTask = new TagTask(this,this);
		// Tag replies come back through onSuccess as code 1701.
		tagTask.subscribeTag(0,token);
		setActionBarVisible(false);

		// 标题条
		findViewById(R.id.action_bar_back_lt).setOnClickListener(this);
		deleteText = (TextView) findViewById(R.id.add_project_release_btn);
		deleteText.setOnClickListener(this);

		firstTagList = (ListView)findViewById(R.id.add_project_release_tags_lv);
		secondTagList = (ListView)findViewById(R.id.add_project_release_titles_lv);

		// Only the first-level list gets a click listener; the second-level list is filled by 1702
		// replies.
		firstTagList.setOnItemClickListener(new ProjectReleaseTagClickListener(this));

		userService = new UserService(this, this);
		titleEdit = (EditText) findViewById(R.id.add_project_release_title_et);
		titleEdit.addTextChangedListener(titleWatcher);
		menuItem = (MenuItemRow) findViewById(R.id.add_project_release_menu);
		tagLayout = (RelativeLayout) findViewById(R.id.add_project_release_tag_layout);
		imageGrid = (GridView) findViewById(R.id.add_project_release_grid);
		// The grid starts empty and is filled when message 8001 hands it app.releaseQueue.
		imageAdapter = new ReleaseGridAdapter(this);
		imageGrid.setAdapter(imageAdapter);
		// 项目帖用待发图片的第一张
		imagePath = app.releaseQueue.isEmpty() ? "" : app.releaseQueue.getFirst().getUrl();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_bar_back_lt:
				finish();
				break;
			// 键盘
			case R.id.add_project_release_title_et:
				if (UiUtils.isSoftInputHidden(this)) {
					((InputMethodManager)titleEdit.getContext().getSystemService(INPUT_METHOD_SERVICE))
							.showSoftInput(titleEdit, 0);
				}
				break;
			case R.id.add_project_release_tags_selected_tv:
				// Icon shows up-arrow when collapsed and down-arrow when expanded.
				if (expanded) {
					expanded = false;
					menuItem.setRightIcon(R.drawable.ic_arrow_up);
				} else {
					expanded = true;
					menuItem.setRightIcon(R.drawable.ic_arrow_down);
				}
				tagLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
				break;
			// 发布按钮
			case R.id.my_shop_title_sb:
				LoadingDialog.getInstance(this).showLoading("正在加载中...");
				String title = titleEdit.getText().toString().trim();
				// Type code comes from the text after the last dot, compared case-sensitively:
				// "a/photo.png" gives 3, "gif" gives 2, and everything else gives 1. An empty path
				// gives idx -1 and suffix "", so it also maps to 1.
				int idx = imagePath.lastIndexOf(".");
				String suffix = imagePath.substring(idx+1);
				int suf = 1;
				if(!TextUtils.isEmpty(suffix)&&suffix.equals("jpg")){
					suf = 1;
				}else if(suffix.equals("gif")){
					suf = 2;
				}else if(suffix.equals("png")){
					suf = 3;
				}else{
					suf = 1;
				}
				// Coordinates are scaled by 100 and truncated, e.g. 0.456 becomes 45; every mark
				// is put on image index 1.
				ArrayList<ImagePoint> markList = app.getImagePoints();
				// serializeNulls keeps null fields as explicit JSON nulls in the tags string.
				Gson gson = new GsonBuilder().serializeNulls().create();
				int length = markList.size();
				ArrayList<MarkPoint> markParseList = new ArrayList<MarkPoint>();
				for(int i=0;i<length;i++){
					MarkPoint point = new MarkPoint();
					point.setTagsid(markList.get(i).getMarkTempId());
					point.setTagstitle(markList.get(i).getMarkStr());
					point.setTagsType(markList.get(i).getTagsType());
					point.setX((int) (markList.get(i).getX() * 100));
					point.setY((int) (markList.get(i).getY() * 100));
					point.setImgindex(1);
					markParseList.add(point);
				}
				String markJson = gson.toJson(markParseList);
				if(post==null){
					post = new ReleasePostBean();
				}
					post.setPost(title);
					post.setImgback(suf);
					// Image count is the whole queue, while the type code comes from the first
					// image only.
					post.setImgcount(app.releaseQueue.size());
					post.setTags(markJson);
					post.setTokenkey(token);
					userService.publishPost(post,token);
				break;
			case R.id.add_project_release_btn:
				View view = getLayoutInflater().inflate(R.layout.dialog_yesorno_invite, null);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				final ViewDialog dialog = new ViewDialog(this,
						R.style.my_dialog, view);
				TextView message = (TextView)view.findViewById(R.id.dialog_invite_content);
				dialog.show();
				message.setText("是否要删除该项目");

				getWindowManager();
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
				// Dialog width is the display width divided by 1.7, e.g. 1080 px gives 635 px.
				p.width = (int) (UiUtils.getDisplayMetrics2(app)
						.widthPixels / 1.7);
				dialogWindow.setAttributes(p);

				Button no =(Button) view.findViewById(R.id.dialog_invite_btn_no);
				Button yes =(Button)view. findViewById(R.id.dialog_invite_btn_yes);
				// Both buttons get the dialog so their listeners can close it.
				no.setOnClickListener(new ProjectReleaseDismissListener(this,dialog));
				yes.setOnClickListener(new ProjectReleaseCancelListener(this,dialog));
			break;
		}
	}

	@Override
	public boolean handleMessage(Message sMsg) {
		switch (sMsg.what) {
			case 5001:
				UiUtils.showToast(this,"" + sMsg.obj);
				break;
			case 8001:
				LinkedList<ReleaseBean> picArray = app.releaseQueue;
				imageAdapter.setItems(picArray);
				imageGrid.invalidate();
				break;
		}
		// Returns false without passing the message on to BaseActivity.
		return false;
	}

	@Override
	public final void onCancelled(int resultCode) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onSuccess(int resultCode, Object obj) {
		// 1701 holds first-level tags, kept in tags for later lookups, and 1702 holds second-level
		// tags; each list shows only the tag titles.
		switch (resultCode) {
			case 1701:
				tags = (ArrayList<GetTagBean>)obj;
				ArrayList<String> strings = new ArrayList<String>();
				for(GetTagBean bean : tags){
					strings.add(bean.getTagtitle());
				}
				ArrayAdapter adapter = new ArrayAdapter
						(app,R.layout.layout_spinner_1,strings);
				firstTagList.setAdapter(adapter);
				break;
			case 1702:
				ArrayList<GetTagBean> sTagIDs = (ArrayList<GetTagBean>)obj;
				ArrayList<String> stagList = new ArrayList<String>();
				for(GetTagBean bean : sTagIDs){
					stagList.add(bean.getTagtitle());
				}
				ArrayAdapter sAdapter = new ArrayAdapter
						(app,R.layout.layout_spinner_1,stagList);
				secondTagList.setAdapter(sAdapter);
				break;
		}
	}

	@Override
	public final void onError(int resultCode, Exception e) {
		// Keeps the text after the first colon, e.g. "101:Busy" becomes "Busy"; with no colon,
		// indexOf gives -1 and the whole message is kept.
		Message SmsgLocation ;
		String sErrMsg = e.getMessage();
		sErrMsg = sErrMsg.substring(sErrMsg.indexOf(":")+1,
				sErrMsg.length());
		SmsgLocation = Message.obtain();
		SmsgLocation.what =5001;
		SmsgLocation.obj = sErrMsg;
		mHandler.sendMessage(SmsgLocation);
	}

}
