/*
 * Shows the static take_profit_cut_loss_activity layout; it reads no extras and runs no requests.
 */
package vpbs.derivative.ui.copytrade.OnOffAutoTrade.takeProfitCutLoss

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import vpbs.derivative.R

/** The take-profit / cut-loss page. */
class TakeProfitCutLossActivity : AppCompatActivity() {
    companion object {
        /**
         * Takes any Context and adds no flags or extras, so callers need to prepare nothing before
         * calling it.
         */
        fun startActivity(context: Context) = context.startActivity(Intent(context, TakeProfitCutLossActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.take_profit_cut_loss_activity)
    }
}
