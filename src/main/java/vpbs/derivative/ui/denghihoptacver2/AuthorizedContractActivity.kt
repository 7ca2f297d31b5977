/*
 * A screen where the user accepts two sections, contract renewal and "delever", then confirms with
 * a PIN and then an OTP. onCreate injects and attaches the presenter, asks it for account status,
 * reads the renew-status extra, hides sections already confirmed, and wires the listeners. The two
 * acceptance flags and isCheckPinSuccess decide which PIN and OTP fields are visible. The apply
 * button first sends the PIN for checking; the presenter calls back checkPinSuccess, and the next
 * press submits the flags. finishFragment posts an EventBus event and closes the screen, while
 * cancelSession clears stored info and opens login.
 */
package vpbs.derivative.ui.denghihoptacver2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vpbs.derivative.R
import vpbs.derivative.data.network.model.AccountStatusResponse
import vpbs.derivative.data.network.model.ContractRenewStatusResponse
import vpbs.derivative.data.network.model.WebsListProductRespone
import vpbs.derivative.ui.CollaborateReturn.CollaborateReturnActivityEventBus
import vpbs.derivative.ui.base.BaseActivity
import vpbs.derivative.ui.login.LoginActivity

class AuthorizedContractActivity : BaseActivity(), AuthorizedContractMvpView {

    /**
     * Set by activityComponent.inject in onCreate; every later use dereferences it with !!, so
     * injection must come before onAttach and any listener.
     */
    @set:Inject
    var mPresenter: AuthorizedContractPresenter<AuthorizedContractMvpView>? = null

    /**
     * Acceptance flags for the two sections; the PIN fields appear only while both are true, and
     * initView presets either one to true when its section was already confirmed.
     */
    private var isCheckContractRenew = false
    private var isCheckDelever = false
    /**
     * isShowWebView tracks whether the contract page is visible; isLoadWebView makes sure the URL
     * is loaded only on the first show.
     */
    private var isShowWebView = false
    private var urlHDUQ = ""
    private var isLoadWebView = false

    /**
     * Holds a default instance if the "data" extra is missing or is another type, because the
     * failed cast below is caught and ignored.
     */
    private var contractRenewStatusResponse = ContractRenewStatusResponse()
    private var currentInfo = WebsListProductRespone.Datum()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authorized_contract)

        // Injection must precede onAttach, or mPresenter is still null and the !! throws.
        activityComponent.inject(this)
        mPresenter!!.onAttach(this)
        unBinder = ButterKnife.bind(this)

        /*Presenter*/
        mPresenter!!.loadAccStatus()

        try{
            contractRenewStatusResponse = intent.getSerializableExtra("data") as ContractRenewStatusResponse
        }catch (e: Exception){

        }

        /*View*/
        initView()
        // Listeners are wired after initView has preset the flags, so when one section is hidden a
        // single tick on the other shows the PIN fields.
        initEvent()
    }

    /**
     * The account status response is ignored here.
     */
    override fun setAccStatus(response: AccountStatusResponse) {
    }

    override fun setUp() {

    }

    /**
     * Stores the selected product and fills its rates into the two texts, replacing every "#" in
     * each template.
     */
    override fun setData(websListProductResponse: WebsListProductRespone, datumCurrent: WebsListProductRespone.Datum) {
        currentInfo = datumCurrent


        if (currentInfo.tyleAntoan != null)
            findViewById<TextView>(R.id.tv_delever_two).text = getString(R.string.text_delever_two).replace("#", currentInfo.tyleAntoan!!.toInt().toString(), false)

        if (currentInfo.tyleXuly != null)
            findViewById<TextView>(R.id.tv_delever_three).text = getString(R.string.text_delever_three).replace("#", currentInfo.tyleXuly!!.toInt().toString(), false)

    }

    @SuppressLint("SetTextI18n")
    private fun initView(){
        try{
            urlHDUQ = getSharedPreferences("vpbs_pref", Context.MODE_PRIVATE).getString("URL_MEMBER_URL","") + "v1/doc/HopDongUyQuyen.html?theme=dark"

            // If data is empty, the index throws and the catch leaves both sections visible and
            // both flags false.
            if(contractRenewStatusResponse.data[0] != null) {
                // Sections already confirmed earlier are hidden and count as accepted
                if(contractRenewStatusResponse.data[0].getcFlagContractRenew() != 0.0){
                    isCheckContractRenew = true
                    findViewById<LinearLayout>(R.id.ll_contract_renew).visibility = View.GONE
                }

                if(contractRenewStatusResponse.data[0].getcDeleverFlag() != 0.0){
                    isCheckDelever = true
                    findViewById<LinearLayout>(R.id.ll_delever).visibility = View.GONE
                }
            }
        }catch (e: Exception){

        }

    }



    @SuppressLint("SetJavaScriptEnabled")
    private fun initEvent(){

        // Once the PIN is verified the checkboxes stay checked
        findViewById<CheckBox>(R.id.cb_contract_renew).setOnCheckedChangeListener { _, isChecked ->
            if(isCheckPinSuccess){
                // After the PIN is verified, unchecking is undone at once; setting true again
                // fires no further change, so this cannot loop.
                findViewById<CheckBox>(R.id.cb_contract_renew).isChecked = true
            }else{
                isCheckContractRenew = isChecked

                // INVISIBLE keeps the PIN label and field's space in the layout, while the button
                // is GONE and takes no space.
                if(isCheckContractRenew && isCheckDelever){
                    findViewById<TextView>(R.id.tv_pin).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.edt_pin).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_apply).visibility = View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.tv_pin).visibility = View.INVISIBLE
                    findViewById<EditText>(R.id.edt_pin).visibility = View.INVISIBLE
                    findViewById<Button>(R.id.btn_apply).visibility = View.GONE
                }
            }
        }

        // Mirrors the renewal checkbox with the other flag.
        findViewById<CheckBox>(R.id.cb_delever).setOnCheckedChangeListener { _, isChecked ->
            if(isCheckPinSuccess){
                findViewById<CheckBox>(R.id.cb_delever).isChecked = true
            }else{
                isCheckDelever = isChecked

                if(isCheckDelever && isCheckContractRenew){
                    findViewById<TextView>(R.id.tv_pin).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.edt_pin).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_apply).visibility = View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.tv_pin).visibility = View.INVISIBLE
                    findViewById<EditText>(R.id.edt_pin).visibility = View.INVISIBLE
                    findViewById<Button>(R.id.btn_apply).visibility = View.GONE
                }
            }
        }

        findViewById<CheckBox>(R.id.cb_contract_renew).setOnClickListener {

            if(!isCheckPinSuccess){
            }
        }

        findViewById<ImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_resend_otp).setOnClickListener {
            mPresenter!!.getOTP(findViewById<TextView>(R.id.tv_resend_otp))
        }

        findViewById<TextView>(R.id.tv_contract).setOnClickListener {

            // Each tap toggles the contract page; hiding only changes visibility, so the loaded
            // page stays as it was.
            if(!isShowWebView){
                isShowWebView = true
                findViewById<WebView>(R.id.wv).visibility = View.VISIBLE
                // JavaScript and scrollbars are set once, just before the single load of urlHDUQ.
                if(!isLoadWebView){
                    findViewById<WebView>(R.id.wv).settings.javaScriptEnabled = true
                    findViewById<WebView>(R.id.wv).isVerticalScrollBarEnabled = true
                    findViewById<WebView>(R.id.wv).isHorizontalScrollBarEnabled = true
                    findViewById<WebView>(R.id.wv).loadUrl(urlHDUQ)
                    isLoadWebView = true
                }
            }else{
                isShowWebView = false
                findViewById<WebView>(R.id.wv).visibility = View.GONE
            }

        }


        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btn_apply).setOnClickListener {
            // An empty PIN stops both phases; the user gets a message and nothing is sent.
            if(findViewById<EditText>(R.id.edt_pin).text.toString() == ""){
                showMessage("Vui lòng nhập mã PIN!")
            }else{
                // Two-phase press: first the PIN is checked; only after checkPinSuccess does the
                // same button submit PIN plus OTP.
                if(!isCheckPinSuccess){
                    mPresenter!!.checkPin(findViewById<EditText>(R.id.edt_pin).text.toString())
                }else{
                    if(findViewById<EditText>(R.id.edt_otp).text.toString() == ""){
                        showMessage("Vui lòng nhập mã OTP!")
                    }else{
                        // Example: both sections accepted gives FLAG1 "DA_XAC_NHAN" and FLAG3
                        // "CONTRACT_RENEW"; FLAG2 is always empty and VSOURCE is "S". An
                        // unaccepted section sends an empty string in its slot.
                        val flag1 = if(isCheckContractRenew) "DA_XAC_NHAN" else ""
                        val flag3 = if(isCheckDelever) "CONTRACT_RENEW" else ""
                        mPresenter!!.update_contract_renew_flag(findViewById<EditText>(R.id.edt_pin).text.toString(), findViewById<EditText>(R.id.edt_otp).text.toString(), "S", flag1, "", flag3)
                    }
                }
            }
        }
    }

    /**
     * Declared here but initialized at construction, so the listeners above read false until the
     * presenter reports a verified PIN.
     */
    private var isCheckPinSuccess = false
    @SuppressLint("SetTextI18n")
    override fun checkPinSuccess() {
        // Relabels apply for its second phase and reveals the OTP field and the resend link.
        findViewById<Button>(R.id.btn_apply).text = "Xác nhận"

        isCheckPinSuccess = true
        findViewById<TextView>(R.id.tv_otp).visibility = View.VISIBLE
        findViewById<EditText>(R.id.edt_otp).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_resend_otp).visibility = View.VISIBLE
    }

    /**
     * Posts the event for any subscriber on the default bus before closing this screen.
     */
    override fun finishFragment() {
        showMessage("Xác nhận thành công !")
        EventBus.getDefault().post(CollaborateReturnActivityEventBus())
        finish()
    }

    /**
     * Clears stored info through the presenter, closes this screen, then opens login.
     */
    override fun cancelSession() {
        mPresenter!!.clearInfoWhenLogout()
        finish()
        startActivity(Intent(applicationContext, LoginActivity::class.java))
    }


}
