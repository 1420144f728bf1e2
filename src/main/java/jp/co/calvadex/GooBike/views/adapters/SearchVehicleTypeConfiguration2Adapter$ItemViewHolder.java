/*
 * Holder for a two-column row in which each side is a frame with images and a name; the binding
 * class routes clicks on either frame to selectItem.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class SearchVehicleTypeConfiguration2Adapter$ItemViewHolder extends BaseViewHolder {

    /**
     * The left-side fields run from frameLeft to tvLeftName and mirror the right-side fields
     * below.
     */
    FrameLayout frameLeft;
    ImageView imageL;
    ImageView chkImageL;
    ImageView imgLeftProduct;
    TextView tvLeftName;

    FrameLayout frameRight;
    ImageView imageR;
    ImageView chkImageR;
    ImageView imgRightProduct;
    TextView tvRightName;

    /**
     * Receives the clicked frame, so a handler can tell frameLeft from frameRight.
     */
    void selectItem(View view) {
        throw null;
    }
}
