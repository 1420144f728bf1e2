package jp.co.calvadex.GooBike.views.fragments;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * サイドインデックス付きListView表示Fragment基本クラス
 *
 * 使い方：
 * [View]
 *     <LinearLayout android:id="@+id/side_index_LinearLayout"
 *
 *     <FrameLayout android:id="@+id/side_index_FrameLayout"
 *
 *     <StickyListHeadersListView android:id="@+id/listView"
 * [Class]
 *    public class SecondFragment extends BaseSideIndexListViewFragment {
 */
public class BaseSideIndexListViewFragment extends BaseToolbarFragment {

    /**
     * Same id listView as BaseListViewFragment, but here the layout element must be a
     * StickyListHeadersListView.
     */
    protected StickyListHeadersListView listView;
    /**
     * Side index containers, assigned by BaseSideIndexListViewFragment_ViewBinding, so they must
     * stay visible within this package.
     */
    protected LinearLayout sideIndexLinearLayout;
    protected FrameLayout sideIndexFrameLayout;
}
