/*
 * These tests build a CalendarFragment with newInstance and inspect its views through
 * package-visible fields. The first test derives its expectations from today's date and the stub's
 * reservation records. It then pages to the first open day of next month, picks the first free
 * time and expects the reservation web page to open. The second test checks the two labelled kind
 * buttons and the prompt on the done button, and expects the days to load only after the online
 * kind is touched. Each programmatic click in these tests is preceded by StubServerRule.nextTap.
 */
package jp.co.calvadex.GooBike.views.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static jp.co.calvadex.GooBike.views.c3.BodyTypeSelectFragmentTest.assertWord;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.models.Entity.BikeDetail;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.StubServerRule;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;

/**
 * The visit reservation calendar as a bike's detail page opens it (visit, type 1), over the stub
 * server's reservation days and times of shop 1002 (closed on Wednesdays), and the choice of
 * visit or online booking that the online kind (type 2) opens with, each kind named on its shape.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class CalendarFragmentTest {

    /**
     * JUnit wraps each test in the rule, so its stub data is readable inside the test bodies.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void calendarShowsTheDaysAndTimesOfTheShopAndGoesOnToTheReservationPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both tests pass the same bike and shop ids; only the fourth argument differs, 1 here and
        // 2 in the online test.
        CalendarFragment calendar = CalendarFragment.newInstance(new BikeDetail(), "5001", "1002", 1, 0);
        activity.addFragment(calendar, 1);
        // Both the list field and its adapter are awaited, because the adapter is set only once
        // the days have arrived.
        StubServerRule.await("days", () -> calendar.rcvCalendar != null && calendar.rcvCalendar.getAdapter() != null);

        // Because the expected numbers follow the run date, every expectation below is derived
        // from this value.
        LocalDate today = LocalDate.now();
        // this month and the next, day by day
        int days = (int) ChronoUnit.DAYS.between(today.withDayOfMonth(1), today.withDayOfMonth(1).plusMonths(2));
        RecyclerView list = calendar.rcvCalendar;
        assertEquals(days, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, calendar.mLayoutStep2.getVisibility());
        // a visit-only booking starts at the day
        assertEquals("日付を選択してください", calendar.mTvBtnDone.getText().toString());
        assertFalse(calendar.mTvBtnDone.isEnabled());

        // seven days share the row's width; btn_next pages on to the first open day of next month
        StubServerRule.await("day cells", () -> list.getChildCount() > 0 && list.getChildAt(0).getWidth() > 0);
        // The expected width uses integer division, so a 1080-px row gives 154-px cells.
        assertEquals(list.getWidth() / 7, list.getChildAt(0).getWidth());
        LocalDate next = today.withDayOfMonth(1).plusMonths(1);
        // If the first of next month falls on a Wednesday, the first open day is the second.
        LocalDate open = next.getDayOfWeek() == DayOfWeek.WEDNESDAY ? next.plusDays(1) : next;
        // The first of next month sits at position lengthOfMonth of this month. With a 30-day
        // month, day d of next month sits at 30 + d - 1.
        int position = today.lengthOfMonth() + open.getDayOfMonth() - 1;
        // The loop pages at most six times and stops as soon as the target cell lies wholly inside
        // the row.
        for (int page = 0; !shown(list, position); page++) {
            assertTrue("day not reached", page < 6);
            StubServerRule.nextTap();
            activity.findViewById(R.id.btn_next).performClick();
            // The cell's position is read only after scrolling has stopped, since a moving list
            // would give a false answer.
            StubServerRule.await("page", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        }
        // After paging forward, the button back to earlier days is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_return).getVisibility());
        StubServerRule.nextTap();
        // The click goes to layout_day inside the cell, not to the cell itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_day).performClick();

        Spinner times = calendar.mSpinnerHouse;
        StubServerRule.await("times", () -> times.getAdapter() != null);
        // A time is free when the stub records fewer than 2 bookings at shop 1002 on that day and
        // time. For example, with 3 times and one of them booked twice, free is 2 and the spinner
        // holds 3 rows.
        int free = 0;
        for (JsonElement time : stub.server.data().getAsJsonArray("shops").get(1).getAsJsonObject()
                .getAsJsonObject("reserve").getAsJsonArray("times")) {
            int taken = 0;
            for (JsonElement r : stub.server.data().getAsJsonArray("reservations")) {
                JsonObject booked = r.getAsJsonObject();
                if (booked.get("client_id").getAsString().equals("1002") && booked.get("day").getAsString().equals(open.toString())
                        && booked.get("time").getAsString().equals(time.getAsString())) taken++;
            }
            if (taken < 2) free++;
        }
        // the prompt row, then each time with places left
        assertEquals(free + 1, times.getAdapter().getCount());
        assertFalse(calendar.mTvBtnDone.isEnabled());

        // The listener is called directly with position 1, the first time after the prompt row,
        // instead of going through setSelection.
        times.getOnItemSelectedListener().onItemSelected(times, null, 1, 1);
        assertTrue(calendar.mTvBtnDone.isEnabled());
        StubServerRule.nextTap();
        calendar.buttonDoneClicked();
        // The test passes once any fragment in the manager is a CommonWebViewFragment.
        StubServerRule.await("reservation page", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CommonWebViewFragment) return true;
            }
            return false;
        });
    }

    @Test
    public void anOnlineBookingOffersTheTwoLabelledKindsAndLoadsTheOnlineDays() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CalendarFragment calendar = CalendarFragment.newInstance(new BikeDetail(), "5001", "1002", 2, 0);
        activity.addFragment(calendar, 1);
        // The wait is for a non-zero width because assertWord below checks the laid-out size.
        StubServerRule.await("kinds", () -> calendar.mBtnOnline != null && calendar.mBtnOnline.getWidth() > 0);
        ImageView online = calendar.mBtnOnline;
        assertTrue(online.isShown());
        // each kind is named on its shape
        assertWord("来店予約", (TextView) ((ViewGroup) calendar.mBtnReserve.getParent()).getChildAt(1));
        TextView onlineWord = (TextView) ((ViewGroup) online.getParent()).getChildAt(1);
        assertWord("オンライン商談", onlineWord);
        // done asks for the kind first, then for the day
        assertEquals("予約の種類を選択してください", calendar.mTvBtnDone.getText().toString());
        AppRun.touch(calendar.getView(), onlineWord);
        assertEquals("日付を選択してください", calendar.mTvBtnDone.getText().toString());
        // The Robolectric shadow tells which resource the drawable was made from, showing that the
        // online shape has switched to its on state.
        assertEquals(R.drawable.calendar_btn_online_on, shadowOf(online.getDrawable()).getCreatedFromResId());
        // The days load only after a kind has been chosen, so the list is awaited last.
        StubServerRule.await("days", () -> calendar.rcvCalendar.getAdapter() != null);
    }

    /** Whether the day's cell is laid out whole within the row. */
    private static boolean shown(RecyclerView list, int position) {
        // The holder is null when the position is not bound. The cell counts only if its laid-out
        // width is positive and it lies between the row's left and right edges.
        RecyclerView.ViewHolder day = list.findViewHolderForAdapterPosition(position);
        return day != null && day.itemView.getWidth() > 0 && day.itemView.getLeft() >= 0
                && day.itemView.getRight() <= list.getWidth();
    }
}
