/*
 * Shows bike models grouped under section headers, with a footer, in a RecyclerView, and lets the
 * user toggle each model's selection. The class of each object in the data source's item list
 * picks the row type, and that type picks the layout and holder. Section lookups for a fast-scroll
 * index go straight to BikeModelSectionAdapter. A tap flips the selected flag on the MakerInfo
 * itself, refreshes that row and tells the listener.
 */
package jp.co.calvadex.GooBike.views.adapters;

import app.search.ImageLoader;

import app.model.MakerInfo;

import com.bumptech.glide.Glide;

import app.filter.list.BikeModelSectionAdapter;

import app.filter.item.SectionHeader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.NumberFormat;
import jp.co.calvadex.GooBike.R;

public class BikeModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionIndexer {
    /**
     * Holds the single list that backs positions, view types and section lookups.
     */
    private BikeModelSectionAdapter dataSource;
    /**
     * May be null; onClick checks it before calling it.
     */
    private OnSelectionChangedListener listener;

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    /**
     * Ordinals serve as RecyclerView view type ids, so reordering the constants changes the ids
     * that getItemViewType and onCreateViewHolder match on.
     */
    public enum ViewType {
        SECTION,
        ITEM,
        FOOTER
    }

    public BikeModelAdapter(BikeModelSectionAdapter dataSource) {
        this.dataSource = dataSource;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.dataSource.getItems().size();
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return this.dataSource.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return this.dataSource.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return this.dataSource.getSections();
    }

    @Override
    public int getItemViewType(int position) {
        // A SectionHeader gives SECTION, a MakerInfo gives ITEM, and any other object, including
        // null, gives FOOTER.
        Object obj = this.dataSource.getItems().get(position);
        if (obj instanceof SectionHeader) {
            return ViewType.SECTION.ordinal();
        }
        if (obj instanceof MakerInfo) {
            return ViewType.ITEM.ordinal();
        }
        return ViewType.FOOTER.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object data = this.dataSource.getItems().get(position);
        // Footer holders have nothing to bind, and the casts rely on getItemViewType having
        // matched the holder type to the item class.
        if (holder instanceof SectionViewHolder) {
            ((SectionViewHolder) holder).bind((SectionHeader) data);
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind((MakerInfo) data, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside the three ordinals.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ViewType.SECTION.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bike_model_section, parent, false);
            holder = new SectionViewHolder(v);
        } else if (viewType == ViewType.ITEM.ordinal()) {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.bike_model_item, parent, false);
            holder = new ItemViewHolder(v2);
        } else if (viewType == ViewType.FOOTER.ordinal()) {
            View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.bike_model_footer, parent, false);
            holder = new FooterViewHolder(v3);
        }
        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Stops any pending Glide load and blanks the image, so a reused row does not briefly
            // show another model's picture.
            Glide.clear(viewHolder.imgBike);
            viewHolder.imgBike.setImageDrawable(null);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSection)
        TextView tvSection;

        SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(SectionHeader data) {
            this.tvSection.setText(data.getTitle());
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check)
        View check;
        @BindView(R.id.item_image)
        ImageView imgBike;
        private int position;
        @BindView(R.id.item_count)
        TextView tvCount;
        @BindView(R.id.item_title)
        AppCompatTextView tvTitle;
        /**
         * Same pattern as the literal used in bind.
         */
        final String unitFormat = "%s台";
        @BindView(R.id.v_context)
        View vContext;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(MakerInfo data, int position) {
            this.position = position;
            ImageLoader.loadImageWithOptions(data.getCatalogImg(), this.imgBike, true);
            this.tvTitle.setText(data.getSyasyuName());
            // Uses the device locale's grouping, so 1234 in an English locale shows as "1,234台".
            String unitTitle = String.format("%s台", NumberFormat.getNumberInstance().format(data.getTotalResultsAvailable()));
            this.tvCount.setText(unitTitle);
            // INVISIBLE keeps the space, so the row layout does not shift.
            this.check.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
            this.check.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);
            // The tags carry the data and its bind-time position to onClick, which reads them from
            // the tapped view instead of from the holder.
            this.vContext.setTag(R.string.tag_data, data);
            this.vContext.setTag(R.string.tag_position, Integer.valueOf(position));
        }

        @OnClick({R.id.v_context})
        public void onClick(View view) {
            MakerInfo data = (MakerInfo) view.getTag(R.string.tag_data);
            int position = Integer.parseInt(view.getTag(R.string.tag_position).toString());
            // Selection state lives on the MakerInfo, so it lasts across rebinding and is visible
            // to whoever holds the data source.
            data.setSelected(!data.isSelected());
            // Passing data as the payload refreshes only this row, which rebinds and updates the
            // check mark.
            BikeModelAdapter.this.notifyItemChanged(position, data);
            if (BikeModelAdapter.this.listener != null) {
                BikeModelAdapter.this.listener.onSelectionChanged();
            }
        }
    }
}
