/*
 * Connects MenuFragment to its inflated layout: the constructor looks up each required view by id,
 * stores the three bound views into the fragment's fields, and sets a DebouncingOnClickListener on
 * fourteen views that forwards each tap to the matching handler method. Every clickable view is
 * also held in a field here so that unbind can detach its listener. unbind clears the fragment's
 * fields and all fourteen listeners, and a second call throws IllegalStateException.
 */
package jp.co.calvadex.GooBike.views.c1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import eightbitlab.com.blurview.BlurView;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MenuFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private MenuFragment target;
  
    /**
     * Each such view field keeps one clickable view so unbind can remove its listener; the digits
     * in the names are not used by any logic.
     */
    private View view2131296794;
  
    private View view2131296800;
  
    private View view2131296792;
  
    private View view2131296793;
  
    private View view2131296799;
  
    private View view2131296798;
  
    private View view2131296796;
  
    private View view2131296795;
  
    private View view2131296797;
  
    private View view2131296940;
  
    private View view2131296791;
  
    private View view2131297171;
  
    private View view2131297172;
  
    private View view2131297170;

    /**
     * Utils.findRequiredView fails with the given description text when an id is missing from
     * source, so the layout must contain every id looked up here.
     */
    public MenuFragment_ViewBinding(final MenuFragment target, View source) {
        this.target = target;

        View view;
        // mFavoriteText is both a field and a click target, so it is fetched untyped, stored for
        // unbinding, then cast to TextView.
        view = Utils.findRequiredView(source, R.id.mFavoriteText, "field 'mFavoriteText' and method 'FavoriteClick'");
        target.mFavoriteText = Utils.castView(view, R.id.mFavoriteText, "field 'mFavoriteText'", TextView.class);
        view2131296794 = view;
        // DebouncingOnClickListener drops a click that arrives before its debounce resets, and
        // that state is shared by all such listeners, so two quick taps on different entries run
        // only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the handler on the fragment captured at construction, even though the
                // field may later be cleared by unbind.
                target.FavoriteClick();
            }
        });
        // The blur view and unread badge are bound as fields only and get no click listener.
        target.mBlurImage = Utils.findRequiredViewAsType(source, R.id.mBlurImage, "field 'mBlurImage'", BlurView.class);
        target.mImageInformationUnread = Utils.findRequiredViewAsType(source, R.id.imageInformationUnread, "field 'mImageInformationUnread'", ImageView.class);
        // From here on, the views are click targets only and are not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.topButton, "method 'TopClick'");
        view2131296800 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.TopClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bikeSearchButton, "method 'BikeSearchClick'");
        view2131296792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.BikeSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bikeSearchConditionButton, "method 'BikeSearchConditionClick'");
        view2131296793 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.BikeSearchConditionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.shopSearchButton, "method 'ShopSearchClick'");
        view2131296799 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ShopSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.shopSearchConditionButton, "method 'ShopSearchConditionClick'");
        view2131296798 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ShopSearchConditionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.magazinesButton, "method 'MagazinesClick'");
        view2131296796 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.MagazinesClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.historyButton, "method 'HistoryClick'");
        view2131296795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.HistoryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.saveSearchConditionButton, "method 'SaveSearchConditionClick'");
        view2131296797 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SaveSearchConditionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bikeInformationListButton, "method 'BikeInformationListClick'");
        view2131296940 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.BikeInformationListClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.informationButton, "method 'InformationClick'");
        view2131296791 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.InformationClick();
            }
        });
        // The last three entries lead to the external-link handlers, which check isClickAllowed on
        // top of this debounce.
        view = Utils.findRequiredView(source, R.id.motocleButton, "method 'openMenuMotocle'");
        view2131297171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMenuMotocle();
            }
        });
        view = Utils.findRequiredView(source, R.id.newBikeButton, "method 'openMenuNewBike'");
        view2131297172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMenuNewBike();
            }
        });
        view = Utils.findRequiredView(source, R.id.kaitoriButton, "method 'openMenuKaitori'");
        view2131297170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMenuKaitori();
            }
        });
    }

    @Override
    public void unbind() {
        MenuFragment target = this.target;
        // A second call throws, since target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so even a failure partway through cannot lead to a
        // repeat unbind.
        this.target = null;

        target.mFavoriteText = null;
        target.mBlurImage = null;
        target.mImageInformationUnread = null;

        // Each listener is removed before its view reference is dropped, in the same order the
        // views were bound.
        view2131296794.setOnClickListener(null);
        view2131296794 = null;
        view2131296800.setOnClickListener(null);
        view2131296800 = null;
        view2131296792.setOnClickListener(null);
        view2131296792 = null;
        view2131296793.setOnClickListener(null);
        view2131296793 = null;
        view2131296799.setOnClickListener(null);
        view2131296799 = null;
        view2131296798.setOnClickListener(null);
        view2131296798 = null;
        view2131296796.setOnClickListener(null);
        view2131296796 = null;
        view2131296795.setOnClickListener(null);
        view2131296795 = null;
        view2131296797.setOnClickListener(null);
        view2131296797 = null;
        view2131296940.setOnClickListener(null);
        view2131296940 = null;
        view2131296791.setOnClickListener(null);
        view2131296791 = null;
        view2131297171.setOnClickListener(null);
        view2131297171 = null;
        view2131297172.setOnClickListener(null);
        view2131297172 = null;
        view2131297170.setOnClickListener(null);
        view2131297170 = null;
    }
}
