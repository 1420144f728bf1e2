/*
 * Binds the exhaust screen's toolbar, list, min and max labels, an ad image and a decide button
 * into an ExhaustFragment, and routes clicks on the image and the button to the fragment's
 * onAdsOpen and onDecideExhaustRange. The constructor does every lookup at once against the given
 * root view, and unbind undoes them. The two clickable views are kept in fields so that unbind can
 * detach their listeners. Every lookup is required, so a layout that lacks any of these ids fails
 * at bind time rather than leaving a null field.
 */
package jp.co.calvadex.GooBike.views.exhaust;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class ExhaustFragment_ViewBinding implements Unbinder {
  private ExhaustFragment target;

  private View adsView;

  private View decideButtonView;

  public ExhaustFragment_ViewBinding(final ExhaustFragment target, View view) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolBarTitleText, "field 'toolbarTitle'", TextView.class);
    target.rcvExhaust = Utils.findRequiredViewAsType(view, R.id.rcvExhaust, "field 'rcvExhaust'", RecyclerView.class);
    View view1 = Utils.findRequiredView(view, R.id.exhaust_img_ads, "field 'mImgAds' and method 'onAdsOpen'");
    target.mImgAds = Utils.castView(view1, R.id.exhaust_img_ads, "field 'mImgAds'", ImageView.class);
    this.adsView = view1;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the
    // previous one, so a quick double tap opens the ad only once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onAdsOpen();
          }
        });
    target.textViewExhaustMin = Utils.findRequiredViewAsType(view, R.id.textViewExhaustMin, "field 'textViewExhaustMin'", TextView.class);
    target.textViewExhaustMax = Utils.findRequiredViewAsType(view, R.id.textViewExhaustMax, "field 'textViewExhaustMax'", TextView.class);
    View view2 = Utils.findRequiredView(view, R.id.btnDecideExhaustRange, "field 'btnDecideExhaustRange' and method 'onDecideExhaustRange'");
    target.btnDecideExhaustRange = Utils.castView(view2, R.id.btnDecideExhaustRange, "field 'btnDecideExhaustRange'", ImageButton.class);
    this.decideButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onDecideExhaustRange();
          }
        });
  }

  @Override
  public void unbind() {
    ExhaustFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.rcvExhaust = null;
    target.mImgAds = null;
    target.textViewExhaustMin = null;
    target.textViewExhaustMax = null;
    target.btnDecideExhaustRange = null;

    // Removing the listeners releases the anonymous listeners, which capture target, so these
    // views no longer keep the fragment reachable.
    adsView.setOnClickListener(null);
    adsView = null;
    decideButtonView.setOnClickListener(null);
    decideButtonView = null;
  }
}
