/*
 * A vertical index bar beside the model grid. updateSideSelector fills it with one label per
 * section title. Through the RecyclerView's adapter, used as a SectionIndexer, it maps touches on
 * a label to section start positions. Dragging over or lifting from a label scrolls the
 * GridLayoutManager so that section starts at the top.
 */
package jp.co.calvadex.GooBike.views.bike_model_filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.calvadex.GooBike.views.a2c.PrefecturalRoadSideSelector;
import jp.co.calvadex.GooBike.views.view.AutoResizeTextView;

public class BikeModelSideSelectorBar extends LinearLayout {

    /**
     * Taken from the RecyclerView's adapter on each update; that adapter must implement
     * SectionIndexer or the cast fails.
     */
    private SectionIndexer sectionIndexer = null;

    public BikeModelSideSelectorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        //Init default
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Removes the old labels first, so a null or empty title list leaves the bar empty.
     */
    public void updateSideSelector(final GridLayoutManager layoutManager, RecyclerView rc, final List<String> listLetter) {
        this.removeAllViews();
        if (rc == null || layoutManager == null || listLetter == null || listLetter.isEmpty()) return;

        sectionIndexer = (SectionIndexer) rc.getAdapter();
        // Adds 60 dp of bottom padding below the labels.
        setPadding(0, 0, 0, PrefecturalRoadSideSelector.dpToPx(60, getContext()));
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.VERTICAL);
        // Depends on the bar's current laid-out height. Example: 10 titles in 1000 px give 100 px
        // each and a ratio of 0.1, so labels wrap their content; 25 titles give 40 px and 0.04, so
        // labels share the height by weight. At height 0 the ratio is NaN, the comparison fails,
        // and the weighted layout is used.
        int totalHeight = getHeight();
        final int singleIndexItemHeight = totalHeight / listLetter.size();
        double textHeight = (double) singleIndexItemHeight / (double) totalHeight;
        for (int i = 0; i < listLetter.size(); i++) {
            final AutoResizeTextView textView = new AutoResizeTextView(getContext());
            textView.setText(String.valueOf(listLetter.get(i)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.rgb(91, 181, 255));
            if (0.05 < textHeight) {
                textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            } else {
                textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
            }
            // The view id holds the section index, which the touch handler reads back.
            textView.setId(i);
            textView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Offset the touched section by how many item heights the finger has moved
                    int id = v.getId();
                    // Integer division turns the finger's vertical offset into a count of whole
                    // labels. Example with 40 px labels: y = 90 gives +2, while y = -30 gives 0
                    // and then -1, the label above. The target is then clamped to 0..size-1.
                    int dy = (int) event.getY();
                    if (dy >= 0) {
                        dy = dy / v.getHeight();
                    } else {
                        dy = dy / v.getHeight();
                        if (dy <= 0) {
                            dy -= 1;
                        }
                    }
                    int adjustingCurrentView = id + dy;
                    if (adjustingCurrentView >= listLetter.size()) {
                        adjustingCurrentView = listLetter.size() - 1;
                    } else if (adjustingCurrentView <= 0) {
                        adjustingCurrentView = 0;
                    }
                    int pos = sectionIndexer.getPositionForSection(v.getId());
                    // DOWN only reads the touched section. MOVE scrolls to the section under the
                    // finger. UP scrolls to the section where the finger lifts. A position of -1 is
                    // ignored.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        pos = sectionIndexer.getPositionForSection(v.getId());
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // A position of -1 from getPositionForSection is treated as none: the
                        // touch is consumed without scrolling.
                        int posMove = sectionIndexer.getPositionForSection(adjustingCurrentView);
                        if (posMove == -1) return true;
                        layoutManager.scrollToPositionWithOffset(posMove, 0);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        pos = sectionIndexer.getPositionForSection(adjustingCurrentView);
                        if (pos == -1) return true;
                        layoutManager.scrollToPositionWithOffset(pos, 0);
                    }
                    return true;
                }
            });
            addView(textView);
        }
    }

}
