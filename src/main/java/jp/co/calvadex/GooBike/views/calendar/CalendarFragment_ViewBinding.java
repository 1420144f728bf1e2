/*
 * Connects CalendarFragment's view fields and click methods to the views of an inflated layout and
 * fulfils ButterKnife's Unbinder contract. The constructor finds each required view by id, casts
 * it and assigns the matching field. For five clickable views it also keeps a reference and
 * installs a DebouncingOnClickListener that calls the matching fragment method. unbind reverses
 * all of this, and the order of calls it requires is construct once, then unbind once.
 */
package jp.co.calvadex.GooBike.views.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CalendarFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private CalendarFragment target;

    /**
     * These click targets are kept here so unbind can still remove their listeners after the
     * fragment's fields have been nulled.
     */
    private View btnBackView;
    private View btnNextView;
    private View btnDoneView;
    private View estimateLinkView;
    private View closeView;

    public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
        this.target = target;

        // Throws with a message naming the field if the layout lacks this id or the view has
        // another type.
        target.mSpinnerHouse = Utils.findRequiredViewAsType(source, R.id.sp_times, "field 'mSpinnerHouse'", Spinner.class);
        target.rcvCalendar = Utils.findRequiredViewAsType(source, R.id.rcv_calendar, "field 'rcvCalendar'", RecyclerView.class);

        View view;
        // The description names both the field and the click method, so a missing view reports
        // everything that depended on it.
        view = Utils.findRequiredView(source, R.id.btn_return, "field 'mBtnBack' and method 'prevBtnClicked'");
        target.mBtnBack = Utils.castView(view, R.id.btn_return, "field 'mBtnBack'", ImageView.class);
        btnBackView = view;
        // The debouncing listener drops a click that follows too closely after a previous one and
        // forwards the rest to prevBtnClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.prevBtnClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'nextBtnClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ImageView.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextBtnClicked();
            }
        });

        target.mBtnReserve = Utils.findRequiredViewAsType(source, R.id.btn_reserve_2, "field 'mBtnReserve'", ImageView.class);
        target.mBtnOnline = Utils.findRequiredViewAsType(source, R.id.btn_reserve_1, "field 'mBtnOnline'", ImageView.class);
        target.mLayoutStep2 = Utils.findRequiredViewAsType(source, R.id.layout_step2, "field 'mLayoutStep2'", LinearLayout.class);
        target.mLayoutStep1 = Utils.findRequiredViewAsType(source, R.id.layout_step1, "field 'mLayoutStep1'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mTvBtnDone' and method 'buttonDoneClicked'");
        target.mTvBtnDone = Utils.castView(view, R.id.btn_ok, "field 'mTvBtnDone'", TextView.class);
        btnDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonDoneClicked();
            }
        });

        target.mScvContent = Utils.findRequiredViewAsType(source, R.id.scv_content, "field 'mScvContent'", ScrollView.class);
        target.mLayoutChooseDay = Utils.findRequiredViewAsType(source, R.id.layout_choose_day, "field 'mLayoutChooseDay'", LinearLayout.class);
        target.mViewTemp = Utils.findRequiredView(source, R.id.vwTemp, "field 'mViewTemp'");

        view = Utils.findRequiredView(source, R.id.help_estimate_link, "field 'mEstimateLink' and method 'linkWebMail'");
        target.mEstimateLink = Utils.castView(view, R.id.help_estimate_link, "field 'mEstimateLink'", TextView.class);
        estimateLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.linkWebMail();
            }
        });

        target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);

        // btn_back only has a click handler and no field, so unbind clears its listener through
        // closeView alone.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'closeBtnClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CalendarFragment target = this.target;
        // Clearing target before nulling the fields makes any later unbind call throw instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpinnerHouse = null;
        target.rcvCalendar = null;
        target.mBtnBack = null;
        target.mBtnNext = null;
        target.mBtnReserve = null;
        target.mBtnOnline = null;
        target.mLayoutStep2 = null;
        target.mLayoutStep1 = null;
        target.mTvBtnDone = null;
        target.mScvContent = null;
        target.mLayoutChooseDay = null;
        target.mViewTemp = null;
        target.mEstimateLink = null;
        target.mTvNote = null;

        // Removing each listener drops the anonymous classes' references to the fragment from
        // views that may outlive it.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnDoneView.setOnClickListener(null);
        btnDoneView = null;
        estimateLinkView.setOnClickListener(null);
        estimateLinkView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
