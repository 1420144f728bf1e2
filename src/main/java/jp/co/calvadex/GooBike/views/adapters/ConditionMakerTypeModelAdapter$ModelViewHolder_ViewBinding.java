/*
 * Finds the child row's checkbox and title in a row view and stores them in the holder. It also
 * sets a debounced listener on the checkbox that calls OnClick.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class ConditionMakerTypeModelAdapter$ModelViewHolder_ViewBinding implements Unbinder {

    public ConditionMakerTypeModelAdapter$ModelViewHolder_ViewBinding(final ConditionMakerTypeModelAdapter$ModelViewHolder target, View source) {
        View view;
        // The untyped lookup keeps the view so the listener can be set on it after castView checks
        // that it is a CheckBox.
        view = Utils.findRequiredView(source, R.id.cb_child, "field 'cbChild' and method 'OnClick'");
        target.cbChild = Utils.castView(view, R.id.cb_child, "field 'cbChild'", CheckBox.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
                throw null;
            }
        });
        // Throws if tv_child_title is absent or is not a TextView.
        target.tvChildTitle = Utils.findRequiredViewAsType(source, R.id.tv_child_title, "field 'tvChildTitle'", TextView.class);
    }

    /**
     * Clears nothing, so the holder keeps its views and the checkbox listener.
     */
    @Override
    public void unbind() {
    }
}
