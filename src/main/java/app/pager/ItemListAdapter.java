/*
 * Builds a check list from row maps whose keys pick the row kind, with a side index over the
 * header rows. The constructor records header positions once, and getSections,
 * getPositionForSection and getSectionForPosition all read that list, so rows added to the list
 * later are not indexed. getView builds a new row view on every call and sets each box from the
 * shared checked map, which it only reads.
 */
package app.pager;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.calvadex.GooBike.R;

/**
 * Check list with group headers. Each row is a Map: key 0 = header text, key 1 = label,
 * key 2 = code (the key of the checked map), key 99 = blank spacer row. Section n is the n-th
 * header row, counted from 0.
 */
public class ItemListAdapter extends BaseAdapter implements SectionIndexer {

    private final Context context;
    private final List<? extends Object> rows;
    private final Map<String, Boolean> checked;
    /**
     * Positions of header rows in ascending order, filled only by the constructor.
     */
    private final List<Integer> headerPositions = new ArrayList<Integer>();

    public ItemListAdapter(Context context, List<? extends Object> rows, Map<String, Boolean> checked) {
        this.context = context;
        this.rows = rows;
        this.checked = checked;
        for (int i = 0; i < rows.size(); i++) {
            // A row with key 0 counts as a header even if it also holds key 99, matching the order
            // of tests in getView.
            if (row(i).containsKey(0)) {
                headerPositions.add(i);
            }
        }
    }

    /** The id of the row's check box, which the screens look up. */
    protected int checkBoxId() {
        return R.id.checkbox;
    }

    @SuppressWarnings("unchecked")
    private Map<Integer, String> row(int position) {
        // Every element must be a map; anything else fails here with a ClassCastException.
        return (Map<Integer, String>) rows.get(position);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<Integer, String> item = row(position);
        // 12 dp in pixels, e.g. 24 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setPadding(pad, pad, pad, pad);
        layout.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (item.containsKey(0)) {
            layout.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
            text.setText(item.get(0));
        } else if (item.containsKey(99)) {
            text.setText("");
        } else {
            layout.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.rgb(0x1E, 0x1E, 0x1E));
            text.setText(item.get(1));
            CheckBox box = new CheckBox(context);
            box.setId(checkBoxId());
            // The box takes no clicks or focus, so a tap reaches the list row; the screens find
            // the box through checkBoxId to change it.
            box.setClickable(false);
            box.setFocusable(false);
            // A code absent from the map, or mapped to null, shows unchecked.
            Boolean state = checked.get(item.get(2));
            box.setChecked(state != null && state);
            layout.addView(box);
        }
        return layout;
    }

    @Override
    public Object[] getSections() {
        String[] sections = new String[headerPositions.size()];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = row(headerPositions.get(i)).get(0);
        }
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (headerPositions.isEmpty()) {
            return 0;
        }
        // The section is clamped into range: with headers at 0, 4 and 9, section 5 gives position
        // 9 and -1 gives 0. With no headers the answer is 0.
        return headerPositions.get(Math.max(0, Math.min(section, headerPositions.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        // Keeps the last header at or before the position: headers at 0, 4 and 9 give section 1
        // for position 6, and section 0 for any position before the first header.
        int section = 0;
        for (int i = 0; i < headerPositions.size(); i++) {
            if (headerPositions.get(i) <= position) {
                section = i;
            }
        }
        return section;
    }
}
