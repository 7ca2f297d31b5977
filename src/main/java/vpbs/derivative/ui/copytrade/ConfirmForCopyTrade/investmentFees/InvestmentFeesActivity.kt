/*
 * Static page: onCreate only sets investment_fees_activity as the content view.
 */
package vpbs.derivative.ui.copytrade.ConfirmForCopyTrade.investmentFees

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import vpbs.derivative.R

/** The investment fees page. */
class InvestmentFeesActivity : AppCompatActivity() {
    companion object {
        /**
         * Starts the page from the given Context with no extras. An Activity context is expected,
         * because Android rejects a start from a non-activity context unless the new-task flag is
         * set.
         */
        fun startActivity(context: Context) = context.startActivity(Intent(context, InvestmentFeesActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.investment_fees_activity)
    }
}
