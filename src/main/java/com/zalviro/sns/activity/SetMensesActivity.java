/*
 * Lets the user set a period cycle length and duration, plus a start date unless the "Modify"
 * extra is true, and submits them to the server. Clicks on the three rows and on the submit
 * action-bar item go to MensesPresenter. The MensesEventListener callbacks here open the date
 * picker (onDayClick), the cycle wheel (onEdit) and the duration wheel (onSave), and onCancel
 * sends the request. PeriodRequest reports back through the ResultCallback methods by request id,
 * and successful results are stored as the application's AnalysisBean and announced with a refresh
 * broadcast.
 */
package com.zalviro.sns.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.AnalysisBean;
import com.zalviro.sns.activity.bean.AnalysisBean.Defaultmenstruation;
import com.zalviro.sns.activity.bean.AnalysisBean.Menstruation;
import com.zalviro.sns.activity.callback.NetworkUtil;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.PeriodRequest;
import com.zalviro.sns.activity.menses.MensesPresenter;
import com.zalviro.sns.menses.listener.MensesEventListener;
import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.util.UiUtils;
import com.zalviro.sns.view.ActionBar;
import com.zalviro.sns.view.ToastUtil;
import com.zalviro.sns.view.swipeback.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SetMensesActivity extends BaseActivity  implements DatePickerDialog.OnDateSetListener,View.OnClickListener,ResultCallback,MensesEventListener{
	
	private  PeriodRequest submitter;

    private TextView startText;
    TextView cycleText;
    TextView daysText;
    String startDateCache;
    
    private List<String> cycleOptions;
    private List<String> daysOptions;


    private ActionBar actionBar;
    private Calendar calendar;

    /**
     * JSON of the last submission, kept so that a 5200 success can send the same data again
     * through updatePeriodTotal.
     */
    private String jsonPayload;
    String textCache;
    private Boolean isModify;
    private RelativeLayout pickerLayout;
    private MensesPresenter menstruationPresenter;
    private AnalysisBean analysisBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // True means only the default cycle and duration are edited, and the start-date row and
        // its tip are hidden.
        isModify = getIntent().getBooleanExtra("Modify", false);
        setContentView(R.layout.set_mensecs_main);
        analysisBean = YnApplication.getInstance().getAnalysis();
        daysText = (TextView) findViewById(R.id.text_mensecs_duration);
        cycleText = (TextView) findViewById(R.id.text_mensecs_cycle);
        startText = (TextView) findViewById(R.id.text_mensecs_start_date);
        pickerLayout = (RelativeLayout) findViewById(R.id.layout_mensecs_start_date);
        calendar = Calendar.getInstance();
        if (isModify) {
            pickerLayout.setVisibility(View.GONE);
            findViewById(R.id.text_mensecs_start_date_tip).setVisibility(View.GONE);
            // Prefills only when a stored analysis has a non-zero default cycle; otherwise the
            // texts keep their layout values.
            if (analysisBean != null && analysisBean.getDefaultmenstruation().getAnalysisCycle() != 0) {
                cycleText.setText(analysisBean.getDefaultmenstruation().getAnalysisCycle() + "");
                daysText.setText(analysisBean.getDefaultmenstruation().getAnalysisDays() + "");
            }
        } else {
            if (analysisBean != null && analysisBean.getMenstruation() != null && analysisBean.getMenstruation().size() != 0) {
                // Prefills all three texts from the last entry of the stored menstruation list.
                Menstruation menstruation = analysisBean.getMenstruation().get(analysisBean.getMenstruation().size()-1);
                daysText.setText(menstruation.getAnalysisDays() + "");
                cycleText.setText(menstruation.getAnalysisCycle() + "");
                startText.setText(menstruation.getAnalysisStart() + "");
                // The start must be a "yyyy-MM-dd" string: split yields year, month and day, and
                // the calendar is moved there so that the date picker opens on that date.
                String[] date = menstruation.getAnalysisStart().split("-");
                // Calendar months are zero-based, the stored date is yyyy-MM-dd
                calendar.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
            } else {
                // Without history, the start text shows today's date, and calendar, which still
                // holds the current time, agrees with it.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = sf.format(new Date());
                startText.setText(strDate);
            }
            pickerLayout.setVisibility(View.VISIBLE);

        }
        actionBar = getTitleBar();
        actionBar.setCenterTitle(getResources().getString(R.string.text_set_pencencsl), getResources()
                .getColor(R.color.greyRow), -10);
        actionBar.setBarColor(getResources().getColor(R.color.white));
        actionBar.addRightText(R.id.dlcmp_ac_setMenses_submit,
                getResources().getString(R.string.text_Modify));
        findViewById(R.id.layout_mensecs_cycle).setOnClickListener(this);
        findViewById(R.id.layout_mensecs_duration).setOnClickListener(this);
        pickerLayout.setOnClickListener(this);
        menstruationPresenter =new MensesPresenter(this);
        submitter = new PeriodRequest(this,this);
        cycleOptions = new ArrayList<String>();
        daysOptions = new ArrayList<String>();
        fillOptions();
    }

    private void fillOptions() {
        // Wheel choices are stored as strings: cycles of 15 to 100 days (86 entries) and durations
        // of 2 to 14 days (13 entries).
        for(int i = 15;i <=100;i++)
            cycleOptions.add(String.valueOf(i));
        for(int i = 2;i <=14;i++)
            daysOptions.add(String.valueOf(i));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_mensecs_start_date: {
            	menstruationPresenter.onStartDateClick();
                break;
            }
            case R.id.layout_mensecs_cycle: {
            	menstruationPresenter.onCycleClick();
                 break;
            }
            case R.id.layout_mensecs_duration: {
            	menstruationPresenter.onDurationClick();
                 break;
            }
            default:
                break;
        }
    }


  

	@Override
	public final void onDayClick() {
        // The picker opens on calendar's date and cannot go past today, because its max date is
        // the current time.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                DatePickerDialog.THEME_HOLO_LIGHT, this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        // Both buttons are replaced with custom listeners; each is given this activity, and the
        // positive one also gets the dialog.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.confirm),
                new SetMensesDatePickListener(this, datePickerDialog));
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                new SetMensesCancelListener(this));
        datePickerDialog.show();
	}

	@Override
	public final void onEdit() {
		// Shows the cycle options in a wheel. Selection and confirm go to SetMensesPeriodCallback
		// and SetMensesPeriodConfirmListener, and cancel only closes the dialog.
		LayoutInflater factory = LayoutInflater.from(this);
        final View selectCycleView = factory.inflate(R.layout.wheelview, null);
        final WheelView wvCycle = (WheelView) selectCycleView.findViewById(R.id.scrview_select_signcycle);
        wvCycle.prepare();
        wvCycle.setItems(cycleOptions);
        wvCycle.applyItems();
        wvCycle.setOnSelectListener(new SetMensesPeriodCallback(this));
        AlertDialog.Builder cycleBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        cycleBuilder.setView(selectCycleView).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm,new SetMensesPeriodConfirmListener(this)).create().show();
	}

	@Override
	public final void onSave() {
		 // Uses the same wheel dialog as onEdit, but fed with the duration options and the
		 // SetMensesCycle callbacks.
		 LayoutInflater factory = LayoutInflater.from(this);
	        final View selectCycleView = factory.inflate(R.layout.wheelview, null);
	        final WheelView wvCycle = (WheelView) selectCycleView.findViewById(R.id.scrview_select_signcycle);
	        wvCycle.prepare();
	        wvCycle.setItems(daysOptions);
	        wvCycle.applyItems();
	        wvCycle.setOnSelectListener(new SetMensesCycleCallback(this));
	        AlertDialog.Builder cycleBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	        cycleBuilder.setView(selectCycleView).setNegativeButton(R.string.cancel, null)
	                .setPositiveButton(R.string.confirm,new SetMensesCycleConfirmListener(this)).create().show();
	}

	@Override
	public final void onCancel() {
		// Without a network connection, only a toast is shown and nothing is sent.
		if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showToastResource(this, R.string.network_not_available);
            return;
        }
        // A new entry sends start date, cycle and duration to queryPeriodTotal with code 2. Both
        // number texts must hold plain integers, or parseInt throws NumberFormatException.
        if (!isModify) {
            Menstruation menstruation = new Menstruation();
            menstruation.setAnalysisStart(startText.getText().toString().trim());
            menstruation.setAnalysisCycle(Integer.parseInt(cycleText.getText().toString().trim()));
            menstruation.setAnalysisDays(Integer.parseInt(daysText.getText().toString().trim()));
            jsonPayload = new Gson().toJson(menstruation);

            submitter.queryPeriodTotal(2, token, jsonPayload);
        } else {
            // Modify mode sends only cycle and duration, as a Defaultmenstruation, through
            // updatePeriodTotal.
            Defaultmenstruation menstruation = new Defaultmenstruation();
            menstruation.setAnalysisCycle(Integer.parseInt(cycleText.getText().toString().trim()));
            menstruation.setAnalysisDays(Integer.parseInt(daysText.getText().toString().trim()));
            jsonPayload = new Gson().toJson(menstruation);
            submitter.updatePeriodTotal(token, jsonPayload);
        }
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
        // monthOfYear is zero-based like Calendar, so it is set directly, and the text is then
        // reformatted as yyyy-MM-dd.
        calendar.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = sf.format(new Date(calendar.getTimeInMillis()));
        startText.setText(strDate);
	}

	@Override
	public final void onItemClick2(ActionBar actionBar, View v, int itemPosition) {
		super.onItemClick2(actionBar, v, itemPosition);
		  switch (itemPosition) {
			// itemPosition carries the clicked item's id, which is matched against the id given to
			// addRightText.
			case R.id.dlcmp_ac_setMenses_submit: {
            	menstruationPresenter.onSubmitClick();
				    break;
			}
			default:
				break;
			}
	}

	@Override
	public final void onCancelled(int requestId) {

	}

	@Override
	public final void onSuccess(int requestId, Object result) {
		switch(requestId){
		case  5200: {
			// If the application's logged-in flag is set, the saved payload is sent again as an
			// update. Otherwise the returned AnalysisBean is stored, a refresh broadcast goes out
			// and CalendarActivity opens.
			if (YnApplication.getInstance().isLoggedIn()) {
                submitter.updatePeriodTotal(token, jsonPayload);
            } else {
                UiUtils.showToast(this, "成功");
                YnApplication.getInstance().setAnalysis((AnalysisBean) result);
                Intent intent = new Intent("com.zalviro.sns.refesh");
                sendBroadcast(intent);
                openActivity(CalendarActivity.class);
            }
				break;
				}
		    case  5201: {
					// Clears the logged-in flag, stores the result, broadcasts the refresh and
					// closes this screen.
					UiUtils.showToast(this, "成功");
					YnApplication.getInstance().setLoggedIn(false);
	                YnApplication.getInstance().setAnalysis((AnalysisBean) result);
	                Intent intent = new Intent("com.zalviro.sns.refesh");
	                sendBroadcast(intent);
	                finish();
			 break;
			}
		    default:
		    	break;
		}
		
	}

	@Override
	public final void onError(int requestId, Exception e) {
		String error=e.getMessage();
	     // Errors are told apart by the status text in the message: "401:" opens the login screen,
	     // "400:" shows the future-date toast, and anything else is ignored.
	     if (error.contains("401:")) {
	            Intent intent = LoginRegisterActivity.createIntent(this);
	            startActivity(intent);
	        }else  if (error.contains("400:")) {
	        	 UiUtils.showToast(this,"不能设置未来的日期");
			}
	}

	

}
