/*
 * Parent row holder with a checkbox, a title and an arrow image; its binding class routes clicks
 * on the checkbox and on the arrow to OnClick.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * メーカの Parent View Holderクラス
 */
class ConditionMakerTypeModelAdapter$MakerViewHolder extends RecyclerView.ViewHolder {

    CheckBox cbParent;

    TextView tvParentTitle;

    ImageView imgArrow;

    /**
     * Shared click target for cbParent and imgArrow; the binding passes in whichever view was
     * clicked.
     */
    void OnClick(View view) {
        throw null;
    }

    protected ConditionMakerTypeModelAdapter$MakerViewHolder() {
        super(null);
    }
}
