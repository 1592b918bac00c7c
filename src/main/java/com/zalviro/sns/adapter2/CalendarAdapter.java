/*
 * Draws a month grid from two parallel arrays: dayNumbers gives each cell's day, and dayStates
 * gives its state. The cell count comes from dayNumbers. getView shows the day number unless the
 * cell is outside the month or holds 0, and picks a background by state. It colours today's cell
 * for the month set by setCalendar and greys cells with state 5.
 */
package com.zalviro.sns.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalviro.sns.R;

import java.util.Calendar;

/**
 * 经期日历的 42 个格子。dayNumbers 为日期(0 为空格)，dayStates 为状态：
 * -1 非本月, 0 普通, 1 排卵日, 2 排卵期, 3 预测经期, 4 经期, 5 已记录周期之前的日期
 */
public final class CalendarAdapter extends BaseAdapter {

    private final Context context;
    private final int[] dayNumbers;
    /**
     * Must be at least as long as dayNumbers, since getView indexes both arrays by the same
     * position.
     */
    private final int[] dayStates;
    /**
     * Starts at the current time, so today is marked even before setCalendar is called.
     */
    private Calendar calendar = Calendar.getInstance();

    public CalendarAdapter(Context context, int[] dayNumbers, int[] dayStates) {
        this.context = context;
        this.dayNumbers = dayNumbers;
        this.dayStates = dayStates;
    }

    /**
     * 当前显示的月份，用来标出今天
     */
    public final void setCalendar(Calendar calendar) {
        // Does not refresh the grid, so the today mark moves only when the cells are next bound.
        this.calendar = calendar;
    }

    @Override
    public int getCount() {
        return dayNumbers.length;
    }

    @Override
    public Object getItem(int position) {
        return dayNumbers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.calendar_day_item, parent, false));
        int state = dayStates[position];
        dayView.setText(state == -1 || dayNumbers[position] == 0 ? "" : String.valueOf(dayNumbers[position]));
        // The state is stored as the view's tag so it can be read back from the view.
        dayView.setTag(state);
        switch (state) {
            case 1:
                dayView.setBackgroundResource(R.drawable.calendar_day_ovulation);
                break;
            case 2:
                dayView.setBackgroundResource(R.drawable.calendar_day_fertile);
                break;
            case 3:
                dayView.setBackgroundResource(R.drawable.calendar_day_predicted);
                break;
            case 4:
                dayView.setBackgroundResource(R.drawable.calendar_day_menses);
                break;
            default:
                // Resource 0 clears the background, which states 0, 5 and -1 need on recycled
                // cells that may still carry an earlier state's drawable.
                dayView.setBackgroundResource(0);
                break;
        }
        Calendar today = Calendar.getInstance();
        // Example: while the current month is shown, a cell whose day equals today's date and
        // whose state is not -1 is today. The same day number shown for another month is not.
        boolean isToday = state != -1 && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && dayNumbers[position] == today.get(Calendar.DAY_OF_MONTH);
        dayView.setTextColor(context.getResources().getColor(
                isToday ? R.color.menses_today : state == 5 ? R.color.grayText : R.color.blackMain));
        return dayView;
    }
}
