/*
 * Builds a gray vertical strip of touchable labels, one for each entry of PreferenceStore's pref
 * area list, and scrolls a linked ListView to the matching section when a label is pressed or
 * dragged across. setListView stores the list and takes the SectionIndexer from the adapter it
 * wraps. populate rebuilds the labels, and each label's touch listener turns its 1-based view id,
 * shifted by how far the finger has moved, into a section number for that indexer. setListView has
 * to run before any label is touched, since the listener reads listView.
 */
package jp.co.calvadex.GooBike.views.a2c;

import app.manager.PreferenceStore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.WrapperListAdapter;

import java.util.List;

import jp.co.calvadex.GooBike.views.view.AutoResizeTextView;

/**
 * 都道府県のサイドセレクタービュー
 */

public class PrefecturalRoadSideSelector extends LinearLayout {

    /**
     * Section titles in display order; the label for index i carries view id i + 1, which is also
     * the section number asked of the indexer.
     */
    private List<String> sectionLabels;
    /**
     * Taken from the ListView's wrapped adapter, either in setListView or lazily on the first
     * touch.
     */
    private SectionIndexer sectionIndexer = null;
    private ListView listView;

    public PrefecturalRoadSideSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBackground();
    }

    /**
     * Scales by the display density and truncates, so 60 dp at density 1.5 gives 90 px.
     */
    public static int dpToPx(float dp, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    private void setupBackground() {
        setBackgroundColor(Color.GRAY);
    }

    public void populate() {
        // Clears earlier labels so repeated calls do not stack duplicates; the 10 side paddings
        // below are raw pixels, the bottom one is 60 dp.
        removeAllViews();
        int bottomPadding = dpToPx(60.0f, getContext());
        setPadding(10, 0, 10, bottomPadding);
        sectionLabels = PreferenceStore.getInstance().getPrefArea();
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        int temp = getHeight();
        if(sectionLabels != null) {
            int sectionLabelHeight = temp / sectionLabels.size();
            for (int i = 0; i < sectionLabels.size(); i++) {
                AutoResizeTextView sectionLabelTextView = new AutoResizeTextView(getContext());
                sectionLabelTextView.setText(String.valueOf(sectionLabels.get(i)));
                sectionLabelTextView.setGravity(Gravity.CENTER);
                sectionLabelTextView.setTextColor(Color.WHITE);
                // Equal weight 1 on every label splits the strip's leftover height evenly among
                // them.
                sectionLabelTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
                sectionLabelTextView.setId(i + 1);
                sectionLabelTextView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int viewId = v.getId();
                        // Converts the finger's y, measured from the top of the touched label,
                        // into whole label heights: with height 40, y = 90 gives 2, y = -10 gives
                        // -1, y = -50 gives -2, and y = 0 also gives -1.
                        int offset = (int)event.getY() > 0 ? ((int)event.getY() / v.getHeight()) : ((int)event.getY() / v.getHeight()) > 0 ? ((int)event.getY() / v.getHeight()) : ((int)event.getY() / v.getHeight())-1;

                        int nextSectionId = viewId + offset;
                        // Clamps the target to 1 through size, so dragging past either end sticks
                        // to the first or last section.
                        if(nextSectionId >= sectionLabels.size()) {
                            nextSectionId = sectionLabels.size();
                        } else if (nextSectionId <= 0) {
                            nextSectionId = 1;
                        }
                        // A press uses the pressed label's own section, while a drag uses the
                        // shifted section, because move events keep going to the first pressed
                        // label with y relative to it.
                        if(event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (sectionIndexer == null) {
                                WrapperListAdapter wrapperListAdapter = ((WrapperListAdapter) listView.getAdapter());
                                sectionIndexer = (SectionIndexer) wrapperListAdapter.getWrappedAdapter();
                            }
                            int position = sectionIndexer.getPositionForSection(v.getId());
                            // Position -1 means the indexer has no row for that section, so the
                            // list stays put while the event is still consumed.
                            if (position == -1) {
                                return true;
                            }
                            listView.setSelection(position);
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            if (sectionIndexer == null) {
                                WrapperListAdapter wrapperListAdapter = ((WrapperListAdapter) listView.getAdapter());
                                sectionIndexer = (SectionIndexer) wrapperListAdapter.getWrappedAdapter();
                            }
                            int position = sectionIndexer.getPositionForSection(nextSectionId);
                            if (position == -1) {
                                return true;
                            }
                            listView.setSelection(position);
                        }
                        return true;
                    }
                });
                addView(sectionLabelTextView);
            }
        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        // The list must already hold an adapter implementing WrapperListAdapter whose wrapped
        // adapter implements SectionIndexer, or these casts fail.
        WrapperListAdapter wrapperListAdapter = ((WrapperListAdapter) listView.getAdapter());
        sectionIndexer = (SectionIndexer) wrapperListAdapter.getWrappedAdapter();
        sectionIndexer.getSections();
    }
}
