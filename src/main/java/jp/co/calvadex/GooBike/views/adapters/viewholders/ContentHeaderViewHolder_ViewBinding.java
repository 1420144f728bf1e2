/*
 * Attaches ContentHeaderViewHolder to a header layout: the constructor looks up eight views by id
 * in the given root and resolves the separator string from that root's resources, and unbind
 * clears the view fields so the holder no longer holds them. unbind works once; a second call
 * throws IllegalStateException.
 */
package jp.co.calvadex.GooBike.views.adapters.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class ContentHeaderViewHolder_ViewBinding implements Unbinder {
  private ContentHeaderViewHolder target;

  public ContentHeaderViewHolder_ViewBinding(ContentHeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredView returns a plain View for the three fields declared as View; the typed
    // lookups also check the class, and every lookup throws IllegalStateException naming the field
    // when the id is missing.
    target.mSearchConditionContext = Utils.findRequiredView(source, R.id.search_condition_context, "field 'mSearchConditionContext'");
    target.mSearchConditionText = Utils.findRequiredViewAsType(source, R.id.search_condition_text, "field 'mSearchConditionText'", TextView.class);
    target.mCountText = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mCountText'", TextView.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.image_line, "field 'mLine'", ImageView.class);
    target.mFavoriteCount = Utils.findRequiredViewAsType(source, R.id.text_like_title, "field 'mFavoriteCount'", TextView.class);
    target.mImageBanner = Utils.findRequiredViewAsType(source, R.id.image_banner, "field 'mImageBanner'", ImageView.class);
    target.mSelectItemsAtOnce = Utils.findRequiredView(source, R.id.select_items_at_once, "field 'mSelectItemsAtOnce'");
    target.mStickyUnderLine = Utils.findRequiredView(source, R.id.sticky_under_line, "field 'mStickyUnderLine'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // The separator is read once from the source context's resources; unbind leaves this string in
    // place and clears only the view fields.
    target.mSperator = res.getString(R.string.content_header_separator);
  }

  @Override
  public void unbind() {
    ContentHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchConditionContext = null;
    target.mSearchConditionText = null;
    target.mCountText = null;
    target.mLine = null;
    target.mFavoriteCount = null;
    target.mImageBanner = null;
    target.mSelectItemsAtOnce = null;
    target.mStickyUnderLine = null;
  }
}
