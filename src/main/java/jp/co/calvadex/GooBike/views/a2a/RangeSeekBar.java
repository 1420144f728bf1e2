/*
 * Draws a track with two thumbs and turns touches into a selected range of T values. Both thumbs
 * are kept as fractions from 0 to 1, with normalizedMin never above normalizedMax. toNormalized
 * and toValue convert between fractions and values, and toX and toNormalizedX convert between
 * fractions and pixels. A press picks a thumb, and move snaps, clamps and redraws it.
 */
package jp.co.calvadex.GooBike.views.a2a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A bar with two thumbs that pick a range between an absolute minimum and maximum. The listener
 * hears every move while dragging when setNotifyWhileDragging(true), and always on release;
 * getTouchEventAction() tells which.
 */
public class RangeSeekBar<T extends Number> extends ImageView {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final T absoluteMin;
    private final T absoluteMax;
    private final double absMin;
    private final double absMax;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private boolean notifyWhileDragging;
    private boolean draggingMin;
    private int touchEventAction = MotionEvent.ACTION_CANCEL;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        this.absMin = absoluteMin.doubleValue();
        this.absMax = absoluteMax.doubleValue();
        this.density = context.getResources().getDisplayMetrics().density;
        setFocusable(true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
    }

    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public int getTouchEventAction() {
        return touchEventAction;
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    /**
     * Clamped against the current max, so to raise both ends past the old max, set the max first;
     * to lower both, set the min first.
     */
    public void setSelectedMinValue(T value) {
        normalizedMin = Math.min(toNormalized(value.doubleValue()), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(toNormalized(value.doubleValue()), normalizedMin);
        invalidate();
    }

    /** Drops the listener and the touch state; the bar is not used afterwards. */
    public void release() {
        listener = null;
        touchEventAction = MotionEvent.ACTION_CANCEL;
    }

    /**
     * Maps a value to its fraction of the range, clamped to 0..1; for example, 100 in 50..250
     * gives 0.25. A zero-width range returns 0 instead of dividing by zero.
     */
    private double toNormalized(double value) {
        if (absMax == absMin) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (value - absMin) / (absMax - absMin)));
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double v = absMin + normalized * (absMax - absMin);
        if (absoluteMin instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(v));
        } else if (absoluteMin instanceof Long) {
            return (T) Long.valueOf(Math.round(v));
        } else if (absoluteMin instanceof Float) {
            return (T) Float.valueOf((float) v);
        }
        return (T) Double.valueOf(v);
    }

    private float padding() {
        return 16 * density;
    }

    private float toX(double normalized) {
        return (float) (padding() + normalized * (getWidth() - 2 * padding()));
    }

    /**
     * Inverse of toX, clamped to 0..1. With density 2 and width 432, the usable track is 368 px
     * starting at x 32, so x 216 gives 0.5. Before layout the width is 0 and this returns 0.
     */
    private double toNormalizedX(float x) {
        float width = getWidth() - 2 * padding();
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - padding()) / width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grey full track is drawn first, then the selected segment and both thumbs over it,
        // all centred vertically.
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(4 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(padding(), cy, getWidth() - padding(), cy, paint);
        paint.setColor(Color.rgb(0x00, 0x57, 0x9F));
        canvas.drawLine(toX(normalizedMin), cy, toX(normalizedMax), cy, paint);
        canvas.drawCircle(toX(normalizedMin), cy, 10 * density, paint);
        canvas.drawCircle(toX(normalizedMax), cy, 10 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchEventAction = event.getActionMasked();
        double n = toNormalizedX(event.getX());
        switch (touchEventAction) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is grabbed, with min winning a tie. When both thumbs coincide
                // and the press is to their right, max is taken instead, because min is pinned at
                // max and could not move.
                draggingMin = Math.abs(n - normalizedMin) <= Math.abs(n - normalizedMax) && !(normalizedMin == normalizedMax && n > normalizedMax);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                move(n);
                break;
            case MotionEvent.ACTION_MOVE:
                move(n);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Applies the final position, then reports once on release whether or not
                // notifyWhileDragging is set. move only reports on ACTION_MOVE, so nothing is
                // reported twice.
                move(n);
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                break;
            default:
                break;
        }
        // Consumes every event while enabled, so the MOVE and UP of the same gesture keep
        // arriving.
        return true;
    }

    private void move(double n) {
        // Thumbs snap to whole steps of the value range.
        n = toNormalized(toValue(n).doubleValue());
        // For example, on an Integer range of 0..10 a raw 0.34 becomes 3.4, rounds to 3 and snaps
        // to 0.3. The moving thumb then stops at the other one rather than crossing it.
        if (draggingMin) {
            normalizedMin = Math.min(n, normalizedMax);
        } else {
            normalizedMax = Math.max(n, normalizedMin);
        }
        invalidate();
        if (notifyWhileDragging && touchEventAction == MotionEvent.ACTION_MOVE && listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
