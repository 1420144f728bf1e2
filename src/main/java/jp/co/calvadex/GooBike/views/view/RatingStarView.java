/*
 * Shows one of three states in the same spot: a row of five stars, a red bold "S" label, or the
 * noKantei text. All three children are stacked in the FrameLayout and start invisible; setRating
 * and setKanteiRating each make exactly one of them visible and hide the other two. Each star's
 * image is looked up in rateLevel from an IndexedIntegers value, so those values choose between
 * empty, half and full stars.
 */
package jp.co.calvadex.GooBike.views.view;

import org.apache.commons.lang3.StringUtils;

import app.model.IndexedIntegers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import jp.co.calvadex.GooBike.R;

public class RatingStarView extends FrameLayout{
    private LinearLayout starLayout;

    private ImageView rate1;
    private ImageView rate2;
    private ImageView rate3;
    private ImageView rate4;
    private ImageView rate5;

    private TextView sLabel;
    private TextView noKantei;

    /**
     * Indexed by star level: 0 empty, 1 half, 2 full. A rating value outside 0..2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] rateLevel = {R.drawable.rating_star_empty,R.drawable.rating_star_half,R.drawable.rating_star_full,};
    /**
     * Builds no child views; setRating and setKanteiRating use the children that only the
     * two-argument constructor creates.
     */
    public RatingStarView(Context context) {
        super(context);
    };
    public RatingStarView(Context context, AttributeSet attrs) {
        super(context,attrs);


        // 鑑定外
        noKantei = new TextView(context);
        noKantei.setBackgroundColor(Color.WHITE);
        noKantei.setText("鑑定なし");
        noKantei.setTextSize(12f);
        noKantei.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        noKantei.setGravity(Gravity.CENTER_VERTICAL);
        addView(noKantei);


        // レーティング作成

        rate1 = new ImageView(context);
        rate1.setImageResource(rateLevel[0]);
        rate1.setScaleType(ImageView.ScaleType.CENTER);
        // FILL_PARENT width with weight 1 on each of the five images makes the horizontal
        // starLayout share its width equally among them.
        rate1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,1));

        rate2 = new ImageView(context);
        rate2.setImageResource(rateLevel[0]);
        rate2.setScaleType(ImageView.ScaleType.CENTER);
        rate2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,1));

        rate3 = new ImageView(context);
        rate3.setImageResource(rateLevel[0]);
        rate3.setScaleType(ImageView.ScaleType.CENTER);
        rate3.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,1));

        rate4 = new ImageView(context);
        rate4.setImageResource(rateLevel[0]);
        rate4.setScaleType(ImageView.ScaleType.CENTER);
        rate4.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,1));

        rate5 = new ImageView(context);
        rate5.setImageResource(rateLevel[0]);
        rate5.setScaleType(ImageView.ScaleType.CENTER);
        rate5.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,1));

        starLayout = new LinearLayout(context);
        starLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        starLayout.setOrientation(LinearLayout.HORIZONTAL);
        starLayout.addView(rate1);
        starLayout.addView(rate2);
        starLayout.addView(rate3);
        starLayout.addView(rate4);
        starLayout.addView(rate5);
        addView(starLayout);

        // S付き表示の作成
        sLabel = new TextView(context);
        sLabel.setText("S");
        sLabel.setTextColor(Color.RED);
        sLabel.setTextSize(15f);
        sLabel.setTypeface(Typeface.DEFAULT_BOLD);
        sLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        sLabel.setGravity(Gravity.CENTER_VERTICAL);
        addView(sLabel);


        // 非表示状態に更新する
        starLayout.setVisibility(View.INVISIBLE);
        noKantei.setVisibility(View.INVISIBLE);
        sLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the stars, reading elements _1 to _5 of r for stars one to five; element _0 is not
     * used here.
     */
    public void setRating(IndexedIntegers r) {
        sLabel.setVisibility(View.INVISIBLE);
        noKantei.setVisibility(View.INVISIBLE);
        starLayout.setVisibility(View.VISIBLE);
        rate1.setImageResource(rateLevel[r.get_1()]);
        rate2.setImageResource(rateLevel[r.get_2()]);
        rate3.setImageResource(rateLevel[r.get_3()]);
        rate4.setImageResource(rateLevel[r.get_4()]);
        rate5.setImageResource(rateLevel[r.get_5()]);
    }
    /**
     * An empty or null precondition shows the noKantei text. Otherwise element _5 decides: 0 shows
     * stars from elements _0 to _4, and any other value shows only the S label. For example,
     * precondition "A" with r = (2,2,1,0,0,0) gives two full stars, a half star and two empty
     * ones.
     */
    public void setKanteiRating(IndexedIntegers r,String precondition) {
        if(!StringUtils.isEmpty(precondition)) {
            if(r.get_5() == 0) {
                sLabel.setVisibility(View.INVISIBLE);
                noKantei.setVisibility(View.INVISIBLE);
                starLayout.setVisibility(View.VISIBLE);
                rate1.setImageResource(rateLevel[r.get_0()]);
                rate2.setImageResource(rateLevel[r.get_1()]);
                rate3.setImageResource(rateLevel[r.get_2()]);
                rate4.setImageResource(rateLevel[r.get_3()]);
                rate5.setImageResource(rateLevel[r.get_4()]);
            } else {
                sLabel.setVisibility(View.VISIBLE);
                noKantei.setVisibility(View.INVISIBLE);
                starLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            sLabel.setVisibility(View.INVISIBLE);
            noKantei.setVisibility(View.VISIBLE);
            starLayout.setVisibility(View.INVISIBLE);
        }
    }
}
