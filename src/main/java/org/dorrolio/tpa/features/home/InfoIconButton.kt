/*
 * A Material button that also paints an optional icon in its top-right corner. The icon comes from
 * the first InfoIconButton styleable attribute at construction, or from setTopRightDrawable later.
 * onLayout turns the icon into a rectangle inside the top and right padding, and onDraw paints it
 * over the normal button content. The rectangle is only recomputed during layout, so setting a new
 * icon requests layout.
 */
package org.dorrolio.tpa.features.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.button.MaterialButton

class InfoIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = org.dorrolio.tpa.R.attr.materialButtonCardStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    private var drawableTopRightLocation = Rect()
    private var drawableTopRight: Drawable? = null

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.InfoIconButton,
            defStyleAttr,
            0
        )
        // Index 0 is the first attribute in the InfoIconButton styleable; if it is not set, the
        // result is null and the button has no icon.
        drawableTopRight = attributes.getDrawable(0)
        attributes.recycle()
    }

    fun setTopRightDrawable(@DrawableRes resId: Int?) {
        val newDrawable = if (resId != null) {
            AppCompatResources.getDrawable(context, resId)
        } else null

        // don't request layout if the same drawable is set
        if (this.drawableTopRight == newDrawable) return

        this.drawableTopRight = newDrawable
        this.requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // set the proper icon location in the drawable
        drawableTopRight?.let {
            // Example: width 200, right padding 16, top padding 8 and a 24 by 24 icon give left
            // 160, top 8, right 184 and bottom 32.
            val top = paddingTop
            val right = measuredWidth - paddingRight
            val left = right - it.intrinsicWidth
            val botton = top + it.intrinsicHeight
            drawableTopRightLocation.set(left, top, right, botton)
        } ?: run {
            // An empty rectangle makes drawTopRightDrawable skip drawing when there is no icon.
            drawableTopRightLocation.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()

        drawTopRightDrawable(canvas)

        canvas.restore()
    }

    private fun drawTopRightDrawable(canvas: Canvas) {
        val drawable = drawableTopRight
        val drawableTopRightLocation = drawableTopRightLocation

        if (drawable == null || drawableTopRightLocation.isEmpty) return
        drawable.bounds = drawableTopRightLocation
        drawable.draw(canvas)
    }

}
