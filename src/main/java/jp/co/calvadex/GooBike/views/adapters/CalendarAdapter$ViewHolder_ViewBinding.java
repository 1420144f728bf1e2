package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Binds the four views of one calendar cell. Clicks are wired in ViewHolder.bind, not here, and a
 * second unbind throws.
 */
public class CalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CalendarAdapter.ViewHolder target;

    public CalendarAdapter$ViewHolder_ViewBinding(CalendarAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvDay = Utils.findRequiredViewAsType(source, 2131297579, "field 'tvDay'", TextView.class);
        target.tvDayJp = Utils.findRequiredViewAsType(source, 2131297580, "field 'tvDayJp'", TextView.class);
        target.imvDay = Utils.findRequiredViewAsType(source, 2131297038, "field 'imvDay'", ImageView.class);
        target.layoutDay = Utils.findRequiredViewAsType(source, 2131297082, "field 'layoutDay'", LinearLayout.class);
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
