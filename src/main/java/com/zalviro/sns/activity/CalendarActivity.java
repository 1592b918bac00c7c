/*
 * Shows a month grid of menstrual-cycle days built from the analysis held by the application
 * object. onCreate derives the next expected period from the last recorded one, indexes every
 * record by day and by month, then fills the 42-cell arrays shared with CalendarAdapter. Month
 * buttons, flings and the today button change displayCalendar, then call computePrevOffset,
 * refreshCalendar and computeNextOffset in that order. nextPeriodDate is a shared anchor that
 * fillDays moves in whole cycles on every call, so each fill starts from where the last one left
 * it. prevOffset and nextOffset carry the days of a period that began in one month and runs into
 * the next.
 */
package com.zalviro.sns.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.AnalysisBean;
import com.zalviro.sns.activity.bean.AnalysisBean.Menstruation;
import com.zalviro.sns.adapter2.CalendarAdapter;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.view.ActionBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 经期日历
 */
public class CalendarActivity extends BaseActivity implements GestureDetector.OnGestureListener,View.OnClickListener{
	private AnalysisBean analysisBean;
	/**
	 * Expected start of the next period: the last recorded start plus that record's cycle length.
	 * It stays at the current moment when there are no records, and fillDays later moves it back
	 * to a cycle start before the displayed month.
	 */
	private Calendar nextPeriodDate=Calendar.getInstance();
	/**
	 * First predicted start, kept fixed; it is null when there are no records, which turns off the
	 * history branch of fillDays.
	 */
	private Calendar startCalendar;
	/**
	 * Six weeks of seven cells. dayNumbers holds the day of month, or 0 for cells outside it;
	 * dayStates holds the codes listed on fillDays. Both are filled in place and given to the
	 * adapter when it is built.
	 */
	private int[] dayNumbers=new int[42];
	private int[] dayStates=new int[42];
	private Calendar todayCalendar=Calendar.getInstance();
	/**
	 * Cycle and period length from the default analysis drive the predictions; a cycle of 0 or
	 * less turns prediction off.
	 */
	private int cycleLength;
	private int menstruationDays;
	private TextView setMensesButton;
	private TextView todayButton;
	private ActionBar customActionBar;
	/**
	 * Keys are the record's start date with the dashes removed, one key for the full date and one
	 * for year and month.
	 */
	private HashMap<String, AnalysisBean.Menstruation> menstruationMap;
	private ImageView prevMonthButton;
	private ImageView nextMonthButton;
	private TextView monthTitle;
	private Calendar displayCalendar;
	private GridView calendarGrid;
	private SimpleDateFormat monthFormat;
	private CalendarAdapter calendarAdapter;
	private GestureDetector gestureDetector;
	Menstruation lastMenstruation;
	private Calendar lastPeriodStart=Calendar.getInstance();
	/**
	 * Days at the start of a month still covered by a period that began in the month before.
	 */
	int prevOffset=0;
	int nextOffset=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);

		// Without an analysis cycleLength stays 0, the map stays empty and startCalendar stays
		// null, so the grid shows only plain days.
		analysisBean=YnApplication.getInstance().getAnalysis();
		menstruationMap=new HashMap<String, AnalysisBean.Menstruation>();
		if(analysisBean != null){
			cycleLength=analysisBean.getDefaultmenstruation().getAnalysisCycle();
			menstruationDays=analysisBean.getDefaultmenstruation().getAnalysisDays();
			if(analysisBean.getMenstruation()!=null&&analysisBean.getMenstruation().size()!=0){
				lastMenstruation=analysisBean.getMenstruation().get(analysisBean.getMenstruation().size()-1);
				String[] segs=lastMenstruation.getAnalysisStart().split("-");
				// Calendar is lenient, so a day past month end rolls over: a start on the 20th of
				// a 31-day month plus a 28-day cycle becomes the 17th of the next month.
				nextPeriodDate.set(Integer.parseInt(segs[0]), Integer.parseInt(segs[1])-1, Integer.parseInt(segs[2])+lastMenstruation.getAnalysisCycle());
				startCalendar=(Calendar)nextPeriodDate.clone();
				lastPeriodStart.set(Integer.parseInt(segs[0]), Integer.parseInt(segs[1])-1, Integer.parseInt(segs[2]));
				//按日期和月份索引经期记录
				buildMenstruationMap(analysisBean);
			}
		}

		monthFormat=new SimpleDateFormat("yyyy年MM月");
		displayCalendar=Calendar.getInstance();

		customActionBar = getCustomActionBar();
		customActionBar.setTitleStyle(getResources().getString(R.string.title_bar_my_menses), getResources().getColor(R.color.title_bar_color), -10);
		customActionBar.setTextColor(getResources().getColor(R.color.white));
		customActionBar.showText(R.id.menses_analysis_btn, getResources().getString(R.string.title_bar_menstruation_founction));

		prevMonthButton=(ImageView)findViewById(R.id.prev_month_btn);
		nextMonthButton=(ImageView)findViewById(R.id.next_month_btn);
		monthTitle=(TextView)findViewById(R.id.calendar_month_title);
		calendarGrid=(GridView)findViewById(R.id.calendar_grid);
		todayButton=(TextView)findViewById(R.id.calendar_back_to_today);
		setMensesButton=(TextView)findViewById(R.id.calendar_set_menses);
		//the next period date
		Calendar tempDate=(Calendar)displayCalendar.clone();
		// Copying only the date onto a clone of displayCalendar gives the anchor the same time of
		// day as the grid cells, which fillDays relies on when it turns the millisecond gap into
		// days.
		tempDate.set(nextPeriodDate.get(Calendar.YEAR),nextPeriodDate.get(Calendar.MONTH),nextPeriodDate.get(Calendar.DAY_OF_MONTH));
		nextPeriodDate=(Calendar)tempDate.clone();

		gestureDetector=new GestureDetector(this);
		monthTitle.setText(monthFormat.format(displayCalendar.getTime()));
		calendarAdapter=new CalendarAdapter(this,dayNumbers,dayStates);
		// The first fill needs prevOffset; nextOffset is computed afterwards for the next forward
		// move.
		computePrevOffset();
		fillDays(prevOffset);
		computeNextOffset();
		calendarGrid.setAdapter(calendarAdapter);
		findViewById(R.id.next_month_btn).setOnClickListener(this);
		findViewById(R.id.prev_month_btn).setOnClickListener(this);
		// Swipe-back is turned off here; flings on this screen page between months.
		swipeBack.setSwipeEnabled(false);

		setMensesButton.setOnClickListener(this);
		todayButton.setOnClickListener(this);
	}

	@Override
	public final void onItemClick2(ActionBar actionBar, View v, int itemId) {
		super.onItemClick2(actionBar, v, itemId);
		// The action bar text item opens the analysis screen; other ids go only to the base
		// handler.
		switch (itemId) {
			case R.id.menses_analysis_btn:
				openActivity(MensesAnalysisActivity.class);
				break;
		}
	}

	/**
	 * Later records overwrite earlier ones with the same day key, and the month key keeps only the
	 * last record started in that month, which is what the offset methods read.
	 */
	private void buildMenstruationMap(AnalysisBean bean) {
		for(int i=0;i<bean.getMenstruation().size();i++){
			Menstruation menstruation=bean.getMenstruation().get(i);
			String[] segs=menstruation.getAnalysisStart().split("-");
			this.menstruationMap.put(segs[0]+segs[1]+segs[2], menstruation);
			this.menstruationMap.put(segs[0]+segs[1], menstruation);
		}
	}

	/**
	 * 填充日历格子：dayNumbers为日期，dayStates为状态
	 * (-1 非本月, 0 普通, 1 排卵日, 2 排卵期, 3 预测经期, 4 经期, 5 已记录周期之前的日期)
	 */
	private synchronized void fillDays(int offset) {

		// Moves the anchor toward the displayed month in coarse jumps: 11 cycles per year of
		// difference, then one cycle per month of difference; the sign makes it go back when the
		// anchor is later and forward when it is earlier.
		int yearDiff=nextPeriodDate.get(Calendar.YEAR)-displayCalendar.get(Calendar.YEAR);
		nextPeriodDate.add(Calendar.DAY_OF_MONTH,yearDiff*(cycleLength*(-1)*11));

		int monthDiff=nextPeriodDate.get(Calendar.MONTH)-displayCalendar.get(Calendar.MONTH);
		nextPeriodDate.add(Calendar.DAY_OF_MONTH,monthDiff*(cycleLength*(-1)));
		// Then steps back one cycle at a time until the anchor is in an earlier month than the
		// display. Example in a non-leap year with a 28-day cycle: anchor May 10, display March
		// 15; monthDiff 2 moves it 56 days to March 15, and the loop steps once more to February
		// 15. With cycleLength 0 the body runs once and adds nothing.
		do {
			nextPeriodDate.add(Calendar.DAY_OF_MONTH,cycleLength*(-1));
		}while(cycleLength>0&&(!nextPeriodDate.before(displayCalendar)||monthFormat.format(nextPeriodDate.getTime()).equals(monthFormat.format(displayCalendar.getTime()))));

		if(calendarAdapter != null){
			calendarAdapter.setCalendar(displayCalendar);
		}

		// Cursor over the displayed month, starting on the 1st; it advances only on in-month
		// cells. DAY_OF_WEEK counts Sunday as 1.
		Calendar calendar=(Calendar)displayCalendar.clone();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int maxCount=42;
		int startWeekday=calendar.get(Calendar.DAY_OF_WEEK);
		// Holds the month length. A month starting on Wednesday (4) with 31 days fills cells 3 to
		// 33, cell i showing day i - 2.
		int endWeekday=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for(int i=0;i<maxCount;i++){
			// Zero-padded key of the cursor date, so it finds a day key of the map only when the
			// record's date has two-digit month and day.
			String key=calendar.get(Calendar.YEAR)+""+((calendar.get(Calendar.MONTH)+1)>9?(calendar.get(Calendar.MONTH)+1):("0"+(calendar.get(Calendar.MONTH)+1)))+""+(calendar.get(Calendar.DAY_OF_MONTH)>9?calendar.get(Calendar.DAY_OF_MONTH):("0"+calendar.get(Calendar.DAY_OF_MONTH)));
			// History branch: taken when the first predicted start lies in a later year, or in the
			// displayed year at a later day of year than the cursor. Cells here are marked 5, or 4
			// inside a recorded period.
			if(startCalendar!=null&&(startCalendar.get(Calendar.YEAR)>displayCalendar.get(Calendar.YEAR)||(startCalendar.get(Calendar.YEAR)==displayCalendar.get(Calendar.YEAR)&&calendar.get(Calendar.DAY_OF_YEAR)<startCalendar.get(Calendar.DAY_OF_YEAR)))){
				Menstruation tMenstruation=menstruationMap.get(key);
				int tday=startCalendar.get(Calendar.DAY_OF_MONTH);
				if(!menstruationMap.containsKey(key)){
					if(i>=startWeekday-1&&i<=startWeekday+endWeekday-2){
						dayStates[i]=5;
						dayNumbers[i]=i-startWeekday+2;
						calendar.add(Calendar.DAY_OF_MONTH, 1);
					}else{
					dayStates[i]=-1;
					dayNumbers[i]=0;}
				}else{
					String[] segs=tMenstruation.getAnalysisStart().split("-");
					tday=Integer.parseInt(segs[2]);
					if(i>=startWeekday-1&&i<=startWeekday+endWeekday-2){
						dayStates[i]=5;
						dayNumbers[i]=i-startWeekday+2;
						// Counts days from the record's start day up to, but not including, start
						// plus its length.
						if(tday<=i-startWeekday+2&&tday+tMenstruation.getAnalysisDays()>i-startWeekday+2){
							dayStates[i]=4;
						}else{
							calendar.add(Calendar.DAY_OF_MONTH, tMenstruation.getAnalysisDays()+1);
						}
					}else{
					dayStates[i]=-1;
					dayNumbers[i]=0;}
				}
				// Days carried over from the previous month's period override the state.
				if(offset>=i-startWeekday+2&&(i-startWeekday+2)>0){
					dayStates[i]=4;
				}
			}else{
				// Prediction branch: each in-month cell gets its state from its position in the
				// cycle counted from the anchor.
				if(i>=startWeekday-1&&i<=startWeekday+endWeekday-2){
					dayStates[i]=0;
					// The anchor lies before this month and shares its time of day, so the
					// difference is never negative; it is rounded to whole days, as a clock-change
					// day is 23 or 25 hours. The modulo gives the position in the cycle, 0 to cycle-1.
					long diff=calendar.getTimeInMillis()-nextPeriodDate.getTimeInMillis();
					int days=cycleLength>0?(int) (Math.round(diff/(1000.0*60*60*24))%cycleLength):-1;
					// With a 28-day cycle, positions 9 to 18 are the fertile window and 14 the
					// ovulation day; an anchor on February 15 of a non-leap year puts ovulation on
					// March 1.
					if(days>=cycleLength-19&&days<=cycleLength-10){
						if(days==cycleLength-14){
							dayStates[i]=1;
						}else{
							dayStates[i]=2;
						}
					}
					// Checked after the window, so predicted period days win where the two
					// overlap.
					if(days>=0&&days<menstruationDays){
						dayStates[i]=3;
					}
					// Carried-over days are applied last and win over both.
					if(offset>=i-startWeekday+2&&(i-startWeekday+2)>0){
						dayStates[i]=4;
					}
					dayNumbers[i]=i-startWeekday+2;
					calendar.add(Calendar.DAY_OF_MONTH, 1);
				}else{
				dayStates[i]=-1;
				dayNumbers[i]=0;}

			}
		}
	}
	public boolean onDown(MotionEvent e) {
		return false;
	}
	public void onShowPress(MotionEvent e) {
	}
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}
	/**
	 * Flings of more than 20 px to the left or upward, along the dominant axis, show the next
	 * month; to the right or downward, the previous one. Returning false lets dispatchTouchEvent
	 * pass the event on as usual.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float diffx=e1.getX()-e2.getX();
		float diffy=e1.getY()-e2.getY();
		if((Math.abs(diffx)>Math.abs(diffy)&&diffx>20)||(Math.abs(diffy)>Math.abs(diffx)&&diffy>20)){
			displayCalendar.add(Calendar.MONTH, 1);
			computePrevOffset();
			refreshCalendar(nextOffset);
			computeNextOffset();
		}else{
			if((Math.abs(diffx)>Math.abs(diffy)&&diffx<-20)||(Math.abs(diffy)>Math.abs(diffx)&&diffy<-20)){
				displayCalendar.add(Calendar.MONTH, -1);
				computePrevOffset();
				refreshCalendar(prevOffset);
				computeNextOffset();
			}
		}
		return false;
	}

	public boolean onTouchEvent(MotionEvent event){
		return gestureDetector.onTouchEvent(event);
	}
	public boolean dispatchTouchEvent(MotionEvent event){
		// Each touch reaches the detector before the views, so flings over the grid also page
		// months; only events the detector reports as handled stop here.
		if(gestureDetector!=null&&gestureDetector.onTouchEvent(event)){
			return true;
		}
		return super.dispatchTouchEvent(event);
	}
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next_month_btn:
				displayCalendar.add(Calendar.MONTH, 1);
				computePrevOffset();
				// nextOffset still describes the month just left, whose period may spill into the
				// month now shown.
				refreshCalendar(nextOffset);
				computeNextOffset();
				break;
			case R.id.prev_month_btn:
				displayCalendar.add(Calendar.MONTH, -1);
				computePrevOffset();
				// prevOffset was just computed for the newly shown month.
				refreshCalendar(prevOffset);
				computeNextOffset();
				break;
			case R.id.calendar_back_to_today:
				// Only the date is reset, so displayCalendar keeps its time of day, which fillDays
				// expects.
				displayCalendar.set(todayCalendar.get(Calendar.YEAR),
						todayCalendar.get(Calendar.MONTH),todayCalendar.get(Calendar.DAY_OF_MONTH));
				computePrevOffset();
				refreshCalendar(prevOffset);
				computeNextOffset();
				break;
			case R.id.calendar_set_menses:
				openActivity(SetMensesActivity.class);
				break;
		default:
			break;
		}
	}

	/**
	 * Looks up the period begun in the month before the displayed one. MONTH is zero-based, so the
	 * displayed MONTH value equals the previous month's 1-based number; January falls back to
	 * December of the year before.
	 */
	private void computePrevOffset() {
		Calendar calendar=(Calendar)displayCalendar.clone();
		Calendar palendar=(Calendar)displayCalendar.clone();
		palendar.add(Calendar.MONTH, -1);
		String key="";
		if(calendar.get(Calendar.MONTH)==0){
			key=(calendar.get(Calendar.YEAR)-1)+"12";
		}else{
			key=calendar.get(Calendar.YEAR)+""+(calendar.get(Calendar.MONTH)>9?calendar.get(Calendar.MONTH):("0"+calendar.get(Calendar.MONTH)));
		}
		if(menstruationMap.containsKey(key)){
			Menstruation menstruation=menstruationMap.get(key);
			// Days of that period inside the previous month. Example: a 30-day month, start day 28
			// and 5 period days give overdays 3 and prevOffset 2, so days 1 and 2 are marked. A
			// period ending inside its own month gives 0.
			int overdays=palendar.getActualMaximum(Calendar.DAY_OF_MONTH)-Integer.parseInt(menstruation.getAnalysisStart().split("-")[2])+1;
			if(overdays>0&&overdays<menstruation.getAnalysisDays()){
				prevOffset=menstruation.getAnalysisDays()-overdays;
			}else{
				prevOffset=0;
			}
		}else{
			prevOffset=0;
		}
	}

	/**
	 * Same computation for a period begun in the displayed month, kept for the next forward move.
	 */
	private void computeNextOffset() {
		Calendar calendar=(Calendar)displayCalendar.clone();
		String key=calendar.get(Calendar.YEAR)+""+((calendar.get(Calendar.MONTH)+1)>9?(calendar.get(Calendar.MONTH)+1):("0"+(calendar.get(Calendar.MONTH)+1)));
		if(menstruationMap.containsKey(key)){
			Menstruation menstruation=menstruationMap.get(key);
			int overdays=calendar.getActualMaximum(Calendar.DAY_OF_MONTH)-Integer.parseInt(menstruation.getAnalysisStart().split("-")[2])+1;
			if(overdays>0&&overdays<menstruation.getAnalysisDays()){
				nextOffset=menstruation.getAnalysisDays()-overdays;
			}else{
				nextOffset=0;
			}
		}else{
			nextOffset=0;
		}
	}

	/**
	 * Refills the arrays, notifies the adapter and sets the title. A future month hides
	 * set-menses, the current month hides today, a past month shows both; onCreate does not call
	 * this, so the first visibility comes from the layout.
	 */
	private void refreshCalendar(int offset) {
	  	fillDays(offset);
	  	if(calendarAdapter != null){
	  		calendarAdapter.notifyDataSetChanged();
		}
	  	monthTitle.setText(monthFormat.format(displayCalendar.getTime()));
	  	if(displayCalendar.get(Calendar.YEAR)>todayCalendar.get(Calendar.YEAR)||(displayCalendar.get(Calendar.YEAR)==todayCalendar.get(Calendar.YEAR)&&displayCalendar.get(Calendar.MONTH)>todayCalendar.get(Calendar.MONTH))){
	  		setMensesButton.setVisibility(View.GONE);
	  		todayButton.setVisibility(View.VISIBLE);
	  	}else{
	  		if(displayCalendar.get(Calendar.YEAR)==todayCalendar.get(Calendar.YEAR)&&displayCalendar.get(Calendar.MONTH)==todayCalendar.get(Calendar.MONTH)){
				todayButton.setVisibility(View.GONE);
				setMensesButton.setVisibility(View.VISIBLE);
			}else{
				setMensesButton.setVisibility(View.VISIBLE);
	  			todayButton.setVisibility(View.VISIBLE);	  		}
	  	}
	  	
	}

}
