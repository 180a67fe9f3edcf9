// Stand-in for NumberAnimTextView (me.bakumon.numberanimtextview, by Bakumon; not served by Maven Central), written
// from this project's callers: a TextView that counts from a start number to an end number over a duration, followed
// by a postfix. It reads no XML attributes of its own.
package me.bakumon.numberanimtextview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.math.BigDecimal
import java.math.RoundingMode

class NumberAnimTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    private var animDuration = 2000L
    private var postfix = ""
    private var animator: ValueAnimator? = null

    fun setDuration(duration: Long) {
        animDuration = duration
    }

    fun setPostfixString(postfixString: String) {
        postfix = postfixString
    }

    fun setNumberString(numberStart: String, numberEnd: String) {
        // Non-numeric strings throw here; the library instead shows the end string unanimated.
        val from = BigDecimal(numberStart)
        val to = BigDecimal(numberEnd)
        val scale = maxOf(from.scale(), to.scale())
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).also { anim ->
            anim.duration = animDuration
            anim.addUpdateListener {
                val value = from + (to - from) * BigDecimal(it.animatedFraction.toString())
                text = value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + postfix
            }
            anim.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }
}
