/*
 * Fills a ListView with magazines_row views for a list of FeedItem. Each row shows the title, the
 * publication date reformatted to yyyy.MM.dd, and an image loaded from the item's URL. getView
 * inflates or reuses a row and points this adapter's three view fields at it with ButterKnife
 * before writing to them, so those fields hold only the latest row. A null item list yields no
 * rows.
 */
package jp.co.calvadex.GooBike.views.adapters;

import org.apache.commons.lang3.StringUtils;

import app.search.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import feed.FeedItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.calvadex.GooBike.R;

public class MagazinesListAdapter  extends BaseAdapter {

    //メンバ定義
    @BindView(R.id.magazines_title)
    TextView magazinesTitle;
    @BindView(R.id.magazines_date)
    TextView magazinesDate;
    @BindView(R.id.magazines_image)
    ImageView magazinesImage;

    private List<FeedItem> items;
    private Context context;

    /**
     * Stays null for a null context, and getView then cannot inflate a fresh row.
     */
    LayoutInflater inflater = null;


    // コンストラクタ
    public MagazinesListAdapter(List<FeedItem> items, Context context) {
        this.items = items;
        this.context = context;

        // レイアウトを生成するLayoutInflaterの用意
        if (context != null) {
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        View view = convertView;
        if (view == null) {
            //レイアウトを設定
            view = inflater.inflate(R.layout.magazines_row, parent, false);
        }

        //UIパーツのポインタ取得
        ButterKnife.bind(this, view);

        // データを取得して該当するUIパーツに設定する
        FeedItem row = items.get(position);

        // Falls back to the raw pubDate text when it is null or cannot be parsed.
        String dateStr = row.getPubDate();
        String inputDate = row.getPubDate();
        if(inputDate != null) {
            // Expects the RSS-style form of weekday, day, month name, year, time and numeric zone,
            // with English names regardless of the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            Date convertedDate = null;
            try {
                convertedDate = sdf.parse(inputDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(convertedDate != null) {
                // The date is formatted in the device's default time zone, so the shown day can
                // differ from the one in the feed; the all-digit pattern gives year.month.day with
                // zero-padded month and day.
                SimpleDateFormat newSdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                dateStr = newSdf.format(convertedDate);
            }
        }

        magazinesDate.setText(dateStr);
        magazinesTitle.setText(row.getTitle());
        // A null or empty URL gives the loader an empty string; otherwise loadImageRaw takes the
        // URL as is.
        if (StringUtils.isEmpty(row.getImageUrl())) {
            ImageLoader.loadImage("", magazinesImage);
        } else {
            ImageLoader.loadImageRaw(row.getImageUrl(), magazinesImage, true);
        }

        return view;
    }


}
