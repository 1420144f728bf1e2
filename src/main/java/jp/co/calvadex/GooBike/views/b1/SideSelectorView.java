/*
 * Draws a vertical column of index labels beside a ListView and scrolls the list to the section
 * under the finger. setIndexList builds one equal-height label per entry. setListView takes the
 * list and reads its adapter as a SectionIndexer. onTouchEvent maps the touch height to a section
 * number and selects that section's first row.
 */
package jp.co.calvadex.GooBike.views.b1;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;

public class SideSelectorView extends LinearLayout {

    private List<String> items;
    private ListView listView;
    private SectionIndexer sectionIndexer = null;

    public SideSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Truncates toward zero: 60 dp is 120 px at density 2.0 and 90 px at density 1.5.
     */
    private int dpToPx(float dp, Context context) {
        return( (int) (dp * context.getResources().getDisplayMetrics().density) );
    }

    private void init() {
        setBackgroundColor(Color.GRAY);
        setPadding(0, 0, 0, dpToPx(60, getContext()));
    }

    /**
     * The height above the 60 dp bottom padding set in init; the labels share this span.
     */
    private int getPaddedHeight() {
        return getHeight() - dpToPx(60, getContext());
    }

    public void setIndexList(List<String> items) {
        removeAllViews();
        // A null list only removes the labels; the previous items stay set, so touches still map
        // onto them.
        if (items == null) return;
        this.items = items;
        setOrientation(VERTICAL);
        for (String item : items) {
            TextView label = new TextView(getContext());
            label.setText(item);
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            // Zero height with weight 1 gives each label an equal share of the height.
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no index list, every touch is consumed and ignored.
        if (items == null) {
            return true;
        }

        // Maps y to a section: with a padded height of 1000 px, 10 items and y = 250, delta is
        // 0.25, offsets is 2.5 and the section is 2. A touch in the bottom padding gives a number
        // of items.size() or more, and a touch more than one label height above the view gives a
        // negative number; both go to the indexer unchanged.
        float y = event.getY();
        float delta = y / getPaddedHeight();
        float offsets = delta * items.size();
        if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
            // setListView must have been called first; the adapter is read again here only when
            // the cached indexer is null.
            if (sectionIndexer == null) {
                sectionIndexer = (SectionIndexer) listView.getAdapter();
            }
            int position = sectionIndexer.getPositionForSection((int) offsets);
            // A section with no position leaves the list where it is.
            if (position == -1) return true;
            listView.setSelection(position);
        }
        return true;
    }

    /**
     * The list's adapter must already be set and must implement SectionIndexer, since it is cast
     * here.
     */
    public void setListView(ListView _listView) {
        listView = _listView;
        sectionIndexer = (SectionIndexer)_listView.getAdapter();
        sectionIndexer.getSections();
    }
}
