/*
 * Wraps an inflated diary form layout. setTopicMode must come before initViews, which looks up the
 * views and shows the category and organization rows only in that mode. setDiary then fills in the
 * title, text, start date, shop, category and the first image as the cover. Tapping the cover
 * opens EditDiaryPhotoActivity for a result, and the host Activity must forward its
 * onActivityResult here so the chosen image string and preview reach getImageUrls and the cover
 * view.
 */
package com.zalviro.sns.widget.form;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zalviro.sns.R;
import com.zalviro.sns.a.EditDiaryPhotoActivity;
import com.zalviro.sns.a.bean.topic.DiaryBaseBean;
import com.zalviro.sns.activity.bean.O2OCateBean.ResultEntity.NextCateEntity.NextCateEntityInner;
import com.zalviro.sns.v.DiaryPhotoView;
import com.zalviro.sns.view.O2OMenuItemRow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 编辑日记的表单：封面（从日记的图片中选）、标题、项目、机构、开始日期和简介。
 * 项目和机构只在未关联订单的日记（setTopicMode）中可改
 */
public class DiaryFormView {
	/** 选封面的请求号 */
	public static final int REQUEST_COVER = 41;

	private final Activity activity;
	private final View view;
	private DiaryPhotoView coverView;
	private EditText titleInput;
	private EditText contentInput;
	private O2OMenuItemRow categoryRow;
	private O2OMenuItemRow organizationRow;
	private O2OMenuItemRow dateRow;
	private boolean topicMode;
	private DiaryBaseBean diary;
	private String coverImgStr = "";
	private final ArrayList<NextCateEntityInner> categories = new ArrayList<NextCateEntityInner>();

	public DiaryFormView(Activity activity) {
		this.activity = activity;
		// Inflated with no parent, so the caller attaches getView wherever it belongs.
		this.view = LayoutInflater.from(activity).inflate(R.layout.view_diary_form, null);
	}

	public final void setTopicMode() {
		topicMode = true;
	}

	public final void initViews() {
		coverView = (DiaryPhotoView) view.findViewById(R.id.diary_cover);
		titleInput = (EditText) view.findViewById(R.id.diary_title_input);
		contentInput = (EditText) view.findViewById(R.id.diary_content_input);
		// These getters search the layout on every call; the fields keep the results for later
		// use.
		categoryRow = getCategoryRow();
		organizationRow = getOrganizationRow();
		dateRow = getDateRow();
		categoryRow.setVisibility(topicMode ? View.VISIBLE : View.GONE);
		organizationRow.setVisibility(topicMode ? View.VISIBLE : View.GONE);
	}

	/** 点封面打开日记的图片，选一张作封面 */
	public final void initEvents() {
		coverView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, EditDiaryPhotoActivity.class);
				intent.putExtra("title", activity.getString(R.string.diary_cover));
				// Reads diary at tap time, so setDiary must have run before the cover is touched.
				intent.putExtra("tid", diary.getTid());
				activity.startActivityForResult(intent, REQUEST_COVER);
			}
		});
	}

	public final void setDiary(DiaryBaseBean bean) {
		this.diary = bean;
		titleInput.setText(bean.getTitle());
		contentInput.setText(bean.getPost());
		// firstDate is taken as seconds. The 1000L factor makes the multiplication happen in long,
		// so values above 2,147,483 do not overflow as an int product would. The pattern uses the
		// default locale and time zone.
		dateRow.setValue(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(bean.getFirstDate() * 1000L)));
		organizationRow.setValue(bean.getShopName());
		categoryRow.setValue(bean.getCateName());
		// Only the first image becomes the cover; a null or empty list leaves the cover view as it
		// was.
		if (bean.getImg() != null && bean.getImg().size() > 0) {
			coverView.loadImage(bean.getImg().get(0).getUrl());
		}
	}

	public final DiaryBaseBean getDiary() {
		return diary;
	}

	public final View getView() {
		return view;
	}

	public final O2OMenuItemRow getCategoryRow() {
		return (O2OMenuItemRow) view.findViewById(R.id.diary_category_row);
	}

	public final O2OMenuItemRow getOrganizationRow() {
		return (O2OMenuItemRow) view.findViewById(R.id.diary_organization_row);
	}

	public final O2OMenuItemRow getDateRow() {
		return (O2OMenuItemRow) view.findViewById(R.id.diary_date_row);
	}

	public final EditText getContentInput() {
		return (EditText) view.findViewById(R.id.diary_content_input);
	}

	public final String getTitleText() {
		return ((EditText) view.findViewById(R.id.diary_title_input)).getText().toString().trim();
	}

	/** 日记简介 */
	public final String getDescription() {
		return getContentInput().getText().toString().trim();
	}

	/** 新选的封面 imgStr，没选过为空串 */
	public final String getImageUrls() {
		return coverImgStr;
	}

	/**
	 * Returns the live list, so changes the caller makes show up in later reads.
	 */
	public final ArrayList<NextCateEntityInner> getCategories() {
		return categories;
	}

	public final void setCategories(List<NextCateEntityInner> list) {
		categories.clear();
		if (list != null) {
			categories.addAll(list);
		}
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_COVER && resultCode == Activity.RESULT_OK && data != null) {
			// Assigned even when the extra is absent; getStringExtra then gives null, and
			// getImageUrls returns null rather than the empty string.
			coverImgStr = data.getStringExtra("imgStr");
			String url = data.getStringExtra("imgUrl");
			if (!TextUtils.isEmpty(url)) {
				coverView.loadImage(url);
			}
		}
	}
}
