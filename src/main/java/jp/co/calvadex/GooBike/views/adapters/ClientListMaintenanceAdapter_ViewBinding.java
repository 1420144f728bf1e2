package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import q0.b_2;
import q0.c_2;

/**
 * Binds one maintenance row's views and its five clickable buttons to
 * ClientListMaintenanceAdapter.
 */
public class ClientListMaintenanceAdapter_ViewBinding implements Unbinder {
  private ClientListMaintenanceAdapter target;

  private View mapImageView;

  private View callImageView;

  private View priceView;

  private View achieveView;

  private View estimateView;

  /**
   * The adapter's fields are overwritten on every bind, so they always reflect the most recently
   * bound row.
   */
  public ClientListMaintenanceAdapter_ViewBinding(final ClientListMaintenanceAdapter target,
      View source) {
    this.target = target;

    View view;
    target.gooIconImage = c_2.c(source, R.id.gooIconImage, "field 'gooIconImage'", ImageView.class);
    target.clientName = c_2.c(source, R.id.client_name, "field 'clientName'", TextView.class);
    target.clientAdress = c_2.c(source, R.id.client_adress, "field 'clientAdress'", TextView.class);
    target.clientBusinessHours = c_2.c(source, R.id.client_businessHours, "field 'clientBusinessHours'", TextView.class);
    target.clientRegularHoliday = c_2.c(source, R.id.client_regularHoliday, "field 'clientRegularHoliday'", TextView.class);
    target.clientImage = c_2.c(source, R.id.client_image, "field 'clientImage'", ImageView.class);
    // Each clickable view is kept in its own field, so unbind can clear its listener.
    view = c_2.b(source, R.id.client_map_image, "field 'clientMapImage' and method 'onClickMapButton'");
    target.clientMapImage = c_2.a(view, R.id.client_map_image, "field 'clientMapImage'", ImageView.class);
    mapImageView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClickMapButton(v);
      }
    });
    view = c_2.b(source, R.id.client_call_image, "field 'clientCallImage' and method 'onClickCallButton'");
    target.clientCallImage = c_2.a(view, R.id.client_call_image, "field 'clientCallImage'", ImageView.class);
    callImageView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClickCallButton(v);
      }
    });
    target.clientButtonArea = c_2.c(source, R.id.client_button_area, "field 'clientButtonArea'", LinearLayout.class);
    target.webNegotiationTextView = c_2.c(source, R.id.web_negotiation_text_view, "field 'webNegotiationTextView'", TextView.class);
    target.clientWorkAchievementCount = c_2.c(source, R.id.clientWorkAchievementCount, "field 'clientWorkAchievementCount'", TextView.class);
    target.clientAchievementCount = c_2.c(source, R.id.clientAchievementCount, "field 'clientAchievementCount'", TextView.class);
    // The price, achievement and estimate buttons follow the same lookup, keep and listener
    // pattern as the map and call buttons.
    view = c_2.b(source, R.id.clientButtonPrice, "field 'clientButtonPrice' and method 'onClickPriceButton'");
    target.clientButtonPrice = c_2.a(view, R.id.clientButtonPrice, "field 'clientButtonPrice'", ImageView.class);
    priceView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClickPriceButton(v);
      }
    });
    view = c_2.b(source, R.id.clientButtonAchieve, "field 'clientButtonAchieve' and method 'onClickAchievementButton'");
    target.clientButtonAchieve = c_2.a(view, R.id.clientButtonAchieve, "field 'clientButtonAchieve'", ImageView.class);
    achieveView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClickAchievementButton(v);
      }
    });
    // The estimate button is wired to onClickContactButton.
    view = c_2.b(source, R.id.clientButtonEstimate, "field 'clientButtonEstimate' and method 'onClickContactButton'");
    target.clientButtonEstimate = c_2.a(view, R.id.clientButtonEstimate, "field 'clientButtonEstimate'", ImageView.class);
    estimateView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClickContactButton(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClientListMaintenanceAdapter target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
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

    // Clearing the listeners releases the anonymous classes' references to the adapter.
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
