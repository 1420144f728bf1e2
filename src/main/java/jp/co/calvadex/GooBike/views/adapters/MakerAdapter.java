/*
 * Shows a list of ImageTextItem entries as maker rows in a RecyclerView and reports a tapped row
 * through MakerSelectListener. onCreateViewHolder inflates maker_item, and onBindViewHolder hands
 * the item at the position to MakerViewHolder.bind. bind stores that item as the tag of the
 * clickable context view, and OnClick reads the tag back, so the listener gets the item last bound
 * to the tapped row. The adapter holds the caller's list itself, so getItemCount and the bound
 * items follow that list's contents.
 */
package jp.co.calvadex.GooBike.views.adapters;

import app.model.ImageTextItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;
import jp.co.calvadex.GooBike.R;

public class MakerAdapter extends RecyclerView.Adapter<MakerAdapter.MakerViewHolder> {

    private List<ImageTextItem> items;

    public MakerAdapter(List<ImageTextItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(MakerViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public MakerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.maker_item, parent, false);

        return new MakerViewHolder(itemView);
    }

    /**
     * Can be called at any time; clicks that come before it, or after null is passed, are ignored.
     */
    public void setListener(MakerSelectListener listener) {
        this.listener = listener;
    }

    private MakerSelectListener listener;

    public interface MakerSelectListener{
        void onMakerSelected(ImageTextItem data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MakerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.maker_title)
        TextView title;

        @BindView(R.id.maker_image)
        ImageView image;

        @BindView(R.id.context)
        View context;

        @BindView(R.id.makerAll)
        View makerAll;

        @BindView(R.id.makerItem)
        View makerItem;

        MakerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(ImageTextItem item) {
            // A value of exactly "000" switches the row to the makerAll view; the title and image
            // are set only for other values.
            if (item.getValue().equals("000")) {
                makerAll.setVisibility(View.VISIBLE);
                makerItem.setVisibility(View.GONE);
            } else {
                makerAll.setVisibility(View.GONE);
                makerItem.setVisibility(View.VISIBLE);
                title.setText(item.getText());
                setImage(item.getImage());
            }
            // Set in both branches, so a recycled row never reports the item it showed before.
            context.setTag(item);
        }

        void setImage(String name) {
            // getIdentifier looks up a drawable whose resource name equals name in the app's
            // package, and returns 0 when none matches.
            int drawableId = image.getContext().getResources().getIdentifier(name, "drawable", image
                    .getContext().getPackageName());
            image.setImageResource(drawableId);
        }

        @OnClick(R.id.context)                                 // ボタン処理
        void OnClick(View view) {
            // With no listener set, the click does nothing.
            if (listener != null){
                // The cast holds because bind only tags context with an ImageTextItem.
                ImageTextItem item = (ImageTextItem)view.getTag();
                listener.onMakerSelected(item);
            }
        }
    }

}
