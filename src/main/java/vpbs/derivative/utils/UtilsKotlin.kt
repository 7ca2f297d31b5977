package vpbs.derivative.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.github.barteksc.pdfviewer.PDFView
import java.net.URL
import vpbs.derivative.R

/** Downloads the PDF at url off the main thread and shows it in pdfView. */
fun loadPdf(url: String, context: Context, pdfView: PDFView) {
    Thread {
        try {
            val bytes = URL(url).readBytes()
            Handler(Looper.getMainLooper()).post { pdfView.fromBytes(bytes).load() }
        } catch (e: Exception) {
            Log.e("loadPdf", url, e)
        }
    }.start()
}

fun addFragment(activity: AppCompatActivity, fragment: Fragment, containerId: Int) {
    activity.supportFragmentManager.beginTransaction().add(containerId, fragment).commit()
}

fun replaceFragment(activity: AppCompatActivity, fragment: Fragment, containerId: Int) {
    activity.supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}

@JvmName("replaceFragmentOf")
fun AppCompatActivity.replaceFragment(fragment: Fragment, containerId: Int) = replaceFragment(this, fragment, containerId)

/** The avatar fileName from the avatar URL setting. */
fun GlideLoadImagAvatar(context: Context, imageView: ImageView, fileName: String) {
    Glide.with(context).load(context.getString(R.string.avatar_url) + fileName).into(imageView)
}

/** The signed-in user's avatar file. */
fun getImgAvatar(): String = Common.getInstance().imgAvatar

/** The medal background of the first three in a ranking. */
fun setBackgroundLayoutStart(layout: View, ordIndex: Int) {
    when (ordIndex) {
        1 -> layout.setBackgroundResource(R.drawable.vang_top)
        2 -> layout.setBackgroundResource(R.drawable.bac_top)
        3 -> layout.setBackgroundResource(R.drawable.dong_top)
        else -> layout.background = null
    }
}

fun showToast(message: String, context: Context) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** "1234567.0" -> "1,234,567"; text that is not a number comes back as it is. */
fun String.toNumberFormat(): String = CommonUtils.formatMoney(this)
