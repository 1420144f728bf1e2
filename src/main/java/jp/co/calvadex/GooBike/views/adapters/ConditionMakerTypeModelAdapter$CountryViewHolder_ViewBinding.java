/*
 * Finds the title text and flag image in a row view and stores them in the holder; unbind leaves
 * both fields set.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class ConditionMakerTypeModelAdapter$CountryViewHolder_ViewBinding implements Unbinder {

    public ConditionMakerTypeModelAdapter$CountryViewHolder_ViewBinding(ConditionMakerTypeModelAdapter$CountryViewHolder target, View source) {
        // Each lookup throws if the id is absent or the view has another type, so the row layout
        // must contain tv_title and img_flag.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.imgFlag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'imgFlag'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
