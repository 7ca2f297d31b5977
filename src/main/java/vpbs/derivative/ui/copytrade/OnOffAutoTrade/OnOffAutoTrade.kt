/*
 * Lets the user switch copy trading on or off for each trader and shows profit rates for a chosen
 * period. On create, resume, swipe-refresh and each EventBusOnOffCopyTradeUpdate event, it asks
 * the presenter for the trader list and the latest account info, and the presenter answers through
 * setOnOffAutoTradeData and setLastDataInfo. positionSearch, set from the time-filter popup, picks
 * which profit field (perprof, perproF1W, perproF1M or perproF1Y) both the header and every row
 * display. Switching on loads ConfirmOnOffCopyTrade into frgConfirm, switching off opens a
 * confirmation Dialog whose confirm button calls OFF_COPY, and finhishDialog closes that dialog.
 */
package vpbs.derivative.ui.copytrade.OnOffAutoTrade

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ListPopupWindow
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_on_off_auto_trade2.*

import net.idik.lib.slimadapter.SlimAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vpbs.derivative.R
import vpbs.derivative.data.network.model.INFO_LATEST_ACC_ONOFF_COPY_Respone
import vpbs.derivative.data.network.model.LIST_ON_OFF_COPY_Respone
import vpbs.derivative.ui.Home.ListPopupWindowAdapter
import vpbs.derivative.ui.base.BaseActivity
import vpbs.derivative.ui.copytrade.ConfirmOnOffCopyTrade.ConfirmOnOffCopyTrade
import vpbs.derivative.ui.copytrade.OnOffAutoTrade.takeProfitCutLoss.TakeProfitCutLossActivity
import vpbs.derivative.utils.GlideLoadImagAvatar
import vpbs.derivative.utils.replaceFragment

class OnOffAutoTrade : BaseActivity() , OnOffCopyTradeMvpView {

    /**
     * Filled through its setter by activityComponent.inject in onCreate, so it is null until then;
     * the `!!` calls assume injection has already run.
     */
    @set:Inject
    internal var mPresenter: OnOffCopyTradePresenter<OnOffCopyTradeMvpView>? = null
    /**
     * Latest account info cached by setLastDataInfo so the filter popup can recolour the header
     * without a new request; while still null, a filter choice only relabels the popup anchor and
     * reloads the list.
     */
    var item : INFO_LATEST_ACC_ONOFF_COPY_Respone.Datum ?= null
    /**
     * Index 0 to 3 of the filter popup, default 0 which selects perprof; it is sent with every
     * list request and read by both renderers.
     */
    var positionSearch : Int = 0
    /**
     * Assigned only in confirm_dialog_off_copy, so finhishDialog must not run before an off-copy
     * dialog has been created, or reading the lateinit property throws.
     */
    lateinit var dialog: Dialog
    private var accPsAo: String = ""


    override fun setUp() {
    }

    override fun finishFragment() {
        TODO("not implemented")
    }

    /**
     * Called by the presenter to close the off-copy confirmation dialog; it dismisses the most
     * recently created dialog, since each confirm_dialog_off_copy call replaces the field.
     */
    override fun finhishDialog() {
        dialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The synthetic view properties used below resolve against this layout, so it has to be
        // set before any of them are touched.
        setContentView(R.layout.layout_on_off_auto_trade2)
        // Injection must come before onAttach, because mPresenter stays null until the setter has
        // run.
        activityComponent.inject(this)
        mPresenter!!.onAttach(this)
        showLoading()
        imageButton3.setOnClickListener {
            finish()
        }
        swiperefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Restores the header toggle, which the toggle handlers set INVISIBLE while the
                // confirm fragment is on screen.
                btnRegisterToggle.visibility = View.VISIBLE
                mPresenter!!.CPT_LIST_ON_OFF_COPY(positionSearch,this@OnOffAutoTrade)
                mPresenter?.INFO_LATEST_ACC_ONOFF_COPY()
            }
        })
        eventView()
    }

    /**
     * Hides the account header controls and leaves only headergreen; a later setLastDataInfo call
     * makes them all visible again.
     */
    override fun updateViewWhenNotOnFirst() {
        headergreen.visibility = View.VISIBLE
        txtName.visibility = View.GONE
        btnRegisterToggle.visibility = View.GONE
        viewOn.visibility = View.GONE
        subTitle0.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun eventView() {
        imgChotLoi.setOnClickListener {
            TakeProfitCutLossActivity.startActivity(this)
        }

        // A new popup and adapter are built on each click, so nothing from an earlier popup is
        // kept.
        txtFilterTime.setOnClickListener {
            val data = ArrayList<String>()
            data.add("Theo ngày")
            data.add("Theo tuần")
            data.add("Theo tháng")
            data.add("Theo năm")
            val window = ListPopupWindow(this)
            val adapter = ListPopupWindowAdapter(this, data)

            window.anchorView = txtFilterTime
            window.setAdapter(adapter)
            // Example: picking the third entry gives position 2, so the header shows
            // item.perproF1M, for instance -1.5 as "-1.5 %" in the negative colour; the list is
            // then requested for period 2 and the label changes to that entry.
            window.setOnItemClickListener { _, _, position, _ ->
                positionSearch = position
                if(item !=null) {
                    when(positionSearch) {
                        0 -> {
                            txtTyLeViThe.text = item!!.perprof.toString() + " %"
                            // Only values below zero take the first colour; zero and positive
                            // values take the second.
                            if ((item!!.perprof) < 0) {
                                txtTyLeViThe.setTextColor(Color.parseColor("#D83030"))
                            } else {
                                txtTyLeViThe.setTextColor(Color.parseColor("#09FF13"))
                            }
                        }
                        1 -> {
                            txtTyLeViThe.text = item!!.perproF1W.toString() + " %"
                            if ((item!!.perproF1W) < 0) {
                                txtTyLeViThe.setTextColor(Color.parseColor("#D83030"))
                            } else {
                                txtTyLeViThe.setTextColor(Color.parseColor("#09FF13"))
                            }
                        }
                        2 -> {
                            txtTyLeViThe.text = item!!.perproF1M.toString() + " %"
                            if ((item!!.perproF1M) < 0) {
                                txtTyLeViThe.setTextColor(Color.parseColor("#D83030"))
                            } else {
                                txtTyLeViThe.setTextColor(Color.parseColor("#09FF13"))
                            }
                        }
                        3 -> {
                            txtTyLeViThe.text = item!!.perproF1Y.toString() + " %"
                            if ((item!!.perproF1Y) < 0) {
                                txtTyLeViThe.setTextColor(Color.parseColor("#D83030"))
                            } else {
                                txtTyLeViThe.setTextColor(Color.parseColor("#09FF13"))
                            }
                        }
                    }
                }
                // Runs whether or not item is set, so the list always follows the chosen period.
                mPresenter?.CPT_LIST_ON_OFF_COPY(positionSearch,this@OnOffAutoTrade)
                txtFilterTime.text = data[position]
                window.dismiss()
            }
            window.show()
        }


    }

    override fun onResume() {
        super.onResume()
        mPresenter?.CPT_LIST_ON_OFF_COPY(positionSearch,this)
        mPresenter?.INFO_LATEST_ACC_ONOFF_COPY()
    }

    /**
     * Stops the refresh spinner first so it ends even when the list turns out to be empty.
     */
    override fun setOnOffAutoTradeData(data: List<LIST_ON_OFF_COPY_Respone.Datum>?) {
        if(swiperefresh.isRefreshing) {
            swiperefresh.setRefreshing(false)
        }
        // A single entry without trader info means there is nothing to list
        if (data != null && data.size == 1 && data[0].usernamepsatrader == null && data[0].accountpsatrader == null) {
            // The early return skips the adapter and leaves subTitle and groupLoiNhuans visibility
            // as it was.
            rcViewMaster.visibility = View.GONE
            return
        } else {
            // Null or empty data hides the subtitle and profit group, but the recycler is still
            // shown and given a new adapter below.
            if (data != null && data.isNotEmpty()) {
                subTitle.visibility = View.VISIBLE
                groupLoiNhuans.visibility = View.VISIBLE
            } else {
                subTitle.visibility = View.GONE
                groupLoiNhuans.visibility = View.GONE
            }
        }
        rcViewMaster.visibility = View.VISIBLE
        // A fresh SlimAdapter is created and attached on every call; the lambda runs for each row
        // as it is bound and reads positionSearch at that moment.
        SlimAdapter.create().register<LIST_ON_OFF_COPY_Respone.Datum>(R.layout.item_on_off_auto_trade2) { data, injector ->
            injector.text(R.id.txtName,data.usernamepsatrader)
            var perProf = ""
            when(positionSearch) {
             0 -> {
                    perProf = data.perprof.toString() + " %"
                    // These profit fields are nullable on the list model, so a null value for the
                    // selected period throws here instead of being displayed.
                    if (data.perprof!! < 0) {
                        injector.textColor(R.id.tylelai,Color.parseColor("#D83030"))
                    } else {
                        injector.textColor(R.id.tylelai,Color.parseColor("#09FF13"))
                    }
                }
                1 -> {
                    perProf = data.perproF1W.toString() + " %"
                    if (data.perproF1W!! < 0) {
                        injector.textColor(R.id.tylelai,Color.parseColor("#D83030"))
                    } else {
                        injector.textColor(R.id.tylelai,Color.parseColor("#09FF13"))
                    }
                }
                2 -> {
                    perProf = data.perproF1M.toString() + " %"
                    if (data.perproF1M!! < 0) {
                        injector.textColor(R.id.tylelai,Color.parseColor("#D83030"))
                    } else {
                        injector.textColor(R.id.tylelai,Color.parseColor("#09FF13"))
                    }
                }
                3 -> {
                    perProf = data.perproF1Y.toString() + " %"
                    if (data.perproF1Y!! < 0) {
                        injector.textColor(R.id.tylelai,Color.parseColor("#D83030"))
                    } else {
                        injector.textColor(R.id.tylelai,Color.parseColor("#09FF13"))
                    }
                }
            }

            injector.text(R.id.tylelai,perProf)
            val username =  data.usernamepsatrader
            if (username != null) {
                GlideLoadImagAvatar(this,injector.findViewById(R.id.profile_image),"${username}.png")
            }
            // Only an exact 1.0 shows the switch as on; any other value, including null, shows it
            // off.
            if (data.oncopy == 1.0) {
                injector.findViewById<com.zcw.togglebutton.ToggleButton>(R.id.toggleRealtime).setToggleOn()
            } else {
                injector.findViewById<com.zcw.togglebutton.ToggleButton>(R.id.toggleRealtime).setToggleOff()
            }
            // The confirm container is made visible on every row bind, ready for the fragment that
            // the toggle handler loads into it.
            frgConfirm.visibility =View.VISIBLE
                // Each handler sets the switch straight back to its previous state, so what the
                // row shows still comes from oncopy until the list is reloaded.
                injector.findViewById<com.zcw.togglebutton.ToggleButton>(R.id.toggleRealtime).setOnToggleChanged {
                if (it) {
                    injector.findViewById<com.zcw.togglebutton.ToggleButton>(R.id.toggleRealtime).setToggleOff()
                    btnRegisterToggle.visibility = View.INVISIBLE
                    // Numeric position and maX_HD_COPY go through toLong before toString, so 3.0
                    // becomes "3" and null becomes "null"; accounT_PS_CUSTOMER uses `!!` and
                    // throws when null.
                    replaceFragment(
                            fragment = ConfirmOnOffCopyTrade.newInstance(data.usernamepsatrader.toString(),data.accountpsatrader.toString(),data.perprof.toString(),data.tI_LE_VI_THE.toString(),data.position?.toLong().toString(),data.maX_HD_COPY?.toLong().toString(), accPs = data.accounT_PS_CUSTOMER!!),
                            containerId = R.id.frgConfirm
                    )
                } else {
                    injector.findViewById<com.zcw.togglebutton.ToggleButton>(R.id.toggleRealtime).setToggleOn()
                    // Switching off opens the confirmation dialog; OFF_COPY is only sent from that
                    // dialog's confirm button.
                    confirm_dialog_off_copy(data.accountpsatrader.toString(),data.accounT_PS_CUSTOMER.toString(),data.accountpsatrader.toString())
                }
            }
        }.attachTo(rcViewMaster).updateData(data)
    }

    /**
     * onStart runs each time the activity becomes visible again, so the isRegistered check stops a
     * second registration and any exception from registering is ignored.
     */
    override fun onStart() {
        super.onStart()
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (ex: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering only here keeps events arriving while the activity is stopped but not
        // destroyed.
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("SetTextI18n")
    override fun setLastDataInfo(data: INFO_LATEST_ACC_ONOFF_COPY_Respone.Datum?) {
        item = data
        txtName.visibility = View.VISIBLE
        btnRegisterToggle.visibility = View.VISIBLE
        subTitle.visibility = View.VISIBLE
        viewOn.visibility = View.VISIBLE
        subTitle0.visibility = View.VISIBLE
        headergreen.visibility = View.VISIBLE
        txtName.text = data?.usernamepsatrader
        var txtContent = ""

        if (data != null) {
            // Uses the same period-to-field mapping and sign colouring as the popup handler, so
            // both paths show matching text.
            when(positionSearch) {
                0 -> {
                    txtContent = data.perprof.toString() + " %"
                    if ((data.perprof) < 0) {
                        txtTyLeViThe.setTextColor(Color.parseColor("#D83030"))
                    } else {
                        txtTyLeViThe.setTextColor(Color.parseColor("#09FF13"))
                    }
                }
                1 -> {
                    txtContent = data.perproF1W.toString() + " %"
                    if ((data.perproF1W) < 0) {
                        txtTyLeViThe.setTextColor(Color.parseColor("#D83030"))
                    } else {
                        txtTyLeViThe.setTextColor(Color.parseColor("#09FF13"))
                    }
                }
                2 -> {
                    txtContent = data.perproF1M.toString() + " %"
                    if ((data.perproF1M) < 0) {
                        txtTyLeViThe.setTextColor(Color.parseColor("#D83030"))
                    } else {
                        txtTyLeViThe.setTextColor(Color.parseColor("#09FF13"))
                    }
                }
                3 -> {
                    txtContent = data.perproF1Y.toString() + " %"
                    if ((data.perproF1Y) < 0) {
                        txtTyLeViThe.setTextColor(Color.parseColor("#D83030"))
                    } else {
                        txtTyLeViThe.setTextColor(Color.parseColor("#09FF13"))
                    }
                }
            }
        }
        txtTyLeViThe.text = txtContent
        val username =  data?.usernamepsatrader
        if (username != null) {
            GlideLoadImagAvatar(this,profile_image,"${username}.png")
        }
        // When copying is active, the listener keeps the switch on and asks for confirmation
        // before turning off; otherwise the listener opens the confirm fragment, where null data
        // fields arrive as "null" strings.
        if (data != null && data.oncopy == 1.0) {
            btnRegisterToggle.setToggleOn()
            btnRegisterToggle.setOnToggleChanged {
                btnRegisterToggle.setToggleOn()
                confirm_dialog_off_copy(data.accountpsatrader,data.accountpscustomer,data.accountpsatrader)
            }
        } else {
            btnRegisterToggle.setToggleOff()
            btnRegisterToggle.setOnToggleChanged {
                Log.e("btnRegisterToggle","btnRegisterToggle")
                btnRegisterToggle.visibility = View.INVISIBLE
                replaceFragment(
                        fragment = ConfirmOnOffCopyTrade.newInstance(data?.usernamepsatrader.toString(),data?.accountpsatrader.toString(),data?.perprof.toString(),data?.tilevithe.toString(),data?.position?.toLong().toString(),data?.maxhdcopy?.toLong().toString(), accPs = data?.accountpscustomer.toString()),
                        containerId = R.id.frgConfirm
                )
            }
        }
    }


    /**
     * Runs on the main thread for each EventBusOnOffCopyTradeUpdate event and reloads both the
     * list and the header, just like a swipe refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefeshList(event: EventBusOnOffCopyTradeUpdate) {
        btnRegisterToggle.visibility = View.VISIBLE
        mPresenter!!.CPT_LIST_ON_OFF_COPY(positionSearch,this)
        mPresenter?.INFO_LATEST_ACC_ONOFF_COPY()
    }


    /**
     * Builds a new dialog on each call and stores it in the dialog field; accPsAo fills the
     * message and, together with accCustomer, is sent to OFF_COPY.
     */
    fun confirm_dialog_off_copy(
            accPsAo: String,
            accCustomer: String,
            accPs: String
    ) {
        dialog = Dialog(this, R.style.CustomDialog)
        dialog.setContentView(R.layout.master_registerd_fragment_cancel_copy_trade)
        dialog.findViewById<TextView>(R.id.textView105).text =
                "Tắt chức năng\nsinh lệnh theo Chuyên gia $accPsAo ?"
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
        // The confirm button does not close the dialog itself; it stays open until btnCancel is
        // pressed or the presenter calls finhishDialog.
        dialog.findViewById<Button>(R.id.btnSummary).setOnClickListener {
            mPresenter?.OFF_COPY(accPsAo = accPsAo, accCustomer = accCustomer)
        }
        dialog.show()
    }
}
