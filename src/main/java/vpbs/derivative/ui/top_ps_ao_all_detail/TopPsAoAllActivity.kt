/*
 * Inflates its layout and attaches an injected presenter; it loads no data and adds no other
 * setup.
 */
package vpbs.derivative.ui.top_ps_ao_all_detail

import android.os.Bundle

import javax.inject.Inject

import vpbs.derivative.R
import vpbs.derivative.ui.base.BaseActivity

/** The whole virtual-derivatives ranking, opened by "more" on home. */
class TopPsAoAllActivity : BaseActivity(), TopPsAoAllMvpView {

    @set:Inject
    var mPresenter: TopPsAoAllMvpPresenter<TopPsAoAllMvpView>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_ps_ao_all)
        // Injection comes before onAttach; since the field is nullable, ?. skips attaching if
        // nothing was set.
        activityComponent.inject(this)
        mPresenter?.onAttach(this)
    }

    override fun setUp() {
    }
}
