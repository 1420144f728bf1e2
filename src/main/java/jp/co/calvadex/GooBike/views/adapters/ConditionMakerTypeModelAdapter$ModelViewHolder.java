/*
 * Child row holder with a checkbox and a title; its binding class sends checkbox clicks to OnClick
 * with the clicked view.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * メーカの Child View Holderクラス
 */
class ConditionMakerTypeModelAdapter$ModelViewHolder extends RecyclerView.ViewHolder {

    CheckBox cbChild;

    TextView tvChildTitle;

    void OnClick(View view) {
        throw null;
    }

    protected ConditionMakerTypeModelAdapter$ModelViewHolder() {
        super(null);
    }
}
