package jp.co.calvadex.GooBike.views.c7;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.Utils;

public class CopyRightFragment_ViewBinding implements Unbinder {
    private CopyRightFragment target;

    public CopyRightFragment_ViewBinding(CopyRightFragment target, View source) {
        this.target = target;

        target.mCopyRightLayout = Utils.findRequiredViewAsType(source, R.id.copy_right_page, "field 'mCopyRightLayout'", LinearLayout.class);
        target.mMainBodyTitle = Utils.findRequiredViewAsType(source, R.id.main_body_title, "field 'mMainBodyTitle'", TextView.class);

        Context context = source.getContext();
        Resources resources = context.getResources();
        // getDimensionPixelSize rounds to whole pixels, and any non-zero size becomes at least one
        // pixel.
        target.mTopBottomDimension = resources.getDimensionPixelSize(R.dimen.dimen_5);
        target.mLeftRightDimension = resources.getDimensionPixelSize(R.dimen.dimen_10);
        target.mFolderPath = resources.getString(R.string.folder_copy_right);
    }

    @Override
    public void unbind() {
        CopyRightFragment target = this.target;
        // Calling unbind a second time throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCopyRightLayout = null;
        target.mMainBodyTitle = null;
    }
}
