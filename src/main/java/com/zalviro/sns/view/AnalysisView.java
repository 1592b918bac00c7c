/*
 * A vertical list with one inflated row per menstruation record in an AnalysisBean. Each row shows
 * the start text, the duration and the cycle length. Every setAnalysis call clears the list and
 * rebuilds it from scratch.
 */
package com.zalviro.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.AnalysisBean;
import com.zalviro.sns.activity.bean.AnalysisBean.Menstruation;

public class AnalysisView extends LinearLayout {

	private Context context;
	private LayoutInflater inflater;

	public AnalysisView(Context context) {
		this(context, null);
	}

	public AnalysisView(Context context, AttributeSet attrs) {
		// Passes -1 as defStyle to the three-argument superclass constructor.
		this(context, attrs, -1);
	}

	public AnalysisView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	public final void setAnalysis(AnalysisBean analysis) {
		removeAllViews();
		// The list is cleared first, so a null bean or an empty record list leaves the view empty.
		if (analysis != null && analysis.getMenstruation().size() != 0) {
			for (int i = 0; i < analysis.getMenstruation().size(); i++) {
				Menstruation itemData = analysis.getMenstruation().get(i);
				View item = inflater.inflate(R.layout.analysis_list_item, null);
				TextView startTV = (TextView) item.findViewById(R.id.start);
				TextView lastTV = (TextView) item.findViewById(R.id.last);

				TextView cycleTV = (TextView) item.findViewById(R.id.cycle);

				startTV.setText(itemData.getAnalysisStart());// 开始时间
				// Appending an empty string turns the number into text. This calls
				// setText(CharSequence) instead of the int overload, which would look the number
				// up as a string resource.
				lastTV.setText(itemData.getAnalysisDays() + "");// 持续天数
				cycleTV.setText(itemData.getAnalysisCycle() + "");// 经期周期
				addView(item);
			}

		}

	}
}
