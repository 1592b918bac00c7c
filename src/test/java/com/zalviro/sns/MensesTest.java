/*
 * Runs the menses screens in Robolectric against a StubServer that is started fresh for each test,
 * with one signed-up account whose token goes with every direct server call. Tests seed state
 * through the server's menstruationInfo endpoint: act 1 sets the default cycle, act 2 adds a
 * period and act 3 reads everything back. They then open the real screens through AppLauncher and
 * pump the main looper until asynchronous loads land. Each click that starts a screen is followed
 * by next, which launches the recorded intent, and the checks look at views or at what the server
 * now holds. Every date is computed relative to today, so the expected day counts stay the same
 * whenever the suite runs.
 */
package com.zalviro.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalviro.sns.activity.CalendarActivity;
import com.zalviro.sns.activity.MensesActivity;
import com.zalviro.sns.activity.MensesAnalysisActivity;
import com.zalviro.sns.activity.SetMensesActivity;
import com.zalviro.sns.view.swipeback.WheelView;
import com.zalviro.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The menses tracker: through the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MensesTest {
    /**
     * Created in setUp and stopped in tearDown, so no period recorded by one test is seen by
     * another.
     */
    StubServer server;
    /**
     * The tokenkey from the sign-up reply, which record and held send on their direct calls to the
     * server.
     */
    String token;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        token = TestSupport.signUp(server, "13800001011", "secret1").get("tokenkey").getAsString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 100 times, about 5 s in total. Each round sleeps 50 ms of real time so
     * background threads can answer, then runs whatever the main looper has queued. A timeout does
     * not fail here; the assertions that follow decide. The final idle also runs when done is
     * already true, so callbacks posted just before are never skipped.
     */
    static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calendar.add rolls back across month and year ends, so the date is correct near the start of
     * a month. For example, 0 gives today and 2 gives the day before yesterday. The yyyy-MM-dd
     * format is the form that analysisStart is sent and compared in.
     */
    static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Every call first re-sends the same 28/5 defaults with act 1, so only the act 2 period
     * differs between calls. The averages test calls this twice to hold two periods.
     */
    void record(String start, int cycle, int days) throws Exception {
        TestSupport.post(server, "/v1/menstruationInfo", "act", "1", "tokenkey", token,
                "defaultmenstruation", "{\"analysisCycle\":28,\"analysisDays\":5}");
        TestSupport.post(server, "/v1/menstruationInfo", "act", "2", "tokenkey", token, "menstruation",
                "{\"analysisStart\":\"" + start + "\",\"analysisCycle\":" + cycle + ",\"analysisDays\":" + days + "}");
    }

    /**
     * Act 3 returns the stored state; tests read its "menstruation" array and its
     * "defaultmenstruation" object.
     */
    JsonObject held() throws Exception {
        return TestSupport.post(server, "/v1/menstruationInfo", "act", "3", "tokenkey", token);
    }

    static Activity open(Class<?> cls) throws Exception {
        return AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens today's status and waits for the server's analysis. */
    static Activity today() throws Exception {
        Activity a = open(MensesActivity.class);
        // Ready once the application singleton holds an analysis, which the status screen's fetch
        // supplies. The getApplication null check covers the very first poll.
        idleUntil(() -> RuntimeEnvironment.getApplication() != null
                && com.zalviro.sns.app.YnApplication.getInstance().getAnalysis() != null);
        return a;
    }

    static Activity next(Activity a) throws Exception {
        // Idles first so the click's queued work runs and records the start.
        // getNextStartedActivity then takes that intent, so a second call would not see it again.
        shadowOf(Looper.getMainLooper()).idle();
        return AppLauncher.start(shadowOf(a).getNextStartedActivity());
    }

    /** Scrolls a wheel dialog to the item and confirms it. */
    static void pickOnWheel(int index) throws Exception {
        // The latest dialog is the wheel that the row clicked just before opened.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) d.findViewById(R.id.scrview_select_signcycle);
        // A fixed 400x360 layout gives the wheel's first child a real height, which the row size
        // below is derived from.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 400, 360);
        // Row height is the first child's height divided by the number of rows it holds. For
        // example, 30 rows in 1500 px give 50 px, so index 15 scrolls to 750.
        int row = wheel.getChildAt(0).getHeight() / (((android.view.ViewGroup) wheel.getChildAt(0)).getChildCount());
        wheel.scrollTo(0, index * row);
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP ends the touch as a release. Idling 300 ms of looper time runs whatever
        // the wheel posts in response before the positive button reads the selection.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Today's status counts the day of the running period. */
    @Test
    public void todayStatus() throws Exception {
        // Started 2 days ago, today is day 2 + 1 = 3, still inside the 5-day period, so the status
        // reads "3" with the menses text.
        record(daysAgo(2), 28, 5);
        Activity a = today();
        assertEquals("3", ((TextView) a.findViewById(R.id.daysTextView)).getText().toString());
        assertEquals(a.getString(R.string.menes_status_menses), ((TextView) a.findViewById(R.id.statusTextView)).getText().toString());
    }

    /** After the period and before the next cycle, the result row shows the days left. */
    @Test
    public void daysToNextCycle() throws Exception {
        // Started 10 days ago in a 28-day cycle, the period is over and the next cycle begins in
        // 28 - 10 = 18 days.
        record(daysAgo(10), 28, 5);
        Activity a = today();
        assertEquals(View.VISIBLE, a.findViewById(R.id.menses_result_lin).getVisibility());
        assertEquals("18", ((TextView) a.findViewById(R.id.daysTextView)).getText().toString());
    }

    /** With nothing recorded, the status opens the form; a start, a cycle and a duration reach the server. */
    @Test
    public void recordPeriod() throws Exception {
        // No period has been recorded, so the empty view shows and the status image leads to the
        // form rather than to the calendar.
        Activity a = today();
        assertEquals(View.VISIBLE, a.findViewById(R.id.emptyTextView).getVisibility());
        a.findViewById(R.id.statusImageView).performClick();
        Activity form = next(a);
        assertTrue(form instanceof SetMensesActivity);

        form.findViewById(R.id.layout_mensecs_start_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] start = daysAgo(4).split("-");
        // DatePicker months are zero-based, hence the minus one on the parsed month.
        date.getDatePicker().updateDate(Integer.parseInt(start[0]), Integer.parseInt(start[1]) - 1, Integer.parseInt(start[2]));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.layout_mensecs_cycle).performClick();
        pickOnWheel(15); // 15 + 15 days
        form.findViewById(R.id.layout_mensecs_duration).performClick();
        pickOnWheel(4); // 2 + 4 days
        // Index 15 on the cycle wheel shows as 15 + 15 = 30 on the form before it is submitted.
        assertEquals("30", ((TextView) form.findViewById(R.id.text_mensecs_cycle)).getText().toString());

        form.findViewById(R.id.dlcmp_ac_setMenses_submit).performClick();
        // Submitting sends the data and finishes the form; polling until isFinishing waits for the
        // reply.
        idleUntil(form::isFinishing);
        assertTrue(form.isFinishing());
        // The server holds a start of 4 days ago, cycle 30 and duration 2 + 4 = 6, and the
        // defaults take the new cycle of 30 as well.
        JsonObject held = held();
        JsonObject m = held.getAsJsonArray("menstruation").get(0).getAsJsonObject();
        assertEquals(daysAgo(4), m.get("analysisStart").getAsString());
        assertEquals(30, m.get("analysisCycle").getAsInt());
        assertEquals(6, m.get("analysisDays").getAsInt());
        assertEquals(30, held.getAsJsonObject("defaultmenstruation").get("analysisCycle").getAsInt());
        // The status refreshes after the form closes: a period started 4 days ago is on day 5.
        idleUntil(() -> "5".equals(((TextView) a.findViewById(R.id.daysTextView)).getText().toString()));
        assertEquals("5", ((TextView) a.findViewById(R.id.daysTextView)).getText().toString());
    }

    /** The result opens the form for the default cycle and duration only. */
    @Test
    public void setCycleAndDuration() throws Exception {
        record(daysAgo(2), 28, 5);
        Activity a = today();
        // From the result row the form hides the start-date row, so only the defaults can change.
        a.findViewById(R.id.menses_result_lin).performClick();
        Activity form = next(a);
        assertEquals(View.GONE, form.findViewById(R.id.layout_mensecs_start_date).getVisibility());
        form.findViewById(R.id.layout_mensecs_duration).performClick();
        // Index 5 gives 2 + 5 = 7 days, while the cycle stays at the recorded 28.
        pickOnWheel(5);
        form.findViewById(R.id.dlcmp_ac_setMenses_submit).performClick();
        idleUntil(form::isFinishing);
        JsonObject def = held().getAsJsonObject("defaultmenstruation");
        assertEquals(28, def.get("analysisCycle").getAsInt());
        assertEquals(7, def.get("analysisDays").getAsInt());
    }

    /**
     * Counts the calendar cells whose view tag equals state. Each view is built fresh from the
     * adapter, with no view to reuse, so the tags reflect the month the adapter currently shows.
     */
    static int countState(Activity cal, int state) {
        GridView grid = (GridView) cal.findViewById(R.id.calendar_grid);
        int n = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (Integer.valueOf(state).equals(grid.getAdapter().getView(i, null, grid).getTag())) n++;
        }
        return n;
    }

    /** The calendar marks the recorded days, predicts the next months and steps back to today. */
    @Test
    public void calendarMonths() throws Exception {
        Calendar first = Calendar.getInstance();
        // The first of this month puts all 5 recorded period days inside the month the calendar
        // opens on.
        first.set(Calendar.DAY_OF_MONTH, 1);
        record(new SimpleDateFormat("yyyy-MM-dd").format(first.getTime()), 28, 5);
        Activity a = today();
        a.findViewById(R.id.statusImageView).performClick();
        Activity cal = next(a);
        assertTrue(cal instanceof CalendarActivity);
        TextView title = (TextView) cal.findViewById(R.id.calendar_month_title);
        String thisMonth = new SimpleDateFormat("yyyy年MM月").format(new Date());
        assertEquals(thisMonth, title.getText().toString());
        // At least the 5 recorded days carry tag 3 or 4.
        assertTrue(countState(cal, 3) + countState(cal, 4) >= 5);

        // In the following month, the period predicted 28 days on fills at least 5 cells tagged 3
        // and exactly one cell tagged 1, and the set button is hidden.
        cal.findViewById(R.id.next_month_btn).performClick();
        assertNotEquals(thisMonth, title.getText().toString());
        assertTrue(countState(cal, 3) >= 5);
        assertEquals(1, countState(cal, 1));
        assertEquals(View.GONE, cal.findViewById(R.id.calendar_set_menses).getVisibility());
        // Two steps back put the calendar one month before today; back-to-today restores this
        // month and shows the set button again.
        cal.findViewById(R.id.prev_month_btn).performClick();
        cal.findViewById(R.id.prev_month_btn).performClick();
        cal.findViewById(R.id.calendar_back_to_today).performClick();
        assertEquals(thisMonth, title.getText().toString());
        assertEquals(View.VISIBLE, cal.findViewById(R.id.calendar_set_menses).getVisibility());
    }

    /** With a default cycle but no period recorded, the calendar opens on this month. */
    @Test
    public void calendarWithoutRecords() throws Exception {
        // Only the defaults are set; no period is added.
        TestSupport.post(server, "/v1/menstruationInfo", "act", "1", "tokenkey", token,
                "defaultmenstruation", "{\"analysisCycle\":28,\"analysisDays\":5}");
        Activity a = today();
        a.findViewById(R.id.statusImageView).performClick();
        Activity cal = next(a);
        assertTrue(cal instanceof CalendarActivity);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()),
                ((TextView) cal.findViewById(R.id.calendar_month_title)).getText().toString());
        // 42 cells are six rows of seven days.
        assertEquals(42, ((GridView) cal.findViewById(R.id.calendar_grid)).getAdapter().getCount());
    }

    /** The averages over the recorded periods. */
    @Test
    public void averages() throws Exception {
        // Cycles of 28 and 30 average to 29, and durations of 5 and 7 average to 6, which is what
        // the analysis screen shows.
        record(daysAgo(40), 28, 5);
        record(daysAgo(10), 30, 7);
        Activity a = today();
        a.findViewById(R.id.statusImageView).performClick();
        Activity cal = next(a);
        cal.findViewById(R.id.menses_analysis_btn).performClick();
        Activity avg = next(cal);
        assertTrue(avg instanceof MensesAnalysisActivity);
        assertEquals("6", ((TextView) avg.findViewById(R.id.daysText)).getText().toString());
        assertEquals("29", ((TextView) avg.findViewById(R.id.cycleText)).getText().toString());
    }
}
