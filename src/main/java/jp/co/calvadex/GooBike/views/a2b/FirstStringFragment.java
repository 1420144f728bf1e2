package jp.co.calvadex.GooBike.views.a2b;

import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.calvadex.GooBike.views.fragments.BaseFragment;

public class FirstStringFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    /**
     * Not private, because the binding class in this package fills it.
     */
    Toolbar mToolbar;

    TextView mToolbarTitle;
}
