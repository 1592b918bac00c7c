/*
 * Shows the menstruation analysis screen: the analysis data held by the application object goes to
 * the chart view, and two averages fill the summary labels. computeAverage stores its result in
 * the shared field average instead of returning it. Each call's result must therefore be read
 * before the next call overwrites it, which is why onCreate sets each label right after its call.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.AnalysisBean;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.AnalysisView;

public class MensesAnalysisActivity extends BaseActivity {
	private AnalysisView analysisView;
	private AnalysisBean analysisBean;
	private ActionBar customActionBar;
	private TextView daysText, cycleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analysis_list);
		analysisBean = YnApplication.getInstance().getAnalysis();
		daysText = (TextView) findViewById(R.id.daysText);
		cycleText = (TextView) findViewById(R.id.cycleText);
		customActionBar = getCustomActionBar();
		customActionBar.setTitleStyle(getResources().getString(R.string.obstetric_menses_analysis),getResources().getColor(R.color.title_color), -10);

		analysisView = (AnalysisView) findViewById(R.id.analysisView);
		analysisView.setAnalysis(analysisBean);

		computeAverage(1);
		daysText.setText(average + "");
		computeAverage(2);
		cycleText.setText(average + "");
	}

	/**
	 * Shared result of computeAverage. It is reset to 0 at the start of every call.
	 */
	int average;

	// type 1 为经期天数平均值，2 为周期平均值
	private void computeAverage(int type) {
		average = 0;
		// With a null bean or an empty list the average stays 0, which also keeps the division
		// below from dividing by zero.
		if (analysisBean != null && analysisBean.getMenstruation().size() != 0) {
			for (int i = 0; i < analysisBean.getMenstruation().size(); i++) {
				AnalysisBean.Menstruation data = analysisBean.getMenstruation().get(i);
				if (1 == type)
					average += data.getAnalysisDays();
				else if (2 == type)
					average += data.getAnalysisCycle();
			}
			// This is integer division, so the fraction is dropped: day counts 5, 6 and 6 sum to
			// 17, and 17 / 3 gives 5.
			average /= analysisBean.getMenstruation().size();
		}
	}
}
