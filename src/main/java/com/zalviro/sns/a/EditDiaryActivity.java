/*
 * Edits an existing diary passed as the "diaryBean" extra. A DiaryFormView builds and fills the
 * layout, and this activity wires the form's rows to pickers and saves through DiaryEditPresenter.
 * The institution comes back under request code 30, categories and dates arrive as event-bus
 * objects, and every activity result is also forwarded to the form. A success with code 8263
 * broadcasts the updated bean, sets RESULT_OK and finishes, which DiaryDetailActivivty answers by
 * refreshing its list. Both the back key and the title-bar back ask before discarding.
 */
package com.zalviro.sns.a;

import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.O2OCateBean.ResultEntity.NextCateEntity.NextCateEntityInner;
import com.zalviro.sns.a.bean.topic.DiaryBaseBean;
import com.zalviro.sns.activity.LabelAcivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.callback.DataCallback;
import com.zalviro.sns.activity.presenter.DiaryEditPresenter;
import com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.O2OMenuItemRow;
import com.zalviro.sns.v.DatePickerHelper;
import com.zalviro.sns.widget.form.DiaryFormView;

import de.greenrobot.event.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 编辑美丽日记界面
 */
public class EditDiaryActivity extends BaseActivity implements
		OnDateSetListener, OnClickListener, DataCallback {
	private O2OMenuItemRow categoryRow;
	private O2OMenuItemRow organizationRow;
	private O2OMenuItemRow dateRow;
	private EditText contentInput;
	/**
	 * Null until a category event arrives, in which case saveDiary receives null.
	 */
	private String categoryCode;
	private DiaryFormView formView;
	private DiaryEditPresenter presenter;
	private DiaryBaseBean diaryBean;
	private Calendar calendar;
	/**
	 * Starts from the diary's shop id, is replaced by the institution picker, and is -1 when that
	 * result lacks "code".
	 */
	private int shopId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The form must exist before setContentView because its view is the content. It is
		// initialised and filled only when a diary bean was passed.
		formView = new DiaryFormView(this);
		diaryBean = (DiaryBaseBean) getIntent().getSerializableExtra(
				"diaryBean");
		if (diaryBean != null) {
			shopId = diaryBean.getShopid();
			// Diaries of type 19 switch the form to topic mode before its views are built.
			if (19 == diaryBean.getType()) {
				formView.setTopicMode();
			}
			formView.initViews();
			formView.initEvents();
			formView.setDiary(diaryBean);
		}
		
		setContentView(formView.getView());
		// Injects into the form's view so the @OnClick ids on its rows bind to onClick here.
		ViewUtils.inject(this, formView.getView());
		presenter = new DiaryEditPresenter(this, this);
		getTitleBar().setTitleText("编辑日记");
		TextView done = new TextView(this);
		done.setBackgroundResource(R.drawable.diary_btn_bg);
		done.setGravity(Gravity.CENTER);
		// The done button is 50 by 30 dp, while its padding is in raw pixels.
		done.setLayoutParams(new FrameLayout.LayoutParams(UiUtils.dpToPx(this, 50), UiUtils
				.dpToPx(this, 30)));
		done.setPadding(5, 2, 5, 2);
		done.setText("完成");
		done.setTextColor(Color.WHITE);
		getTitleBar().addRightView(done);
		// Row references are taken from the form after the content is set; the click and event
		// handlers use them.
		organizationRow = formView.getOrganizationRow();
		categoryRow = formView.getCategoryRow();
		dateRow = formView.getDateRow();
		contentInput = formView.getContentInput();
		calendar = Calendar.getInstance();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	@OnClick({R.id.diary_category_row, R.id.diary_organization_row, R.id.diary_date_row})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.diary_category_row: {
			Intent intent = SelectCatetoryActivity.newIntent(this, formView.getCategories());
			startActivity(intent);
		}
			break;
		case R.id.diary_organization_row:
			// 选择日记机构
			Intent intent = new Intent(this, LabelAcivity.class);
			intent.putExtra("labelType", 5);
			startActivityForResult(intent,
					30);
			break;
		case R.id.diary_date_row:
			DatePickerHelper datePickerHelper = new DatePickerHelper(this, this,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE));
			datePickerHelper.show();
			break;
		default:
			break;
		}
	}

	private void showDiscardDialog() {
		new QuickDialogBuilder(this)
		.setContent("确定要放弃此次编辑?")
		.setPositiveText(R.string.diary_discard)
		.setNegativeText(R.string.diary_dialog_cancel)
		.setCallback(new DiscardEditCallback(this))
		.showDialog();
	}
	
	@Override
	public final void onActionItemClicked(ActionBar actionBar, View actionView,
			int itemId) {
		switch (itemId) {
		case R.id.diary_title_back:
			showDiscardDialog();
			break;
		case R.id.action_right: {
			// The title is required, then the institution row; the date row is sent as it stands.
			// diaryBean must be non-null here because its tid and price are read.
			if (!(TextUtils.isEmpty(formView.getTitleText()))) {
				if (!TextUtils.isEmpty(organizationRow.getValue())) {
					// Converts year年month月day日 into year-month-day with hyphens, as the server
					// form expects.
					String time = dateRow.getValue().replace("年", "-").replace("月", "-")
							.replace("日", "");
					presenter.saveDiary(diaryBean.getTid(),formView.getTitleText(),formView.getDescription(), formView.getImageUrls(), token, diaryBean.getPrice(), time,
							contentInput.getText().toString().trim(), shopId, categoryCode);
				} else {
					UiUtils.showToast(this, "机构名称不能为空");
				}
			} else {
				UiUtils.showToast(this, "日记标题不能为空");
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// 监控/拦截/响应 系统返回事件 KEYCODE_BACK
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed, and the discard dialog decides whether the screen closes.
			showDiscardDialog();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (30 == requestCode && data != null) {
			organizationRow.setValueColor(getResources().getColor(R.color.diary_value));
			organizationRow.setValue(data.getStringExtra("organization"));
			shopId = data.getIntExtra("code", -1);
		} 
		// The form sees every result, including the code-30 result already handled above.
		formView.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public final void onResult(int requestCode, Object result) {
		
	}

	@Override
	public final void onSuccess(int requestCode, Object result, Object... arg) {
		// Only 8263 is handled; other codes are ignored.
		if (8263 == requestCode) {
			UiUtils.showToast(this, "保存成功");
			DiaryBaseBean diaryBaseBean = formView.getDiary();
			// The form's bean gets the current title, where the + "" turns a null title into the
			// text "null".
			diaryBaseBean.setTitle(formView.getTitleText()+"");
			Intent updatePostsIntent = new Intent("com.zalviro.sns.receiver.action.update.diary.data");
			updatePostsIntent.putExtra("diaryBean", diaryBaseBean);
			sendBroadcast(updatePostsIntent);
			// RESULT_OK lets the caller that used startActivityForResult refresh its list.
			setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	public final void onError(int requestCode, Exception exception,
			Object... args) {
		String failMsg = exception.getMessage();
		// The whole message is tested for "401:"; only the text after the first colon is shown,
		// e.g. "500:Busy" shows "Busy".
		String errorCode = failMsg.substring(failMsg.indexOf(":") + 1,
				failMsg.length());
		if (failMsg.contains("401:")) {
			Intent toLoginIntent = LoginRegisterActivity.newIntent(this);
			startActivity(toLoginIntent);
		} else {
			UiUtils.showToast(this, "" + errorCode);
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Updating calendar makes the next picker open at this date.
		calendar.set(year, monthOfYear, dayOfMonth);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");

		dateRow.setValue(formatter.format(calendar.getTime()));
		dateRow.setValueColor(getResources().getColor(R.color.diary_value));
	}

	@Subscribe
	public void onEventMainThread(
			List<NextCateEntityInner> categories) {
		// Separators are trimmed as below: a single category "A" with code 5 gives "A" and "5",
		// and an empty or null list gives "".
		StringBuilder categoryName = new StringBuilder();
		StringBuilder categoryCode = new StringBuilder();
		if (categories != null && categories.size() != 0) {
			for (NextCateEntityInner bean : categories) {
				categoryName.append(bean.getName() + ";  ");
				categoryCode.append(bean.getCode() + ",");
			}
		}
		categoryRow.setValueColor(getResources().getColor(R.color.diary_value));
		categoryRow.setValue(categoryName.toString().substring(0, Math.max(0, categoryName.toString().length()-3)));
		this.categoryCode = categoryCode.toString().substring(0,
				Math.max(0, categoryCode.toString().length() - 1));
		// The form receives the list even when it is null or empty.
		formView.setCategories(categories);
	}

	@Subscribe
	public void onEventMainThread(Calendar mCalendar) {
		// Sets only the row text; calendar keeps its earlier value.
		if (mCalendar != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");

			dateRow.setValue(formatter.format(mCalendar.getTime()));
			dateRow.setValueColor(getResources().getColor(R.color.diary_value));
		}

	}

}
