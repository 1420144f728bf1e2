/*
 * Binds an ItemViewHolder's views from its row layout and sends taps on the v_context view to the
 * holder's onClick. unbind nulls every bound field and removes that click listener; calling it
 * twice throws.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class BikeModelAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private BikeModelAdapter.ItemViewHolder target;
    private View viewContext;

    public BikeModelAdapter$ItemViewHolder_ViewBinding(final BikeModelAdapter.ItemViewHolder target, View source) {
        this.target = target;
        // The same view fills the vContext field and carries the click handler, so it is kept in
        // viewContext for unbind.
        View contextView = Utils.findRequiredView(source, R.id.v_context, "field 'vContext' and method 'onClick'");
        target.vContext = contextView;
        this.viewContext = contextView;
        contextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on, and onClick reads the item data and position from
                // its tags.
                target.onClick(v);
            }
        });
        target.imgBike = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imgBike'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'tvCount'", TextView.class);
        // check is bound as a plain View, since only its visibility is changed.
        target.check = Utils.findRequiredView(source, R.id.check, "field 'check'");
    }

    @Override
    public void unbind() {
        BikeModelAdapter.ItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.vContext = null;
        target.imgBike = null;
        target.tvTitle = null;
        target.tvCount = null;
        target.check = null;
        // The listener is detached as well, because it holds the holder through target.
        this.viewContext.setOnClickListener(null);
        this.viewContext = null;
    }
}
