/*
 * Shows a list of photo items as zoomable PhotoView pages, each with its expanded image and an
 * optional caption. The caption shows only at scale 1 when the comment is non-empty, and then
 * moves to the bottom of the displayed image; every scale change is reported to the listener. With
 * the badge option set, the first page shows a badge, and a tap on its photo calls onPhotoTapped.
 */
package app.pager;

import app.model.PhotoItem;
import app.search.ImageLoader;

import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import jp.co.calvadex.GooBike.R;
import org.apache.commons.lang3.StringUtils;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

    public interface PhotoPagerListener {

        void onScaleChanged(Float scale);

        void onPhotoTapped();
    }

    private Context context;
    private List<PhotoItem> photos;
    /**
     * False with the three-argument constructor; only the four-argument one can set it.
     */
    private boolean showFirstBadge;
    private PhotoPagerListener listener;

    public PhotoPagerAdapter(final Context context, final List<PhotoItem> photos, PhotoPagerListener listener) {
        this.context = context;
        this.photos = photos;
        this.showFirstBadge = false;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    public PhotoPagerAdapter(final Context context, final List<PhotoItem> photos, PhotoPagerListener listener, boolean showFirstBadge) {
        this.context = context;
        this.photos = photos;
        this.showFirstBadge = showFirstBadge;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        // Inflating against the container without attaching gives the page the container's layout
        // params; the view is added explicitly further down.
        final View view = LayoutInflater.from(context).inflate(R.layout.pictures_frame, container, false);

        final PhotoView photoView = (PhotoView) view.findViewById(R.id.bikePicture);
        final ImageView badge = (ImageView) view.findViewById(R.id.movieBadge);
        final TextView caption = (TextView)view.findViewById(R.id.picturesCaption);

        // Only made visible here; on other pages the badge keeps the visibility set in the layout.
        if (this.showFirstBadge && (position == 0)) {
            badge.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadImage(photos.get(position).getPhotoExpandUrl(), photoView);

        if (StringUtils.isNotEmpty(photos.get(position).getPhotoComment())) {
            caption.setText(photos.get(position).getPhotoComment());
        } else {
            // INVISIBLE rather than GONE keeps the caption's space in the layout.
            caption.setVisibility(View.INVISIBLE);
        }

        container.addView(view);

        photoView.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {

                // With no listener the whole handler is skipped, so the caption neither hides on
                // zoom nor follows the image.
                if (listener != null) {

                    float scale = photoView.getScale();

                    // Any scale other than exactly 1.0 hides the caption while the photo is
                    // zoomed.
                    if (scale != 1.0f) {
                        caption.setVisibility(View.INVISIBLE);
                    } else {

                        if (StringUtils.isNotEmpty(photos.get(position).getPhotoComment())) {

                            // The display rect is the image's drawn area, and its bottom edge
                            // becomes the caption's vertical shift. For example, an image drawn
                            // down to y = 640.7 moves the caption 640 px down from its laid-out
                            // position after the int cast.
                            int captionBottom = (int) photoView.getDisplayRect().bottom;
                            caption.setTranslationY(captionBottom);
                            caption.setVisibility(View.VISIBLE);

                        } else {
                            caption.setVisibility(View.INVISIBLE);
                        }
                    }

                    listener.onScaleChanged(scale);
                }
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Only the first page of a badge-enabled pager reports taps, and there the
                // listener must be non-null, since no check is made here.
                if ((showFirstBadge) && (position == 0)) {
                    listener.onPhotoTapped();
                }
            }
        });

        return view;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view.equals(object);
    }
}
