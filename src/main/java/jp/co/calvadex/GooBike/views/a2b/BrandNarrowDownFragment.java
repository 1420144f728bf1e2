package jp.co.calvadex.GooBike.views.a2b;

import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.calvadex.GooBike.views.fragments.BaseFragment;

public class BrandNarrowDownFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    /**
     * Left package-private so that the binding class in this package can assign it.
     */
    Toolbar mToolbar;

    TextView mToolbarTitle;
}
