/*
 * Section header holder with a single title text, assigned by its binding class.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.widget.TextView;

/**
 * searchVehicleTypeSection2ViewHolder (View Holder)
 */
class SearchVehicleTypeConfiguration2Adapter$SectionViewHolder extends BaseViewHolder {

    TextView tvSection;
}
