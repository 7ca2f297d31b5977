/*
 * Shows a user's collaboration records in one RecyclerView and runs the dialogs for requesting a
 * new collaboration amount. The presenter answers through the view callbacks. Those callbacks fill
 * the list, relabel the four column headers, and cache the max-loan and contract-status results in
 * fields that the dialogs and the trader button read later. The title popup switches between a
 * date-range list and an outstanding list, and each list has its own search header. A request goes
 * through the amount dialog, an OTP/PIN step, a final confirmation dialog and then DE_LoanUpdate.
 * The isGuiYeuCau flag tracks which step the save button is on.
 */
package vpbs.derivative.ui.Collaborate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vpbs.derivative.R;
import vpbs.derivative.data.network.model.ContractRenewStatusResponse;
import vpbs.derivative.data.network.model.DE_LoanGetAllExpireRespone;
import vpbs.derivative.data.network.model.DE_LoanGetAllRespone;
import vpbs.derivative.data.network.model.De_get_contract_renew_respone;
import vpbs.derivative.data.network.model.MaxLoanRespone;
import vpbs.derivative.ui.CollaborateReturn.CollaborateReturnActivityEventBus;
import vpbs.derivative.ui.CollaborateReturn.KyLaiHdUyQuyen;
import vpbs.derivative.ui.Home.ListPopupWindowAdapter;
import vpbs.derivative.ui.base.BaseActivity;
import vpbs.derivative.ui.base.DividerItemDecoration;
import vpbs.derivative.ui.denghihoptacver2.AuthorizedContractActivity;
import vpbs.derivative.ui.login.LoginActivity;
import vpbs.derivative.utils.CommonUtils;
import vpbs.derivative.utils.UtilsKotlinKt;

/**
 * Implements the view interface, so every callback below runs when the presenter calls it. All
 * state lives in fields shared between those callbacks, the click handlers and the dialogs.
 */
public class SuggestCollaborate extends BaseActivity implements SuggestCollaborateMvpView {
    /**
     * Injected in onCreate by getActivityComponent().inject. It must be set before onAttach and
     * any presenter call.
     */
    @Inject
    SuggestCollaborateMvpPresenter<SuggestCollaborateMvpView> mPresenter;
    /**
     * Rebuilt on each showDialogDeNghiHoptac call. suscessDE_LoanUpdate dismisses it together with
     * dialogLastConfirm.
     */
    Dialog dialogDenghiHopTac;
    Dialog dialogLastConfirm;
    /**
     * Replaced by a new adapter on every range result; it is not updated in place.
     */
    SuggestCollaborateAdapter statementAdapter;
    /**
     * txt1 to txt4 are the column headers. Each list callback rewrites all four, so they always
     * match whichever list loaded last.
     */
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.txt3)
    TextView txt3;
    @BindView(R.id.txt4)
    TextView txt4;
    /**
     * These dialog views stay null until the request dialog is first shown. The text watchers and
     * the confirm dialog read them, so they only work after that point.
     */
    TextView txtSoHopDongMo;
    SuggestCollaborateAllExpireAdapter suggestCollaborateAllExpireAdapter;
    /**
     * Null until sussesMaxLoan runs. The dialog reads it inside separate try blocks, so a missing
     * value leaves that label at its layout default.
     */
    MaxLoanRespone maxLoanRespone;
    EditText editSoTienHopTac;
    EditText edtSoHopDongMo;
    Button againOTP;
    EditText edtPin;
    EditText edtOTP;
    @BindView(R.id.txtFromDate)
    TextView txtFromDate;
    @BindView(R.id.txtToDate)
    TextView txtToDate;
    @BindView(R.id.txtStockCode)
    TextView txtTitle;
    @BindView(R.id.headerSearch1)
    LinearLayout headerSearch1;
    @BindView(R.id.headerSearch2)
    LinearLayout headerSearch2;
    @BindView(R.id.txtDateCurrent)
    TextView txtDateCurentHeader2;
    /**
     * True means the save button checks the amount and requests an OTP. False means it checks the
     * PIN and OTP and opens the final confirmation. Cancel and a successful update both set it
     * back to true.
     */
    boolean isGuiYeuCau = true;
    RecyclerView mRecyclerView;
    /**
     * The order matters: onclickChangeList picks its action by position, with 0 for the first
     * entry and 1 for the second.
     */
    List<String> listTitle = new ArrayList<>();
    Toolbar toolbar;

    /**
     * While true, a renew flag of "0" adds the renewal fragment. onSkipEventBus clears it so that
     * re-fetching the status does not add the fragment again.
     */
    boolean showHD = true;
    De_get_contract_renew_respone renew_respone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so that the bound fields exist before
        // setUpToolBar and the date setup use them.
        setContentView(R.layout.layout_suggestcollaborate);
        ButterKnife.bind(this);
        setUpToolBar();
        getActivityComponent().inject(this);
        mPresenter.onAttach(this);
        mPresenter.ServiceNotice();
        mPresenter.getContractRenewStatus();

        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            Calendar c = Calendar.getInstance();
            // The from-date defaults to seven days before now and the to-date to today, giving a
            // one-week range for the first query.
            c.add(Calendar.DAY_OF_YEAR, -7);
            Date result = c.getTime();
            txtFromDate.setText(dateFormat.format(result));
        } catch (Exception exception) {
        }


        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

            Date result = Calendar.getInstance().getTime();
            txtToDate.setText(dateFormat.format(result));
        } catch (Exception exception) {
        }


        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date result = Calendar.getInstance().getTime();
            txtDateCurentHeader2.setText(dateFormat.format(result));
        } catch (Exception exception) {
        }

        try {
            txtTitle.setText("DS khoản hợp tác");
            listTitle.add("DS hợp tác");
            listTitle.add("DS chưa thanh toán");
            // The RecyclerView is looked up here instead of bound, and every list callback needs
            // it.
            mRecyclerView = findViewById(R.id.recycleview);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The loading indicator is hidden by whichever list callback arrives; the max-loan result
        // does not hide it.
        showLoading();
        mPresenter.doServerMaxLoan();
        // The first query reads the date texts set above, so those setText calls must run before
        // it.
        mPresenter.DE_LoanGetAll(txtFromDate.getText().toString(),txtToDate.getText().toString());

    }

    /**
     * Installs the toolbar as the action bar with an up arrow; onOptionsItemSelected handles that
     * arrow.
     */
    private void setUpToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // onStart registers too. The isRegistered check stops a second register, which
            // EventBus rejects with an exception for an already-registered subscriber.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void sussecDE_LoanGetAll(List<DE_LoanGetAllRespone.Datum> datumList) {

        txt1.setText("Thời gian");
        txt2.setText("Tài khoản");
        txt3.setText("Số tiền hợp tác");
        txt4.setText("TT");

        statementAdapter = new SuggestCollaborateAdapter(getApplicationContext(), datumList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        // The divider is added only when none exists, so switching lists back and forth does not
        // stack extra dividers.
        if (mRecyclerView.getItemDecorationCount() == 0) mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext()));
        mRecyclerView.setAdapter(statementAdapter);

        hideLoading();


    }

    @Override
    public void sussesMaxLoan(MaxLoanRespone data) {
        this.maxLoanRespone = data;
    }

    @Override
    public void sussecDE_LoanGetAllExpire(List<DE_LoanGetAllExpireRespone.Datum> datumList) {
        txt1.setText("Ngày nhận HT");
        txt2.setText("Ngày hết hạn");
        txt3.setText("Số ngày còn lại");
        txt4.setText("Số tiền HT và phí");
        List<DE_LoanGetAllExpireRespone.Datum> list = new ArrayList<>();

        for (int i = 0; i < datumList.size(); i++) {
            if (datumList.get(i).getCTOTALEND() > 0) {
                list.add(datumList.get(i));
            } else {
                Log.e("", "");
            }
        }

        // Collections.sort is stable, so entries with equal CLEFTDAY keep the order the server
        // sent.
        Collections.sort(list, new Comparator<DE_LoanGetAllExpireRespone.Datum>() {
            @Override
            public int compare(DE_LoanGetAllExpireRespone.Datum datum, DE_LoanGetAllExpireRespone.Datum other) {
                if (datum.getCLEFTDAY() < other.getCLEFTDAY()) {
                    return -1;
                } else if (datum.getCLEFTDAY() > other.getCLEFTDAY()) {
                    return 1;
                }
                return 0;
            }
        });

        suggestCollaborateAllExpireAdapter = new SuggestCollaborateAllExpireAdapter(getApplicationContext(), list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        if (mRecyclerView.getItemDecorationCount() == 0) mRecyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext()));
        mRecyclerView.setAdapter(suggestCollaborateAllExpireAdapter);

        hideLoading();
    }

    @Override
    public void CancelSession() {
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        mPresenter.clearInfoWhenLogout();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                }, 1000);

    }

    @Override
    public void suscessDE_LoanUpdate() {
        try {
            isGuiYeuCau = true;
            dialogLastConfirm.dismiss();
            dialogDenghiHopTac.dismiss();
            mPresenter.doServerMaxLoan();
            mPresenter.DE_LoanGetAll(txtFromDate.getText().toString(),txtToDate.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void suss_De_get_contract_renew(De_get_contract_renew_respone data) {
        this.renew_respone = data;


       try{
           if(data.getData().get(0).getCFLAGCONTRACTRENEW().equals("0") && showHD){
               toolbar.setVisibility(View.GONE);
               FrameLayout fragmentContainer = this.findViewById(R.id.fragment_container);
               fragmentContainer.setVisibility(View.VISIBLE);
               UtilsKotlinKt.addFragment(this, KyLaiHdUyQuyen.Companion.newInstance("","","",""), R.id.fragment_container);
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    @Override
    public void showMessNotice(String message) {
        CommonUtils.showToastNotice(this,message);
    }


    /**
     * Watches the contract-count field in the request dialog. Empty text counts as "0", and any
     * change recomputes the amount through calSoTienHopTac. That setText on the amount field then
     * fires changSoTienHopTac, which formats it.
     */
    private TextWatcher changSoHopDongMo = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Detaches itself while it works and reattaches at the end, with the cursor moved
                // to the end of the count text.
                edtSoHopDongMo.removeTextChangedListener(changSoHopDongMo);

                String hdMo = "0";
                if (!s.toString().equals(""))
                    hdMo = s + "";
                calSoTienHopTac(hdMo);

                edtSoHopDongMo.setSelection(edtSoHopDongMo.getText().toString().length());

                edtSoHopDongMo.addTextChangedListener(changSoHopDongMo);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Reformats the amount field as money on every edit. Commas are stripped first so formatMoney
     * gets plain digits, and the cursor is moved to the end.
     */
    private TextWatcher changSoTienHopTac = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // It must detach before setText, because setText on the same field would call this
                // watcher again without end.
                editSoTienHopTac.removeTextChangedListener(changSoTienHopTac);

                if (editSoTienHopTac.getText().toString().trim().length() > 0)
                    editSoTienHopTac.setText(CommonUtils.formatMoney(editSoTienHopTac.getText().toString().trim().replace(",", "")));

                editSoTienHopTac.setSelection(editSoTienHopTac.getText().toString().length());

                editSoTienHopTac.addTextChangedListener(changSoTienHopTac);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Delivered on the main thread when the renewal screen is skipped. It shows the toolbar again
     * and re-requests the contract renew status. Because showHD is now false,
     * suss_De_get_contract_renew no longer adds the renewal fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkipEventBus(CollaborateReturnActivityEventBus event){
        showHD = false;
        toolbar.setVisibility(View.VISIBLE);
        mPresenter.getContractRenewStatus();

    }

    @Override
    public void onStart() {
        // Same guard as onResume. Registration lasts from here until onDestroy, because onStop
        // does not unregister.
        super.onStart();
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void setUp() {

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @OnClick(R.id.txtFromDate)
    void onClickFromDate(View view) {

        SlideDateTimeListener listener = new SlideDateTimeListener() {

            @Override
            public void onDateTimeSet(Date date) {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                txtFromDate.setText(dateFormat.format(date));
            }

            // Optional cancel listener
            @Override
            public void onDateTimeCancel() {

            }
        };
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(new Date())
                .build()
                .show();
    }

    @OnClick(R.id.txtToDate)
    void onClickToDate(View view) {

        SlideDateTimeListener listener = new SlideDateTimeListener() {

            @Override
            public void onDateTimeSet(Date date) {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                txtToDate.setText(dateFormat.format(date));
            }

            // Optional cancel listener
            @Override
            public void onDateTimeCancel() {

            }
        };
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(new Date())
                .build()
                .show();
    }

    @OnClick(R.id.txtDateCurrent)
    void onClickToDateheaderSearch2(View view) {

        SlideDateTimeListener listener = new SlideDateTimeListener() {

            @Override
            public void onDateTimeSet(Date date) {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                txtDateCurentHeader2.setText(dateFormat.format(date));
            }

            // Optional cancel listener
            @Override
            public void onDateTimeCancel() {

            }
        };
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(new Date())
                .build()
                .show();
    }

    @OnClick(R.id.btnSearch)
    void onClickSearch() {
        showLoading();
        mPresenter.DE_LoanGetAll(txtFromDate.getText().toString(),txtToDate.getText().toString());
    }

    @OnClick(R.id.btnSearchheader2)
    void onClickSearch2() {
        showLoading();
        mPresenter.DE_LoanGetAllExpire(txtDateCurentHeader2.getText().toString());
    }

    @OnClick(R.id.btnTrader)
    void onTrader() {
        try {
            if (contractRenewStatusResponse.getRc() == 1) {
                if (contractRenewStatusResponse.getData().get(0).getcFlagContract().isEmpty()
                        || !contractRenewStatusResponse.getData().get(0).getcFlagContract().equals("SIGNED")) {
                    showMessage("Tài khoản chưa kí hợp đồng hợp tác");
                } else {

                    // Both the renew flag and the deliver flag must be non-zero to open the
                    // request form. Otherwise the authorized-contract screen opens with the
                    // status attached.
                    if (contractRenewStatusResponse.getData().get(0).getcFlagContractRenew() != 0.0
                            && contractRenewStatusResponse.getData().get(0).getcDeleverFlag() != 0.0) {
                        showDialogDeNghiHoptac();
                    } else {
                        Intent intent = new Intent(this, AuthorizedContractActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("data", contractRenewStatusResponse);
                        startActivity(intent);
                    }
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the request dialog fresh each time. Account and name come from the "vpbs_pref"
     * preferences, and every figure comes from maxLoanRespone. Each figure is filled in its own
     * try, so one bad value does not block the others.
     */
    void showDialogDeNghiHoptac() {
        dialogDenghiHopTac = new Dialog(this);
        // The window feature must be requested before setContentView, because Android refuses
        // feature requests after content is added.
        dialogDenghiHopTac.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogDenghiHopTac.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogDenghiHopTac.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogDenghiHopTac.setContentView(R.layout.dialog_denghi_hopdong);
        dialogDenghiHopTac.setCancelable(false);
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("vpbs_pref", Context.MODE_PRIVATE);

            String stName = sharedPreferences.getString("NAME", "");
            String stAccount = sharedPreferences.getString("ACC_PS", "");

            TextView txtSoTaiKoan = dialogDenghiHopTac.findViewById(R.id.txtSoTaiKoan);
            txtSoTaiKoan.setText(stAccount);
            TextView txtTenKhachHang = dialogDenghiHopTac.findViewById(R.id.txtTenKhachHang);
            txtTenKhachHang.setText(stName);
            TextView txtSotienHopTacToiDa = dialogDenghiHopTac.findViewById(R.id.txtSotienHopTacToiDa);

            try {

                TextView txtTongTaiSanDamBaoTitle = dialogDenghiHopTac.findViewById(R.id.txtTongTaiSanDamBaoTitle);
                // The count shown is floor(colla / unit). For example, colla 2500 with unit 1000
                // shows 2.
                txtTongTaiSanDamBaoTitle.setText("Tổng TS đảm bảo (" + String.valueOf((int) Math.floor(maxLoanRespone.getData().getColla() / maxLoanRespone.getData().getUnit())) + ")");
            } catch (Exception ex) {
            }
            try {
                TextView txtSotienHopTacToiDaTitle = dialogDenghiHopTac.findViewById(R.id.txtSotienHopTacToiDaTitle);
                // The count is floor((maxLoanBg + colla) / unit). For example, maxLoanBg 1500,
                // colla 2500 and unit 1000 show 4.
                txtSotienHopTacToiDaTitle.setText("Số tiền HT tối đa (" + String.valueOf((int) Math.floor((maxLoanRespone.getData().getMaxLoanBg() + maxLoanRespone.getData().getColla()) / maxLoanRespone.getData().getUnit())) + ")");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                TextView txtSoTienDaNhanHoptacTitle = dialogDenghiHopTac.findViewById(R.id.txtSoTienDaNhanHoptacTitle);
                // The divisor includes heso parsed from text: debt 3000, unit 1000 and heso "1.5"
                // show 2. If heso does not parse, this title keeps its default.
                txtSoTienDaNhanHoptacTitle.setText("Số tiền đã nhận HT (" + String.valueOf((int) Math.floor(maxLoanRespone.getData().getDebt() / ((double) maxLoanRespone.getData().getUnit() * Double.parseDouble(maxLoanRespone.getData().getHeso())))) + ")");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            TextView txtTongTaiSanDamBao = dialogDenghiHopTac.findViewById(R.id.txtTongTaiSanDamBao);
            TextView txtSoTienDaNhanHoptac = dialogDenghiHopTac.findViewById(R.id.txtSoTienDaNhanHoptac);
            TextView txtSoTienConDuocNhanHopTac = dialogDenghiHopTac.findViewById(R.id.txtSoTienConDuocNhanHopTac);
            TextView txtSucMuaSauHopTac = dialogDenghiHopTac.findViewById(R.id.txtSucMuaSauHopTac);

            try {
                // The four amounts are shown as whole numbers through longValue, formatted with
                // commas. txtSoTienConDuocNhanHopTac holds maxLoan, and the save button later
                // reads it back as the limit.
                txtTongTaiSanDamBao.setText(CommonUtils.formatMoney(String.valueOf(maxLoanRespone.getData().getColla().longValue())));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                txtSoTienDaNhanHoptac.setText(CommonUtils.formatMoney(String.valueOf(maxLoanRespone.getData().getDebt().longValue())));
            } catch (Exception ex) {

            }
            try {
                txtSoTienConDuocNhanHopTac.setText(CommonUtils.formatMoney(String.valueOf(maxLoanRespone.getData().getMaxLoan().longValue())));
            } catch (Exception ex) {

            }
            try {
                txtSotienHopTacToiDa.setText(CommonUtils.formatMoney(String.valueOf(maxLoanRespone.getData().getMaxLoanBg().longValue())));
            } catch (Exception ex) {

            }

            editSoTienHopTac = dialogDenghiHopTac.findViewById(R.id.editSoTienHopTac);
            edtSoHopDongMo = dialogDenghiHopTac.findViewById(R.id.edtSoHopDongMo);
            edtPin = dialogDenghiHopTac.findViewById(R.id.editPin);
            edtOTP = dialogDenghiHopTac.findViewById(R.id.editOTP);
            txtSoHopDongMo = dialogDenghiHopTac.findViewById(R.id.txtSoHopDongMo);
            try {
                // The division result is assigned to a long, so it is integral and truncates.
                // maxLoan 2500 with unit 1000 pre-fills 2.
                long soHopDongMo = maxLoanRespone.getData().getMaxLoan() / maxLoanRespone.getData().getUnit();
                edtSoHopDongMo.setText(String.valueOf(soHopDongMo));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The watchers are attached after the count is pre-filled, so that text does not
            // trigger a recalculation. The amount set below is formatted by changSoTienHopTac.
            edtSoHopDongMo.addTextChangedListener(changSoHopDongMo);
            editSoTienHopTac.addTextChangedListener(changSoTienHopTac);
            try {
                //Số tiền có thể được HT
                double soHopDongConLai = maxLoanRespone.getData().getMaxLoan() / ((double) maxLoanRespone.getData().getUnit() * Double.parseDouble(maxLoanRespone.getData().getHeso()));
                txtSoHopDongMo.setText("Số tiền đề nghị HT(" + String.valueOf((int) Math.floor(soHopDongConLai)) + ")");
                editSoTienHopTac.setHint(" Số tiền đề nghị hợp tác ");
                // The amount field starts at the full maxLoan, the highest value the save check
                // allows.
                editSoTienHopTac.setText(CommonUtils.formatMoney(String.valueOf(maxLoanRespone.getData().getMaxLoan().longValue())));

            } catch (Exception ex) {
            }

            Button btnCancle = dialogDenghiHopTac.findViewById(R.id.btnCancle);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets to the amount step, so reopening starts without the PIN/OTP stage.
                    isGuiYeuCau = true;
                    dialogDenghiHopTac.dismiss();
                }
            });
            againOTP = dialogDenghiHopTac.findViewById(R.id.btnAgainOTP);
            againOTP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests a new OTP. The presenter receives the button, presumably to manage
                    // its state.
                    mPresenter.getOTP(againOTP);
                }
            });

            Button btnSave = dialogDenghiHopTac.findViewById(R.id.btnSave);
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first successful tap moves to the PIN/OTP stage. After that, taps
                    // validate those fields and open the final confirmation.
                    if (isGuiYeuCau) {
                        try {
                            String stSoTienHopTac = editSoTienHopTac.getText().toString().replaceAll(",", "");
                            // The limit is read back from the displayed remaining amount, so that
                            // text must stay a plain number with commas. An amount that does not
                            // parse shows a message and the flag stays true.
                            String st = txtSoTienConDuocNhanHopTac.getText().toString().replace(",", "");
                            if (Long.parseLong(stSoTienHopTac) > Long.parseLong(st)) {
                                showMessage("Số tiền đề nghị hợp tác không được lớn hơn " + txtSoTienConDuocNhanHopTac.getText().toString());
                                return;
                            }
                            // The flag flips only after the amount passes the limit check. The
                            // PIN, OTP and resend fields become visible and an OTP is requested.
                            isGuiYeuCau = false;
                            edtOTP.setVisibility(View.VISIBLE);
                            edtPin.setVisibility(View.VISIBLE);
                            againOTP.setVisibility(View.VISIBLE);
                            mPresenter.getOTP(againOTP);
                        } catch (Exception ex) {
                            showMessage("Số tiền đề nghị hợp tác không hợp lệ");
                        }

                    } else {
                        // An empty PIN or OTP stops here. The keyboard is hidden only once both
                        // are filled, just before the confirmation dialog opens.
                        if (edtPin.getText().toString().equals("") || edtPin.getText().toString().isEmpty()) {
                            showMessage("Mã pin không được để trống");
                            return;
                        }
                        if (edtOTP.getText().toString().equals("") || edtOTP.getText().toString().isEmpty()) {
                            showMessage("OTP không được để trống");
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) SuggestCollaborate.this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtOTP.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(edtPin.getWindowToken(), 0);
                        showDialogLastConfirm();


                    }

                }
            });

        } catch (Exception ex) {

        }

        // Shown outside the try, so the dialog still appears even if filling it failed partway.
        dialogDenghiHopTac.show();
    }

    /**
     * Builds the final confirmation, which quotes the typed amount and the presenter's user.
     * Cancel closes only this dialog, leaving the request dialog at the PIN/OTP stage with the
     * flag still false.
     */
    void showDialogLastConfirm() {
        dialogLastConfirm = new Dialog(this);
        dialogLastConfirm.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogLastConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogLastConfirm.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialogLastConfirm.setContentView(R.layout.dialog_last_confirm_collaborate);

        TextView txtLastCofirm = dialogLastConfirm.findViewById(R.id.txtLastCofirm);
        try {
            txtLastCofirm.setText("• Đề nghị nhận hợp tác số tiền " + editSoTienHopTac.getText().toString() + " VND. \n• Sau khi nhận tiền hợp tác, Tôi đề nghị ABC ký quỹ toàn bộ số tiền hiện có trên tài khoản " + mPresenter.getUser() + "(8) lên VSD. \n• Hàng ngày, khi tài khoản " + mPresenter.getUser() + "(8) có tiền, Tôi đề nghị ABC thực hiện chuyển tiền để thanh toán một phần/toàn bộ số tiền nhận hợp tác và phí hợp tác cho bên hợp tác.");
        } catch (Exception ex) {
        }

        Button btnCancle = dialogLastConfirm.findViewById(R.id.btnCancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogLastConfirm.dismiss();
            }
        });

        Button btnSave = dialogLastConfirm.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the amount without commas along with the PIN and OTP. The dialogs close
                // only through suscessDE_LoanUpdate on success.
                mPresenter.DE_LoanUpdate(editSoTienHopTac.getText().toString().replace(",", ""), edtPin.getText().toString(), edtOTP.getText().toString());

            }
        });

        dialogLastConfirm.setCancelable(false);
        dialogLastConfirm.show();
    }


    /**
     * Turns a contract count into an amount capped at maxLoan. With unit 1000 and maxLoan 5000, a
     * count of 3 gives 3000. A count of 6 gives 6000, which is not below 5000, so maxLoan 5000 is
     * used. Text that does not parse throws, and the amount is left unchanged.
     */
    private void calSoTienHopTac(String soHopDongMo) {
        try {
            Double snHopTac = Double.parseDouble(soHopDongMo);

            double unit = maxLoanRespone.getData().getUnit();
            Double soTienHopTac = snHopTac * unit;
            if (maxLoanRespone.getData().getMaxLoan() > soTienHopTac) {
                editSoTienHopTac.setText(CommonUtils.formatMoney(String.valueOf(soTienHopTac.longValue())));
            } else {
                editSoTienHopTac.setText(CommonUtils.formatMoney(String.valueOf(maxLoanRespone.getData().getMaxLoan())));
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.txtStockCode)
    void onclickChangeList(View v) {

        try {
            // Builds a popup of listTitle anchored on the title. Picking an entry reloads the
            // list, sets the title and swaps the search header.
            final ListPopupWindow popUp = new ListPopupWindow(getApplicationContext());
            ListPopupWindowAdapter adapter = new ListPopupWindowAdapter(getApplicationContext(), listTitle);

            popUp.setAnchorView(v);
            popUp.setAdapter(adapter);
            popUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String str = parent.getItemAtPosition(position).toString();


                        // Position 0 is "DS hợp tác", which uses the from/to range. Position 1 is
                        // "DS chưa thanh toán", which always queries with today's date and shows it
                        // in the second header. The positions follow the order
                        // listTitle is filled in onCreate.
                        if (position == 0) {
                            showLoading();
                            txtTitle.setText(str);
                            mPresenter.DE_LoanGetAll(txtFromDate.getText().toString(),txtToDate.getText().toString());
                            headerSearch1.setVisibility(View.VISIBLE);
                            headerSearch2.setVisibility(View.GONE);

                        }
                        if (position == 1) {
                            showLoading();
                            txtTitle.setText(str);
                            @SuppressLint("SimpleDateFormat")
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            Date result = Calendar.getInstance().getTime();
                            txtDateCurentHeader2.setText(dateFormat.format(result));
                            mPresenter.DE_LoanGetAllExpire(dateFormat.format(result));
                            headerSearch1.setVisibility(View.GONE);
                            headerSearch2.setVisibility(View.VISIBLE);

                        }
                        popUp.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
            popUp.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set by setDataContractRenewStatus and read only by onTrader when it decides between the
     * request dialog and the authorized-contract screen.
     */
    private ContractRenewStatusResponse contractRenewStatusResponse;
    @Override
    public void setDataContractRenewStatus(ContractRenewStatusResponse data) {
        this.contractRenewStatusResponse = data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onStart or onResume.
        EventBus.getDefault().unregister(this);
    }
}
