/*
 * Shows a fixed list of eight Japanese region names and reports a tapped region, with its
 * position, to PrefectureSelectListener. The constructor fills the list in display order, bind
 * tags each row's context view with its name, and OnClick reads that tag together with the
 * holder's adapter position.
 */
package jp.co.calvadex.GooBike.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import jp.co.calvadex.GooBike.R;

public class TopPrefectureAdapter extends RecyclerView.Adapter<TopPrefectureAdapter.PrefectureViewHolder> {

    /**
     * The order here is both the order shown and the index reported, and the list never changes
     * after the constructor.
     */
    private List<String> prefectures = new ArrayList<>();

    /**
     * The listener may be null, in which case taps are ignored.
     */
    public TopPrefectureAdapter(PrefectureSelectListener listener) {
        this.listener = listener;
        prefectures.add("北海道・東北");
        prefectures.add("関東");
        prefectures.add("北陸・甲信越");
        prefectures.add("東海");
        prefectures.add("関西");
        prefectures.add("中国");
        prefectures.add("四国");
        prefectures.add("九州");

    }

    @Override
    public void onBindViewHolder(PrefectureViewHolder holder, int position) {
        holder.bind(prefectures.get(position));
    }

    @Override
    public PrefectureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.top_prefecture_item, parent, false);

        return new PrefectureViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return prefectures.size();
    }

    public interface PrefectureSelectListener {
        void onPrefectureSelected(String data, int index);
    }

    private PrefectureSelectListener listener;

    class PrefectureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.prefecture_title)
        TextView title;

        @BindView(R.id.context)
        View context;

        PrefectureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The parameter shadows the title field, hence this.title on the next line.
         */
        void bind(String title) {
            this.title.setText(title);
            context.setTag(title);
        }

        @OnClick(R.id.context)                                 // ボタン処理
        void OnClick(View view) {
            if(listener != null) {
                String name = (String)view.getTag();
                // Because the list is fixed, the position equals the name's index in prefectures:
                // tapping 関東 reports ("関東", 1). getAdapterPosition returns
                // RecyclerView.NO_POSITION when the holder has no current position, and that value
                // is passed on unchanged.
                listener.onPrefectureSelected(name, getAdapterPosition());
            }
        }
    }

}
