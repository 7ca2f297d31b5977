/*
 * Binds a fixed four-page pager over a flat index list and a chart cache that holds one series per
 * page. updateDataPrice and updateDataPriceChange write into the list items themselves, and
 * updateChart fills the cache. Each change rebinds only the page it touches. Page * 2 + type
 * reverses the presenter's i / 2 and i % 2, so the list order must follow the feed's name order.
 */
package vpbs.derivative.ui.smp_ver3.index_overview

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import vpbs.derivative.R
import vpbs.derivative.data.network.model.LoadAllWordIndex

/**
 * The four pages of the home index overview. Page p shows indices 2p and 2p + 1 of the list (type 0 and 1)
 * with their value and change, and a plain line of the page's chart series (none for a series with no points).
 */
class IndexViewPagerAdapter(private val list: List<LoadAllWordIndex>, private val activity: FragmentActivity) :
    RecyclerView.Adapter<IndexViewPagerAdapter.Page>() {

    class Page(view: View) : RecyclerView.ViewHolder(view)

    /**
     * One row per type, each holding the name, price and change view ids in the order the
     * destructuring reads them.
     */
    private val ids = arrayOf(
        intArrayOf(R.id.txtName1, R.id.txtPrice1, R.id.txtChange1),
        intArrayOf(R.id.txtName2, R.id.txtPrice2, R.id.txtChange2)
    )
    private val charts = arrayOfNulls<List<List<Double>>>(4)

    override fun getItemCount() = 4

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Page(activity.layoutInflater.inflate(R.layout.item_index_overview, parent, false))

    override fun onBindViewHolder(holder: Page, position: Int) {
        for (type in 0..1) {
            // Missing slots are skipped: with 5 indices, page 2 fills only its type 0 row.
            val index = list.getOrNull(2 * position + type) ?: continue
            val (name, price, change) = ids[type].map { holder.itemView.findViewById<TextView>(it) }
            name.text = index.name
            price.text = index.price
            change.text = index.change
        }
        // A null or empty series gives a null drawable, which clears the image; this also keeps
        // line from getting an empty series.
        holder.itemView.findViewById<ImageView>(R.id.imgChart).setImageDrawable(charts[position]?.takeIf { it.isNotEmpty() }?.let { line(it) })
    }

    @Suppress("UNCHECKED_CAST")
    fun updateChart(position: Int, data: Any?) {
        charts[position] = data as List<List<Double>>?
        notifyItemChanged(position)
    }

    fun updateDataPrice(position: Int, price: String, type: Int) {
        // For example, page 1 with type 1 updates list[3]; a slot past the end is ignored, but the
        // page still rebinds.
        list.getOrNull(2 * position + type)?.price = price
        notifyItemChanged(position)
    }

    fun updateDataPriceChange(position: Int, change: String, type: Int) {
        list.getOrNull(2 * position + type)?.change = change
        notifyItemChanged(position)
    }

    // The values of the [time, value] pairs, in order, scaled into a 100 x 100 box.
    private fun line(series: List<List<Double>>): ShapeDrawable {
        val low = series.minOf { it[1] }
        // Equal values would give a zero range; 1.0 keeps the division finite and draws a flat
        // line along the bottom.
        val range = (series.maxOf { it[1] } - low).takeIf { it > 0 } ?: 1.0
        val path = Path()
        series.forEachIndexed { i, point ->
            val x = 100f * i / (series.size - 1).coerceAtLeast(1)
            // Values [10, 20, 15] give low 10 and range 10, so x is 0, 50, 100 and y is 100, 0,
            // 50. A single point gets x 0. y is flipped because canvas y grows downward.
            val y = (100 - (point[1] - low) / range * 100).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        return ShapeDrawable(PathShape(path, 100f, 100f)).apply {
            paint.style = Paint.Style.STROKE
            paint.color = Color.WHITE
        }
    }
}
