package vpbs.derivative.utils.viewcustom

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/** An image button (clickable, with the ripple of its background). */
class ImageViewRipple(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
