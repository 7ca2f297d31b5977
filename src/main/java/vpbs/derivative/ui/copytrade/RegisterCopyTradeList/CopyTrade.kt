/*
 * Shows a list of copy-trade traders in two tabs: a searchable list filtered by period, and a
 * suggestion list that loads more pages as the user scrolls. onCreate attaches the presenter, asks
 * STATUS_COPY for the account kept in accountPS, and loads the first trader list; the presenter
 * answers through setDataListTrader, which builds a new SlimAdapter on each call. Whether
 * imgSearchMember is enabled records which tab is open, and setDataListTrader, hasMore and
 * onRefeshList all read it. Paging works through page, isLoad and loadMoreHandler: onLoadMore asks
 * for the next page, and setDataListTraderLayzy passes the result to the stored handler.
 */
package vpbs.derivative.ui.copytrade.RegisterCopyTradeList

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListPopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_register_copytrade_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import net.idik.lib.slimadapter.SlimAdapter
import net.idik.lib.slimadapter.SlimInjector
import net.idik.lib.slimadapter.ex.loadmore.SimpleLoadMoreViewCreator
import net.idik.lib.slimadapter.ex.loadmore.SlimMoreLoader
import net.idik.lib.slimadapter.viewinjector.IViewInjector

import vpbs.derivative.R
import vpbs.derivative.data.network.model.CPT_LIST_ACCOUNT_REG_Respone
import vpbs.derivative.data.network.model.CPT_LIST_TRADERRespone
import vpbs.derivative.ui.Home.ListPopupWindowAdapter
import vpbs.derivative.ui.base.BaseActivity
import vpbs.derivative.ui.copytrade.CopyTradeMvpView
import vpbs.derivative.ui.copytrade.ConfirmRegisterCopyTrade.ConfirmCopyTradeFragment
import vpbs.derivative.utils.CommonUtils
import vpbs.derivative.utils.GlideLoadImagAvatar
import vpbs.derivative.utils.replaceFragment
import vpbs.derivative.utils.setBackgroundLayoutStart
import vpbs.derivative.utils.showToast

class CopyTrade : BaseActivity(), CopyTradeMvpView {
    override fun setUp() {
        TODO("not implemented")
    }
    /**
     * Set by activityComponent.inject in onCreate, so every later non-null assertion depends on
     * that injection having run first.
     */
    @set:Inject
    internal var mPresenter: RegisterCopyTradeListPresenter<CopyTradeMvpView>? = null
    /**
     * Index from 0 to 3 of the period popup; it is sent with every CPT_LIST_TRADER request and
     * picks which profit field each row shows.
     */
    internal var positionSearch: Int = 0
    /**
     * Filled in later by the STATUS_COPY callback; any row whose trader account equals it hides
     * the register button.
     */
    private var accountPS: String = ""

    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_register_copytrade_list)
        // Injection has to come before onAttach, because mPresenter is still null until it runs.
        activityComponent.inject(this)
        mPresenter!!.onAttach(this)
        imageButton3.setOnClickListener {
            finish()
        }
        showLoading()
        mPresenter!!.STATUS_COPY(this) { accountPS = it }
        // The first load uses empty search text and the current period, which starts at 0.
        mPresenter!!.CPT_LIST_TRADER(this, "", positionSearch)
        // The search sends the trimmed text with the current period, so a period chosen earlier
        // stays in effect.
        imgSearchMember.setOnClickListener {
            hideKeyboard()
            mPresenter!!.CPT_LIST_TRADER(this, edtSearchMember.text.toString().trim(), positionSearch)

        }
        // Makes the frgConfirm container visible and puts MasterRegisteredFragment in it.
        imgList.setOnClickListener {
            frgConfirm.visibility = View.VISIBLE
            replaceFragment(this, MasterRegisteredFragment.newInstance(), R.id.frgConfirm)
        }
        // Switches back to the trader tab. Re-enabling imgSearchMember marks this tab, which turns
        // hasMore off and lets setDataListTrader show the filter group. The reload sends empty
        // text even if the search field still has text in it.
        btn.setOnClickListener {
            imgSearchMember.isEnabled = true
            groupShowFilterNgayThangNam.visibility = View.VISIBLE
            edtSearchMember.isEnabled = true
            txtFilterTime.visibility = View.VISIBLE
            textView131.visibility = View.VISIBLE
            showLoading()
            mPresenter!!.CPT_LIST_TRADER(this, "", positionSearch)
            btn.setTextColor(resources.getColor(R.color.white))
            textView402.setTextColor(resources.getColor(R.color.colorGrayTextHint))
        }

        // Switches to the suggestion tab. Disabling imgSearchMember marks this tab, and page and
        // isLoad are reset so that load-more can start again after an empty page. LIST_VPS_SUGGES
        // fetches the first page.
        textView402.setOnClickListener {
            imgSearchMember.isEnabled = false
            edtSearchMember.setText("")
            groupShowFilterNgayThangNam.visibility = View.GONE
            edtSearchMember.isEnabled = false
            showLoading()
            page = 1
            isLoad = false
            mPresenter!!.LIST_VPS_SUGGES("")
            btn.setTextColor(resources.getColor(R.color.colorGrayTextHint))
            textView402.setTextColor(resources.getColor(R.color.white))
        }


        // Builds a popup with the four period labels. The index picked becomes positionSearch, and
        // the list reloads with the current search text.
        txtFilterTime.setOnClickListener {
            val dataSources = ArrayList<String>()
            dataSources.add("Theo ngày")
            dataSources.add("Theo tuần")
            dataSources.add("Theo tháng")
            dataSources.add("Theo năm")
            val mListPopupWindow = ListPopupWindow(this)
            val adapter = ListPopupWindowAdapter(this, dataSources)
            mListPopupWindow.setAnchorView(txtFilterTime)
            mListPopupWindow.setAdapter(adapter)
            mListPopupWindow.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
                positionSearch = position
                mPresenter!!.CPT_LIST_TRADER(this, edtSearchMember.text.toString().trim(), positionSearch)
                txtFilterTime.text = dataSources[position]
                mListPopupWindow.dismiss()
            })
            mListPopupWindow.show()
        }
    }
    override fun setListAccReg(data: List<CPT_LIST_ACCOUNT_REG_Respone.Datum>?) {
        TODO("not implemented")
    }

    /**
     * The filter group is visible only when the list has rows and the trader tab is open; an empty
     * or null list always hides it.
     */
    override fun setDataListTrader(dataListTrader: List<CPT_LIST_TRADERRespone.Datum>?) {
        if (dataListTrader != null && !dataListTrader.isEmpty()) {
            if (imgSearchMember.isEnabled) {
                groupShowFilterNgayThangNam.visibility = View.VISIBLE
            } else {
                groupShowFilterNgayThangNam.visibility = View.GONE
            }
        } else {
            groupShowFilterNgayThangNam.visibility = View.GONE
        }
        // A single row with no account, user name and status means there are no traders to show
        if ((dataListTrader != null && dataListTrader.size == 1) && (dataListTrader[0].getACCOUNTPSATRADER() == null && (dataListTrader[0].getUSERNAMEPSATRADER() == null && (dataListTrader[0].getSTATUSREG() == null)))) {
            rcViewMaster.visibility = View.GONE
        } else {
            rcViewMaster.visibility = View.VISIBLE

            // A new adapter is created on every call, replacing the one attached before, so scroll
            // position and load-more state start over.
            val adapter = SlimAdapter.create().register(R.layout.item_register_copylike_ver3, object : SlimInjector<CPT_LIST_TRADERRespone.Datum> {
                override fun onInject(data: CPT_LIST_TRADERRespone.Datum, injector: IViewInjector<out IViewInjector<*>>) {
                    injector.text(R.id.txtAccount, data.getUSERNAMEPSATRADER())


                    val numCus = data.getNUM_CUST_REG()
                    injector.text(R.id.textView101, numCus?.toLong().toString())
                    var str: String = ""
                    // Chooses the profit field by period: 0 gives PERPROF, 1 gives PERPROF1W, 2
                    // gives PERPROF1M and 3 gives PERPROF1Y. For example, -2.5 shows as "-2.5 %"
                    // in the negative colour, while 0 or any positive value gets the other colour.
                    // Any other index leaves str empty.
                    when (positionSearch) {
                        0 -> {
                            str = data.getPERPROF().toString() + " %"
                            if (data.getPERPROF() < 0) {
                                injector.textColor(R.id.textView94, Color.parseColor("#D83030"))
                            } else {
                                injector.textColor(R.id.textView94, Color.parseColor("#09FF13"))
                            }
                        }
                        1 -> {
                            str = data.getPERPROF1W().toString() + " %"
                            if (data.getPERPROF1W() < 0) {
                                injector.textColor(R.id.textView94, Color.parseColor("#D83030"))
                            } else {
                                injector.textColor(R.id.textView94, Color.parseColor("#09FF13"))
                            }
                        }
                        2 -> {
                            str = data.getPERPROF1M().toString() + " %"
                            if (data.getPERPROF1M() < 0) {
                                injector.textColor(R.id.textView94, Color.parseColor("#D83030"))
                            } else {
                                injector.textColor(R.id.textView94, Color.parseColor("#09FF13"))
                            }
                        }
                        3 -> {
                            str = data.getPERPROF1Y().toString() + " %"
                            if (data.getPERPROF1Y() < 0) {
                                injector.textColor(R.id.textView94, Color.parseColor("#D83030"))
                            } else {
                                injector.textColor(R.id.textView94, Color.parseColor("#09FF13"))
                            }
                        }
                    }


                    injector.text(R.id.textView94, str)

                    // The fee is cut to a whole number before formatting, so 1500.7 is passed to
                    // formatMoney as "1500".
                    val tongGiaTriTaiSan = data.getCFEECOPPY()
                    injector.text(R.id.textView93, CommonUtils.formatMoney(tongGiaTriTaiSan?.toLong().toString()))

                    injector.text(R.id.textView76, CommonUtils.formatMoney((data.getORDINDEX()).toString()))

                    injector.findViewById<TextView>(R.id.txtAccount).setOnClickListener(View.OnClickListener {
                        showToast("Để biết thêm thông tin Chuyên gia, vui lòng xem chi tiết tại ứng dụng Phái sinh ảo", this@CopyTrade)
                    })

                    // The avatar is loaded from the user name with ".png" appended, and no load
                    // happens when the name is null.
                    val link: String? = data.getUSERNAMEPSATRADER()
                    if (link != null) {
                        GlideLoadImagAvatar(this@CopyTrade, injector.findViewById(R.id.profile_image), link + ".png")
                    }

                    val btnRegister: RelativeLayout = injector.findViewById(R.id.parent)
                    setBackgroundLayoutStart(btnRegister, data.getORDINDEX())

                    // A STATUSREG of 0.0 shows the register button, which opens
                    // ConfirmCopyTradeFragment in frgConfirm; 1.0 hides it. Any other value leaves
                    // the button's visibility unchanged.
                    if (data.getSTATUSREG() == 0.0) {
                        injector.text(R.id.btnRegisterCopyLike, "Đăng ký")
                        injector.clicked(R.id.btnRegisterCopyLike, View.OnClickListener {
                            frgConfirm.visibility = View.VISIBLE
                            // Both fees are passed as whole-number strings, cut to Long just like
                            // the displayed fee.
                            val fee_trader : String = data.getCFEECOPPY()?.toLong().toString()
                            val fee_other : String = data.getC_FEE_OTHER()?.toLong().toString()

                            replaceFragment(this@CopyTrade, ConfirmCopyTradeFragment.newInstance(fee_trader,fee_other,data.getACCOUNTPSATRADER().toString()), R.id.frgConfirm)
                        })
                        injector.findViewById<TextView>(R.id.btnRegisterCopyLike).visibility = View.VISIBLE

                    } else if (data.getSTATUSREG() == 1.0) {
                        injector.clicked(R.id.btnRegisterCopyLike, View.OnClickListener {view->
                            view.visibility= View.INVISIBLE

                        })
                        injector.findViewById<TextView>(R.id.btnRegisterCopyLike).visibility = View.INVISIBLE
                    }
                    // This check runs last, so GONE overrides whatever the status branch set for
                    // the button.
                    if (data.getACCOUNTPSATRADER() == accountPS) {
                        injector.findViewById<TextView>(R.id.btnRegisterCopyLike).visibility = View.GONE
                    }

                }
            })
            // Both hint texts are blank, so the load-more footer shows no text.
            adapter.enableLoadMore(object : SlimMoreLoader(this.getApplicationContext(), SimpleLoadMoreViewCreator(this.getApplicationContext()).setPullToLoadMoreHint("").setNoMoreHint("")
            ) {
                override fun hasMore(): Boolean {
                    // More pages are offered only on the suggestion tab, and only while no request
                    // is pending and the last page returned was not empty.
                    return !isLoad && !imgSearchMember.isEnabled
                }

                // The isLoad guard stops repeat calls from asking for the same page twice. The
                // page number is raised before the request, so the first load-more asks for page
                // 2.
                override fun onLoadMore(handler: SlimMoreLoader.Handler?) {
                    if (!isLoad) {
                        isLoad = true
                        page +=1
                        // setDataListTraderLayzy hands the page to this handler when it arrives.
                        loadMoreHandler = handler
                        mPresenter?.LIST_VPS_SUGGESLAZYLOAD("", page.toString())
                    }
                }

            })
            // Attaches the new adapter to rcViewMaster and fills it with this response.
            dataListTrader?.let { adapter.attachTo(rcViewMaster).updateData(it) }
        }
    }

    /**
     * Refresh events reload the open tab, on the main thread: the traders with no search text and
     * the current period, or the suggestions from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefeshList(event: EventBusRequestListRegisterCopyTrade) {
        if (imgSearchMember.isEnabled) mPresenter!!.CPT_LIST_TRADER(this, "", positionSearch) else textView402.performClick() }

    /**
     * onStart runs every time the activity comes back to the foreground, and EventBus refuses to
     * register the same subscriber twice, hence the isRegistered check.
     */
    override fun onStart() {
        super.onStart()
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
        }

    }


    /**
     * Pairs with the registration in onStart, so refresh events stop once the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun finishFragment() {
        TODO("not implemented")
    }

    override fun reloadList() {
        TODO("not implemented")
    }
    /**
     * True while a page request is pending or after an empty page arrives, which makes hasMore
     * false. It goes back to false on a non-empty page or when the suggestion tab is opened.
     */
    var isLoad: Boolean = false
    /**
     * Number of the last suggestion page requested. Opening the tab resets it to 1, and onLoadMore
     * raises it.
     */
    var page: Int = 1
    /**
     * An empty page leaves isLoad true, so loading stops until the tab is opened again; a
     * non-empty page clears it. The handler receives the page either way.
     */
    override fun setDataListTraderLayzy(data: List<CPT_LIST_TRADERRespone.Datum>) {
        if (data.size == 0) {
            isLoad = true
            currentData = data
        } else {
            isLoad = false
            currentData = data
        }
        loadMoreHandler?.loadCompleted(currentData)
    }

    /**
     * Stored by onLoadMore and used by setDataListTraderLayzy; it stays null until the first
     * load-more.
     */
    var loadMoreHandler: SlimMoreLoader.Handler? = null

    override fun setListAccReg_lazy(data: List<CPT_LIST_ACCOUNT_REG_Respone.Datum>?) {
        TODO("not implemented")
    }

    /**
     * Most recent page handed to the load-more handler.
     */
    var currentData: List<CPT_LIST_TRADERRespone.Datum> = ArrayList()
}
