/*
 * Connects a ClientListMaintenanceAdapter to one row view. The constructor writes every annotated
 * view into the adapter's fields, failing if any id is absent or has the wrong type. It routes the
 * map, call, price, achievement and estimate images to the adapter's handlers through debouncing
 * listeners. The five clickable views are also kept here so unbind can detach them. unbind nulls
 * all fields and listeners and may run only once; a second call throws IllegalStateException.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClientListMaintenanceAdapter_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private ClientListMaintenanceAdapter target;

  /**
   * Each of the five kept views is the same object as the matching adapter field, held here so its
   * listener can be removed after that field is nulled.
   */
  private View mapImageView;

  private View callImageView;

  private View priceView;

  private View achieveView;

  private View estimateView;

  public ClientListMaintenanceAdapter_ViewBinding(final ClientListMaintenanceAdapter target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, naming
    // the field in the message.
    target.gooIconImage = Utils.findRequiredViewAsType(source, R.id.gooIconImage, "field 'gooIconImage'", ImageView.class);
    target.clientName = Utils.findRequiredViewAsType(source, R.id.client_name, "field 'clientName'", TextView.class);
    target.clientAdress = Utils.findRequiredViewAsType(source, R.id.client_adress, "field 'clientAdress'", TextView.class);
    target.clientBusinessHours = Utils.findRequiredViewAsType(source, R.id.client_businessHours, "field 'clientBusinessHours'", TextView.class);
    target.clientRegularHoliday = Utils.findRequiredViewAsType(source, R.id.client_regularHoliday, "field 'clientRegularHoliday'", TextView.class);
    target.clientImage = Utils.findRequiredViewAsType(source, R.id.client_image, "field 'clientImage'", ImageView.class);
    // Found as a plain View first so one reference can be cast into the field, kept, and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.client_map_image, "field 'clientMapImage' and method 'onClickMapButton'");
    target.clientMapImage = Utils.castView(view, R.id.client_map_image, "field 'clientMapImage'", ImageView.class);
    mapImageView = view;
    // Repeated clicks in quick succession are dropped before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMapButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.client_call_image, "field 'clientCallImage' and method 'onClickCallButton'");
    target.clientCallImage = Utils.castView(view, R.id.client_call_image, "field 'clientCallImage'", ImageView.class);
    callImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCallButton(v);
      }
    });
    target.clientButtonArea = Utils.findRequiredViewAsType(source, R.id.client_button_area, "field 'clientButtonArea'", LinearLayout.class);
    target.webNegotiationTextView = Utils.findRequiredViewAsType(source, R.id.web_negotiation_text_view, "field 'webNegotiationTextView'", TextView.class);
    target.clientWorkAchievementCount = Utils.findRequiredViewAsType(source, R.id.clientWorkAchievementCount, "field 'clientWorkAchievementCount'", TextView.class);
    target.clientAchievementCount = Utils.findRequiredViewAsType(source, R.id.clientAchievementCount, "field 'clientAchievementCount'", TextView.class);
    // The price image calls onClickPriceButton.
    view = Utils.findRequiredView(source, R.id.clientButtonPrice, "field 'clientButtonPrice' and method 'onClickPriceButton'");
    target.clientButtonPrice = Utils.castView(view, R.id.clientButtonPrice, "field 'clientButtonPrice'", ImageView.class);
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPriceButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clientButtonAchieve, "field 'clientButtonAchieve' and method 'onClickAchievementButton'");
    target.clientButtonAchieve = Utils.castView(view, R.id.clientButtonAchieve, "field 'clientButtonAchieve'", ImageView.class);
    achieveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAchievementButton(v);
      }
    });
    // The estimate button is routed to onClickContactButton, not to a handler named for estimates.
    view = Utils.findRequiredView(source, R.id.clientButtonEstimate, "field 'clientButtonEstimate' and method 'onClickContactButton'");
    target.clientButtonEstimate = Utils.castView(view, R.id.clientButtonEstimate, "field 'clientButtonEstimate'", ImageView.class);
    estimateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContactButton(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClientListMaintenanceAdapter target = this.target;
    // A second unbind throws here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gooIconImage = null;
    target.clientName = null;
    target.clientAdress = null;
    target.clientBusinessHours = null;
    target.clientRegularHoliday = null;
    target.clientImage = null;
    target.clientMapImage = null;
    target.clientCallImage = null;
    target.clientButtonArea = null;
    target.webNegotiationTextView = null;
    target.clientWorkAchievementCount = null;
    target.clientAchievementCount = null;
    target.clientButtonPrice = null;
    target.clientButtonAchieve = null;
    target.clientButtonEstimate = null;

    // Detaching the listeners removes the views' references back to the adapter.
    mapImageView.setOnClickListener(null);
    mapImageView = null;
    callImageView.setOnClickListener(null);
    callImageView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    achieveView.setOnClickListener(null);
    achieveView = null;
    estimateView.setOnClickListener(null);
    estimateView = null;
  }
}
