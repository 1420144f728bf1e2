/*
 * Binds the parent row's checkbox, title and arrow from a row view. It attaches debounced click
 * listeners to the checkbox and the arrow, and both listeners call the holder's OnClick with the
 * clicked view.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class ConditionMakerTypeModelAdapter$MakerViewHolder_ViewBinding implements Unbinder {

    public ConditionMakerTypeModelAdapter$MakerViewHolder_ViewBinding(final ConditionMakerTypeModelAdapter$MakerViewHolder target, View source) {
        // Reused for both clickable views, so each listener is attached before view is reassigned.
        View view;
        // The untyped lookup keeps the view for attaching the listener; castView then checks that
        // it is a CheckBox.
        view = Utils.findRequiredView(source, R.id.cb_parent, "field 'cbParent' and method 'OnClick'");
        target.cbParent = Utils.castView(view, R.id.cb_parent, "field 'cbParent'", CheckBox.class);
        // DebouncingOnClickListener ignores clicks that arrive before its reset runs after a
        // handled click, so a quick double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
                throw null;
            }
        });
        target.tvParentTitle = Utils.findRequiredViewAsType(source, R.id.tv_parent_title, "field 'tvParentTitle'", TextView.class);
        // Same pattern as the checkbox: an untyped lookup, a typed cast, then a listener on the
        // same view.
        view = Utils.findRequiredView(source, R.id.img_arrow, "field 'imgArrow' and method 'OnClick'");
        target.imgArrow = Utils.castView(view, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
                throw null;
            }
        });
    }

    /**
     * Clears nothing, so the holder keeps its view references and listeners.
     */
    @Override
    public void unbind() {
    }
}
