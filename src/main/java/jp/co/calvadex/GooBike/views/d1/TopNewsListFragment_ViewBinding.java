/*
 * Binds the news fragment's list and progress-panel fields from its inflated view, and clears them
 * again in unbind. Each id must be present with the named type, or the lookup fails. unbind works
 * once per binding; a second call throws because target has already been nulled.
 */
package jp.co.calvadex.GooBike.views.d1;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

public class TopNewsListFragment_ViewBinding implements Unbinder {
    private TopNewsListFragment target;

    public TopNewsListFragment_ViewBinding(TopNewsListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is not a RecyclerView;
        // the quoted text names the field in that failure.
        target.rcMagazines = Utils.findRequiredViewAsType(source, R.id.rcMagazines, "field 'rcMagazines'", RecyclerView.class);
        target.dialogProgress = Utils.findRequiredViewAsType(source, R.id.dialog_progress, "field 'dialogProgress'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TopNewsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcMagazines = null;
        target.dialogProgress = null;
    }
}
