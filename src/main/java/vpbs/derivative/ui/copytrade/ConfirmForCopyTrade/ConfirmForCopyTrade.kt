/*
 * Shows the signed-in user's copy-trade expert status and lets them register as an expert or
 * cancel that registration with an OTP. onCreate injects the presenter, builds the cancel dialog
 * and a 60-second resend countdown, then asks for the status; the presenter answers through
 * setDataStatus, which sets texts, colours and the button's action from the first status record.
 * The cancel dialog works in two steps that share the countdown and the isClickAgainOTP flag: the
 * first press requests an OTP, the second sends the typed OTP. EventBus events, registered in
 * onStart and removed in onDestroy, reload the confirm list or the status and reset the paging
 * fields.
 */
package vpbs.derivative.ui.copytrade.ConfirmForCopyTrade

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat

import de.hdodenhof.circleimageview.CircleImageView

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vpbs.derivative.R
import vpbs.derivative.data.network.model.CHECK_EXPERT_Respone
import vpbs.derivative.data.network.model.LIST_CONFIRM_COPY_Respone
import vpbs.derivative.ui.base.BaseActivity
import vpbs.derivative.ui.Home.ListPopupWindowAdapter
import vpbs.derivative.ui.copytrade.ConfirmForCopyTrade.investmentFees.InvestmentFeesActivity
import vpbs.derivative.ui.copytrade.MasterRegisterWithVps.MasterRegisterWithVpsFragment
import vpbs.derivative.utils.GlideLoadImagAvatar
import vpbs.derivative.utils.replaceFragment
import vpbs.derivative.utils.setBackgroundLayoutStart
import vpbs.derivative.utils.toNumberFormat
import vpbs.derivative.utils.viewcustom.ImageViewRipple

class ConfirmForCopyTrade : BaseActivity(), ConfirmForCopyTradeMvpView {
    /**
     * Set by activityComponent.inject in onCreate, so it is null before then; onCreate attaches it
     * with !!, which is why injection must come first.
     */
    @set:Inject
    internal var mPresenter: ConfirmForCopyTradePresenter<ConfirmForCopyTradeMvpView>? = null

    /**
     * Built once in intiDialogHuyDKChuyenGia and reused on every open; the countdown callbacks
     * look up views inside it, so it must exist before the timer first runs.
     */
    lateinit var dialogHuyDKChuyenGia: Dialog
    /**
     * finnishDialog checks isInitialized before dismissing, so it dismisses this dialog only once
     * it has been assigned.
     */
    lateinit var dialog: Dialog
    /**
     * Counts down 60 s in 1 s ticks to limit OTP resends; it is created in onCreate after the
     * cancel dialog.
     */
    lateinit var countDownTimer: CountDownTimer
    /**
     * Runs the delayed status recheck; onDestroy removes its pending callbacks so none run after
     * the activity is gone.
     */
    private val handler = Handler()
    /**
     * True while the countdown runs; a click on the resend label does nothing while it is true.
     */
    var isClickAgainOTP = false
    private lateinit var btnRegisterChuyenGia : Button
    /**
     * First record from the last setDataStatus call; the profit period popup reads its per-period
     * fields.
     */
    private var item: CHECK_EXPERT_Respone.DataItem? = null


    override fun setUp() {
        TODO("not implemented")
    }

    override fun setListDataConfirmCopy(data: List<LIST_CONFIRM_COPY_Respone.Datum>?) {
    }


    var page = 1

    var isLoad = false

    var currentData: List<LIST_CONFIRM_COPY_Respone.Datum>? = arrayListOf()


    /**
     * An empty list sets isLoad to true; a null or non-empty list sets it to false. For example, a
     * list of 3 items gives false, and null also gives false because the size check is not
     * reached. currentData takes the list either way, including null.
     */
    override fun setListDataConfirmLazy(datum: List<LIST_CONFIRM_COPY_Respone.Datum>?) {
        if (datum != null && datum.size == 0) {
            isLoad = true
            currentData = datum

        } else {
            isLoad = false
            currentData = datum

        }
    }


    /**
     * Runs on the main thread; reloads the confirm list and restarts paging from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefeshList(event: EventBusUpdateConfirmForCopyTradeList) {
        mPresenter?.LIST_CONFIRM_COPY()
        isLoad = false
        page = 1
    }

    /**
     * Reloads the expert status, so setDataStatus runs again and rebuilds the screen and the
     * button action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefeshList(event: EventBusFromMasterRegisterVsVps) {
        mPresenter?.CHECK_EXPERT()
        isLoad = false
        page = 1
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity returns to the foreground, and EventBus throws if a
        // subscriber registers twice, so registration happens only when not already registered.
        // Any exception is swallowed.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(this)
        countDownTimer.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_confirm_for_copy_trade)
        activityComponent.inject(this)
        mPresenter!!.onAttach(this)

        // Wires the profit period popup and the investment fees shortcut before any data arrives.
        eventView()

        this.btnRegisterChuyenGia = findViewById(R.id.btnRegisterChuyenGia)



        findViewById<ImageButton>(R.id.imageButton3).setOnClickListener {
            finish()
        }


        // The dialog is built before the timer because the timer callbacks find views inside it.
        intiDialogHuyDKChuyenGia()

        // onTick fires about once a second. For example, 42000 ms left shows "42/60s ".
        countDownTimer = object : CountDownTimer(60000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                isClickAgainOTP = true
                val tvAgainOTP = dialogHuyDKChuyenGia.findViewById<TextView>(R.id.tvAgainOTP)
                tvAgainOTP.text = "${millisUntilFinished / 1000}/60s "
            }

            // Restores the underlined resend label and clears the flag, so the next click on the
            // label requests a new OTP.
            override fun onFinish() {
                isClickAgainOTP = false
                val tvAgainOTP = dialogHuyDKChuyenGia.findViewById<TextView>(R.id.tvAgainOTP)
                tvAgainOTP.text = Html.fromHtml("<u>Gửi lại OTP</u>")

            }
        }
        // First status request; its result arrives in setDataStatus.
        mPresenter?.CHECK_EXPERT()

    }

    @SuppressLint("SetTextI18n")
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun setDataStatus(list: List<CHECK_EXPERT_Respone.DataItem>?) {
          btnRegisterChuyenGia.visibility = View.VISIBLE
        val status = list!![0].statusExpert
        this.item = list[0]
        // The trading information block is shown only for status 1.
        if (status != 1){
            this.findViewById<ConstraintLayout>(R.id.layoutInfomationTrade).visibility = View.GONE
        } else {
            this.findViewById<ConstraintLayout>(R.id.layoutInfomationTrade).visibility = View.VISIBLE

        }

        // The profit group is hidden by default and shown again only in the status 1 branch below.
        this.findViewById<Group>(R.id.groupLoiNhuan).visibility = View.GONE

        // Stays empty for a status that no branch matches, which clears the subtitle.
        var subTitle0 = ""
        when(status) {
            0 -> {
                subTitle0 = "Khách hàng đang chờ xác nhận để trở thành chuyên gia"

            }
            1 ->{


            }
            -2 ->{

                subTitle0 = "Đăng ký làm chuyên gia"

            }
            -1 ->{
                subTitle0 = "Chuyên gia đang bị tạm khóa"

            }
        }
        // This second pass sets the subtitle again and, for status 1, fills the expert statistics
        // from item.
        when(status){
            0 -> {
                subTitle0 = "Khách hàng đang chờ xác nhận để trở thành chuyên gia"

            }
            1 ->{
                this.findViewById<Group>(R.id.groupLoiNhuan).visibility = View.VISIBLE

                subTitle0 = "Quý khách đang là Chuyên gia"


                this.findViewById<TextView>(R.id.textView900).text = "${item!!.vOrdindex}"
                this.findViewById<TextView>(R.id.v_fee_saochep_inday).text = "${item!!.vFeeSaochepInday}".toNumberFormat()
                this.findViewById<TextView>(R.id.v_fee_saochep_total).text =  "${item!!.vFeeSaochepTotal}".toNumberFormat()
                this.findViewById<TextView>(R.id.txtCount_num_cust).text =  "${item!!.countNumCust}".toNumberFormat()


                // The sign of vPerprof picks the colour: below zero is red, zero or above is
                // green.
                if (this.item?.vPerprof!! < 0) {
                    this.findViewById<TextView>(R.id.v_perprof).setTextColor(Color.parseColor("#D83030")) // màu đỏ
                } else {
                    this.findViewById<TextView>(R.id.v_perprof).setTextColor(Color.parseColor("#09FF13")) // màu gia tang
                }
                this.findViewById<TextView>(R.id.v_perprof).text =  "${item!!.vPerprof}" + " %"


                this.findViewById<TextView>(R.id.txtName).text =  "${item?.usernamePsaTrader}"

                // The star background layout is chosen from vOrdindex.
                setBackgroundLayoutStart(this.findViewById<RelativeLayout>(R.id.layoutStart), item?.vOrdindex!!)

                // The avatar is loaded from the trader username plus ".png", only when the
                // username is not null.
                item?.usernamePsaTrader?.let {
                    GlideLoadImagAvatar(
                        this,
                        this.findViewById<CircleImageView>(R.id.profile_image),
                        it + ".png")
                }


                // For status 1 the button is tinted with a theme colour here, and the status tint
                // below then replaces it.
                this.btnRegisterChuyenGia
                    .backgroundTintList =
                    ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.colorGrayTextTime, this.theme))

            }

            -1 ->{
                subTitle0 = "Chuyên gia đang bị tạm khóa"

            }
        }
        this.findViewById<TextView>(R.id.subTitle0).text = subTitle0


        // Any status not listed leaves the button with empty text.
        when(status){
            0-> {
                btnRegisterChuyenGia.text = "Hủy đăng ký"

            }
            -2 ->{
                btnRegisterChuyenGia.text = "Đăng ký"

            }
            1-> {
                btnRegisterChuyenGia.text = "Hủy đăng ký"

            }
            -1 ->{
                btnRegisterChuyenGia.text = "Hủy đăng ký"

            }
            else -> {
                btnRegisterChuyenGia.text = ""

            }
        }

        // The empty-state text and image are hidden for statuses 1 and -1 and shown for all
        // others.
        if (status == 1 || status == -1) {
            this.findViewById<TextView>(R.id.txtEmty).visibility = View.GONE
            this.findViewById<ImageView>(R.id.imageView36).visibility = View.GONE

        } else {
            this.findViewById<TextView>(R.id.txtEmty).visibility = View.VISIBLE
            this.findViewById<ImageView>(R.id.imageView36).visibility = View.VISIBLE

        }

        when(status){
            0-> {
                btnRegisterChuyenGia.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#575270"))

            }
            -2 ->{
                btnRegisterChuyenGia.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#2BB971"))


            }
            1->{
                btnRegisterChuyenGia.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#575270"))


            }
            -1->{
                btnRegisterChuyenGia.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#575270"))


            }

        }


        // Each call replaces the button's click listener, so only the latest status decides what a
        // press does.
        if (status == -2) {
            // For status -2 the confirm list is cleared and fetched again.
            currentData = arrayListOf()
            mPresenter?.LIST_CONFIRM_COPY()

            btnRegisterChuyenGia.setOnClickListener {
                // The registration form goes into frgConfirm; the container is shown and the
                // button hidden while the form is on screen.
                this.findViewById<FrameLayout>(R.id.frgConfirm).visibility = View.VISIBLE
                this.btnRegisterChuyenGia.visibility = View.GONE
                replaceFragment(this, MasterRegisterWithVpsFragment.newInstance(), R.id.frgConfirm)


            }


        } else if (status == 0 || status == 1) {

                btnRegisterChuyenGia.setOnClickListener {
                    isClickAgainOTP = false
                    // onFinish is called directly to reset the resend label and flag before the
                    // dialog opens. The OTP field is cleared and a running countdown stops; it
                    // starts from 60 s when an OTP is requested.
                    countDownTimer.onFinish()
                    dialogHuyDKChuyenGia.findViewById<EditText>(R.id.edtOTP).setText("")
                    dialogHuyDKChuyenGia.show()
                    countDownTimer.cancel()
                }

        } else {

                // For any other status, such as -1, a press only shows a message and opens no
                // dialog.
                btnRegisterChuyenGia.setOnClickListener {

                    showMessage("Chuyên gia đang bị tạm khóa . Quý khách vui lòng không Hủy")

                }

        }

    }

    override fun sussMasterCancelRegister() {
        // The status is re-checked after a 1 s delay, while the cancel dialog is dismissed at
        // once, back at its request step.
        handler.postDelayed({
            Log.e("Haidd", "Call Check Expert")
            mPresenter?.CHECK_EXPERT()
        }, 1000)
        dialogHuyDKChuyenGia.findViewById<Group>(R.id.groupOtp).visibility = View.GONE
        dialogHuyDKChuyenGia.dismiss()
    }


    /**
     * Dismisses the optional dialog, then reloads the confirm list.
     */
    override fun finnishDialog() {
        if (::dialog.isInitialized) dialog.dismiss()
        mPresenter?.LIST_CONFIRM_COPY()
    }

    private fun eventView() {
        // Opens a popup of four periods anchored to the filter label.
        this.findViewById<TextView>(R.id.txtFilterTime).setOnClickListener {
            val list = arrayListOf(
                "Theo ngày",
                "Theo tuần",
                "Theo tháng",
                "Theo năm"

            )

            val listpopup = ListPopupWindow(this)
            val adapter = ListPopupWindowAdapter(this, list)
            listpopup.anchorView = findViewById<TextView>(R.id.txtFilterTime)

            listpopup.setAdapter(adapter)
            // The chosen position picks which profit field is shown and coloured. For example,
            // position 2 shows vPerprof1m with a percent sign, in red if it is negative. The
            // filter label then takes the chosen period name.
            listpopup.setOnItemClickListener { parent, view, position, id ->

                val mValue = when(position){
                    0 -> {
                        val text = "${item!!.vPerprof}" + " %"
                        if (this.item?.vPerprof!! < 0) {
                            this.findViewById<TextView>(R.id.v_perprof).setTextColor(Color.parseColor("#D83030")) // màu đỏ
                        } else {
                            this.findViewById<TextView>(R.id.v_perprof).setTextColor(Color.parseColor("#09FF13")) // màu gia tang
                        }

                            text
                    }
                    1 -> {
                        val text = "${item!!.vPerprof1w}" + " %"
                        if (this.item?.vPerprof1w!! < 0) {
                            this.findViewById<TextView>(R.id.v_perprof).setTextColor(Color.parseColor("#D83030")) // màu đỏ
                        } else {
                            this.findViewById<TextView>(R.id.v_perprof).setTextColor(Color.parseColor("#09FF13")) // màu gia tang
                        }

                            text
                    }

                    2 -> {
                        val text = "${item!!.vPerprof1m}" + " %"
                        if (this.item?.vPerprof1m!! < 0) {
                            this.findViewById<TextView>(R.id.v_perprof).setTextColor(Color.parseColor("#D83030")) // màu đỏ
                        } else {
                            this.findViewById<TextView>(R.id.v_perprof).setTextColor(Color.parseColor("#09FF13")) // màu gia tang
                        }

                            text
                    }
                    3 -> {
                        val text = "${item!!.vPerprof1y}" + " %"
                        if (this.item?.vPerprof1y!! < 0) {
                            this.findViewById<TextView>(R.id.v_perprof).setTextColor(Color.parseColor("#D83030")) // màu đỏ
                        } else {
                            this.findViewById<TextView>(R.id.v_perprof).setTextColor(Color.parseColor("#09FF13")) // màu gia tang
                        }

                            text
                    }
                    else -> ""
                }


                this.findViewById<TextView>(R.id.v_perprof).text =  mValue
                this.findViewById<TextView>(R.id.txtFilterTime).text = list[position]

                listpopup.dismiss()
            }

            listpopup.show()
        }

        // Opens the investment fees screen.
        this.findViewById<ImageViewRipple>(R.id.imgInvestment).setOnClickListener {
            InvestmentFeesActivity.startActivity(this)

        }

    }
    /**
     * Hộp thoại Hủy Đăng Ký Chuyên gia
     */
    private fun intiDialogHuyDKChuyenGia() {
        // Builds the cancel dialog once; it starts at the request step with the OTP input hidden.
        dialogHuyDKChuyenGia = Dialog(this, R.style.CustomDialog)
        dialogHuyDKChuyenGia.setContentView(R.layout.master_registerd_fragment_cancel_copy_trade_ver2)
        dialogHuyDKChuyenGia.findViewById<Group>(R.id.groupOtp).visibility = View.GONE
        dialogHuyDKChuyenGia.findViewById<Button>(R.id.btnRegister).setOnClickListener {
            // The visibility of the OTP group marks the step. When it is hidden, a press requests
            // an OTP, starts the countdown and shows the OTP input. When it is shown, a press
            // checks the OTP and submits the cancellation.
            if (dialogHuyDKChuyenGia.findViewById<Group>(R.id.groupOtp).visibility == View.GONE) {
                mPresenter?.getOTP(this@ConfirmForCopyTrade, dialogHuyDKChuyenGia.findViewById(R.id.tvAgainOTP))
                countDownTimer.start()
                dialogHuyDKChuyenGia.findViewById<Group>(R.id.groupOtp).visibility = View.VISIBLE
            } else {

                // An OTP that is blank after trimming is rejected with a message and nothing is
                // sent.
                if (dialogHuyDKChuyenGia.findViewById<EditText>(R.id.edtOTP).text.toString().trim().isEmpty()) {
                    showMessage("Vui lòng nhập OTP")
                    return@setOnClickListener
                }

                mPresenter?.BECOME_AN_EXPERT(null, dialogHuyDKChuyenGia.findViewById<EditText>(R.id.edtOTP).text.toString())
            }
        }
        // Closing hides the OTP group, so the next open starts again at the request step.
        dialogHuyDKChuyenGia.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dialogHuyDKChuyenGia.findViewById<Group>(R.id.groupOtp).visibility = View.GONE
            dialogHuyDKChuyenGia.dismiss()
        }

        dialogHuyDKChuyenGia.findViewById<TextView>(R.id.textView105).text = Html.fromHtml("Quý khách muốn <font color='#4DEEA6'>Hủy</font> đăng ký làm Chuyên gia?")
        dialogHuyDKChuyenGia.findViewById<Button>(R.id.btnRegister).text = "Hủy đăng ký"


        // The resend label starts hidden, with the underlined text the countdown's onFinish also
        // sets.
        dialogHuyDKChuyenGia.findViewById<TextView>(R.id.tvAgainOTP).visibility = View.GONE
        dialogHuyDKChuyenGia.findViewById<TextView>(R.id.tvAgainOTP).text = Html.fromHtml("<u>Gửi lại OTP</u>")
        dialogHuyDKChuyenGia.findViewById<TextView>(R.id.tvAgainOTP).setOnClickListener {

            // While the countdown runs the click is ignored; after it finishes, a click requests a
            // new OTP and restarts the 60 s countdown.
            if (isClickAgainOTP) {

            } else {
                mPresenter?.getOTP(this@ConfirmForCopyTrade, dialogHuyDKChuyenGia.findViewById(R.id.tvAgainOTP))
                countDownTimer.start()

            }

        }

    }
}
