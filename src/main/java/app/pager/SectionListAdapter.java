/*
 * Shows header and selectable rows from row maps, with a side index over the headers. The
 * constructor records header positions once, skipping row 0, and the three SectionIndexer methods
 * read that list. getView reuses recycled views and resets their colours on every call.
 */
package app.pager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A list of rows given as maps: {0: header label} is a section header, {1: label, 2: code[, 3:
 * name]} a selectable row. The headers after the list's leading block are the sections of the
 * side index, so section 0 is the first region header.
 */
public class SectionListAdapter extends BaseAdapter implements SectionIndexer {

    private final LayoutInflater inflater;
    private final List<Object> items;
    private final List<Integer> sectionPositions = new ArrayList<>();

    public SectionListAdapter(Context context, ArrayList<Object> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        // Starting at 1 keeps row 0 out of the index even when it is a header: with headers at 0,
        // 1 and 5, the sections are at positions 1 and 5.
        for (int i = 1; i < items.size(); i++) {
            if (isHeader(i)) {
                sectionPositions.add(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private boolean isHeader(int position) {
        return ((Map<Integer, String>) items.get(position)).containsKey(0);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, headers 0 and rows 1, so a recycled view is only handed back to a row of
        // its own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows, row 0 included, cannot be clicked or selected.
        return !isHeader(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        Map<Integer, String> row = (Map<Integer, String>) items.get(position);
        boolean header = isHeader(position);
        view.setText(header ? row.get(0) : row.get(1));
        // Colours are set on every call because a recycled view still carries those of its last
        // row.
        view.setBackgroundColor(header ? Color.LTGRAY : Color.WHITE);
        view.setTextColor(Color.BLACK);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object[] getSections() {
        Object[] sections = new Object[sectionPositions.size()];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = ((Map<Integer, String>) items.get(sectionPositions.get(i))).get(0);
        }
        return sections;
    }

    /**
     * A section past either end answers the nearest one; with no sections, -1.
     */
    @Override
    public int getPositionForSection(int section) {
        if (sectionPositions.isEmpty()) {
            return -1;
        }
        // With sections at 1 and 5, section 7 gives position 5 and section -2 gives position 1.
        return sectionPositions.get(Math.max(0, Math.min(section, sectionPositions.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        // The loop stops at the first section past the position: with sections at 1 and 5,
        // position 3 gives 0, position 9 gives 1, and position 0 also gives 0.
        for (int i = 0; i < sectionPositions.size() && sectionPositions.get(i) <= position; i++) {
            section = i;
        }
        return section;
    }
}
