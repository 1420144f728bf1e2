/*
 * Declares two no-argument callbacks, onDataChanged and onScrollToTop, as a
 * java.util.EventListener.
 */
package jp.co.calvadex.GooBike.views.fragments;

import java.util.EventListener;

public interface FragmentEventListener extends EventListener{
  void onDataChanged();
  void onScrollToTop();
}
