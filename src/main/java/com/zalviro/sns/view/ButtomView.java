/*
 * Builds a vertical stack of buttons from ButtomInfo entries. Each entry's status and btn_act
 * decide whether it is hidden, clickable or drawn disabled. A ButtomPresenter is created with this
 * view as its MensesActionListener. onAction forwards the action, together with the captcha parsed
 * from the btn_act 6 entry, to the OnOffsetChangeListener.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.ButtomInfo;
import com.zalviro.sns.activity.menses.ButtomPresenter;
import com.zalviro.sns.menses.listener.MensesActionListener;
import com.zalviro.sns.util.UiUtils;

import java.util.List;

public class ButtomView extends LinearLayout implements MensesActionListener {

	public OnOffsetChangeListener listener;
	ButtomPresenter presenter;
	/**
	 * One params instance, given to every item: full width, 45dp high, 52dp side margins and a
	 * 10dp top gap.
	 */
	private LinearLayout.LayoutParams itemParams;
	Context context;
	private int captcha;

	public ButtomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ButtomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		init(context);
	}

	public ButtomView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		presenter = new ButtomPresenter(this);
		setOrientation(LinearLayout.VERTICAL);
		itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				UiUtils.dpToPx(context, 45));
		itemParams.setMargins(UiUtils.dpToPx(context, 52), UiUtils.dpToPx(
				context, 10), UiUtils.dpToPx(context, 52), 0);
	}

	public final void setButtons(List<ButtomInfo> buttons) {
		removeAllViews();
		if (buttons != null) {
			for (int i = 0; i < buttons.size(); i++) {
				ButtomInfo button = buttons.get(i);
				View item = LayoutInflater.from(context).inflate(
						R.layout.buttom_view_item, null);

				TextView textView = (TextView) item
						.findViewById(R.id.buttom_item);
				textView.setText(button.getTitle());

				// Status 0 hides the item. Status 1 makes it clickable through
				// ButtonClickListener. Status 2 shows it with no listener and the disabled
				// background. Other values leave the freshly inflated item as it is.
				switch (button.getStatus()) {
				case 0:
					item.setVisibility(GONE);
					break;
				case 1:
					item.setVisibility(VISIBLE);
					item.setClickable(true);
					item.setOnClickListener(new ButtonClickListener(this,
							button));
					break;
				case 2:
					item.setVisibility(VISIBLE);
					item.setOnClickListener(null);
					item.setBackgroundResource(R.drawable.buttom_item_disabled);
					break;
				default:
					break;
				}

				// btn_act 7 hides the item even when its status would show it.
				if (7 == button.getBtn_act()) {
					item.setVisibility(GONE);
				}

				if (6 == button.getBtn_act()) {
					// parseInt throws NumberFormatException on non-numeric text. If several
					// entries have btn_act 6, the last one's captcha is kept.
					captcha = Integer.parseInt(button.getCaptcha());
				}

				item.setLayoutParams(itemParams);
				addView(item);
			}
		}

	}

	@Override
	public final void onAction(int action) {
		// listener must be assigned before any action arrives, because it is called without a null
		// check.
		listener.onOffsetChanged(action, captcha);
	}
}
