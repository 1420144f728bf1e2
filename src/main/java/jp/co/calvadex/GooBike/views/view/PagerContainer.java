package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import listener.BikeListListener;

/**
 * Frame around the result list's ViewPager (its first child, or one it makes when the layout has
 * none). It does not clip its children, so the neighbouring pages show at the edges, and it tells
 * its listener which page the pager settled on.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    private BikeListListener mListener;

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getViewPager();
    }

    public ViewPager getViewPager() {
        if (mPager == null) {
            View child = getChildAt(0);
            if (child instanceof ViewPager) {
                mPager = (ViewPager) child;
            } else {
                mPager = new ViewPager(getContext());
                mPager.setId(View.generateViewId());
                addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            mPager.addOnPageChangeListener(this);
        }
        return mPager;
    }

    public void setListener(BikeListListener listener) {
        mListener = listener;
    }

    public void release() {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(this);
        }
        mListener = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mListener != null) {
            mListener.onPageSelected(this, position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
