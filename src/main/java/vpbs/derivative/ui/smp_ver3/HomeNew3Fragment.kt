/*
 * Runs a home screen fragment that shows a four-page market index pager with dot indicators and,
 * for users whose presenter reports them as AO, a ranked top-trader table plus a summary of the
 * user's own account. The presenter is injected and attached in onCreateView, and data reaches the
 * screen through the HomeNew3MvpView callbacks: setDataAllIndex builds the pager, updateChart and
 * the two price callbacks feed its adapter, setDataCKAo1W fills the table and
 * setPostColectAccountTradingViewStatus fills the account panel. EventBus is registered in onStart
 * and unregistered in onDestroy, and a HomeNew3UpdateViewAoThat event switches between banner mode
 * and AO mode. Shared state is small: currentIndexCurrent gates live index updates, period and
 * isHieuQua choose what the table requests and shows, and periodMyAcc chooses which period the
 * account panel shows.
 */
package vpbs.derivative.ui.smp_ver3

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.mindorks.placeholderview.Utils

import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vpbs.derivative.R
import vpbs.derivative.data.network.model.LoadAllWordIndex
import vpbs.derivative.data.network.model.PostColectAccountTradingViewStatusRespone
import vpbs.derivative.data.network.model.PostColectTopTraderPeriodRespone
import vpbs.derivative.ui.base.BaseFragment
import vpbs.derivative.ui.base.CustomBarChar
import vpbs.derivative.ui.copytrade.CopyTradeMenu
import vpbs.derivative.ui.detailpsao.DetailPsAo
import vpbs.derivative.ui.indexdetailhome2.IndexDetailHome2Activity
import vpbs.derivative.ui.smp_ver3.index_overview.IndexViewPagerAdapter
import vpbs.derivative.ui.smp_ver3.info_ps.EventBusShowHideButtonHtdt
import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllActivity
import vpbs.derivative.utils.CommonUtils
import vpbs.derivative.utils.GlideLoadImagAvatar
import vpbs.derivative.utils.getImgAvatar

class HomeNew3Fragment: BaseFragment(), HomeNew3MvpView,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by injection in onCreateView, and only when activityComponent is non-null; while it is
     * null, every mPresenter?. call here does nothing.
     */
    @set:Inject
    internal var mPresenter: HomeNew3Presenter<HomeNew3MvpView>? = null

    /**
     * Assigned only in setUpViewPagerIndex. updateCurrentIndexChange guards it with isInitialized
     * and updateCurrentIndexPrice catches the exception, but updateChart touches it directly, so
     * chart data must not arrive before setDataAllIndex has run.
     */
    lateinit var adapterIndex: IndexViewPagerAdapter
   /**
    * Page last reported by the pager's onPageSelected, starting at 0. Price and change updates for
    * any other page are dropped, not queued.
    */
   var currentIndexCurrent = 0
    /**
     * The four dot views in lnDots, in page order 0 to 3; null means the pager has not been built
     * for the current view.
     */
    private var arrayListImageView: ArrayList<ImageView>? = null
    /**
     * The index list handed to the adapter when it is created; setDataAllIndex replaces it.
     */
    var loadAllWordIndex: List<LoadAllWordIndex> = ArrayList()

    /**
     * Looked up in setUpViewAoPSTop after the AO layouts are inflated; setDataCKAo1W rebuilds its
     * rows.
     */
    internal lateinit var tableLayoutCkao: TableLayout
    internal lateinit var tableLayoutPS: TableLayout
    /**
     * Assigned on each render of the account panel, which also rebinds its click listener to the
     * latest response.
     */
    internal lateinit var cimg_avatar: ImageView
    /**
     * Tapping btnTopHieuQua or btnTopHopDong flips isHieuQua and highlights the tapped button in
     * white.
     */
    internal lateinit var btnTopHieuQua: Button
    internal lateinit var btnTopHopDong: Button

    /**
     * Table period selectors; the selected one gets the bg_1w_home background and the other two
     * lose theirs.
     */
    internal lateinit var txt1D: TextView
    internal lateinit var txt1W: TextView
    internal lateinit var txt1M: TextView

    /**
     * Chooses the table request: true calls getDataCKao, false calls getDataCKaoHD. A row tap
     * reads it at click time and sends "gd" or "hd" as the type extra.
     */
    internal var isHieuQua: Boolean = true
    /**
     * Table period. The selectors in setUpViewAoPSTop set "1d", "1w" or "1m". setDataCKAo1W reads
     * it when a response arrives, not when the request is sent, to pick the per-period fields.
     */
    internal var period = "1d"
    /**
     * Account panel period, kept apart from the table's period. The panel selectors change it to
     * "1d", "1w", "1m" or "3m" and re-render the stored response without a new request.
     */
    internal var periodMyAcc = "1d"

    /**
     * Called by the presenter to stop the pull-to-refresh spinner. requireView throws
     * IllegalStateException once the view is gone, and the empty catch swallows it.
     */
    override fun hideRefresh() {
        try {
            val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            swipeRefreshLayout.isRefreshing = false
        } catch (e: Exception) {
        }
    }

    /**
     * Pull-to-refresh asks again only for PS data; the index pager is not rebuilt. The spinner
     * keeps turning until the presenter calls hideRefresh.
     */
    override fun onRefresh() {
        mPresenter?.getDataPS()
    }

    /**
     * Injection and onAttach happen before the view is returned, so the presenter is ready when
     * onViewCreated starts its requests.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.home_new3_fragment, container, false)
        activityComponent?.let {
            it.inject(this)
            mPresenter?.onAttach(this)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index data arrives through setDataAllIndex, which builds the pager. A new view gets its
        // own pager and dots.
        arrayListImageView = null
        mPresenter?.getAllDataIndex()
        // The same getDataPS request is issued again by onRefresh on every pull.
        mPresenter?.getDataPS()
        requireView().findViewById<ImageButton>(R.id.imgIndexDetail).setOnClickListener {
            val intent = Intent(activity, IndexDetailHome2Activity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        requireView().findViewById<Button>(R.id.btnTraiNghiem).setOnClickListener {
            val intent = Intent(context, CopyTradeMenu::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }


        // context!! throws if the fragment is detached. The banner drawable is cached on disk by
        // Glide.
        Glide
                .with(context!!)
                .load(R.drawable.dau_tu_cung_chuyen_gia)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(requireView().findViewById<ImageView>(R.id.banner))



        // Resources.getSystem() gives the whole display's metrics, not this window's. On a display
        // 1920 pixels tall or shorter, the tab strip shrinks to 20dp, the pager to 60dp and the
        // dot row to 2dp with no padding; taller displays keep the layout's sizes.
        val displayMetrics: DisplayMetrics = Resources.getSystem().getDisplayMetrics()
        val heightPixels = displayMetrics.heightPixels
        if (heightPixels <= 1920) {
            requireView().findViewById<LinearLayout>(R.id.customTabMain).layoutParams.height = CommonUtils.dpToPx(20)
            requireView().findViewById<ViewPager2>(R.id.viewpagerIndex).layoutParams.height = CommonUtils.dpToPx(60)
            requireView().findViewById<LinearLayout>(R.id.lnDots).layoutParams.height = CommonUtils.dpToPx(2)
            requireView().findViewById<LinearLayout>(R.id.lnDots).setPadding(0, 0, 0, 0)
        }

        // Makes onRefresh run when the user pulls down.
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    /**
     * Builds the dots, creates the adapter, hooks up page tracking and requests chart data for
     * each page. The early return keeps repeated setDataAllIndex calls from adding more dots or
     * registering a second page callback. A later call replaces loadAllWordIndex but does not
     * create a new adapter, so the adapter keeps the list it was built with.
     */
    private fun setUpViewPagerIndex() {

        try {
            if (arrayListImageView != null && arrayListImageView!!.size == 4) return

        } catch (e: Exception) {
        }


        arrayListImageView = ArrayList()
        // Dots 0 to 3, each 4dp square with an 8dp right margin. Dot 0 starts white because the
        // pager opens on page 0, and the rest get colorGrayTextHint.
        for (i in 0..3) {
            val imageView = ImageView(activity)
            imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_dot))
            if (i == 0) imageView.setColorFilter(activity!!.resources.getColor(R.color.white)) else imageView.setColorFilter(activity!!.resources.getColor(R.color.colorGrayTextHint))
            val layoutParams = LinearLayout.LayoutParams(Utils.dpToPx(activity!!, 4), Utils.dpToPx(activity!!, 4))
            layoutParams.setMargins(Utils.dpToPx(activity!!, 0), Utils.dpToPx(activity!!, 0), Utils.dpToPx(activity!!, 8), Utils.dpToPx(activity!!, 0))
            requireView().findViewById<LinearLayout>(R.id.lnDots).addView(imageView, layoutParams)
            arrayListImageView?.add(imageView)
        }

        adapterIndex = IndexViewPagerAdapter(loadAllWordIndex, activity!!)
        requireView().findViewById<ViewPager2>(R.id.viewpagerIndex).adapter = adapterIndex
        requireView().findViewById<ViewPager2>(R.id.viewpagerIndex).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // On each page change the callback records the position for the price filters and tints
        // the matching dot white and the others grey. The loop covers only positions 0 to 3.
        requireView().findViewById<ViewPager2>(R.id.viewpagerIndex).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentIndexCurrent = position
                for (i in 0..3) {
                    if (position == i)
                        arrayListImageView?.get(i)?.setColorFilter(activity!!.resources.getColor(R.color.white))
                    else
                        arrayListImageView?.get(i)?.setColorFilter(activity!!.resources.getColor(R.color.colorGrayTextHint))
                }
            }

        })

        // Each call names two index codes and a page position from 0 to 3, in the same order as
        // the dots; updateChart later receives a position and passes it to the adapter.
        mPresenter?.getChartIndex("VN30","VNI",0)
        mPresenter?.getChartIndex("HNX","UPCOM",1)
        mPresenter?.getChartIndex("DJFUTURE","SHANGHAI",2)
        mPresenter?.getChartIndex("HANGSENG","NIKKEI225",3)

    }

    /**
     * A null list throws at !! before the pager is touched. A non-null list is stored and then
     * drives setUpViewPagerIndex.
     */
    override fun setDataAllIndex(loadAllWordIndexList: List<LoadAllWordIndex>?) {
        this.loadAllWordIndex = loadAllWordIndexList!!
        setUpViewPagerIndex()

    }

    /**
     * Forwards the chart payload and its page position to the adapter unchanged. It needs
     * adapterIndex to be assigned already, or the lateinit access throws.
     */
    override fun updateChart(listListPair: Any?, positon: Int) {
        adapterIndex.updateChart(positon,listListPair)

    }


    /**
     * The update runs through runOnUiThread, so this may be called from any thread, and activity!!
     * throws once the fragment is detached. For example, an update for page 2 while page 0 is
     * shown does nothing. The catch also covers an adapter that has not been created yet.
     */
    override fun updateCurrentIndexPrice(currentIndex: Int, price: String, type: Int) {

        activity!!.runOnUiThread {
            try {
                if (currentIndex == currentIndexCurrent) {
                    adapterIndex.updateDataPrice(currentIndexCurrent, price, type)
                }
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Same filter as updateCurrentIndexPrice, but it checks isInitialized instead of catching, so
     * a change that arrives before the pager exists is skipped quietly.
     */
    override fun updateCurrentIndexChange(currentIndex: Int, change: String, type: Int) {

        activity!!.runOnUiThread {

            if (currentIndex == currentIndexCurrent && ::adapterIndex.isInitialized) {

                adapterIndex.updateDataPriceChange(currentIndexCurrent, change, type)

            }
        }
    }
    override fun showBox() {
    }

    override fun setUp(view: View?) {
    }

    /**
     * The socket index feed stops only here, so it keeps running while the fragment is stopped and
     * is still alive.
     */
    override fun onDestroy() {
        super.onDestroy()

        mPresenter?.offSocketIndex()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, and onStart can run many times,
        // so the check is needed.
        if (!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this)
    }
    /**
     * Main-thread subscriber: each HomeNew3FragmentSocketIOEventbus event asks the presenter to
     * start the index socket.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusHomeNew3SocketIO(eventBus: HomeNew3FragmentSocketIOEventbus) {

        mPresenter?.onSocketIndex()
    }

    /**
     * Every view here is found with activity-wide findViewById in the layouts that
     * onHomeNew3UpdateViewAoThat has just inflated into viewAo, so this must run after those
     * addView calls. It wires the two kind buttons, the three period selectors and the two "see
     * all" views, then issues the first table request using the current period and isHieuQua. A
     * second call rebinds listeners on the new views, and the fields keep the last choices.
     */
    private fun setUpViewAoPSTop() {

        btnTopHieuQua = activity!!.findViewById<Button>(R.id.textView40)
        // The kind buttons refetch with the current period but do not call showLoading, unlike the
        // period selectors.
        btnTopHieuQua.setOnClickListener {
            btnTopHieuQua.setTextColor(Color.WHITE)
            btnTopHopDong.setTextColor(resources.getColor(R.color.colorGrayTextHint))
            isHieuQua = true

            mPresenter?.getDataCKao(period)
        }

        // btnTopHieuQua's listener reads btnTopHopDong only when clicked, so this assignment is in
        // place by then.
        btnTopHopDong = activity!!.findViewById<Button>(R.id.button21)
        btnTopHopDong.setOnClickListener {
            btnTopHieuQua.setTextColor(resources.getColor(R.color.colorGrayTextHint))
            btnTopHopDong.setTextColor(Color.WHITE)
            isHieuQua = false

            mPresenter?.getDataCKaoHD(period)

        }

        txt1D = activity!!.findViewById(R.id.txt1D)
        // The three selector listeners refer to all three selectors, which are assigned further
        // down; they are read only when clicked.
        txt1D.setOnClickListener {

            // The highlight moves first, then the new period is stored before the request, because
            // setDataCKAo1W reads period when the response arrives.
            txt1D.background = resources.getDrawable(R.drawable.bg_1w_home)
            txt1W.background = null
            txt1M.background = null
            period = "1d"
            showLoading()
            if (isHieuQua) {

                mPresenter?.getDataCKao(period)

            } else {

                mPresenter?.getDataCKaoHD(period)

            }
        }

        txt1W = activity!!.findViewById(R.id.txt1W)
        txt1W.setOnClickListener {

            txt1D.background = null
            txt1W.background = resources.getDrawable(R.drawable.bg_1w_home)
            txt1M.background = null
            period = "1w"
            showLoading()
            if (isHieuQua) {

                mPresenter?.getDataCKao(period)

            } else {

                mPresenter?.getDataCKaoHD(period)
            }
        }

        txt1M = activity!!.findViewById(R.id.txt1M)
        txt1M.setOnClickListener {
            txt1D.background = null
            txt1W.background = null
            txt1M.background = resources.getDrawable(R.drawable.bg_1w_home)
            period = "1m"
            showLoading()
            if (isHieuQua) {

                mPresenter?.getDataCKao(period)

            } else {

                mPresenter?.getDataCKaoHD(period)
            }
        }
        // The load-more button and view17 open the same TopPsAoAllActivity.
        activity!!.findViewById<ImageButton>(R.id.imgPsaoLoadMore).setOnClickListener {
            val intent = Intent(activity, TopPsAoAllActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        activity!!.findViewById<View>(R.id.view17).setOnClickListener {
            val intent = Intent(activity, TopPsAoAllActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        tableLayoutCkao = activity!!.findViewById(R.id.tab_layoutpsa)


        // First load for the table, with whichever kind and period were last chosen.
        if (isHieuQua) {

            mPresenter?.getDataCKao(period)

        } else {

            mPresenter?.getDataCKaoHD(period)

        }

    }

    /**
     * Rebuilds the table from one response, one inflated item_fund_tablerow per entry in result
     * order. Each cell sits in its own try, so a null field leaves only that cell at its layout
     * default while the rest of the row fills in. The outer try stops the whole build at the first
     * error outside those inner blocks, for example a null result list. Fields that depend on the
     * period are chosen by period.
     */
    override fun setDataCKAo1W(postColectTopTraderRespone: PostColectTopTraderPeriodRespone) {
        try {

            // Clears the previous response's rows so that only the latest list is shown.
            if (tableLayoutCkao.childCount > 0) {
                tableLayoutCkao.removeAllViews()
            }

            for (i in 0 until postColectTopTraderRespone.result.size) {
                val tableRow = layoutInflater.inflate(R.layout.item_fund_tablerow, null) as TableRow
                val txtNameUser = tableRow.findViewById<TextView>(R.id.txtNameUser)
                try {

                    // A null entry or username throws at !! and is caught, so the name cell keeps
                    // its layout text.
                    txtNameUser.text = "@" + postColectTopTraderRespone.result!![i]!!.username!!.toString()

                } catch (e: Exception) {
                }

                val txtTaiSan = tableRow.findViewById<TextView>(R.id.txtTaiSan)
                try {
                    // toLong truncates before formatting: assets 1234.9 becomes "1234" and is
                    // passed to formatMoney.
                    txtTaiSan.text = CommonUtils.formatMoney(postColectTopTraderRespone.result!![i]!!.assets!!
                            .toLong().toString())
                } catch (e: Exception) {
                }

                val txtLever = tableRow.findViewById<TextView>(R.id.txt_lever)
                try {
                    txtLever.text = postColectTopTraderRespone.result!![i]!!.permargin!!.toString()
                } catch (e: Exception) {
                }

                val txtNumberCommand = tableRow.findViewById<TextView>(R.id.txt_number_command)
                try {

                    // Picks the contract-count field that matches period; a period that matches
                    // none leaves the cell unchanged.
                    if (period == "1d") {

                        txtNumberCommand.text = postColectTopTraderRespone.result!![i]!!.sohopdong!!
                                .toLong().toString()
                    }
                    if (period == "1w") {

                        txtNumberCommand.text = postColectTopTraderRespone.result!![i]!!.sohopdong1w!!
                                .toLong().toString()
                    }

                    if (period == "1m") {

                        txtNumberCommand.text = postColectTopTraderRespone.result!![i]!!.sohopdong1m!!
                                .toLong().toString()
                    }

                    if (period == "3m") {

                        txtNumberCommand.text = postColectTopTraderRespone.result!![i]!!.sohopdong3m!!
                                .toLong().toString()
                    }
                } catch (e: Exception) {
                }


                val txtPercentInterestHole = tableRow.findViewById<TextView>(R.id.txt_percent_interest_hole)

                try {

                    // Percent cell for the period, with two decimals and a dot separator from
                    // Locale.ENGLISH. For example, perprof1w 3.456 with period "1w" gives "3.46%".
                    // If no period matches, the text becomes "%" and perD!! then throws, so the
                    // colours are left as they were.
                    var per = ""
                    var perD: Double? = null

                    if (period == "1d") {
                        per = String.format(Locale.ENGLISH, "%.2f", postColectTopTraderRespone.result!![i]!!.perprof)
                        perD = postColectTopTraderRespone.result[i].perprof
                    }

                    if (period == "1w") {
                        per = String.format(Locale.ENGLISH, "%.2f", postColectTopTraderRespone.result!![i]!!.perprof1w)
                        perD = postColectTopTraderRespone.result[i].perprof1w
                    }
                    if (period == "1m") {
                        per = String.format(Locale.ENGLISH, "%.2f", postColectTopTraderRespone.result!![i]!!.perprof1m)
                        perD = postColectTopTraderRespone.result[i].perprof1m
                    }
                    if (period == "3m") {
                        per = String.format(Locale.ENGLISH, "%.2f", postColectTopTraderRespone.result!![i]!!.perprof3m)
                        perD = postColectTopTraderRespone.result[i].perprof3m
                    }

                    txtPercentInterestHole.text = per + "%"
                    // The sign of the period's profit colours both the percent cell and the assets
                    // cell: one colour for positive, another for negative, R.color.org for exactly
                    // zero.
                    if (perD!! > 0) {
                        txtPercentInterestHole.setTextColor(Color.parseColor("#1fc16e"))
                        txtTaiSan.setTextColor(Color.parseColor("#1fc16e"))
                    } else if (perD < 0) {
                        txtTaiSan.setTextColor(Color.parseColor("#DA3E42"))

                        txtPercentInterestHole.setTextColor(Color.parseColor("#DA3E42"))
                    } else {
                        txtPercentInterestHole.setTextColor(resources.getColor(R.color.org))
                        txtTaiSan.setTextColor(resources.getColor(R.color.org))

                    }

                } catch (e: Exception) {
                }


                try {
                    // Bar length is |position| / std * 100: position -45 and std 90 give 50.0. The
                    // division is in Float, so std 0 gives Infinity, or NaN when position is also
                    // 0, instead of throwing. setColorVithe also receives the assets cell.
                    val cbc = tableRow.findViewById<CustomBarChar>(R.id.v_chart)

                    cbc.setPercent(Math.abs(postColectTopTraderRespone.result[i].position!!).toFloat() / postColectTopTraderRespone.result[i].std!!.toFloat() * 100)
                    cbc.setColorVithe(postColectTopTraderRespone.result[i].position!!, txtTaiSan)
                } catch (e: Exception) {
                }

                val txtPositon = tableRow.findViewById<TextView>(R.id.txtPositon)
                try {

                    // The rank text starts as R.color.org. Rows 0, 1 and 2 get the vang_top,
                    // bac_top and dong_top images and R.color.trans text; later rows keep the
                    // layout image.
                    val imgTopVangBac = tableRow.findViewById<ImageView>(R.id.imgTopVangBac)
                    txtPositon.setTextColor(resources.getColor(R.color.org))
                    if (i == 0) {
                        imgTopVangBac.setImageDrawable(resources.getDrawable(R.drawable.vang_top))
                        txtPositon.setTextColor(resources.getColor(R.color.trans))
                    }
                    if (i == 1) {
                        imgTopVangBac.setImageDrawable(resources.getDrawable(R.drawable.bac_top))
                        txtPositon.setTextColor(resources.getColor(R.color.trans))
                    }
                    if (i == 2) {
                        imgTopVangBac.setImageDrawable(resources.getDrawable(R.drawable.dong_top))
                        txtPositon.setTextColor(resources.getColor(R.color.trans))
                    }
                } catch (e: Exception) {
                }

                // The index comes from the tag, not the loop variable. period and isHieuQua are
                // read at click time, so a period change after the render is what gets passed on.
                // cup is the 1-based row rank, for example "1" for the first row.
                tableRow.setOnClickListener { v ->
                    try {
                        // the row tag holds the row index offset by 100
                        val i = Integer.parseInt(v.tag.toString()) - 100
                        val intent = Intent(activity, DetailPsAo::class.java)
                        intent.putExtra("accget", postColectTopTraderRespone.result[i].account)
                        intent.putExtra("username", postColectTopTraderRespone.result[i].username.toString())
                        intent.putExtra("period", period)
                        try {
                            intent.putExtra("cup", (i+1).toString())
                        } catch (e: Exception) {
                        }
                        if (!isHieuQua) intent.putExtra("type", "hd") else intent.putExtra("type", "gd")
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                try {
                    // indexOf compares with equals. If entries compare equal, each shows the rank
                    // of the first of them; otherwise the rank is i + 1.
                    txtPositon.text = (postColectTopTraderRespone.result!!.indexOf(postColectTopTraderRespone.result!![i]!!) + 1).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Read back by the click listener above.
                tableRow.tag = i + 100
                tableLayoutCkao.addView(tableRow)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the user's own account panel from result[0] for periodMyAcc. Each period selector sets
     * periodMyAcc and calls this method again with the same response, so switching periods
     * re-renders the panel and rebinds every listener without a network request. Lookups go
     * through the activity, which returns the first view with a given id, so ids that also appear
     * in the table or its selectors are looked up inside viewAo or myAccMain2. An empty result
     * throws IndexOutOfBounds inside each try and leaves that part unchanged.
     */
    override fun setPostColectAccountTradingViewStatus(respone: PostColectAccountTradingViewStatusRespone) {

        val txtUsername = requireView().findViewById<LinearLayout>(R.id.viewAo).findViewById<TextView>(R.id.textView47)
        try {
            txtUsername.text = "@" + respone.result[0].username
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val txtTaiSanMyAcc = activity!!.findViewById<TextView>(R.id.txtTaiSanMyAcc)
        try {
            // Assets are truncated with toLong before formatMoney, the same as in the table.
            txtTaiSanMyAcc.text = CommonUtils.formatMoney(respone.result[0].assets!!.toLong().toString())
        } catch (e: Exception) {
        }

        val txt_number_command_myAcc = activity!!.findViewById<TextView>(R.id.txt_number_command_myAcc)
        try {
            // Trade count for the panel's period; a null field throws at !! and is caught, so the
            // cell keeps its old text.
            if (periodMyAcc == "1d") {

                txt_number_command_myAcc.text = respone.result[0].tradedcount!!
                        .toLong().toString()
            }
            if (periodMyAcc == "1w") {

                txt_number_command_myAcc.text = respone.result[0].tradedcount1w!!
                        .toLong().toString()
            }
            if (periodMyAcc == "1m") {

                txt_number_command_myAcc.text = respone.result[0].tradedcount1m!!
                        .toLong().toString()
            }

            if (periodMyAcc == "3m") {

                txt_number_command_myAcc.text = respone.result[0].tradedcount3m!!
                        .toLong().toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val txtSoHDMyAcc = activity!!.findViewById<TextView>(R.id.txtSoHD_myAcc)
        try {
            // Contract count uses the sohopdong field for the period, the same field set the table
            // uses.
            if (periodMyAcc == "1d") {

                txtSoHDMyAcc.text = respone.result[0].sohopdong!!
                        .toLong().toString()
            }
            if (periodMyAcc == "1w") {

                txtSoHDMyAcc.text = respone.result[0].sohopdong1w!!
                        .toLong().toString()
            }
            if (periodMyAcc == "1m") {

                txtSoHDMyAcc.text = respone.result[0].sohopdong1m!!
                        .toLong().toString()
            }

            if (periodMyAcc == "3m") {

                txtSoHDMyAcc.text = respone.result[0].sohopdong3m!!
                        .toLong().toString()
            }
        } catch (e: Exception) {
        }

        val txt1DTitle = activity!!.findViewById<TextView>(R.id.txt1Dtitle)
        val txt1WTitle = activity!!.findViewById<TextView>(R.id.textView70)
        val txt1MTitle = activity!!.findViewById<TextView>(R.id.textView71)
        val txt3MTitle = activity!!.findViewById<TextView>(R.id.textView72)

        // Only the current period's title is turned white here; the selector listeners below are
        // what turn the other titles back to tab_text_defaut.
        if (periodMyAcc == "1d") {
            txt1DTitle.setTextColor(resources.getColor(R.color.white))

        }
        if (periodMyAcc == "1w") {
            txt1WTitle.setTextColor(resources.getColor(R.color.white))

        }

        if (periodMyAcc == "1m") {
            txt1MTitle.setTextColor(resources.getColor(R.color.white))

        }

        if (periodMyAcc == "3m") {
            txt3MTitle.setTextColor(resources.getColor(R.color.white))

        }


        val textView52 = activity!!.findViewById<TextView>(R.id.textView52)
        // Rank for the panel period comes from the response's top fields, and "-" stands in for
        // null. The rank part alone is coloured: cup "12" with totalacc 340 gives "12/340" with
        // the span over the first 2 characters. cup is also captured by the avatar and username
        // click listeners.
        var cup:String? = ""
        try{
            if (periodMyAcc == "1d") {
                cup = respone.topday
            }
            if (periodMyAcc == "1w") {
                cup = respone.topweek
            }

            if (periodMyAcc == "1m") {
                cup = respone.topmonth
            }

            if (periodMyAcc == "3m") {
                cup = respone.top3month
            }
            if(cup == null){
                cup="-"
            }
            val spannableString = SpannableString("$cup/${respone.totalacc}")
            val yellow = ForegroundColorSpan(Color.parseColor("#FFCE78"))
            spannableString.setSpan(yellow, 0, cup.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView52.text = spannableString
        }catch(e:Exception){
        }


        // Scoped to myAccMain2 because txt1W and txt1M are also the ids of the table's period
        // selectors, which activity-wide lookup would find first.
        val txt1W = activity!!.findViewById<ConstraintLayout>(R.id.myAccMain2).findViewById<TextView>(R.id.txt1W)
        val txt1M = activity!!.findViewById<ConstraintLayout>(R.id.myAccMain2).findViewById<TextView>(R.id.txt1M)
        val txt3M = activity!!.findViewById<ConstraintLayout>(R.id.myAccMain2).findViewById<TextView>(R.id.txt3M)

        try {
            // All three percentages are set before any colouring. A null perprof1w throws at its
            // !!, which skips the colours for all three cells.
            txt1W.text = String.format(Locale.ENGLISH, "%.2f", respone.result[0].perprof1w) + "%"
            txt1M.text = String.format(Locale.ENGLISH, "%.2f", respone.result[0].perprof1m) + "%"
            txt3M.text = String.format(Locale.ENGLISH, "%.2f", respone.result[0].perprof3m) + "%"

            setColorMyPsPer(txt1W, respone.result[0].perprof1w!!)
            setColorMyPsPer(txt1M, respone.result[0].perprof1m!!)
            setColorMyPsPer(txt3M, respone.result[0].perprof3m!!)

        } catch (e: Exception) {
        }

        try {
            try {

                // Both checks return early once the fragment is detached, before activity!! below
                // could throw.
                if (activity == null) return

            } catch (e: Exception) {
                return
            }

            // runOnUiThread runs the block at once when already on the UI thread, and otherwise
            // posts it.
            activity!!.runOnUiThread {

                try {

                    if (activity == null) {
                        return@runOnUiThread
                    }
                } catch (e: Exception) {
                    return@runOnUiThread
                }

                // Profit value for the panel period, truncated with toLong and formatted. When
                // formatMoney returns "0", a dash is shown instead: valueprof 0.7 truncates to 0
                // and is shown as "-".
                val gainlost = activity!!.findViewById<TextView>(R.id.textView46)
                var value = ""
                if (periodMyAcc == "1d") {
                    value = CommonUtils.formatMoney(respone.result[0].valueprof!!.toLong().toString())
                }
                if (periodMyAcc == "1w") {
                    value = CommonUtils.formatMoney(respone.result[0].valueprof1w!!.toLong().toString())
                }
                if (periodMyAcc == "1m") {
                    value = CommonUtils.formatMoney(respone.result[0].valueprof1m!!.toLong().toString())
                }
                if (periodMyAcc == "3m") {
                    value = CommonUtils.formatMoney(respone.result[0].valueprof3m!!.toLong().toString())
                }
                if(value == "0"){
                    gainlost.text = "-"
                } else {
                    gainlost.text = value
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Scoped to myAccMain2: the top-list rows hold a v_chart too. For example, position 30 and
            // std 120 give 30 / 120 * 100 = 25.0.
            val cbc = activity!!.findViewById<ConstraintLayout>(R.id.myAccMain2).findViewById<CustomBarChar>(R.id.v_chart)
            cbc.setPercent(Math.abs(respone.result[0].position!!).toFloat() / respone.result[0].std!!.toFloat() * 100)
            cbc.setColorVithe(respone.result[0].position!!, txtTaiSanMyAcc)
        } catch (e: Exception) {
        }

        val txtLaiLoPerCent = activity!!.findViewById<TextView>(R.id.txtLaiLoPerCent)
        try {
            // A null perprof shows a fixed literal, and the colour calls then throw at perprof!!
            // inside their own try, so both colours stay unchanged.
            if(respone.result[0].perprof == null){
                txtLaiLoPerCent.text = "0,00%"
            } else {
                txtLaiLoPerCent.text = "" + String.format(Locale.ENGLISH, "%.2f", respone.result[0].perprof!!) + "%"
            }

            try {
                // The assets cell takes its colour from the 1-day perprof whatever the panel
                // period is, while setColorVithe above also received this cell.
                setColorMyPsPer(txtLaiLoPerCent, respone.result[0].perprof!!)
                setColorMyPsPer(txtTaiSanMyAcc, respone.result[0].perprof!!)
            }catch (e: Exception) {}

        } catch (e: Exception) {
            // không có data
        }

        try {


            // The trophy icon is set the same way for every rank.
            val rankingMyAcc = activity!!.findViewById<ImageView>(R.id.imageView27)

            rankingMyAcc.setImageDrawable(resources.getDrawable(R.drawable.ic_trophy))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The avatar image comes from getImgAvatar. Its click listener is replaced on every
        // render, so it carries this response and cup, and reads periodMyAcc when clicked.
        cimg_avatar = activity!!.findViewById<ImageView>(R.id.cimg_avatar)
        GlideLoadImagAvatar(activity!!, cimg_avatar, getImgAvatar())
        cimg_avatar.setOnClickListener {
            val intent = Intent(activity, DetailPsAo::class.java)
            intent.putExtra("accget", respone.result[0].account)
            intent.putExtra("username", respone.result[0].username)
            intent.putExtra("period", periodMyAcc)
            try {
                intent.putExtra("cup", cup)
            } catch (e: Exception) {
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

        // Same DetailPsAo intent as the avatar, started from the username.
        txtUsername.setOnClickListener {
            val intent = Intent(activity, DetailPsAo::class.java)
            intent.putExtra("accget", respone.result[0].account)
            intent.putExtra("username", respone.result[0].username)
            intent.putExtra("period", periodMyAcc)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            try {
                intent.putExtra("cup", cup)
            } catch (e: Exception) {
            }
            startActivity(intent)
        }

        // Each selector stores the period, recolours the titles and shows this response's figures for it.
        txt1DTitle.setOnClickListener {
            periodMyAcc = "1d"
            txt1DTitle.setTextColor(resources.getColor(R.color.white))
            txt1WTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt1MTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt3MTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            setPostColectAccountTradingViewStatus(respone)
        }

        txt1WTitle.setOnClickListener {
            periodMyAcc = "1w"
            txt1DTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt1WTitle.setTextColor(resources.getColor(R.color.white))
            txt1MTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt3MTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            setPostColectAccountTradingViewStatus(respone)

        }

        txt1MTitle.setOnClickListener {
            periodMyAcc = "1m"
            txt1DTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt1WTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt1MTitle.setTextColor(resources.getColor(R.color.white))
            txt3MTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            setPostColectAccountTradingViewStatus(respone)

        }

        txt3MTitle.setOnClickListener {
            periodMyAcc = "3m"
            txt1DTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt1WTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt1MTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt3MTitle.setTextColor(resources.getColor(R.color.white))
            setPostColectAccountTradingViewStatus(respone)
        }

        // Tapping the 1-day percent cell works like the 1D title: it resets the panel to "1d".
        txtLaiLoPerCent.setOnClickListener {
            periodMyAcc = "1d"
            txt1DTitle.setTextColor(resources.getColor(R.color.white))
            txt1WTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt1MTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt3MTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            setPostColectAccountTradingViewStatus(respone)
        }


        // The per-period percent cells switch the panel to their own period, like the matching
        // title.
        txt1W.setOnClickListener {
            periodMyAcc = "1w"
            txt1DTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt1WTitle.setTextColor(resources.getColor(R.color.white))
            txt1MTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt3MTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            setPostColectAccountTradingViewStatus(respone)
        }
        txt1M.setOnClickListener {

            periodMyAcc = "1m"
            txt1DTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt1WTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt1MTitle.setTextColor(resources.getColor(R.color.white))
            txt3MTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            setPostColectAccountTradingViewStatus(respone)

        }
        txt3M.setOnClickListener {
            periodMyAcc = "3m"
            txt1DTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt1WTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt1MTitle.setTextColor(resources.getColor(R.color.tab_text_defaut))
            txt3MTitle.setTextColor(resources.getColor(R.color.white))
            setPostColectAccountTradingViewStatus(respone)
        }
    }

    /**
     * Sign-to-colour rule shared by the panel cells: -0.01 gets the negative colour and 0.0 gets
     * R.color.org. -0.0 is neither greater nor less than 0, so it also gets R.color.org.
     */
    private fun setColorMyPsPer(txt: TextView, value: Double) {
        if (value > 0) {
            txt.setTextColor(Color.parseColor("#1fc16e"))
        } else if (value < 0) {
            txt.setTextColor(Color.parseColor("#DA3E42"))
        } else {
            txt.setTextColor(resources.getColor(R.color.org))
        }
    }

    /**
     * Scrolls so that the bottom of fragmentOrderMain sits half a window height from the top of
     * the scroll view: bottom 2400 and height 1600 give a scroll target of 1600. The post defers
     * the scroll until pending layout has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusHomeNew3Fragment(eventBus: EventBusScrollToLongShortBtn) {


        val displaymetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displaymetrics)

        val height = displaymetrics.heightPixels

        requireView().findViewById<ScrollView>(R.id.scrollMain).post { requireView().findViewById<ScrollView>(R.id.scrollMain).smoothScrollTo(0, requireView().findViewById<LinearLayout>(R.id.fragmentOrderMain).bottom - height / 2) }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusRefreshScrollHomeNew3(eventBus: EventBusRefreshScrollHomeNew3) {

        // Posted for the same reason as the scroll above; FOCUS_UP jumps to the top of scrollMain.
        requireView().findViewById<ScrollView>(R.id.scrollMain).post { requireView().findViewById<ScrollView>(R.id.scrollMain).fullScroll(ScrollView.FOCUS_UP) }

    }

    /**
     * Switches the screen between banner mode and AO mode on each event. It needs an attached
     * presenter: with mPresenter null, the !! throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeNew3UpdateViewAoThat(eventBus: HomeNew3UpdateViewAoThat) {
        val userAO = mPresenter?.isUserAo()!!

        if (userAO) {
            // hide HTDT
            requireView().findViewById<ImageView>(R.id.banner).visibility = View.GONE
            requireView().findViewById<Button>(R.id.btnTraiNghiem).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.imageView41).visibility = View.GONE
            // show ao
            requireView().findViewById<LinearLayout>(R.id.viewAo).visibility = View.VISIBLE
            // Posted on the default bus with false here and true in the other branch; the fragment
            // only sends it.
            EventBus.getDefault().post(EventBusShowHideButtonHtdt(false))

            // The old children are removed first, so repeated events do not stack copies whose
            // duplicate ids would catch the activity-wide lookups in setUpViewAoPSTop and the
            // account panel.
            if (requireView().findViewById<LinearLayout>(R.id.viewAo).childCount > 0) {
                requireView().findViewById<LinearLayout>(R.id.viewAo).removeAllViews()
            }

            // Inflated with a null root, so the roots' XML layout params are not applied when they
            // are added to viewAo.
            val layoutItemPsAo = layoutInflater.inflate(R.layout.layout_item_ps_ao, null)
            val layoutMtAcc = layoutInflater.inflate(R.layout.layout_myacc_psao, null)

            requireView().findViewById<LinearLayout>(R.id.viewAo).addView(layoutItemPsAo)
            requireView().findViewById<LinearLayout>(R.id.viewAo).addView(layoutMtAcc)
            // setdata psaoj
            mPresenter?.postColectAccountTradingViewStatusRespone()
            mPresenter?.postColectNotify()
            setUpViewAoPSTop()
        } else {

            // The HTDT views return, and viewAo is hidden and emptied, so a later AO event builds
            // it from scratch.
            EventBus.getDefault().post(EventBusShowHideButtonHtdt(true))

            requireView().findViewById<ImageView>(R.id.banner).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnTraiNghiem).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.imageView41).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.viewAo).visibility = View.GONE
            if (requireView().findViewById<LinearLayout>(R.id.viewAo).childCount > 0) {
                requireView().findViewById<LinearLayout>(R.id.viewAo).removeAllViews()
            }
        }
    }

}
