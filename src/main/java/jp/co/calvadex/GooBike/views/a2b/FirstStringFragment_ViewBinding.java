/*
 * Looks up the fragment's required toolbar and title views in a source view and stores them in the
 * fragment. The unbind method later clears both fields and drops the target.
 */
package jp.co.calvadex.GooBike.views.a2b;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class FirstStringFragment_ViewBinding implements Unbinder {
    private FirstStringFragment target;
    public FirstStringFragment_ViewBinding(FirstStringFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not a Toolbar; the
        // quoted string names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FirstStringFragment target = this.target;
        // A repeated unbind call stops here, because the first call already set the target to
        // null.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
