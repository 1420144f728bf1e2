/*
 * Feeds a grid with one centered TextView per body type of the given list, choosing colors from
 * the selected flag on each choice. The adapter keeps no selection of its own: the flags live on
 * the ListChoice objects, so resetSelection and any code that sets them decide what getView draws
 * the next time it runs.
 */
package app.pager;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.BodyTypeList;
import app.model.ListChoice;

/**
 * Grid of body types; a selected type is drawn highlighted.
 */
public class BodyTypeGridAdapter extends BaseAdapter {

    private final Context context;
    private final BodyTypeList types;
    private final boolean initial;

    public BodyTypeGridAdapter(Context context, BodyTypeList types, boolean initial) {
        this.context = context;
        this.types = types;
        this.initial = initial;
    }

    public void resetSelection() {
        for (ListChoice choice : types.getBodyTypes()) {
            choice.setSelected(false);
        }
    }

    @Override
    public int getCount() {
        return types.getBodyTypes().size();
    }

    @Override
    public ListChoice getItem(int position) {
        return types.getBodyTypes().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListChoice choice = getItem(position);
        // A recycled view is reused only when it is a TextView; anything else is dropped and a new
        // TextView built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is 16 dp for the initial layout and 12 dp otherwise, converted by screen
        // density, e.g. 16 dp at density 1.5 gives 24 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, initial ? 16 : 12, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(choice.getText());
        view.setSelected(choice.isSelected());
        view.setBackgroundColor(choice.isSelected() ? Color.rgb(0x00, 0x57, 0x9F) : Color.WHITE);
        view.setTextColor(choice.isSelected() ? Color.WHITE : Color.rgb(0x1E, 0x1E, 0x1E));
        return view;
    }
}
