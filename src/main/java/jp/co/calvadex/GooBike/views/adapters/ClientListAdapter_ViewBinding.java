/*
 * Connects a ClientListAdapter to one row view. The constructor looks up each annotated view by
 * id, casts it and writes it into the adapter's fields. It also wires the map, call and stock-list
 * images to the adapter's click methods through debouncing listeners, keeping its own references
 * to those three views so unbind can detach them. unbind nulls every field it set and may run
 * once; a second call throws IllegalStateException.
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

public class ClientListAdapter_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private ClientListAdapter target;

  /**
   * Held apart from the adapter's field so the listener can still be removed after that field is
   * nulled.
   */
  private View mapImageView;

  private View callImageView;

  private View stockListView;

  public ClientListAdapter_ViewBinding(final ClientListAdapter target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.gooIconImage = Utils.findRequiredViewAsType(source, R.id.gooIconImage, "field 'gooIconImage'", ImageView.class);
    target.clientName = Utils.findRequiredViewAsType(source, R.id.client_name, "field 'clientName'", TextView.class);
    target.clientAdress = Utils.findRequiredViewAsType(source, R.id.client_adress, "field 'clientAdress'", TextView.class);
    target.clientBusinessHours = Utils.findRequiredViewAsType(source, R.id.client_businessHours, "field 'clientBusinessHours'", TextView.class);
    target.clientRegularHoliday = Utils.findRequiredViewAsType(source, R.id.client_regularHoliday, "field 'clientRegularHoliday'", TextView.class);
    target.clientImage = Utils.findRequiredViewAsType(source, R.id.client_image, "field 'clientImage'", ImageView.class);
    // A clickable view is found first as a plain View so the same reference can be cast into the
    // field, kept for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.client_map_image, "field 'clientMapImage' and method 'onClickMapButton'");
    target.clientMapImage = Utils.castView(view, R.id.client_map_image, "field 'clientMapImage'", ImageView.class);
    mapImageView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession and passes
    // the rest on to doClick.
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
    // These views are only stored; no listener is attached to them.
    target.clientButtonArea = Utils.findRequiredViewAsType(source, R.id.client_button_area, "field 'clientButtonArea'", LinearLayout.class);
    target.webNegotiationTextView = Utils.findRequiredViewAsType(source, R.id.web_negotiation_text_view, "field 'webNegotiationTextView'", TextView.class);
    target.clientStock = Utils.findRequiredViewAsType(source, R.id.clientStock, "field 'clientStock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clientStockList, "field 'clientStockList' and method 'onClickStockListButton'");
    target.clientStockList = Utils.castView(view, R.id.clientStockList, "field 'clientStockList'", ImageView.class);
    stockListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStockListButton(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClientListAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind hit the exception above.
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
    target.clientStock = null;
    target.clientStockList = null;

    // Detaching the listeners removes the views' reference back to the adapter.
    mapImageView.setOnClickListener(null);
    mapImageView = null;
    callImageView.setOnClickListener(null);
    callImageView = null;
    stockListView.setOnClickListener(null);
    stockListView = null;
  }
}
