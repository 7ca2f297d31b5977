package vpbs.derivative.ui.indexdetailhome2

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import vpbs.derivative.R

/** Index detail, opened from the home index overview. */
class IndexDetailHome2Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index_detail_home2)
    }
}
