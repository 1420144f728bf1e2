/*
 * LinearLayout for the side index whose three constructors each call the matching superclass
 * constructor and then set a white background, so the colour applies whether the view is built in
 * code or inflated from XML.
 */
package jp.co.calvadex.GooBike.views.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * サイドインデックス表示
 */
public class SideSelectorBar extends LinearLayout {

    public SideSelectorBar(Context context) {
        super(context);
        initBackground();
    }

    public SideSelectorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    public SideSelectorBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    private void initBackground(){
        setBackgroundColor(Color.WHITE);
    }
}
