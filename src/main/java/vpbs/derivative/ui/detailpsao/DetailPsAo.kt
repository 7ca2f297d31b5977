package vpbs.derivative.ui.detailpsao

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import vpbs.derivative.R

/**
 * A trader of the virtual-derivatives ranking: shows what home hands it (account, name, period, rank, ranking type).
 */
class DetailPsAo : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_ps_ao)
        findViewById<TextView>(R.id.txtDetailPsAo).text = listOf("accget", "username", "period", "cup", "type")
            .filter { intent.hasExtra(it) }
            .joinToString("\n") { "$it: ${intent.getStringExtra(it)}" }
    }
}
