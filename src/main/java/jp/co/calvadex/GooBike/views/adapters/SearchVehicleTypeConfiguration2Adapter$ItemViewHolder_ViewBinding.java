/*
 * Looks up the left and right halves of a two-column row in a source view and assigns all ten
 * fields the holder declares. Each frame gets a debounced click listener that calls selectItem
 * with the clicked frame, while the images and names are only stored. Every lookup is required, so
 * the layout must contain each a2b id used here; a missing id or a wrong view type throws while
 * the binding is built.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class SearchVehicleTypeConfiguration2Adapter$ItemViewHolder_ViewBinding implements Unbinder {

    public SearchVehicleTypeConfiguration2Adapter$ItemViewHolder_ViewBinding(final SearchVehicleTypeConfiguration2Adapter$ItemViewHolder target,
                                                                             View source) {
        // Holds the frame from the untyped lookup so a listener can be attached after castView
        // confirms it is a FrameLayout; it is reused for the right frame.
        View view;
        view = Utils.findRequiredView(source, R.id.a2b_2_frame_left, "field 'frameLeft' and method 'selectItem'");
        target.frameLeft = Utils.castView(view, R.id.a2b_2_frame_left, "field 'frameLeft'", FrameLayout.class);
        // The debounced listener ignores clicks that arrive before its reset runs after a handled
        // click, so a double tap calls selectItem once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view, here frameLeft, so selectItem can tell which side was
                // tapped.
                target.selectItem(v);
            }
        });
        target.imageL = Utils.findRequiredViewAsType(source, R.id.a2b_image_left, "field 'imageL'", ImageView.class);
        target.chkImageL = Utils.findRequiredViewAsType(source, R.id.a2b_chk_left, "field 'chkImageL'", ImageView.class);
        target.imgLeftProduct = Utils.findRequiredViewAsType(source, R.id.a2b_imageView_left, "field 'imgLeftProduct'", ImageView.class);
        target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.a2b_textView_left, "field 'tvLeftName'", TextView.class);
        // Same pattern as the left side; the left listener is already set, so reassigning view
        // here is harmless.
        view = Utils.findRequiredView(source, R.id.a2b_2_frame_right, "field 'frameRight' and method 'selectItem'");
        target.frameRight = Utils.castView(view, R.id.a2b_2_frame_right, "field 'frameRight'", FrameLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectItem(v);
            }
        });
        // These right-side lookups mirror the four left-side lookups, with the right ids.
        target.imageR = Utils.findRequiredViewAsType(source, R.id.a2b_image_right, "field 'imageR'", ImageView.class);
        target.chkImageR = Utils.findRequiredViewAsType(source, R.id.a2b_chk_right, "field 'chkImageR'", ImageView.class);
        target.imgRightProduct = Utils.findRequiredViewAsType(source, R.id.a2b_imageView_right, "field 'imgRightProduct'", ImageView.class);
        target.tvRightName = Utils.findRequiredViewAsType(source, R.id.a2b_textView_right, "field 'tvRightName'", TextView.class);
    }

    /**
     * Nothing is cleared, so the holder keeps its views and both frame listeners.
     */
    @Override
    public void unbind() {
    }
}
