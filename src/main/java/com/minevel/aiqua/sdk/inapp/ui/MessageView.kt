/*
 * An image view built from XML attributes that also holds a text string, empty by default.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class MessageView(ct: Context, attr: AttributeSet) : AppCompatImageView(ct, attr) {
    var text: String = ""
}
