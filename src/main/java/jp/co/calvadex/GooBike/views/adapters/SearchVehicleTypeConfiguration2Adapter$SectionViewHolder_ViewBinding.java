/*
 * Assigns the header's tv_section text view to the holder and throws if the row layout lacks it or
 * it is not a TextView; unbind clears nothing.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class SearchVehicleTypeConfiguration2Adapter$SectionViewHolder_ViewBinding implements Unbinder {
    public SearchVehicleTypeConfiguration2Adapter$SectionViewHolder_ViewBinding(SearchVehicleTypeConfiguration2Adapter$SectionViewHolder target,
                                                                                View source) {
        target.tvSection = Utils.findRequiredViewAsType(source, R.id.tv_section, "field 'tvSection'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
