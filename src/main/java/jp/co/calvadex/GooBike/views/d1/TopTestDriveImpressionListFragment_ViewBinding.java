/*
 * Binds the impression fragment's list and progress-panel fields to views in its inflated layout,
 * and clears them in unbind. Each id must exist with the named type or the lookup fails. unbind
 * may run only once: it nulls target first, so a second call throws.
 */
package jp.co.calvadex.GooBike.views.d1;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

public class TopTestDriveImpressionListFragment_ViewBinding implements Unbinder {
    private TopTestDriveImpressionListFragment target;

    public TopTestDriveImpressionListFragment_ViewBinding(TopTestDriveImpressionListFragment target, View source) {
        this.target = target;

        target.rcMagazines = Utils.findRequiredViewAsType(source, R.id.rcMagazines, "field 'rcMagazines'", RecyclerView.class);
        target.dialogProgress = Utils.findRequiredViewAsType(source, R.id.dialog_progress, "field 'dialogProgress'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TopTestDriveImpressionListFragment target = this.target;
        // Guards against a double unbind, since the fields were already cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcMagazines = null;
        target.dialogProgress = null;
    }
}
