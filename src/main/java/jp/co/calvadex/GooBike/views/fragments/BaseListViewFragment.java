package jp.co.calvadex.GooBike.views.fragments;

import android.widget.ListView;

/**
 * ListView表示Fragment基本クラス
 *
 * 使い方：
 * [View]
 *     <ListView
 *         android:id="@+id/listView"
 * [Class]
 *     public class SecondFragment extends BaseListViewFragment {
 */
public class BaseListViewFragment extends BaseToolbarFragment {

    /**
     * Protected so BaseListViewFragment_ViewBinding, in this package, can assign it and subclasses
     * can read it.
     */
    protected ListView listView;
}
