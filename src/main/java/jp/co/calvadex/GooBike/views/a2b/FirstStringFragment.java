/*
 * Fragment with a toolbar and a title text view, which its view binding class assigns from the
 * inflated layout.
 */
package jp.co.calvadex.GooBike.views.a2b;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

public class FirstStringFragment extends BaseToolbarFragment implements AdapterView.OnItemClickListener{

    /**
     * Package-private so the binding class in the same package can assign it directly.
     */
    Toolbar mToolbar;

    TextView mToolbarTitle;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
