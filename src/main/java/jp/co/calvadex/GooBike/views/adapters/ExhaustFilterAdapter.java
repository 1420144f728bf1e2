/*
 * Shows ExhaustFilterItem names in a RecyclerView, one layout_exhaust_item row each, and turns a
 * tap on a row into a StatusEvent posted on the default EventBus. Each holder binds its TextView
 * once through ButterKnife when created. bind then sets the text, stores the item as the row's
 * tag, and installs a click listener that reads the item back from that tag. Taps are ignored
 * while CommonUtil.isClickAllowed returns false.
 */
package jp.co.calvadex.GooBike.views.adapters;

import app.search.CommonUtil;

import app.model.ExhaustFilterItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.StatusEvent;

import de.greenrobot.event.EventBus;

public class ExhaustFilterAdapter extends RecyclerView.Adapter<ExhaustFilterAdapter.ViewHolder> {
    /**
     * Held by reference; a null list shows no rows.
     */
    private List<ExhaustFilterItem> items;

    public ExhaustFilterAdapter(List<ExhaustFilterItem> items) {
        this.items =  items;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_exhaust_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvExhaust)
        TextView tvExhaust;
        private View rowView;

        ViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;
            // Binding happens once per holder, since the holder keeps the same row view for its
            // whole life.
            ButterKnife.bind(this, itemView);
        }

        void bind(ExhaustFilterItem item) {
            this.tvExhaust.setText(item.getName());
            // The tag is refreshed on every bind, so a recycled row posts the item it currently
            // shows.
            this.rowView.setTag(item);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ガード処理
                    if (!CommonUtil.isClickAllowed()) {
                        return;
                    }
                    ExhaustFilterItem item = (ExhaustFilterItem) v.getTag();
                    // Passes a new StatusEvent wrapping the tapped item to EventBus.getDefault().
                    EventBus.getDefault().post(new StatusEvent(item));
                }
            });
        }
    }
}
