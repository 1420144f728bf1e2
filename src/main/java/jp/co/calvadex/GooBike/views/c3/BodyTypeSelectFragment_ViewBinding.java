/*
 * ButterKnife binding for BodyTypeSelectFragment: it looks up the required grid view, stores it in
 * mGridView and forwards each item click to onListItemClick. It keeps the view so unbind can
 * remove the listener and clear the field.
 */
package jp.co.calvadex.GooBike.views.c3;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.Utils;

public class BodyTypeSelectFragment_ViewBinding implements Unbinder {
    private BodyTypeSelectFragment target;

    private View view7f0b0228;

    public BodyTypeSelectFragment_ViewBinding(final BodyTypeSelectFragment target, View source) {
        this.target = target;

        View view;
        // Throws if R.id.listView is missing from the layout.
        view = Utils.findRequiredView(source, R.id.listView, "field 'mGridView' and method 'onListItemClick'");
        target.mGridView = Utils.castView(view, R.id.listView, "field 'mGridView'", GridView.class);
        view7f0b0228 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Passes only the clicked row view and its position; the parent and row id are
                // dropped.
                target.onListItemClick(p1, p2);
            }
        });
    }

    @Override
    public void unbind() {
        BodyTypeSelectFragment target = this.target;
        // A second call to unbind fails, because the target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;

        ((AdapterView<?>) view7f0b0228).setOnItemClickListener(null);
        view7f0b0228 = null;
    }
}
