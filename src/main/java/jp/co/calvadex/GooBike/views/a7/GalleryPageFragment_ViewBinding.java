/*
 * Connects GalleryPageFragment to its layout: each required view is found by id, cast to its
 * field's type and stored on the fragment, and the close button, both paging buttons and the four
 * thumbnails get click listeners that forward to the fragment's handlers. The clickable views are
 * kept in fields so unbind can detach their listeners after clearing every bound field on the
 * fragment. A missing or mistyped view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package jp.co.calvadex.GooBike.views.a7;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import eightbitlab.com.blurview.BlurView;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomDirectionViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GalleryPageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; that null is what makes a second call fail.
   */
  private GalleryPageFragment target;

  /**
   * Held only so unbind can remove the click listener set in the constructor; the same holds for
   * the six view fields below.
   */
  private View closeView;

  private View nextView;

  private View prevView;

  private View thumbnail1View;

  private View thumbnail2View;

  private View thumbnail3View;

  private View thumbnail4View;

  public GalleryPageFragment_ViewBinding(final GalleryPageFragment target, View source) {
    this.target = target;

    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'mVerticalViewPager'", CustomDirectionViewPager.class);
    // Reused for each clickable view: it is looked up untyped first, kept for its listener, then
    // cast for the fragment's field.
    View view;
    // The description names the field and method and appears in the error thrown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_gallery_close, "field 'mCloseButton' and method 'onClickGalleryClose'");
    target.mCloseButton = Utils.castView(view, R.id.iv_gallery_close, "field 'mCloseButton'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops rapid repeat clicks and calls
    // doClick only for the ones it lets through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGalleryClose();
      }
    });
    target.mBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.rl_gallery_background, "field 'mBackgroundLayout'", RelativeLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.rl_gallery_header, "field 'mHeaderView'", RelativeLayout.class);
    target.mFooterView = Utils.findRequiredViewAsType(source, R.id.rl_gallery_footer, "field 'mFooterView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_gallery_next_button, "field 'mNextButton' and method 'onClickNextPrev'");
    target.mNextButton = Utils.castView(view, R.id.ib_gallery_next_button, "field 'mNextButton'", ImageButton.class);
    nextView = view;
    // Next and prev share onClickNextPrev and pass the clicked view, which the handler tells apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextPrev(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_gallery_prev_button, "field 'mPrevButton' and method 'onClickNextPrev'");
    target.mPrevButton = Utils.castView(view, R.id.ib_gallery_prev_button, "field 'mPrevButton'", ImageButton.class);
    prevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextPrev(p0);
      }
    });
    // The four thumbnails share onClickThumbnails; the view passed in selects slot 0 to 3 by its
    // id.
    view = Utils.findRequiredView(source, R.id.iv_thumbnail_1, "field 'mThumbnailImage01' and method 'onClickThumbnails'");
    target.mThumbnailImage01 = Utils.castView(view, R.id.iv_thumbnail_1, "field 'mThumbnailImage01'", ImageView.class);
    thumbnail1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThumbnails(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thumbnail_2, "field 'mThumbnailImage02' and method 'onClickThumbnails'");
    target.mThumbnailImage02 = Utils.castView(view, R.id.iv_thumbnail_2, "field 'mThumbnailImage02'", ImageView.class);
    thumbnail2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThumbnails(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thumbnail_3, "field 'mThumbnailImage03' and method 'onClickThumbnails'");
    target.mThumbnailImage03 = Utils.castView(view, R.id.iv_thumbnail_3, "field 'mThumbnailImage03'", ImageView.class);
    thumbnail3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThumbnails(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_thumbnail_4, "field 'mThumbnailImage04' and method 'onClickThumbnails'");
    target.mThumbnailImage04 = Utils.castView(view, R.id.iv_thumbnail_4, "field 'mThumbnailImage04'", ImageView.class);
    thumbnail4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThumbnails(p0);
      }
    });
    // Bound last; the fragment configures it once a blur target turns up during layout.
    target.mBlurImage = Utils.findRequiredViewAsType(source, R.id.bv_blur_image, "field 'mBlurImage'", BlurView.class);
  }

  @Override
  public void unbind() {
    GalleryPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment holds no views once its bindings are released.
    target.mVerticalViewPager = null;
    target.mCloseButton = null;
    target.mBackgroundLayout = null;
    target.mHeaderView = null;
    target.mFooterView = null;
    target.mNextButton = null;
    target.mPrevButton = null;
    target.mThumbnailImage01 = null;
    target.mThumbnailImage02 = null;
    target.mThumbnailImage03 = null;
    target.mThumbnailImage04 = null;
    target.mBlurImage = null;

    // Listeners are detached from the kept views, then those references are dropped as well.
    closeView.setOnClickListener(null);
    closeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    prevView.setOnClickListener(null);
    prevView = null;
    thumbnail1View.setOnClickListener(null);
    thumbnail1View = null;
    thumbnail2View.setOnClickListener(null);
    thumbnail2View = null;
    thumbnail3View.setOnClickListener(null);
    thumbnail3View = null;
    thumbnail4View.setOnClickListener(null);
    thumbnail4View = null;
  }
}
