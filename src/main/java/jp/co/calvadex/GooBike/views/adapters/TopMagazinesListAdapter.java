/*
 * Renders FeedItem entries as magazine cards with an image, title and publication date, and passes
 * a tapped card's link to MagazineClickListener. bind reformats each item's pubDate, starts the
 * image load through ImageLoader, and installs a click handler that captures the item, so no view
 * tag is needed. The listener comes in through the constructor and is never replaced.
 */
package jp.co.calvadex.GooBike.views.adapters;

import org.apache.commons.lang3.StringUtils;

import app.search.CommonUtil;
import app.search.ImageLoader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import feed.FeedItem;
import jp.co.calvadex.GooBike.R;

/**
 * ニュースアダプター
 */
public class TopMagazinesListAdapter extends RecyclerView.Adapter<TopMagazinesListAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports 0 rows.
     */
    private List<FeedItem> items;
    /**
     * May be null, in which case card clicks do nothing.
     */
    private MagazineClickListener listener;


    public TopMagazinesListAdapter(List<FeedItem> items, MagazineClickListener listener) {
        this.items = items;
        this.listener = listener;


    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.top_magazines_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if(items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public interface MagazineClickListener {
        void onMagazineClick(String data);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.magazinesImage)
        ImageView magazinesImage;

        @BindView(R.id.magazinesTitle)
        TextView magazinesTitle;

        @BindView(R.id.magazinesDate)
        TextView magazinesDate;

        @BindView(R.id.context)
        View context;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final FeedItem item) {

            // Keeps the raw pubDate when it cannot be parsed, and stays null when pubDate is null.
            String date = item.getPubDate();
            String inputDate =item.getPubDate();
            if (inputDate != null) {
                // Parses RFC 822 style strings with an English locale, so day and month names
                // match whatever the device language is.
                DateFormat inputFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
                Date inputDate2 = null;
                try {
                    inputDate2 = inputFormat.parse(inputDate);
                } catch (ParseException e) {
                    // A parse failure only prints the trace; inputDate2 stays null and the raw
                    // string is shown.
                    e.printStackTrace();
                }

                if(inputDate2 != null) {
                    // The output is year, month and day as digits separated by dots.
                    DateFormat outputFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                    date = outputFormat.format(inputDate2);
                }
            }

            // StringUtils.isEmpty is true for both null and an empty string, so either takes this
            // branch.
            if(StringUtils.isEmpty(item.getImageUrl())) {   // アイキャッチがない場合
                ImageLoader.loadImage("", magazinesImage);
            } else {
                ImageLoader.loadImageWithOptions(item.getImageUrl(), magazinesImage, true);  // アイキャッチ表示
            }
            magazinesDate.setText(date);    // 日付
            magazinesTitle.setText(item.getTitle());
            // Replaced on every bind, and item is captured as final, so the handler reports the
            // link of the item bound last.
            context.setOnClickListener(new View.OnClickListener(){          // カードクリック処理
                @Override
                public void onClick(View view) {
                    // Clicks are ignored whenever CommonUtil.isClickAllowed() returns false.
                    if (!CommonUtil.isClickAllowed()) {
                        return;
                    }
                    if(listener != null) {
                        listener.onMagazineClick(item.getLink());
                    }
                }
            });
        }
    }
}
