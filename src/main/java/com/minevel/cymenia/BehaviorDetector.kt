/*
 * Links touch input and a scrollable view to the behavior logger. Touch events feed a gesture
 * detector and a scale detector that share one listener. The scrollable view gets a scroll
 * listener suited to its type, which reports height, width and vertical offset to
 * BehaviorLogger.scroll. RecyclerView listeners are added on each call, while the other types
 * replace any earlier listener.
 */
package com.minevel.cymenia

import android.content.Context
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ListView

import androidx.recyclerview.widget.RecyclerView

internal class BehaviorDetector(context: Context, private val behaviorLogger: BehaviorLogger) {
    private val aidGestureListener = BehaviorListener()
    private val scaleGestureDetector: ScaleGestureDetector = ScaleGestureDetector(context, aidGestureListener)
    private val gestureDetector: GestureDetector = GestureDetector(context, aidGestureListener)

    /**
     * Each event goes to both detectors, whose callbacks in BehaviorListener only return
     * constants.
     */
    fun onTouchEvent(ev: MotionEvent) {
        gestureDetector.onTouchEvent(ev)
        scaleGestureDetector.onTouchEvent(ev)
    }

    fun setScrollableView(view: View?) {
        aidGestureListener.view = view
        // Order matters: ListView and GridView are AbsListView subclasses, so they are tested
        // before the AbsListView branch. Non-RecyclerView branches need API 23 for
        // setOnScrollChangeListener; on older versions, or for other view types, no listener is
        // set.
        when {
            view is RecyclerView -> {
                view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    var firstScrolledEvent = true

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // the first callback is skipped
                        if (firstScrolledEvent) {
                            firstScrolledEvent = false
                            return
                        }
                        // This reports the total scroll range as height and the absolute scroll
                        // offset, and ignores dx and dy.
                        behaviorLogger.scroll(recyclerView.computeVerticalScrollRange(), recyclerView.width, recyclerView.computeVerticalScrollOffset())
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
                })
            }
            view is WebView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                view.setOnScrollChangeListener {
                    // WebView reports its contentHeight, while the list branches report the view's
                    // own on-screen height.
                    v: View, _: Int, scrollY: Int, _: Int, _: Int -> behaviorLogger.scroll((v as WebView).contentHeight, v.width, scrollY)
                }
            }
            view is ListView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                view.setOnScrollChangeListener {
                    v: View, _: Int, scrollY: Int, _: Int, _: Int -> behaviorLogger.scroll((v as ListView).height, v.width, scrollY)
                }
            }
            view is GridView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                view.setOnScrollChangeListener {
                    v: View, _: Int, scrollY: Int, _: Int, _: Int -> behaviorLogger.scroll((v as GridView).height, v.width, scrollY)
                }
            }
            view is AbsListView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                view.setOnScrollChangeListener {
                    v: View, _: Int, scrollY: Int, _: Int, _: Int -> behaviorLogger.scroll((v as AbsListView).height, v.width, scrollY)
                }
            }
        }
    }
}
