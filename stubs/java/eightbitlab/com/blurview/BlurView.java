// Stand-in for BlurView (com.eightbitlab:blurview), which Maven Central does not serve. It keeps
// the library's setup calls; the blur is a down-scaled copy of the root view, drawn scaled up
// with filtering, under the overlay colour.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * blurRadius only picks the down-scale step here, rounded from 8 × radius / 16: 16 gives 8, 4
 * gives 2, and 0 or less gives 1. The copy is just scaled back up with bitmap filtering, whereas
 * the BlurView library runs a real blur over the captured bitmap.
 */
public class BlurView extends FrameLayout {
    private static final int SCALE = 8;

    private ViewGroup root;
    private Drawable frameClearDrawable;
    private float blurRadius = 16f;
    private int overlayColor;
    private boolean capturing;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts blurring what root shows behind this view; the facade sets the other options. */
    public BlurViewFacade setupWith(ViewGroup root) {
        this.root = root;
        setWillNotDraw(false);
        invalidate();
        return new BlurViewFacade();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (root != null && !capturing && getWidth() > 0 && getHeight() > 0) {
            drawBlurred(canvas);
        }
        super.dispatchDraw(canvas);
    }

    private void drawBlurred(Canvas canvas) {
        int scale = Math.max(1, Math.round(SCALE * blurRadius / 16f));
        int w = Math.max(1, getWidth() / scale);
        int h = Math.max(1, getHeight() / scale);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        int[] rootLoc = new int[2];
        int[] ownLoc = new int[2];
        root.getLocationInWindow(rootLoc);
        getLocationInWindow(ownLoc);
        smallCanvas.scale(1f / scale, 1f / scale);
        smallCanvas.translate(rootLoc[0] - ownLoc[0], rootLoc[1] - ownLoc[1]);
        if (frameClearDrawable != null) {
            frameClearDrawable.draw(smallCanvas);
        }
        capturing = true;
        try {
            root.draw(smallCanvas);
        } finally {
            capturing = false;
        }
        canvas.drawBitmap(small, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        canvas.drawColor(overlayColor);
        small.recycle();
    }

    /** The options of one setupWith call. */
    public class BlurViewFacade {
        public BlurViewFacade setFrameClearDrawable(Drawable drawable) {
            frameClearDrawable = drawable;
            return this;
        }

        public BlurViewFacade setBlurRadius(float radius) {
            blurRadius = radius;
            invalidate();
            return this;
        }

        public BlurViewFacade setOverlayColor(int color) {
            overlayColor = color;
            invalidate();
            return this;
        }
    }
}
