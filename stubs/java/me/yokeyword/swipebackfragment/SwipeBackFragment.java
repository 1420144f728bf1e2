// Stand-in for SwipeBackFragment (me.yokeyword:swipebackfragment), which Maven Central does not
// serve. It keeps the Fragment base class and attachToSwipeBack; the edge swipe that closes a
// screen is not provided, so the view is used as it is.
package me.yokeyword.swipebackfragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public class SwipeBackFragment extends Fragment {
    protected View attachToSwipeBack(View view) {
        return view;
    }
}
