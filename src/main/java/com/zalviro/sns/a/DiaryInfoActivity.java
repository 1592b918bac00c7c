/*
 * Collects a new diary's category, institution, date, title, doctor and cost, then passes them in
 * a DiaryBaseBean with isCreate true to ReleaseBeautifulDiaryActivity. onCreate asks the presenter
 * for the order list straight away, and a success with method 1508 shows that list in a dialog for
 * linking an order. When an order comes in the intent, the category and institution rows are
 * hidden and the cost is fixed to the order's price. Categories and dates can arrive as event-bus
 * objects, and the institution comes back from LabelAcivity under request code 30. Category codes
 * are kept as one comma-joined string and the institution as shopId.
 */
package com.zalviro.sns.a;

import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.O2OCateBean.ResultEntity.NextCateEntity.NextCateEntityInner;
import com.zalviro.sns.activity.bean.OrderBean.Order;
import com.zalviro.sns.activity.bean.OrderBean.OrderListBean;
import com.zalviro.sns.a.bean.topic.DiaryBaseBean;
import com.zalviro.sns.activity.LabelAcivity;
import com.zalviro.sns.activity.LoginRegisterActivity;
import com.zalviro.sns.activity.presenter.DiaryInfoPresenter;
import com.zalviro.sns.adapter.OrderListAdapter;
import com.zalviro.sns.dialog.materialdialogs.QuickDialogBuilder;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.O2OMenuItemRow;
import com.zalviro.sns.v.DatePickerHelper;
import com.zalviro.sns.view.ToastUtil;

import de.greenrobot.event.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 编辑美丽日记界面
 */
public class DiaryInfoActivity extends BaseActivity implements
		OnDateSetListener, OnClickListener {

	@ViewInject(R.id.diary_category_row)
	private O2OMenuItemRow categoryRow;
	@ViewInject(R.id.diary_organization_row)
	private O2OMenuItemRow organizationRow;
	@ViewInject(R.id.diary_date_row)
	private O2OMenuItemRow dateRow;
	@ViewInject(R.id.diary_title_input)
	private EditText titleInput;
	@ViewInject(R.id.diary_doctor_input)
	private EditText doctorInput;
	@ViewInject(R.id.diary_cost_input)
	private EditText costInput;
	private Calendar calendar;
	private DiaryInfoPresenter presenter;
	/**
	 * Comma-joined category codes, null until a category event arrives.
	 */
	private String categoryCode;
	/**
	 * Stays 0 until an institution is picked; it becomes -1 if the result lacks a "code" extra.
	 */
	private int shopId;
	/**
	 * The last category list received, handed back to SelectCatetoryActivity when the row is
	 * tapped.
	 */
	private ArrayList<NextCateEntityInner> categories;
	/**
	 * From the "order" extra; it may be null, and then no order is linked unless the dialog sets
	 * one.
	 */
	Order order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		order = (Order) getIntent().getSerializableExtra("order");
		setContentView(R.layout.activity_diary_info);
		ViewUtils.inject(this);
		presenter = new DiaryInfoPresenter(this, this);
		getTitleBar().setTitleRes(R.string.diary_info_title);
		getTitleBar().addTextAction(R.id.action_right,
				getString(R.string.diary_next));
		getTitleBar().setOnActionClickListener(this);
		calendar = Calendar.getInstance();
		// The request is sent on every create, whether or not an order came in the intent.
		presenter.requestOrderList(token);
		categories = new ArrayList<NextCateEntityInner>();
		titleInput.addTextChangedListener(titleWatcher);
		if (order != null) {
			showOrderInfo();
		}
	}

	@Override
	public final void onActionItemClicked(ActionBar actionBar, View actionView,
			int itemId) {
		super.onActionItemClicked(actionBar, actionView, itemId);
		switch (itemId) {
		case R.id.action_right: {
			if (!isFastClick()) {
				// Since && binds tighter than ||, the category and institution rows each pass when
				// they hold a value other than their hint, or when they are hidden by
				// showOrderInfo. The date must be set and not the hint, and the title must be
				// non-blank.
				if ((!TextUtils.isEmpty(categoryRow.getValue())
						&& !categoryRow.getValue().equals(getString(R.string.diary_category_hint)) || !categoryRow.isShown())
						&& !TextUtils.isEmpty(dateRow.getValue())
						&& !dateRow.getValue().equals(getString(R.string.diary_date_hint))
						&& (!TextUtils.isEmpty(organizationRow.getValue())
								&& !organizationRow.getValue().equals(getString(R.string.diary_organization_hint)) || !organizationRow.isShown())
						&& !TextUtils.isEmpty(titleInput.getText()
								.toString().trim())) {
					// Over 15 characters after trimming is rejected: a 16-character title shows
					// the toast and a 15-character one passes.
					if (titleInput.getText().toString().trim()
							.length() > 15) {
						ToastUtil.show(this, R.string.faee_text_size_alert);
					} else {
						String doctor = doctorInput.getText()
								.toString().trim();
						String cost = costInput.getText()
								.toString().trim();
						DiaryBaseBean bean = new DiaryBaseBean();
						bean.setCateName(categoryCode);
						// Turns the picker's year年month月day日 text into year-month-day with hyphens
						// by replacing the three characters.
						bean.setTime(dateRow.getValue().replace("年", "-")
								.replace("月", "-").replace("日", ""));
						bean.setTitle(titleInput.getText()
								.toString().trim());
						// An order with a nonzero id is linked by orderid; otherwise shopId is
						// sent and isConnect is false.
						if (order != null&&order.getOrderid() != 0) {
							bean.setIsConnect(true);
							bean.setOrderid(order.getOrderid());
						} else {
							bean.setShopid(shopId);
							bean.setIsConnect(false);
						}
						// A blank doctor or cost is left unset on the bean rather than sent as an
						// empty string.
						if (!TextUtils.isEmpty(doctor)) {
							bean.setDoctor(doctor);
						}
						if (!TextUtils.isEmpty(cost)) {
							bean.setCostMoney(cost);
						}
						bean.setIsCreate(true);
						Intent intent = ReleaseBeautifulDiaryActivity
								.newIntent(this, bean);
						// Started without a result code, so this screen stays underneath the
						// release screen.
						startActivity(intent);
					}
				} else {
					ToastUtil.show(this, R.string.diary_info_incomplete);
				}
			}
			break;
		}

		case R.id.diary_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	@OnClick({ R.id.diary_category_row, R.id.diary_organization_row, R.id.diary_date_row })
	public void onClick(View v) {
		if (isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.diary_category_row: {
			// Opened without a result; the chosen categories come back through the List event
			// handler.
			Intent intent = SelectCatetoryActivity.newIntent(this, categories);
			startActivity(intent);
		}
			break;
		case R.id.diary_organization_row:
			// 选择日记机构
			Intent intent = new Intent(this, LabelAcivity.class);
			intent.putExtra("labelType", 5);
			// Request code 30 is the one onActivityResult matches to read the institution.
			startActivityForResult(intent,
					30);
			break;
		case R.id.diary_date_row:
			// Seeded from calendar, which holds the last date picked here or the time of onCreate.
			DatePickerHelper datePickerHelper = new DatePickerHelper(this, this,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE));
			datePickerHelper.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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

	// 监听分类编辑
	@Subscribe
	public void onEventMainThread(List<NextCateEntityInner> categories) {
		// A null list keeps the stored categories, but the row text and categoryCode below still
		// become empty.
		if (categories != null) {
			this.categories.clear();
			this.categories.addAll(categories);
		}
		StringBuilder categoryName = new StringBuilder();
		StringBuilder categoryCode = new StringBuilder();
		if (categories != null && categories.size() != 0) {
			for (NextCateEntityInner bean : categories) {
				categoryName.append(bean.getName() + ";  ");
				categoryCode.append(bean.getCode() + ",");
			}
		}
		categoryRow.setValueColor(getResources().getColor(R.color.diary_value));
		// Cuts the trailing separator, three characters for ";  " and one for ",": names A and B
		// with codes 5 and 7 give "A;  B" and "5,7". For an empty list, Math.max gives
		// substring(0, 0), which is "".
		categoryRow.setValue(categoryName.toString().substring(0,
				Math.max(0, categoryName.toString().length() - 3)));
		this.categoryCode = categoryCode.toString().substring(0,
				Math.max(0, categoryCode.toString().length() - 1));
	}

	@Subscribe
	public void onEventMainThread(Calendar mCalendar) {
		if (mCalendar != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");

			dateRow.setValue(formatter.format(mCalendar.getTime()));
			dateRow.setValueColor(getResources().getColor(R.color.diary_value));
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code is accepted as long as data is non-null.
		if (30 == requestCode && data != null) {
			organizationRow.setValueColor(getResources().getColor(R.color.diary_value));
			organizationRow.setValue(data.getStringExtra("organization"));
			shopId = data.getIntExtra("code", -1);
		}
	}

	@Override
	public final void onSuccess(int method, Object response, Object... arg3) {
		super.onSuccess(method, response, arg3);
		switch (method) {

		case 1508:
			OrderListBean orderListBean = (OrderListBean) response;
			// The same adapter goes to the selection listener and to the dialog callback, so both
			// work on one list.
			final OrderListAdapter aapter = new OrderListAdapter(this);
			aapter.setData(orderListBean.getResult());
			QuickDialogBuilder builder = new QuickDialogBuilder(
					this)
					.setTitle("关联订单")
					.adapter(aapter, new OrderSelectListener(this, aapter))
					.setPositiveText(R.string.diary_link_order)
					.setNegativeText(R.string.diary_dialog_cancel)
					.setCallback(new OrderDialogCallback(this, aapter));

			builder.showDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Needs order to be non-null; onCreate calls it only in that case.
	 */
	final void showOrderInfo() {
		categoryRow.setVisibility(View.GONE);
		organizationRow.setVisibility(View.GONE);
		costInput.setText(order.getPrice()+"");
		// A null key listener makes the cost field read-only, keeping the order price.
		costInput.setKeyListener(null);
	}

	@Override
	public final void onError(int method, Exception e, Object... args) {
		String errorMessage = e.getMessage();
		// A message containing "401:" opens login, and one containing "300:" shows nothing. Others
		// show the text after the first colon, e.g. "404:Gone" shows "Gone". With no colon,
		// indexOf returns -1 and the whole message is shown.
		if (errorMessage.contains("401:")) {
			Intent toLoginIntent = LoginRegisterActivity.newIntent(this);
			startActivity(toLoginIntent);
		} else if (!errorMessage.contains("300:")) {
			UiUtils.showToast(
					this,
					""
							+ errorMessage.substring(
									errorMessage.indexOf(":") + 1,
									errorMessage.length()));
		}
	}

	/**
	 * The watcher is given this activity and is attached to the title input in onCreate.
	 */
	TextWatcher titleWatcher = new DiaryTitleWatcher(this);

	int selectedIndex;

}
