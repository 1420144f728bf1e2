/*
 * Feeds a ListView with one client_row per ClientInfo. getView inflates or reuses a row, binds
 * this adapter's own view fields to it with ButterKnife, and fills in name, address, hours,
 * holiday, stock count, a half-step star rating and a shop image. It also tags the map, call and
 * stock buttons with the row position. The click handlers read that tag back and forward the
 * position to the ButtonClickListener set by the caller; the call handler first sends a request
 * with the client's id. setClients must be called before the list asks for a count, since the list
 * field starts null.
 */
package jp.co.calvadex.GooBike.views.adapters;

import app.search.CommonUtil;
import app.search.ImageLoader;

import app.model.ClientInfo;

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
 * so they point only at the latest row and are meaningful only inside that call.
 */
public class ClientListAdapter extends BaseAdapter {

    //メンバ定義
    @BindView(R.id.gooIconImage)ImageView gooIconImage;
    @BindView(R.id.client_name)TextView clientName;
    @BindView(R.id.client_adress)TextView clientAdress;
    @BindView(R.id.client_businessHours)TextView clientBusinessHours;
    @BindView(R.id.client_regularHoliday)TextView clientRegularHoliday;
    @BindView(R.id.clientStock)TextView clientStock;
    @BindView(R.id.client_image)ImageView clientImage;
    @BindView(R.id.client_map_image)ImageView clientMapImage;
    @BindView(R.id.client_call_image)ImageView clientCallImage;
    @BindView(R.id.clientStockList)ImageView clientStockList;
    @BindView(R.id.client_button_area)LinearLayout clientButtonArea;
    @BindView(R.id.web_negotiation_text_view)TextView webNegotiationTextView;

    /**
     * Held by reference and null until setClients; getCount, getItem and getView index it without
     * a null check.
     */
    List<ClientInfo> clients;
    /**
     * Stays null when the constructor gets a null context, and getView then cannot inflate a fresh
     * row.
     */
    LayoutInflater inflater = null;

    // コンストラクタ
    public ClientListAdapter(Context context) {
        // レイアウトを生成するLayoutInflaterの用意
        if (context != null) {
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    //インタフェース
    public interface ButtonClickListener{
        void onCallClick(View v, int position);
        void onMapClick(View v, int position);
        void onStockListClick(View v, int position);
    }

    /**
     * インターフェースのプライベート変数
     */
    private ButtonClickListener listener;
    /**
     * Snaps a score to half-star steps. Any value strictly between 0 and 0.5 becomes 0.5, anything
     * above 5 becomes 5, and otherwise the fraction is floored to .0 or .5. For example, 3.7 has
     * remainder 0.7 and gives 3.5, 4.2 gives 4, and 0.3 gives 0.5. A value of -0.7 truncates to 0
     * with remainder -0.7 and so gives 0.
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
        // The position doubles as the id, so an id follows the slot, not the client.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        View view = convertView;
        // A recycled row already carries the client_row layout, so only a missing one is inflated.
        if (view == null) {
            //レイアウトを設定
            view = inflater.inflate(R.layout.client_row, parent, false);
        }
        // Repoints the adapter's view fields at this row; every write below depends on it.
        ButterKnife.bind(this, view);

        final ClientInfo client = clients.get(position);

        //アイコン表示の切り替え
        Boolean jbaFlg = client.getJbaFlg();
        // A null flag counts as false, so the icon shows only for an explicit true.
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

        clientStock.setText(client.getStockCount() + "件");

        // The review point is unboxed here and below without a null check, so every client must
        // carry one.
        float roundStar = roundRating(client.getReviewPoint().floatValue());
        RatingBar clientStar = view.findViewById(R.id.clientStar);
        clientStar.setRating(roundStar);

        TextView clientStarComment = view.findViewById(R.id.clientStarComment);

        // A positive score is shown as its own toString plus 点, e.g. 3.5点; zero or a negative
        // score shows 0点.
        if (client.getReviewPoint().doubleValue() > 0.0)
        {
            clientStarComment.setText(client.getReviewPoint().toString() + "点");
        }
        else
        {
            clientStarComment.setText("0点");
        }

		// Rows are recycled, so the position tag that the click handlers use to find the client is
		// rewritten on every bind.
		clientMapImage.setTag(position);
        clientCallImage.setTag(position);
        clientStockList.setTag(position);
        // Visibility is reset first because a recycled row may still be hidden from an earlier
        // client with no stock; INVISIBLE keeps the button's space in the layout.
        clientStockList.setVisibility(View.VISIBLE);
        if(client.getStockCount() == 0)
        {
            clientStockList.setVisibility(View.INVISIBLE);
        }

        if (clients.get(position).getMainImgFilename().isEmpty())
        {
            ImageLoader.loadImage("", clientImage);
        }
        else
        {
            // The path uses the filename's first 3 and first 7 characters as folders plus the S
            // size segment, e.g. abcdefgh.jpg maps to abc/abcdefg/S/abcdefgh.jpg under the shop
            // base; names shorter than 7 characters throw.
            String imageURL = "https://picture.images.example/shop/" + client.getMainImgFilename().substring(0,3) + "/" + client.getMainImgFilename().substring(0,7) + "/S/" + client.getMainImgFilename();
            ImageLoader.loadImageWithOptions(imageURL, clientImage, true);
        }


        return view;
    }

    /**
     * The binding class wires this to the map image; the tag set in getView supplies the row
     * position.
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

        // The request is sent before the listener check, so it goes out even when no listener is
        // set.
        CommonUtil.sendClientRequest(clients.get(position).getClientId());

        if (listener != null) {
            listener.onCallClick(v, position);
        }
    }
    @OnClick
    void onClickStockListButton(View v) {
        //positionを取得する
        final int position = (int)v.getTag();
        if (listener != null) {
            listener.onStockListClick(v, position);
        }
    }
}
