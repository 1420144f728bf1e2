/*
 * Base for fragment-backed models: keeps the owning fragment and its activity as Context, cancels
 * tagged callbacks, and drops both references on destroy.
 */
package jp.co.calvadex.GooBike.models;

import app.api.TaggedCallback;

import android.content.Context;

import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

/**
 * Fragment Model基底クラス
 */
public class FragmentModel {
    private Context mContext;
    protected BaseToolbarFragment mFragment;

    public FragmentModel(BaseToolbarFragment fragment) {
        this.mFragment = fragment;
        // getActivity can be null if the fragment is not yet attached; getContext retries through
        // the fragment then.
        this.mContext = fragment.getActivity();
    }

    public void cancel(String tag) {
        TaggedCallback.cancelByTag(tag);
    }

    public Context getContext() {
        return this.mContext != null ? this.mContext : this.mFragment.getActivity();
    }

    public void onDestroy() {
        // Clears both references, so getContext must not be called after onDestroy.
        this.mFragment = null;
        this.mContext = null;
    }
}
