/*
 * Binds a CalendarAdapter.ViewHolder's day number, weekday label, status icon and day container to
 * views from the day item layout; unbind nulls all four fields and throws if called twice.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class CalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CalendarAdapter.ViewHolder target;

    public CalendarAdapter$ViewHolder_ViewBinding(CalendarAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
        target.tvDayJp = Utils.findRequiredViewAsType(source, R.id.tvDayJp, "field 'tvDayJp'", TextView.class);
        target.imvDay = Utils.findRequiredViewAsType(source, R.id.imv_day, "field 'imvDay'", ImageView.class);
        // layoutDay is the container that CalendarAdapter enables and gives a click listener for
        // selectable days.
        target.layoutDay = Utils.findRequiredViewAsType(source, R.id.layout_day, "field 'layoutDay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CalendarAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvDay = null;
        target.tvDayJp = null;
        target.imvDay = null;
        target.layoutDay = null;
    }
}
