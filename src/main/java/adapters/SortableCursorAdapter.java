/*
 * Binds cursor columns into row views as SimpleCursorAdapter does, then checks each row after
 * binding. Where the text bound into to[i] is empty, it hides containers[i]. The two arrays pair
 * up by index, and pairs beyond the shorter array are skipped.
 */
package adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.SimpleCursorAdapter;

/**
 * A drag-sortable cursor adapter that hides the row section containers[i] when the text bound
 * into to[i] is empty.
 */
public class SortableCursorAdapter extends SimpleCursorAdapter {

    protected Context context;
    private final int[] to;
    private final int[] containers;

    public SortableCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int[] containers, int flags) {
        super(context, layout, cursor, from, to, flags);
        this.context = context;
        this.to = to;
        this.containers = containers;
    }

    /**
     * changeCursor also closes the previous cursor, so callers must not use it after this.
     */
    public void updateCursor(Cursor cursor) {
        changeCursor(cursor);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        for (int i = 0; i < to.length && i < containers.length; i++) {
            View text = row.findViewById(to[i]);
            View container = row.findViewById(containers[i]);
            if (text instanceof TextView && container != null) {
                boolean empty = TextUtils.isEmpty(((TextView) text).getText());
                // Visibility is set both ways because rows are recycled: a container hidden for
                // one position must be shown again when the row is reused.
                container.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        }
        return row;
    }
}
