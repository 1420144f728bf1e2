/*
 * Binds a SectionViewHolder's tvSection to the tvSection TextView of its header layout and nulls
 * it in unbind; a second unbind throws.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class BikeModelAdapter$SectionViewHolder_ViewBinding implements Unbinder {
    private BikeModelAdapter.SectionViewHolder target;

    public BikeModelAdapter$SectionViewHolder_ViewBinding(BikeModelAdapter.SectionViewHolder target, View source) {
        this.target = target;
        target.tvSection = Utils.findRequiredViewAsType(source, R.id.tvSection, "field 'tvSection'", TextView.class);
    }

    @Override
    public void unbind() {
        BikeModelAdapter.SectionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvSection = null;
    }
}
