/*
 * Creates each page on demand for a ViewPager: a centre-cropped ImageView, filled through
 * ImageLoader from the URL at that position. Taps are forwarded by position to the single
 * listener. The ViewPager adds and removes these views through instantiateItem and destroyItem,
 * and the view itself serves as the page object.
 */
package pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import app.search.ImageLoader;

/**
 * The shop detail's photo pages, one image per URL. When the first page is a movie's picture
 * (isMovie), a tap on it is still reported by position so the caller can play the movie.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Held as passed in, so getCount and instantiateItem read whatever this list holds at the
     * time.
     */
    private final List<String> imageUrls;
    private final boolean isMovie;
    /**
     * May stay null. The click lambda reads this field at tap time, so a listener set after pages
     * were built still gets taps.
     */
    private OnItemClickListener listener;

    public ImagePagerAdapter(Context context, List<String> imageUrls, boolean isMovie) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.isMovie = isMovie;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(imageUrls.get(position), imageView);
        // Only page 0, and only when isMovie is true, gets the "movie" content description; every
        // other page has none.
        if (isMovie && position == 0) {
            imageView.setContentDescription("movie");
        }
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the ImageView itself, so it can be removed from the container
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page object and view are the same instance, so an identity comparison is enough.
        return view == object;
    }
}
