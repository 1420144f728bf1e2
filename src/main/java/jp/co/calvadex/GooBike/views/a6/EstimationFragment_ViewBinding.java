/*
 * Binds EstimationFragment to its layout: the constructor fills mWebView from webView and routes
 * debounced clicks on back and show_agreement to back() and kiyaku(), and unbind clears the
 * fragment's field and both listeners.
 */
package jp.co.calvadex.GooBike.views.a6;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class EstimationFragment_ViewBinding implements Unbinder {
    private EstimationFragment target;

    /**
     * Held so unbind can detach the back button's listener, as the next field does for the
     * agreement link.
     */
    private View view2131296503;

    private View view2131296540;

    public EstimationFragment_ViewBinding(final EstimationFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the layout lacks the id, and the quoted text names the
        // field or method in that error.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view2131296503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.show_agreement, "method 'kiyaku'");
        view2131296540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.kiyaku();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EstimationFragment target = this.target;
        // 解除済みの場合は何もしない
        if (target == null) {
            return;
        }
        // Clearing target first makes any later unbind call return at once, so the listeners are
        // detached only once.
        this.target = null;

        target.mWebView = null;

        view2131296503.setOnClickListener(null);
        view2131296503 = null;
        view2131296540.setOnClickListener(null);
        view2131296540 = null;
    }
}
