package vpbs.derivative.ui.denghihoptacver2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import vpbs.derivative.R

/**
 * Collaboration request screen (opened when the contract and both its sections are confirmed).
 */
class DeNghiHopTacActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_de_nghi_hop_tac)
    }
}
