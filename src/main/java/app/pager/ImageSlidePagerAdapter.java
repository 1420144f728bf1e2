/*
 * Shows one pager slide per photo of a bike detail model: each slide loads the photo's expanded
 * URL into an aspect-ratio image view, shows its comment and reports taps with the slide position.
 * getCount comes from getImageNum while slides index the photo info list, so that count must not
 * exceed the list's size. The first slide gets a centred movie icon when the model's movie flag is
 * set. setListener must be called before any slide is tapped, because the click handler calls the
 * listener without a null check.
 */
package app.pager;

import app.bike.detail.BikeDetailModel;
import app.search.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.AspectRatioImageView;

//******************
// 画像スワイパーアダプタ
//  各スライドのイベントを受け取るリスナーを定義したい場合は
//  OnImageClickListener をオーバライドする必要があります
//******************
public class ImageSlidePagerAdapter extends PagerAdapter {

    /**
     * Receives the position of the tapped slide.
     */
    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    private LayoutInflater inflater = null;
    private BikeDetailModel imageInfo;
    private Context context;
    private OnImageClickListener listener;

    //******************
    // コンストラクタ
    //******************
    public ImageSlidePagerAdapter(Context context, BikeDetailModel imageInfo) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;

        this.imageInfo = imageInfo;
    }

    //******************
    // 表示オブジェクトの破棄
    //******************
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager)container).removeView((View)object);
    }

    //******************
    // 表示用オブジェクトの数を返す
    //******************
    @Override
    public int getCount() {
        return imageInfo.getImageNum();
    }

    //******************
    // 表示オブジェクトのビルド処理
    //******************
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // スライドのレイアウト設定
        View slidePanel = (LinearLayout)inflater.inflate(R.layout.image_detail_view, null);

        AspectRatioImageView imageView = (AspectRatioImageView)slidePanel.findViewById(R.id.bikeDetailImageView);
        ImageLoader.loadImage(imageInfo.getmImageInfo().getPhotoInfos().get(position).getPhotoExpandUrl(), imageView);

        ImageView leftShadow = (ImageView)slidePanel.findViewById(R.id.bikeDetailLeftShadow);
        ImageView rightShadow = (ImageView)slidePanel.findViewById(R.id.bikeDetailRightShadow);

        // 一枚目の画像に動画画像を表示
        if ((imageInfo.isMovieFlg()) && (position == 0)) {
            // The icon is added to the image area and centred with CENTER_IN_PARENT, so it sits
            // over the photo rather than beside it.
            RelativeLayout panel = (RelativeLayout)slidePanel.findViewById(R.id.imageArea);
            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.goobike_thumbisc_video_02);
            panel.addView(iv);

            // サムネイルの中央に置くためのレイアウト処理
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            iv.setLayoutParams(params);

        }

        // 画像タップ時の処理
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per slide, so each slide reports its own index.
                listener.onImageClick(position);
            }
        });

        TextView commentText = (TextView)slidePanel.findViewById(R.id.imgcptn);
        commentText.setText(imageInfo.getmImageInfo().getPhotoInfos().get(position).getPhotoComment());
        if (commentText.getText().length() == 0) {
            // 文字数0に合わせて余計な余白等を消すためのパッチ
            commentText.setVisibility(View.GONE);
        }

        // The slide is both added to the container and returned as the page key, which
        // isViewFromObject compares with equals.
        container.addView(slidePanel);

        return slidePanel;
    }

    //******************
    // イベントリスナーのセット
    //******************
    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    //******************
    // オブジェクトと表示のチェック
    //******************
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    //******************
    // ページャ終了時の処理
    //******************
    public void release() {
        // Only the context is dropped; the inflater, model and listener stay referenced.
        this.context = null;
    }
}
