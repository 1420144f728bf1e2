/*
 * Lists previously chosen makers by title. Tapping a row's image removes that row from the list
 * and passes its item to MakerReSelectListener. bind stores the ImageTextItem as the image view's
 * tag. OnClick reads the tag back after removeItem has taken the row out of the shared list and
 * notified RecyclerView.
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

/**
 * メーカー（再選択）アダプター
 */
public class MakerReSelectAdapter extends RecyclerView.Adapter<MakerReSelectAdapter.MakerViewHolder> {

    private List<ImageTextItem> items;

    public MakerReSelectAdapter(List<ImageTextItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(MakerViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public MakerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.maker_reselect_item, parent, false);

        return new MakerViewHolder(itemView);
    }

    public void setListener(MakerReSelectListener listener) {
        this.listener = listener;
    }

    private MakerReSelectListener listener;

    public interface MakerReSelectListener{
        void onReSelected(ImageTextItem data);
    }

    /**
     * position must be a valid index into items, or List.remove throws. For example, removing
     * index 1 of 3 moves the last item down to index 1, and the range change makes RecyclerView
     * rebind rows from position onward so they match their new indexes.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MakerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.maker_title)
        TextView title;

        @BindView(R.id.maker_reselect_image)
        ImageView image;

        MakerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(ImageTextItem item) {
            title.setText(item.getText());
            image.setTag(item);
        }

        @OnClick(R.id.maker_reselect_image)               // ボタン処理
        void OnClick(View view) {
            // With no listener set, the click neither removes the row nor reports it.
            if (listener != null){
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION when the holder no longer has a place in
                // the adapter, and calling remove(-1) would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                removeItem(position);
                // The item comes from the view's tag, so it is still available after the row has
                // left items.
                ImageTextItem item = (ImageTextItem)view.getTag();
                listener.onReSelected(item);
            }
        }
    }

}
