/*
 * Row holder with a title text and a flag image, both assigned by its view binding class.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 国際車モデルの Content View Holderクラス
 */
class ConditionMakerTypeModelAdapter$CountryViewHolder extends RecyclerView.ViewHolder {

    TextView tvTitle;

    ImageView imgFlag;

    protected ConditionMakerTypeModelAdapter$CountryViewHolder() {
        super(null);
    }
}
