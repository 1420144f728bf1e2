package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import q0.c_2;

/**
 * Binds the four views of one calendar cell. Clicks are wired in ViewHolder.bind, not here, and a
 * second unbind throws.
 */
public class CalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CalendarAdapter.ViewHolder target;

    public CalendarAdapter$ViewHolder_ViewBinding(CalendarAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvDay = c_2.c(source, 2131297579, "field 'tvDay'", TextView.class);
        target.tvDayJp = c_2.c(source, 2131297580, "field 'tvDayJp'", TextView.class);
        target.imvDay = c_2.c(source, 2131297038, "field 'imvDay'", ImageView.class);
        target.layoutDay = c_2.c(source, 2131297082, "field 'layoutDay'", LinearLayout.class);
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
