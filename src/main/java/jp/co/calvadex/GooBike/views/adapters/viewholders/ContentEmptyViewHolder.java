/*
 * Fills a list's empty-state row. setupLayout binds the image and text views and sizes the row to
 * the screen height left after fixed header, footer and content allowances and the status bar.
 * showEmptyState then picks an image and a message from the count and emptyValue set through the
 * chainable setters. Call setupLayout before showEmptyState, since the latter writes to the views
 * it binds.
 */
package jp.co.calvadex.GooBike.views.adapters.viewholders;

import app.search.ImageLoader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.calvadex.GooBike.R;

public class ContentEmptyViewHolder {

    @BindView(R.id.image_empty)
    ImageView mEmptyImage;

    @BindView(R.id.text_empty)
    TextView mEmptyText;

    private int count;
    private int emptyValue;

    public int getLayoutId() {
        return R.layout.content_empty_item;
    }

    /**
     * The view's context must be an Activity, because its window supplies the status bar offset;
     * any other Context makes the cast below throw ClassCastException.
     */
    public void setupLayout(View view) {
        // 高さ計算
        ButterKnife.bind(this, view);
        Context context = view.getContext();
        // Each allowance is a dimension resource in pixels, doubled; with header 100, footer 100
        // and content 200 px, 800 px is taken off in all.
        final float headerHeight = context.getResources().getDimension(R.dimen.content_empty_header_height) * 2;
        final float footerHeight = context.getResources().getDimension(R.dimen.content_empty_footer_height) * 2;
        final float contentHeight = context.getResources().getDimension(R.dimen.content_empty_content_height) * 2;
        Rect rectangle= new Rect();
        Window window= ((Activity)context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top edge of the window's visible display frame is taken as the status bar height.
        int statusBarHeight= rectangle.top;
        int deviceHeight;
        // From API 30 the height comes from the current window bounds; older releases read the
        // default display's metrics, whose getDefaultDisplay and getMetrics calls are deprecated
        // from that level.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.R) {
            Rect screenRect =   ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getBounds();
            deviceHeight =  screenRect.height();
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            (((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getMetrics(displayMetrics);
            deviceHeight = displayMetrics.heightPixels;
        }
        // Worked example: a 1920 px device minus the 800 px of allowances minus a 60 px status bar
        // gives 1060; the float result is truncated to int. AbsListView.LayoutParams suit a parent
        // derived from AbsListView.
        view.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, (int) (deviceHeight - headerHeight - footerHeight - contentHeight - statusBarHeight)
        ));
    }

    public void showEmptyState(int layoutPosition) {

        // The equality test runs first, so with emptyValue 3 a count of 3 shows the history
        // message, a count of 5 shows the search message, and a count of 0 runs neither branch and
        // leaves the views as they were.
        if (count == emptyValue) {
            ImageLoader.loadResourceImage(R.drawable.empty_history,
                    mEmptyImage);
            mEmptyText.setText(
                    "閲覧履歴はありません。\n" +
                    "好きなバイクを探しましょう！");
        } else if(count != 0){
            ImageLoader.loadResourceImage(R.drawable.empty_search,
                    mEmptyImage);
            mEmptyText.setText(
                    "検索結果が０件です。\n" +
                    "条件を変更して、" +
                    "もう一度検索してください。");
        }
    }

    /**
     * Both setters return this so they can be chained before showEmptyState.
     */
    public ContentEmptyViewHolder setCount(int count) {
        this.count = count;
        return this;
    }

    public ContentEmptyViewHolder setEmptyValue(int emptyValue) {
        this.emptyValue = emptyValue;
        return this;
    }
}
