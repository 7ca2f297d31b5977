/*
 * Wires the three buttons of copy_trade_menu to CopyTrade, OnOffAutoTrade and ConfirmForCopyTrade;
 * it holds no state and loads nothing itself.
 */
package vpbs.derivative.ui.copytrade

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import vpbs.derivative.R
import vpbs.derivative.ui.copytrade.ConfirmForCopyTrade.ConfirmForCopyTrade
import vpbs.derivative.ui.copytrade.OnOffAutoTrade.OnOffAutoTrade
import vpbs.derivative.ui.copytrade.RegisterCopyTradeList.CopyTrade

/** The copy-trade menu: trader ranking, switching copying on/off, and expert registration. */
class CopyTradeMenu : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.copy_trade_menu)
        // Each listener starts its screen with a plain explicit intent and leaves this activity
        // running, so Back from any of them returns to the menu; no extras are passed.
        findViewById<View>(R.id.btnMenuCopyTrade).setOnClickListener { startActivity(Intent(this, CopyTrade::class.java)) }
        findViewById<View>(R.id.btnMenuOnOffAutoTrade).setOnClickListener { startActivity(Intent(this, OnOffAutoTrade::class.java)) }
        findViewById<View>(R.id.btnMenuConfirmForCopyTrade).setOnClickListener { startActivity(Intent(this, ConfirmForCopyTrade::class.java)) }
    }
}
