/*
 * Feeds a ListView with one client_maintenance_row per ClientInfo, much as ClientListAdapter does.
 * Instead of stock it shows last-month and total achievement counts, uses the L image size, and
 * offers price, achievement and estimate buttons. getView binds this adapter's view fields to the
 * current row, fills them, and tags the five buttons with the row position. Each click handler
 * reads the tag, sends a request with the client's id (except the map one), then calls the
 * matching ButtonClickListener method if one is set. setClients must run before the list asks for
 * a count.
 */
package jp.co.calvadex.GooBike.views.adapters;

import app.search.CommonUtil;
import app.search.ImageLoader;

import app.model.ClientInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import jp.co.calvadex.GooBike.R;

/**
 * The view fields are shared by all rows: each getView call rebinds them to the row being filled,
 * so they point only at the latest row.
 */
public class ClientListMaintenanceAdapter extends BaseAdapter {

    //メンバ定義
    @BindView(R.id.gooIconImage)ImageView gooIconImage;
    @BindView(R.id.client_name)TextView clientName;
    @BindView(R.id.client_adress)TextView clientAdress;
    @BindView(R.id.client_businessHours)TextView clientBusinessHours;
    @BindView(R.id.client_regularHoliday)TextView clientRegularHoliday;
    @BindView(R.id.clientWorkAchievementCount)TextView clientWorkAchievementCount;
    @BindView(R.id.clientAchievementCount)TextView clientAchievementCount;
    @BindView(R.id.client_image)ImageView clientImage;
    @BindView(R.id.client_map_image)ImageView clientMapImage;
    @BindView(R.id.client_call_image)ImageView clientCallImage;
    @BindView(R.id.clientButtonPrice)ImageView clientButtonPrice;
    @BindView(R.id.clientButtonAchieve)ImageView clientButtonAchieve;
    @BindView(R.id.clientButtonEstimate)ImageView clientButtonEstimate;
    @BindView(R.id.client_button_area)LinearLayout clientButtonArea;
    @BindView(R.id.web_negotiation_text_view)TextView webNegotiationTextView;

    /**
     * Held by reference and null until setClients; the list methods index it without a null check.
     */
    List<ClientInfo> clients;
    /**
     * Stays null for a null context, and getView then cannot inflate a fresh row.
     */
    LayoutInflater inflater = null;

    // コンストラクタ
    public ClientListMaintenanceAdapter(Context context) {
        // レイアウトを生成するLayoutInflaterの用意
        if (context != null) {
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    //インタフェース
    public interface ButtonClickListener{
        /**
         * One callback per button; each receives the clicked view and the row position taken from
         * its tag.
         */
        void onMapClick(View v, int position);
        void onCallClick(View v, int position);
        void onPriceClick(View v, int position);
        void onAchievementClick(View v, int position);
        void onContactClick(View v, int position);
    }

    /**
     * インターフェースのプライベート変数
     */
    private ButtonClickListener listener;
    /**
     * Applies the same half-star snapping as ClientListAdapter: 2.5 stays 2.5, 2.49 gives 2, 5.3
     * gives 5, and 0.1 gives 0.5.
     */
    public float roundRating(float rating){
        float remainder = rating - (int)rating;
        float result = 0;
        if (rating > 0 && rating<0.5f){
            result =  0.5f;
        }
        else if(rating > 5){
            result =  5;
        }
        else if (remainder >= 0.5f){
            result =  (int)rating + 0.5f;
        }
        else {
            result = (int)rating;
        }
        return result;
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public void setClients(List<ClientInfo> clients)
    {
        this.clients = clients;
    }

    @Override
    public int getCount() {
        return clients.size();
    }

    @Override
    public Object getItem(int position) {
        return clients.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The count and score strings are built in code rather than from resources, so the lint
     * warning for that is suppressed.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        View view = convertView;
        // A recycled row already has the layout, so only a missing one is inflated.
        if (view == null) {
            //レイアウトを設定
            view = inflater.inflate(R.layout.client_maintenance_row, parent, false);
        }
        // Repoints the shared view fields at this row before anything is written.
        ButterKnife.bind(this, view);

        final ClientInfo client = clients.get(position);
        Boolean jbaFlg = client.getJbaFlg();
        // contactFlg is unboxed below without a null check, so it must be non-null for every
        // client, unlike jbaFlg.
        Boolean contactFlg = client.getContactFlg();

        //アイコン表示の切り替え
        if(jbaFlg != null && jbaFlg){
            gooIconImage.setVisibility(View.VISIBLE);
        }
        else
        {
            gooIconImage.setVisibility(View.GONE);
        }

        clientName.setText(client.getClientName());
        clientAdress.setText(client.getAddress());

        clientBusinessHours.setText(client.getBusinessTime());
        clientRegularHoliday.setText(client.getBusinessHoliday());


        // Both counts are printed with toString, so neither may be null.
        clientWorkAchievementCount.setText(client.getLastMonthWorkAchievementCount().toString());
        clientAchievementCount.setText(client.getAchievementCount().toString());

        // Reset to visible first because a recycled row may still carry INVISIBLE from an earlier
        // client without contact.
        clientButtonEstimate.setVisibility(View.VISIBLE);
        if(!contactFlg){
            clientButtonEstimate.setVisibility(View.INVISIBLE);
        }

        // The review point must be non-null, since it is unboxed here and below.
        float roundStar = roundRating(client.getReviewPoint().floatValue());
        RatingBar clientStar = view.findViewById(R.id.clientStar);
        clientStar.setRating(roundStar);

        TextView clientStarComment = view.findViewById(R.id.clientStarComment);
        // A positive score shows as its toString plus 点; zero or a negative score shows 0点.
        if (client.getReviewPoint().doubleValue() > 0.0)
        {
            clientStarComment.setText(client.getReviewPoint().toString() + "点");
        }
        else
        {
            clientStarComment.setText("0点");
        }

        // Every clickable image gets the position so its handler can find the right client after
        // recycling.
        clientMapImage.setTag(position);
        clientCallImage.setTag(position);
        clientButtonPrice.setTag(position);
        clientButtonAchieve.setTag(position);
        clientButtonEstimate.setTag(position);

        if (clients.get(position).getMainImgFilename().isEmpty())
        {
            ImageLoader.loadImage("", clientImage);
        }
        else
        {
            // Uses the same folder scheme as the list row but with the L size segment; the
            // filename needs at least 7 characters.
            String imageURL = "https://picture.images.example/shop/" + client.getMainImgFilename().substring(0,3) + "/" + client.getMainImgFilename().substring(0,7) + "/L/" + client.getMainImgFilename();
            ImageLoader.loadImageWithOptions(imageURL, clientImage, true);
        }

        return view;
    }

    /**
     * The map handler is the only one that does not send a client request.
     */
    @OnClick
    void onClickMapButton(View v) {
        //positionを取得する
        final int position = (int)v.getTag();
        if (listener != null) {
            listener.onMapClick(v, position);
        }
    }

    @OnClick
    void onClickCallButton(View v) {
        //positionを取得する
        final int position = (int)v.getTag();

        CommonUtil.sendClientRequest(clients.get(position).getClientId());

        if (listener != null) {
            listener.onCallClick(v, position);
        }
    }

    /**
     * Price, achievement and contact each send the request before the listener check, so it goes
     * out even with no listener.
     */
    @OnClick
    void onClickPriceButton(View v) {
        //positionを取得する
        final int position = (int)v.getTag();

        CommonUtil.sendClientRequest(clients.get(position).getClientId());

        if (listener != null) {
            listener.onPriceClick(v, position);
        }
    }
    @OnClick
    void onClickAchievementButton(View v) {
        //positionを取得する
        final int position = (int)v.getTag();

        CommonUtil.sendClientRequest(clients.get(position).getClientId());

        if (listener != null) {
            listener.onAchievementClick(v, position);
        }
    }
    /**
     * The binding class routes the estimate button here; getView hides that button when contactFlg
     * is false.
     */
    @OnClick
    void onClickContactButton(View v) {
        //positionを取得する
        final int position = (int)v.getTag();

        CommonUtil.sendClientRequest(clients.get(position).getClientId());

        if (listener != null) {
            listener.onContactClick(v, position);
        }
    }
}
