// Stand-in for VerticalViewPager (com.github.castorflex.verticalviewpager), whose served build is
// made for the old support library and can't take AndroidX adapters. This one is AndroidX's
// ViewPager turned on its side: pages are laid out vertically by a page transformer, touch
// events have their x and y swapped so that vertical swipes page, and a swipe is left to a child
// that can scroll vertically.
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            float newX = ev.getY() / height * width;
            float newY = ev.getX() / width * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v == this) { // x and y come swapped: swap them back (dx is the vertical one)
            return super.canScroll(v, false, dx, y * getWidth() / getHeight(), x * getHeight() / getWidth());
        }
        return super.canScroll(v, false, dx, x, y) || checkV && v.canScrollVertically(-dx);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
