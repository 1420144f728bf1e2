/*
 * Connects a ConditionsFragment to the views of its inflated layout and to several string
 * resources. The constructor looks up each required view by id, stores most of them in the
 * fragment's fields, and attaches three listeners that forward list-item taps, tutorial taps and
 * footer taps to fragment methods. It then copies seven strings from the resources into the
 * fragment. unbind() reverses this once: it clears the fragment's view fields and detaches the
 * three listeners, and a second call throws.
 */
package jp.co.calvadex.GooBike.views.conditions;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobeta.android.dslv.DragSortListView;

import jp.co.calvadex.GooBike.R;

public class ConditionsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind(), and that null is how a repeated unbind()
   * is detected.
   */
  private ConditionsFragment target;

  /**
   * The binding keeps its own reference to each of the three views it listens on so that unbind()
   * can still detach their listeners after it has cleared the fragment's fields.
   */
  private View viewListView;

  private View viewFooterButton;

  private View viewTutorialView;

  public ConditionsFragment_ViewBinding(final ConditionsFragment target, View source) {
    this.target = target;

    View view;
    // The description string becomes part of the exception message ButterKnife throws when the id
    // is missing from the layout or the view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    // The list view is looked up first as a plain View and then cast, because the binding needs
    // both the untyped reference and the typed fragment field.
    view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'ListViewOnListItemClick'");
    target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", DragSortListView.class);
    viewListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position reaches the fragment; the parent, the item view and the row id are
        // dropped.
        target.ListViewOnListItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial_view, "field 'mTutorialView' and method 'onClickTutorial'");
    target.mTutorialView = Utils.castView(view, R.id.tutorial_view, "field 'mTutorialView'", RelativeLayout.class);
    viewTutorialView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so rapid taps run onClickTutorial once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTutorial();
      }
    });
    target.mTutorialContent = Utils.findRequiredViewAsType(source, R.id.tutorial_content, "field 'mTutorialContent'", RelativeLayout.class);
    target.btnTutorial = Utils.findRequiredViewAsType(source, R.id.btn_tutorial, "field 'btnTutorial'", Button.class);
    target.tvTutorial7 = Utils.findRequiredViewAsType(source, R.id.tv_tutorial7, "field 'tvTutorial7'", TextView.class);
    // The footer button has no fragment field; it is only looked up so that its click can call
    // FooterButtonOnClick.
    view = Utils.findRequiredView(source, R.id.footer_button, "method 'FooterButtonOnClick'");
    viewFooterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.FooterButtonOnClick();
      }
    });

    // The strings are read from the resources of the layout's own context, so they follow that
    // context's locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.NO_LOWER_LIMIT = res.getString(R.string.no_lower_limit);
    target.NO_UPPER_LIMIT = res.getString(R.string.no_upper_limit);
    target.KILO_METER = res.getString(R.string.kilometer);
    target.FROM_YEARS = res.getString(R.string.conditions__condition__from_years);
    target.TO_YEARS = res.getString(R.string.conditions__condition__to_years);
    target.THOUSAND = res.getString(R.string.thousand);
    target.DELIMITER = res.getString(R.string.delimiter);
  }

  @Override
  public void unbind() {
    ConditionsFragment target = this.target;
    // unbind() may run only once; this guard makes a second call fail loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are cleared so the fragment no longer holds views after its layout is gone.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mEmptyView = null;
    target.mListView = null;
    target.mTutorialView = null;
    target.mTutorialContent = null;
    target.btnTutorial = null;
    target.tvTutorial7 = null;

    ((AdapterView<?>) viewListView).setOnItemClickListener(null);
    // The anonymous listeners capture the fragment, so they are detached as well; otherwise the
    // views would keep a reference to it.
    viewListView = null;
    viewTutorialView.setOnClickListener(null);
    viewTutorialView = null;
    viewFooterButton.setOnClickListener(null);
    viewFooterButton = null;
  }
}
