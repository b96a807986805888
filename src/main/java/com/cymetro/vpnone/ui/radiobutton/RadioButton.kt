/*
 * Draws a square radio button as an outlined circle with a filled centre dot, sized to the smaller
 * measured side. The selected state is read from the first RadioButtonView attribute at
 * construction and can be changed later through isSelectedState. A change of state starts a 200 ms
 * linear animation that moves both border width and dot size between 0 and 10 and redraws on each
 * frame. onDraw reads those fields and passes each through toDP before drawing.
 */
package com.cymetro.vpnone.ui.radiobutton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.animation.ValueAnimator
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.cymetro.vpnone.R
import com.cymetro.vpnone.core.extensions.toDP

class RadioButton(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var size: Int = toDP(DEFAULT_SIZE_RADIO_BTN).toInt()
    private var radius = size / 2.0f
    private var dotRadius = DEFAULT_DOT_RADIUS
    private var borderColor: Int
    private var dotColor: Int
    private var borderWidth = DEFAULT_BORDER_WIDTH

    /**
     * Setting the current value again does nothing. Only a real change animates, so a true value
     * from XML animates in during construction.
     */
    var isSelectedState = DEFAULT_SELECTED_STATE
        set(selected) {
            if (field != selected) {
                field = selected
                if (selected) {
                    selectedAnimation()
                } else {
                    unselectedAnimation()
                }
            }
        }

    init {
        borderColor = ContextCompat.getColor(context, R.color.controlBackgroundOpacity10)
        dotColor = ContextCompat.getColor(context, R.color.textSecondary)
        paint.isAntiAlias = true
        setupAttributes(attrs)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawBorder(canvas)
        drawDot(canvas)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RadioButtonView,
            0,
            0
        )
        isSelectedState = typedArray.getBoolean(0, DEFAULT_SELECTED_STATE)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Takes the smaller side so the circle fits. For example, a 60x40 measurement becomes
        // 40x40 with radius 20.
        this.size = Math.min(measuredWidth, measuredHeight)

        radius = size / 2.0f
        setMeasuredDimension(size, size)
    }

    private fun drawBorder(canvas: Canvas) {
        paint.color = borderColor
        paint.style = Paint.Style.STROKE
        // A border shrunk to zero by the animation falls back to the default width
        val adjusted = if (borderWidth == 0.0f) {
            // The default is written back, so when unselecting ends at 0 the border shows at 2
            // again. The first selection frame also draws 2 instead of 0.
            borderWidth = DEFAULT_BORDER_WIDTH
            toDP(borderWidth)
        } else {
            toDP(borderWidth)
        }

        paint.strokeWidth = adjusted

        // Subtracting half the stroke keeps it inside the view, because a stroke is centred on the
        // circle's edge.
        canvas.drawCircle(size / 2.0f, size / 2.0f, radius - toDP(borderWidth) / 2, paint)
    }

    private fun drawDot(canvas: Canvas) {
        paint.color = dotColor
        paint.style = Paint.Style.FILL

        // The value is halved, so at the animation's end value of 10 the dot radius is toDP(10)/2.
        // At 0 the dot has zero radius.
        canvas.drawCircle(size / 2.0f, size / 2.0f, toDP(dotRadius) / 2, paint)
    }

    private fun selectedAnimation() {
        val animator = ValueAnimator.ofInt(0, 10)
        animator.duration = DEFAULT_DURATION
        animator.interpolator = LinearInterpolator()

        animator.addUpdateListener { valueAnimator ->
            borderWidth = valueAnimator.animatedValue as Int * 1f
            dotRadius = valueAnimator.animatedValue as Int * 1f
            invalidate()
        }
        animator.start()
    }

    private fun unselectedAnimation() {
        // Mirrors selectedAnimation, counting 10 down to 0.
        val animator = ValueAnimator.ofInt(10, 0)
        animator.duration = DEFAULT_DURATION
        animator.interpolator = LinearInterpolator()

        animator.addUpdateListener { valueAnimator ->
            borderWidth = valueAnimator.animatedValue as Int * 1f
            dotRadius = valueAnimator.animatedValue as Int * 1f
            invalidate()
        }
        animator.start()
    }

    companion object {
        private const val DEFAULT_SIZE_RADIO_BTN = 22f
        private const val DEFAULT_BORDER_WIDTH = 2f
        /**
         * A zero start means an unselected button draws only its border until it is selected.
         */
        private const val DEFAULT_DOT_RADIUS = 0f
        private const val DEFAULT_SELECTED_STATE = false
        private const val DEFAULT_DURATION = 200L
    }
}
