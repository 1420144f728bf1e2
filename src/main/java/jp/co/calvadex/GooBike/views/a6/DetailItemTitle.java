/*
 * Styles detail-section titles with an aqua background, a small left padding, vertical centering
 * and full width and height.
 */
package jp.co.calvadex.GooBike.views.a6;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.calvadex.GooBike.R;

public class DetailItemTitle extends TextView {
    public DetailItemTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.aqua));
        setPadding(5,0,0,0);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // The id is read from the XML attributes in the super constructor, so a title declared as
        // select_motorcycle gets 11 sp text instead of 12 sp.
        if (getId() == R.id.select_motorcycle) {
            setTextSize(11f);
        } else {
            setTextSize(12f);
        }
    }
}
