/*
 * Runs a derivatives order screen for one symbol at a time. It shows a ten-level price ladder, an
 * account summary and the current position, and it sends long, short and cancel-all requests
 * through the injected presenter. Presenter callbacks such as setDataStockPrivate,
 * setAssetTableData and setPortfolioStatus build views and record them in three maps. Socket
 * listeners on MainBottomNav.mSocket later look those views up by string key and update them in
 * place. Many handlers need dataStockCurrent, which only setDataStockPrivate assigns; until then
 * they throw and their catch blocks absorb the error. Orders go through validation, then
 * showDialogConfirm, then the presenter, while the continue* callbacks re-post presenter loads on
 * handlers that onDestroy clears together with the listeners in socketListeners.
 */
package vpbs.derivative.ui.TradeDetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.travijuu.numberpicker.library.NumberPicker;
import com.zcw.togglebutton.ToggleButton;

import io.socket.emitter.Emitter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import vpbs.derivative.HomeActivity;
import vpbs.derivative.R;
import vpbs.derivative.data.network.model.AccountStatusResponse;
import vpbs.derivative.data.network.model.CancelOrderAllRequest;
import vpbs.derivative.data.network.model.INFO_LATEST_ACC_ONOFF_COPY_Respone;
import vpbs.derivative.data.network.model.LoadAllIndexRespone;
import vpbs.derivative.data.network.model.LoadDerivativeDetail;
import vpbs.derivative.data.network.model.LongShortRequest;
import vpbs.derivative.data.network.model.PortfolioStatus2Respone;
import vpbs.derivative.data.network.model.PortfolioStatusResponse;
import vpbs.derivative.ui.CustomViewBase.NumberPickerCustom;
import vpbs.derivative.ui.CustomViewBase.kb.KeyboardHeightProvider;
import vpbs.derivative.ui.Deal.ConditionOrder.ConditionEventBus;
import vpbs.derivative.ui.Deal.MessageEvent;
import vpbs.derivative.ui.Deal.command.CommandEventBus;
import vpbs.derivative.ui.Deal.security.SecurityEventBus;
import vpbs.derivative.ui.Home.ListPopupWindowAdapter;
import vpbs.derivative.ui.MainBottomNavigation.MainBottomNav;
import vpbs.derivative.ui.base.BaseActivity;
import vpbs.derivative.ui.base.DividerItemDecoration;
import vpbs.derivative.ui.login.LoginActivity;
import vpbs.derivative.utils.Common;
import vpbs.derivative.utils.CommonConstOrder;
import vpbs.derivative.utils.CommonUtils;
import vpbs.derivative.utils.KeyValue;
import vpbs.derivative.utils.KeyboardUtils;
import vpbs.derivative.utils.SymmetricAlgorithmAES;

public class TradeDetailActivity extends BaseActivity implements KeyboardHeightProvider.KeyboardHeightObserver,
        TradeDetailActivityMvpView, SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener {
    /**
     * Key under which the view for the last price minus the index value is stored in
     * hashMapViewItemVn30. setAllIndex, the last-price listener and the index listener all read it
     * back through this constant.
     */
    public static String VIEW_PRICE_OTHER_COSO = "VIEW_PRICE_OTHER_COSO";
    @Inject
    TradeDetailActivityPresenter<TradeDetailActivityMvpView> mPresenter;
    /**
     * Reports keyboard height changes to onKeyboardHeightChanged. It is started after the root
     * view is laid out, its observer is detached in onPause and reattached in onResume, and it is
     * closed in onDestroy.
     */
    private KeyboardHeightProvider keyboardHeightProvider;
    Toolbar toolbar;

    @BindView(R.id.lnViewTypeOrder)
    LinearLayout lnViewTypeOrder;

    @BindView(R.id.lnViewLenhDieuKien)
    LinearLayout lnViewLenhDieuKien;

    @BindView(R.id.txtStockCode)
    TextView txtStockCode;


    @BindView(R.id.lnStopTake)
    LinearLayout lnStopTake;

    @BindView(R.id.number_picker2)
    NumberPicker numberPickerContact;
    @BindView(R.id.scrollViewLenhDieukien)
    HorizontalScrollView scrollViewLenhDieukien;
    @BindView(R.id.scrollviewTypeorder)
    HorizontalScrollView scrollviewTypeorder;

    @BindView(R.id.toggleRealtime)
    ToggleButton toggleRealtime;

    @BindView(R.id.lnAsset)
    LinearLayout lnAsset;

    @BindView(R.id.btnLong)
    Button btnLong;

    @BindView(R.id.btnShort)
    Button btnShort;

    @BindView(R.id.lnBuyTenPrice)
    LinearLayout lnBuyTenPrice;

    @BindView(R.id.lnSellTenPrice)
    LinearLayout lnSellTenPrice;

    @BindView(R.id.number_picker_price)
    NumberPickerCustom numberPickerPrice;

    @BindView(R.id.txtAcc)
    TextView txtAcc;

    /**
     * Holds the last-price, index and difference TextViews under "VIEW_PRICE", "VIEW_PRICE_VN30"
     * and VIEW_PRICE_OTHER_COSO. setAssetTableData fills it only while it is empty, so until that
     * first call these lookups return null and the handlers that use them throw inside their try
     * blocks.
     */
    Map<String, View> hashMapViewItemVn30 = new HashMap<>();
    /**
     * Latest instrument list from the presenter, replaced whole on each setDataStockPrivate call.
     */
    List<LoadDerivativeDetail> stockCodeDataRespone = null;
    /**
     * The entry of stockCodeDataRespone whose symbol matches txtStockCode. It supplies the last
     * price and the getF, getC and getR values that validation and setColortemPrice compare
     * against, and it stays null until setDataStockPrivate first finds a match.
     */
    LoadDerivativeDetail dataStockCurrent;
    /**
     * Symbol used to build ladder map keys and the cancel-all request. It is set by
     * setDataStockPrivate, by the symbol popup and by the "sym" intent extra.
     */
    public String strSymbol = "";
    /**
     * Either "LONG" or "SHORT", set by the two buttons or by the "closeside" extra.
     * showDialogConfirm maps it to side "B" or "S".
     */
    String strSideOrder = "";
    String strOrderType = "0";
    /**
     * Ladder views keyed by symbol + "TENPRICE_BUY_" or "TENPRICE_SELL_" + PRICE, VOL or PG + row
     * index; for symbol "ABC", row 3's sell price is "ABCTENPRICE_SELL_PRICE3". Each
     * setData10Price call replaces the map, so only the last built symbol's keys resolve.
     */
    Map<String, View> hashMapViewTenPrice;
    /**
     * Account summary views keyed "VIEW_SM_INT", "VIEW_ASSET", "VIEW_LAILO_TONG", "VIEW_VI_THE"
     * and "VIEW_LAILO". setAssetTableData rebuilds it, and setPortfolioStatus and the "private"
     * listener read from it.
     */
    Map<String, View> hashMapView;
    /**
     * Net position text for strSymbol from the last setPortfolioStatus. setAssetTableData puts it
     * in its fourth row before it requests a new portfolio load, so the row first shows the
     * previous value until setPortfolioStatus writes the new one into the view.
     */
    String viTheHienTai = "";
    List<LoadAllIndexRespone> loadAllIndexRespone;
    /**
     * True until the first setDataStockPrivate, which then takes the first instrument in the list
     * as the starting symbol.
     */
    boolean isLoadFirst = true;
    /**
     * The five keywords that validation accepts in place of a numeric price. The chips built from
     * this array, in the row and in the keyboard footer, write these words into edtPrice.
     */
    String[] arrTypeOrder = {"ATO", "ATC", "MTL", "MOK", "MAK"};
    /**
     * Labels of the condition tabs. The tab at index i gets tag 100 + i and sets loaiLenh to i.
     */
    String[] arrTypeLenhDieuKien = {"Thường", "Stop Order", "Stop Loss/Take Profit"};
    /**
     * Set true on the first setPortfolioStatus, so the close-position intent extras are read at
     * most once per screen.
     */
    boolean isDaoViThe = false;
    /**
     * Stop-order trigger direction, flipped by the comparator in the stop row. True shows "≥" and
     * sends "SOL=", false shows "≤" and sends "SOU=". Rebuilding the stop row does not reset it.
     */
    boolean isLonHonBang = false;
    /**
     * 0 for the first condition tab, 1 for "Stop Order", 2 for "Stop Loss/Take Profit". The tabs
     * set it, and validation and showDialogConfirm read it to choose the extra checks and the
     * order-type string.
     */
    public int loaiLenh = 0;
    public int FocusEdit = 0;
    /**
     * Footer container lnFooter. While the keyboard is open it holds the order-type chips and is
     * moved up by the keyboard height.
     */
    private ViewGroup relativeView;
    /**
     * Footer Y before any keyboard shift, captured after the first layout and restored when the
     * keyboard closes.
     */
    private float initialY;
    /**
     * When true, the last-price listener copies each new price of the current symbol into
     * edtPrice. toggleRealtime sets it.
     */
    public boolean isPriceRealtime = false;
    /**
     * Latest index value from setAllIndex or the index listener. getOtherCosoValue subtracts it
     * from the last price.
     */
    double vn30Index = 0;
    /**
     * Reference index value stored by setAllIndex. The index listener colours its text by
     * vn30Index minus this value, and it is 0.0 until setAllIndex runs.
     */
    Double oIndexVn30 = 0.0;
    /**
     * Inner display fields of the condition pickers, assigned when tab 101 or tab 102 builds its
     * row. Validation and the confirm dialog read their text for loaiLenh 1 and 2.
     */
    public EditText editStopOrder, editStopLost, editTakeProfit;
    /**
     * Divisor for the SM count in the summary, set by setUnit and null until then.
     */
    Integer unitPrice;

    /**
     * Shared by the order confirm, cancel-all and auto-trade-off dialogs. messOrderSuccess,
     * onSuccessCancelOrderAll and offViewAutoTrade close whichever dialog was assigned last.
     */
    Dialog dialog;
    /**
     * Countdown on the position badge. setPortfolioStatus2 cancels the previous timer before
     * starting a new one, so one timer at a time writes the badge text.
     */
    CountDownTimer countDownTimer;
    /**
     * The three handlers carry the delayed polling posts from the continue* methods. onDestroy
     * removes every pending callback from each of them.
     */
    Handler handlerLoadAccStatus = new Handler();
    Handler handlerStcDateTime = new Handler();
    Handler handlerPortfolioStatus = new Handler();
    /** This screen's listener for each feed event, so a reload replaces it and destroy takes it off. */
    Map<String, Emitter.Listener> socketListeners = new HashMap<>();
    /**
     * Copy-trade account info from setLastDataInfo. The auto-trade-off dialog reads both account
     * fields from it.
     */
    INFO_LATEST_ACC_ONOFF_COPY_Respone.Datum data_last_acc_copytrade;
    /**
     * Watcher on the price field. On each change it unregisters and re-registers itself, then
     * moves the caret to the end of the text, so typed and programmatically set prices keep the
     * cursor after the last character. Errors are printed and ignored. The three watchers below do
     * the same for the stop, stop-loss and take-profit fields.
     */
    private TextWatcher changPrice = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {
                edtPrice.removeTextChangedListener(changPrice);
                edtPrice.addTextChangedListener(changPrice);
                edtPrice.setSelection(edtPrice.getText().toString().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private TextWatcher changPriceStopOrder = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {
                editStopOrder.removeTextChangedListener(changPriceStopOrder);
                editStopOrder.addTextChangedListener(changPriceStopOrder);
                editStopOrder.setSelection(editStopOrder.getText().toString().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher changPriceStopLot = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {
                editStopLost.removeTextChangedListener(changPriceStopLot);
                editStopLost.addTextChangedListener(changPriceStopLot);
                editStopLost.setSelection(editStopLost.getText().toString().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher changPriceTakeProfit = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {
                editTakeProfit.removeTextChangedListener(changPriceTakeProfit);
                editTakeProfit.addTextChangedListener(changPriceTakeProfit);
                editTakeProfit.setSelection(editTakeProfit.getText().toString().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Last portfolio list passed to setPortfolioStatus.
     */
    PortfolioStatusResponse portfolioStatusResponse;
    /**
     * Advanced position list dialog from showDiaglogOrderPSNangCao, kept so setPortfolioStatus2
     * can dismiss it when no position comes back.
     */
    Dialog lisPsnangcao;
    /**
     * Inner display field of numberPickerPrice. Validation checks this text, not the picker value,
     * and the confirm dialog sends it.
     */
    EditText edtPrice;
    /**
     * Inner display field of numberPickerContact, set to numeric input. Its text is the contract
     * count shown in the confirm dialog and sent with the order.
     */
    EditText edtContact;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_temp);
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        relativeView = findViewById(R.id.lnFooter);
        // The footer's Y is read in a posted runnable so that it runs after the view has been laid
        // out.
        relativeView.post(() -> initialY = relativeView.getY());
        View rootView = findViewById(R.id.rlMain);
        // The keyboard provider starts from a runnable posted on the root view, after that view is
        // attached and laid out.
        rootView.post(() -> keyboardHeightProvider.start());
        // Binding must come before setUpToolBar, which reads numberPickerPrice and
        // numberPickerContact, and before the row builders below that add views to bound layouts.
        ButterKnife.bind(this);
        // Injection supplies mPresenter, so it must precede onAttach and every presenter call
        // after it.
        getActivityComponent().inject(this);
        mPresenter.onAttach(this);
        // Starts the date-time, instrument-list and copy-trade loads. Their results come back
        // through view callbacks such as setDataStockPrivate and setLastDataInfo.
        mPresenter.stcDateTime();
        setUpToolBar();
        mPresenter.doServerLoadStockCodeDataPrivate();
        mPresenter.INFO_LATEST_ACC_ONOFF_COPY();
        // The order-type chips and condition tabs are built up front. The first tab is highlighted
        // at build time, matching loaiLenh's starting value of 0.
        addViewlnViewTypeOrder();
        addViewlnLenhDieuKien();
        fixScrollAndRefresh();
        // The toggle only flips isPriceRealtime and shows a toast; the last-price listener reads
        // the flag on each event.
        toggleRealtime.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // Enabled
                    isPriceRealtime = true;
                    Toast.makeText(getApplicationContext(), "Bật tính năng cập nhật giá đặt realtime", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled
                    isPriceRealtime = false;
                    Toast.makeText(getApplicationContext(), "Tắt tính năng cập nhật giá đặt realtime", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The toolbar background depends on the presenter's isUserAo result.
        if (mPresenter.isUserAo()) {
            toolbar.setBackground(getResources().getDrawable(R.drawable.bg_toolbar_ao));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.color_toolBar));
        }
    }

    /**
     * Finds the toolbar and installs it as the action bar with an up arrow. It also wires the
     * inner EditTexts of the price and contract pickers and shows the account stored under
     * "ACCFT".
     */
    private void setUpToolBar() {
        toolbar = findViewById(R.id.toolbar);
        // Most of the screen reads and writes these inner texts rather than the picker values, so
        // edtPrice and edtContact are kept as fields.
        edtPrice = numberPickerPrice.findViewById(R.id.display);
        edtContact = numberPickerContact.findViewById(R.id.display);
        edtContact.setInputType(InputType.TYPE_CLASS_NUMBER);
        // When the price picker loses focus, the typed text is parsed back into the picker's
        // value. Text that is not a float, such as "ATC", leaves the value unchanged.
        numberPickerPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        numberPickerPrice.setValue(Float.parseFloat(edtPrice.getText().toString()));
                    } catch (Exception e) {

                    }
                }
            }
        });
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        try {
            // With nothing stored under "ACCFT" the account label is set to an empty string.
            SharedPreferences pref = getSharedPreferences("vpbs_pref", MODE_PRIVATE);
            String acc = pref.getString("ACCFT", "");
            txtAcc.setText(acc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds both ladder columns from scratch. The row count is lsVolBuy.size() - 2, so 12
     * entries give 10 rows, and the other three lists need at least that many entries or the outer
     * catch stops the build part way. lnBuyTenPrice gets rows keyed SELL, priced from lsPriceSell,
     * sized from lsPriceBuy and scaled by tongsau. lnSellTenPrice gets rows keyed BUY, priced from
     * lsVolSell, sized from lsVolBuy and scaled by tongba.
     */
    @Override
    public void setData10Price(List<String> lsVolBuy, List<String> lsPriceBuy, List<String> lsVolSell, List<String> lsPriceSell, int tongba, int tongsau) {
        try {
            // Old rows are removed first so repeated loads do not stack duplicate rows.
            if (lnBuyTenPrice.getChildCount() > 0) {
                lnBuyTenPrice.removeAllViews();
            }
            if (lnSellTenPrice.getChildCount() > 0) {
                lnSellTenPrice.removeAllViews();
            }

            // A new map means the keys of a previously shown symbol no longer resolve, so that
            // symbol's socket events stop changing the ladder.
            hashMapViewTenPrice = new HashMap<>();
            for (int i = 0; i < lsVolBuy.size() - 2; i++) {
                LinearLayout layoutVon10Price = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_buy_pg, null);
                TextView txtVolBan = layoutVon10Price.findViewById(R.id.txt10Vol);
                TextView txtPriceBan = layoutVon10Price.findViewById(R.id.txt10Price);
                // formatPrice throws on a non-numeric string, and the outer catch then ends the
                // whole build.
                txtPriceBan.setText(formatPrice(lsPriceSell.get(i)));
                setColortemPrice(txtPriceBan, lsPriceSell.get(i));
                txtVolBan.setText(lsPriceBuy.get(i));
                ProgressBar pgBan = layoutVon10Price.findViewById(R.id.pbCustom);
                // Bar length is the row size as a percentage of the column total: size 30 with
                // tongsau 120 gives 25.
                pgBan.setProgress((int) (Float.parseFloat(lsPriceBuy.get(i)) / tongsau * 100));
                // Tapping a row copies its displayed price into the price field. Text that does
                // not parse, such as the "ATO" that setColortemPrice writes for a zero price, is
                // ignored.
                layoutVon10Price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            double value = Double.parseDouble(((TextView) v.findViewById(R.id.txt10Price)).getText().toString());
                            edtPrice.setText(String.valueOf(value));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                // Keys use strSymbol at build time, while the socket listeners build keys from the
                // presenter's symbol list. A row updates only when both spell the symbol the same
                // way.
                hashMapViewTenPrice.put(strSymbol + "TENPRICE_SELL_PRICE" + String.valueOf(i), txtPriceBan);
                hashMapViewTenPrice.put(strSymbol + "TENPRICE_SELL_VOL" + String.valueOf(i), txtVolBan);
                hashMapViewTenPrice.put(strSymbol + "TENPRICE_SELL_PG" + String.valueOf(i), pgBan);
                lnBuyTenPrice.addView(layoutVon10Price);

                LinearLayout layoutVon10PriceMua = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_sell_pg, null);
                TextView txtVolMua = layoutVon10PriceMua.findViewById(R.id.txt10Vol);
                txtVolMua.setText(lsVolBuy.get(i));
                TextView txtPriceMua = layoutVon10PriceMua.findViewById(R.id.txt10Price);
                txtPriceMua.setText(formatPrice(lsVolSell.get(i)));
                setColortemPrice(txtPriceMua, lsVolSell.get(i));

                ProgressBar pgMua = layoutVon10PriceMua.findViewById(R.id.pbCustom);
                // This side scales against tongba: size 45 with tongba 90 gives 50.
                pgMua.setProgress((int) (Float.parseFloat(lsVolBuy.get(i)) / tongba * 100));
                layoutVon10PriceMua.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            double value = Double.parseDouble(((TextView) v.findViewById(R.id.txt10Price)).getText().toString());
                            edtPrice.setText(String.valueOf(value));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                hashMapViewTenPrice.put(strSymbol + "TENPRICE_BUY_PRICE" + String.valueOf(i), txtPriceMua);
                hashMapViewTenPrice.put(strSymbol + "TENPRICE_BUY_VOL" + String.valueOf(i), txtVolMua);
                hashMapViewTenPrice.put(strSymbol + "TENPRICE_BUY_PG" + String.valueOf(i), pgMua);
                lnSellTenPrice.addView(layoutVon10PriceMua);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons only record the side. All checks and the confirm dialog come from validation.
     */
    @OnClick(R.id.btnLong)
    void onClickLong() {
        strSideOrder = "LONG";
        validation();
    }

    @OnClick(R.id.btnShort)
    void onClickShort() {
        strSideOrder = "SHORT";
        validation();
    }

    @OnClick(R.id.btnBack)
    void toHome() {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing HomeActivity is brought forward and the
        // activities above it are removed. This screen then finishes through finishActivity.
        Intent intent = new Intent(TradeDetailActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishActivity();
    }

    /**
     * Clears the presenter's composite disposable, then finishes. The back key, the toolbar home
     * item, the back button and onResume's finish flag all leave through here.
     */
    private void finishActivity() {
        mPresenter.clearCompositeDisposable();
        finish();
    }

    /**
     * Checks run in order and stop at the first failure, reported through onError. A market
     * keyword skips the price checks. Otherwise the price must be non-empty, not "0", not below
     * dataStockCurrent.getF() and not above getC(). Contracts must be non-zero in both picker and
     * field, and the field's count (the one sent) at most 500. loaiLenh 1 needs a stop price;
     * loaiLenh 2 needs both fields to pass CommonConstOrder.checkStopLostTakeProfit. Any
     * exception, such as dataStockCurrent still being null, ends silently without opening the
     * confirm dialog.
     */
    void validation() {
        try {
            String gia = edtPrice.getText().toString();
            if (!gia.equals("ATC") && !gia.equals("ATO") && !gia.equals("MAK") && !gia.equals("MOK") && !gia.equals("MTL")) {
                if (gia.isEmpty() || gia.equals("") || gia.equals("0")) {
                    onError("Nhập giá là giá trị trong khoảng giá trần,giá sàn cho phép số lẻ sau dấu phẩy 2 chữ số");
                    return;
                }
                if (CommonUtils.strConvertDouble(gia) < dataStockCurrent.getF()) {
                    onError("Giá đặt đang nhỏ hơn giá sàn ");
                    return;
                }
                if (CommonUtils.strConvertDouble(gia) > dataStockCurrent.getC()) {
                    onError("Giá đặt đang lớn hơn giá trần ");
                    return;
                }
            }
            String sohopdong = String.valueOf(numberPickerContact.getValue());
            if (sohopdong.isEmpty() || sohopdong.equals("") || sohopdong.equals("0")) {
                onError("Hãy nhập số hợp đồng");
                return;
            }
            if (edtContact.getText().toString().equals("") || edtContact.getText().toString().equals("0")) {
                onError("Hãy nhập số hợp đồng");
                return;
            }
            // The field's count is the one the order sends: 500 passes; 501 is rejected.
            if (Long.parseLong(edtContact.getText().toString()) > 500) {
                onError("Số hợp đồng không được lớn hơn 500");
                return;
            }
            if (loaiLenh == 1) {
                if (editStopOrder.getText().toString().equals("") || editStopOrder.getText().toString().equals("0")) {
                    onError("Giá kích hoạt không được để trống");
                    return;
                }
            }
            if (loaiLenh == 2) {
                if (!CommonConstOrder.checkStopLostTakeProfit(editStopLost.getText().toString())) {
                    onError("Stop Lost chỉ nhập sau phần đơn vị 1 chữ số");
                    return;
                }
                if (!CommonConstOrder.checkStopLostTakeProfit(editTakeProfit.getText().toString())) {
                    onError("Take Profit chỉ nhập sau phần đơn vị 1 chữ số");
                    return;
                }
            }
            // The raw field text goes to the dialog, so a keyword such as "MTL" is both shown and
            // sent as the price.
            showDialogConfirm(edtPrice.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a full-screen confirm dialog with the side, symbol, contract count and price, and
     * builds the order request only when the user confirms with a PIN. The dialog is stored in the
     * shared field dialog, which messOrderSuccess cancels when the presenter reports success.
     */
    void showDialogConfirm(String gia) {
        dialog = new Dialog(TradeDetailActivity.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.home_confirm_long_tradetail);
        // The back key cannot close this dialog. It closes through its cancel button or a later
        // cancel or dismiss of the shared field.
        dialog.setCancelable(false);
        dialog.show();

        // get edit pin
        LinearLayout lnPin = dialog.findViewById(R.id.lnPin);
        TextView typeOrder = dialog.findViewById(R.id.typeOrder);
        // This local txtStockCode shadows the activity's field, and the request below reads the
        // symbol from this dialog copy.
        TextView txtStockCode = dialog.findViewById(R.id.txtStockCode);
        TextView txtContact = dialog.findViewById(R.id.txtContact);
        TextView txtPrice = dialog.findViewById(R.id.txtPrice);
        EditText editPin = dialog.findViewById(R.id.editPin);
        TextView errorPin = dialog.findViewById(R.id.errorPin);
        LinearLayout lnSymbolCode = dialog.findViewById(R.id.lnSymbolCode);

        // The colour follows the side; any other side string keeps the layout's colour.
        typeOrder.setText(strSideOrder);
        if (strSideOrder.equals("LONG")) {
            typeOrder.setTextColor(getResources().getColor(R.color.vpbs));
        } else if (strSideOrder.equals("SHORT")) {
            typeOrder.setTextColor(getResources().getColor(R.color.vpbs_red));
        }
        txtStockCode.setText(strSymbol);
        txtContact.setText(edtContact.getText().toString());
        txtPrice.setText(gia);

        //Btn Cancle

        Button btnCancle = dialog.findViewById(R.id.btnCancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //Btn Dong y
        Button btnSaveOrder = dialog.findViewById(R.id.btnSaveOrder);
        CheckBox checkboxPin = dialog.findViewById(R.id.checkboxPin);
        btnSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty PIN only shows errorPin; nothing is sent and the dialog stays open.
                if (!editPin.getText().toString().equals("") && !editPin.getText().toString().isEmpty()) {
                    LongShortRequest request = new LongShortRequest();
                    LongShortRequest.Data data = new LongShortRequest.Data();
                    // The request takes symbol, price and volume from the dialog's own text views,
                    // so the values sent are the ones just shown.
                    if (strSideOrder.equals("LONG")) {
                        data.setSide("B");
                    } else if (strSideOrder.equals("SHORT")) {
                        data.setSide("S");
                    }
                    data.setSymbol(txtStockCode.getText().toString());
                    data.setPrice(txtPrice.getText().toString());
                    // A contract text that does not parse leaves the volume unset, and the request
                    // is still sent.
                    try {
                        data.setVolume(Integer.parseInt(txtContact.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The order type encodes the condition. loaiLenh 0 sends "0". loaiLenh 1 sends
                    // "ADV=" + current time + "SOL=" or "SOU=" + stop price, depending on
                    // isLonHonBang. loaiLenh 2 sends "SLP=" + stop loss + "," + take profit; stop
                    // loss 1.5 with take profit 2.0 gives "SLP=1.5,2.0".
                    if (loaiLenh == 0) {
                        data.setOrderType("0");
                    }
                    if (loaiLenh == 1) {
                        if (isLonHonBang) {
                            data.setOrderType("ADV=" + CommonUtils.getCurrentTime() + "SOL=" + editStopOrder.getText().toString());
                        } else {
                            data.setOrderType("ADV=" + CommonUtils.getCurrentTime() + "SOU=" + editStopOrder.getText().toString());
                        }
                    }
                    if (loaiLenh == 2) {
                        data.setOrderType("SLP=" + editStopLost.getText().toString() + "," + editTakeProfit.getText().toString());
                    }

                    data.setPin(editPin.getText().toString());
                    request.setData(data);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editPin.getWindowToken(), 0);
                    mPresenter.orderLongShort(request);
                } else {
                    errorPin.setVisibility(View.VISIBLE);
                }

            }
        });

        // Only stop orders show the trigger row. Its "≥" or "≤" comes from the same flag that
        // picks SOL or SOU.
        if (loaiLenh == 1) {
            LinearLayout lnb_save_volume = dialog.findViewById(R.id.lnb_save_volume);
            lnb_save_volume.setVisibility(View.VISIBLE);

            TextView txtStopOrder = dialog.findViewById(R.id.txtStopOrder);
            if (isLonHonBang)
                txtStopOrder.setText("Giá kích hoạt ≥ " + editStopOrder.getText().toString());
            else
                txtStopOrder.setText("Giá kích hoạt ≤ " + editStopOrder.getText().toString());
        }
        // Only loaiLenh 2 shows the stop-loss and take-profit summary row.
        if (loaiLenh == 2) {
            LinearLayout txtStopLostTakeProfitLn = dialog.findViewById(R.id.txtStopLostTakeProfitLn);
            txtStopLostTakeProfitLn.setVisibility(View.VISIBLE);
            TextView txtStopLostTakeProfit = dialog.findViewById(R.id.txtStopLostTakeProfit);
            txtStopLostTakeProfit.setText("Stop Loss: " + editStopLost.getText().toString() + "Take Profit: " + editTakeProfit.getText().toString());
        }

        // A stored PIN is decrypted into the field and ticks the checkbox. This state is set
        // before the listener is attached, so loading it does not call savePin.
        try {
            SharedPreferences pref = getSharedPreferences("vpbs_pref", MODE_PRIVATE);
            String pin = pref.getString("PIN", "");
            if (!pin.equals("")) {
                checkboxPin.setChecked(true);
                String decryptString = SymmetricAlgorithmAES.decryptString(pin);
                editPin.setText(decryptString);
            } else {
                checkboxPin.setChecked(false);
                editPin.setText(pin);
            }
            // Ticking saves the current field text encrypted, or an empty string if the field is
            // empty. Unticking saves an empty string, which the next dialog treats as no stored
            // PIN.
            checkboxPin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            if (editPin.getText().toString().equals("")) {
                                mPresenter.savePin("");
                            } else {
                                mPresenter.savePin(SymmetricAlgorithmAES.encryptString(getApplicationContext(), editPin.getText().toString()));

                            }
                        } else {
                            mPresenter.savePin("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the "STATUS_USER_AO_THAT" preference set, the PIN field gets a fixed PIN and its
        // row is hidden, so confirming needs no typing. This block runs last, so it overrides a
        // stored PIN.
        try {
            SharedPreferences pref = getSharedPreferences("vpbs_pref", MODE_PRIVATE);
            boolean statusUserAoThat = pref.getBoolean("STATUS_USER_AO_THAT", false);
            if (statusUserAoThat) {
                editPin.setText("123456");
                lnPin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes through finishActivity, and super is still called for every
        // item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through finishActivity. Every key, back included, returns false without
        // calling super, so the base class's own key handling does not run here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActivity();
        }
        return false;
    }

    /**
     * Waits one second, then clears the stored login data through the presenter, finishes, and
     * opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    @Override
    public void CancelSession() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.clearInfoWhenLogout();
                finish();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }, 1000);

    }

    /**
     * Rebuilds the five-row account summary from the first data entry and registers its views in
     * hashMapView for setPortfolioStatus and the "private" listener. On its first successful run
     * it also registers the price, index and difference views, then requests portfolio status and
     * the index list. If clearing the old rows throws, it returns at once; an empty data list
     * throws in the second block, leaving no rows and skipping both loads.
     */
    @Override
    public void setAssetTableData(AccountStatusResponse accountStatusResponse) {

        try {
            hashMapView = new HashMap<>();
            if (lnAsset.getChildCount() > 0) {
                lnAsset.removeAllViews();
            }
        } catch (Exception e) {
            return;
        }
        int SM = 0;
        try {
            // SM is the integer quotient of avaiColla by the unit price: "2500000" / 100000 gives
            // 25, shown as "SM(25)". If unitPrice is still null, the first line throws before the
            // second runs and SM stays 0. A zero divisor or a decimal value also leave 0.
            SM = (int) (Long.parseLong(accountStatusResponse.getData().get(0).getAvaiColla()) / unitPrice);
            SM = (int) (Long.parseLong(accountStatusResponse.getData().get(0).getAvaiColla()) / mPresenter.getUnitPrice());
        } catch (Exception e) {
        }
        try {
            // Rows in order: the SM count with available collateral, the ratio with "%", total
            // profit and loss, the position from viTheHienTai, and open profit and loss.
            List<KeyValue> lsKeyValue = new ArrayList<>();
            lsKeyValue.add(new KeyValue("SM(" + SM + ")", CommonUtils.formatMoney(accountStatusResponse.getData().get(0).getAvaiColla())));


            lsKeyValue.add(new KeyValue("Tỷ lệ", accountStatusResponse.getData().get(0).getTyle() + "%"));
            lsKeyValue.add(new KeyValue("Lãi/lỗ tổng ", CommonUtils.formatMoney(accountStatusResponse.getData().get(0).getVm())));
            lsKeyValue.add(new KeyValue("Vị thế", viTheHienTai));
            lsKeyValue.add(new KeyValue("Lãi/Lỗ\n(chưa đóng)", CommonUtils.formatMoney(accountStatusResponse.getData().get(0).getUnrelizeVM())));
            for (int i = 0; i < lsKeyValue.size(); i++) {
                LinearLayout layoutKeyValue = (LinearLayout) getLayoutInflater().inflate(R.layout.item_asset_ln, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                TextView txtTen = layoutKeyValue.findViewById(R.id.txtKey);
                txtTen.setText(lsKeyValue.get(i).getKey());

                TextView txtValue = layoutKeyValue.findViewById(R.id.txtValue);
                txtValue.setText(lsKeyValue.get(i).getValue());

                // The row index decides which views enter the map: row 0 supplies key and value,
                // rows 2, 3 and 4 supply values. Reordering lsKeyValue changes which views the
                // socket updates write to.
                if (i == 0) {
                    hashMapView.put("VIEW_SM_INT", txtTen);
                }
                // Rows 2 and 4 get an 80dp key column with multi-line key text. Their values are
                // coloured through CommonUtils.setTextColorMoney after commas are removed.
                if (i == 2) {
                    txtTen.setSingleLine(false);
                    hashMapView.put("VIEW_LAILO_TONG", txtValue);
                    try {
                        CommonUtils.setTextColorMoney(getApplicationContext(), txtValue, lsKeyValue.get(i).getValue().replaceAll(",", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (i == 4) {
                    txtTen.setSingleLine(false);
                    txtTen.setLayoutParams(new LinearLayout.LayoutParams(
                            CommonUtils.dpToPx(80),
                            LinearLayout.LayoutParams.MATCH_PARENT
                    ));
                    CommonUtils.setTextColorMoney(getApplicationContext(), txtValue, lsKeyValue.get(i).getValue().replaceAll(",", ""));
                    hashMapView.put("VIEW_LAILO", txtValue);
                }
                if (i == 2) {
                    txtTen.setLayoutParams(new LinearLayout.LayoutParams(
                            CommonUtils.dpToPx(80),
                            LinearLayout.LayoutParams.MATCH_PARENT
                    ));
                }
                // Every row's params get weight 1 within lnAsset.
                params.weight = 1;
                if (i == 3) {

                    hashMapView.put("VIEW_VI_THE", txtValue);
                }
                if (i == 0) {

                    hashMapView.put("VIEW_ASSET", txtValue);
                }


                lnAsset.addView(layoutKeyValue, params);
            }

            try {
                // Runs only while the map is empty, so these three views are looked up and first
                // filled once. Later updates come from the socket handlers and setAllIndex.
                if (hashMapViewItemVn30.size() == 0) {
                    TextView txtPrice = findViewById(R.id.txtPrice);
                    TextView txtPriceVn30 = findViewById(R.id.txtPriceVn30);
                    TextView txtHedgingTradeing = findViewById(R.id.txtOtherCoso);
                    // Needs dataStockCurrent; if it is still null, the catch leaves the map empty
                    // and this block runs again on the next call.
                    txtPrice.setText(String.valueOf(dataStockCurrent.getLastPrice()));
                    CommonUtils.setQuoteColorPrivate(dataStockCurrent.getLastPrice(), txtPrice, dataStockCurrent, getApplicationContext());
                    hashMapViewItemVn30.put("VIEW_PRICE", txtPrice);
                    hashMapViewItemVn30.put("VIEW_PRICE_VN30", txtPriceVn30);
                    hashMapViewItemVn30.put(VIEW_PRICE_OTHER_COSO, txtHedgingTradeing);
                }
            } catch (Exception e) {

            }

            // The portfolio and index loads are chained here, so each account table rebuild is
            // followed by both.
            mPresenter.loadPortfolioStatus();
            mPresenter.loadAllIndex();
        } catch (Exception e) {

        }
    }

    /**
     * Stores the list and picks dataStockCurrent by matching each entry's symbol to txtStockCode's
     * text. With duplicate symbols the last match wins; with no match the previous entry stays. It
     * then resets the price picker and field to that entry's last price, re-registers the socket
     * listeners and requests the ladder and account status. The symbol popup and the
     * close-position extras set txtStockCode before this runs, which is how a new symbol gets
     * selected.
     */
    @Override
    public void setDataStockPrivate(List<LoadDerivativeDetail> stockCodeDataRespone) {
        try {
            this.stockCodeDataRespone = stockCodeDataRespone;
            // On the first call the first instrument becomes the selected symbol. Later calls keep
            // whatever txtStockCode shows.
            if (isLoadFirst) {
                txtStockCode.setText(stockCodeDataRespone.get(0).getSym());
                isLoadFirst = false;
            }
            for (int i = 0; i < stockCodeDataRespone.size(); i++) {
                String symBol = txtStockCode.getText().toString();
                if (stockCodeDataRespone.get(i).getSym().equals(symBol)) {
                    dataStockCurrent = stockCodeDataRespone.get(i);
                }
            }
            String price = String.valueOf(dataStockCurrent.getLastPrice());
            // Each reload replaces any price the user typed with the last price.
            numberPickerPrice.setValue(dataStockCurrent.getLastPrice().floatValue());
            edtPrice.setText(price);
            edtPrice.setOnEditorActionListener(this);
            txtStockCode.setText(dataStockCurrent.getSym());
            edtPrice.addTextChangedListener(changPrice);
            strSymbol = dataStockCurrent.getSym();

            // Registration goes through onSocket, so a reload replaces each event's earlier
            // listener instead of adding a second one.
            onSocketTenPrice();
            mPresenter.load10Price(strSymbol);
            mPresenter.loadAccStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the net position for strSymbol in the summary's position view: "-" for zero, otherwise
     * the number, coloured by the sign of getNetoffvol. Then, once per screen, it applies the
     * close-position extras from the launching intent.
     */
    @Override
    public void setPortfolioStatus(PortfolioStatusResponse portfolioStatusResponse) {
        try {
            this.portfolioStatusResponse = portfolioStatusResponse;
            for (int i = 0; i < this.portfolioStatusResponse.getData().size(); i++) {
                if (this.portfolioStatusResponse.getData().get(i).getSymbol().equals(strSymbol)) {
                    try {
                        viTheHienTai = String.valueOf(this.portfolioStatusResponse.getData().get(i).getNet());
                        TextView vithe = (TextView) hashMapView.get("VIEW_VI_THE");
                        if (this.portfolioStatusResponse.getData().get(i).getNet() == 0) {
                            vithe.setText("-");
                        } else {
                            vithe.setText(String.valueOf(this.portfolioStatusResponse.getData().get(i).getNet()));
                        }
                        if (this.portfolioStatusResponse.getData().get(i).getNetoffvol() > 0) {
                            vithe.setTextColor(getResources().getColor(R.color.vpbs));
                        } else if (this.portfolioStatusResponse.getData().get(i).getNetoffvol() < 0) {
                            vithe.setTextColor(getResources().getColor(R.color.vpbs_red));
                        } else {
                            vithe.setTextColor(getResources().getColor(R.color.white));
                        }
                        // The break stops at the first entry with the matching symbol.
                        break;
                    } catch (Exception e) {
                    }
                }
            }

            try {
                if (isDaoViThe == false) {
                    // The flag is set before the extras are read, so a launch without "closeside"
                    // throws a NullPointerException here. The exception is caught and the extras
                    // are not read again.
                    isDaoViThe = true;
                    Intent in = getIntent();
                    // A closeside longer than one character presets the side, the contract count
                    // from "net" and, if present, the symbol from "sym". It then disables the
                    // opposite button: "SHORT" disables Long, and any other value disables Short.
                    if (in.getStringExtra("closeside").length() > 1) {
                        int net = in.getIntExtra("net", 0);
                        strSideOrder = in.getStringExtra("closeside");
                        if (in.getStringExtra("sym").length() > 0) {
                            strSymbol = in.getStringExtra("sym");
                        }
                        edtContact.setText(String.valueOf(net));
                        txtStockCode.setText(strSymbol);
                        TextView vithe = (TextView) hashMapView.get("VIEW_VI_THE");
                        String from10price = "";
                        try {
                            from10price = in.getStringExtra("from10price");
                        } catch (Exception e) {
                        }
                        // The buttons are disabled only when the "from10price" extra is present,
                        // since a null value throws at the first equals and skips this whole
                        // block. If the extra equals "from10price", the position view keeps the
                        // portfolio value instead of the extra's net.
                        try {
                            if (!from10price.equals("from10price")) {
                                vithe.setText(String.valueOf(net));
                            }
                            if (strSideOrder.equals("SHORT")) {

                                if (!from10price.equals("from10price")) {
                                    vithe.setTextColor(getResources().getColor(R.color.vpbs));
                                }
                                btnLong.setEnabled(false);
                                btnLong.setTextColor(getResources().getColor(R.color.colorLightGray));
                            } else {
                                if (!from10price.equals("from10price")) {
                                    vithe.setTextColor(getResources().getColor(R.color.red_new));
                                }
                                btnShort.setEnabled(false);
                                btnShort.setTextColor(getResources().getColor(R.color.colorLightGray));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Cancels whichever dialog the shared field holds. If no dialog was ever created, the
     * NullPointerException is printed.
     */
    @Override
    public void messOrderSuccess() {
        try {
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessCancelOrderAll() {
        try {
            dialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the entry whose getMc() is "11", shows its current index and stores its reference
     * value for colouring. It then recomputes the difference against the displayed last price. If
     * no entry matches, the loop returns before that recomputation.
     */
    @Override
    public void setAllIndex(List<LoadAllIndexRespone> loadAllIndexRespone) {
        try {
            this.loadAllIndexRespone = loadAllIndexRespone;
            for (int i = 0; ; i++) {
                if (i >= loadAllIndexRespone.size()) {
                    return;
                }
                if (loadAllIndexRespone.get(i).getMc().equals("11")) {
                    vn30Index = loadAllIndexRespone.get(i).getCIndex();
                    TextView txtIndex = (TextView) hashMapViewItemVn30.get("VIEW_PRICE_VN30");
                    txtIndex.setText(String.valueOf(vn30Index));
                    oIndexVn30 = loadAllIndexRespone.get(i).getOIndex();
                    double result = vn30Index - oIndexVn30;
                    CommonUtils.setTextColorOtherCs(getApplicationContext(), txtIndex, result);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            TextView txtGiaDatLenh = (TextView) hashMapViewItemVn30.get("VIEW_PRICE");
            TextView txtOtherCoso = (TextView) hashMapViewItemVn30.get(VIEW_PRICE_OTHER_COSO);
            // The difference uses the last-price view's text, so setAssetTableData must have
            // registered that view first.
            getOtherCosoValue(txtOtherCoso, Double.parseDouble(txtGiaDatLenh.getText().toString()));
        } catch (Exception e) {
        }


    }

    @OnClick(R.id.lnStockCode)
    void onClickLnStockCode(View v) {
        onClickStockCode(v);
    }

    /**
     * Opens a popup anchored on the tapped view that lists the presenter's symbols. On a pick,
     * txtStockCode is set before the instrument reload, so setDataStockPrivate selects the new
     * entry.
     */
    void onClickStockCode(View v) {
        try {

            final ListPopupWindow listPopupWindow = new ListPopupWindow(getApplicationContext());
            ListPopupWindowAdapter arrayAdapter = new ListPopupWindowAdapter(getApplicationContext(), mPresenter.getListSymbolPS());
            listPopupWindow.setAnchorView(v);
            listPopupWindow.setAdapter(arrayAdapter);
            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapter, View v, int index,
                                        long id) {
                    try {
                        strSymbol = adapter.getItemAtPosition(index).toString();
                        txtStockCode.setText(strSymbol);
                        listPopupWindow.dismiss();
                        mPresenter.load10Price(strSymbol);
                        mPresenter.loadAccStatus();
                        mPresenter.doServerLoadStockCodeDataPrivate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            listPopupWindow.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops presenter polling, detaches the keyboard observer and posts four events on EventBus.
     * It then emits a "regs" "leave" message for all symbols on the shared socket; socket errors
     * are ignored. The listeners stay registered until onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.isLoadContinue(false);
        keyboardHeightProvider.setKeyboardHeightObserver(null);
        EventBus.getDefault().post(new MessageEvent(""));
        EventBus.getDefault().post(new SecurityEventBus());
        EventBus.getDefault().post(new CommandEventBus());
        EventBus.getDefault().post(new ConditionEventBus());
        try {
            MainBottomNav.mSocket.emit("regs", CommonUtils.jsonDataEmitSocket("leave", TextUtils.join(",", mPresenter.getListSymbolPS())));
            Log.e("SOCKET_IO_ID_LEAVE", MainBottomNav.mSocket.id());
        } catch (Exception e) {
        }
        Log.e("ONPAUSE", "Onpause");
    }


    /** Listens to event on the shared socket in place of this screen's earlier listener for it. */
    private void onSocket(String event, Emitter.Listener listener) {
        Emitter.Listener old = socketListeners.put(event, listener);
        if (old != null) MainBottomNav.mSocket.off(event, old);
        MainBottomNav.mSocket.on(event, listener);
    }

    /**
     * For each symbol in the presenter's list, registers three listeners: "_B_NDATA" updates
     * BUY-keyed ladder views, "_S_NDATA" updates SELL-keyed views, and "_SYM_LASTPRICE" updates
     * the price. One index listener follows. Listener bodies run off the UI thread and post view
     * changes through runOnUiThread.
     */
    public void onSocketTenPrice() {
        for (int i = 0; i < mPresenter.getListSymbolPS().size(); i++) {
            final int finalI = i;
            onSocket("REALTIME_3211_" + mPresenter.getListSymbolPS().get(i) + "_B_NDATA", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("_B_NDATA", args[0].toString());
                    // The payload is "price:size" pairs joined by "OH", and any "S" in a size is
                    // removed. "1250.5:S30OH1250.4:S10" gives prices 1250.5 and 1250.4, sizes 30
                    // and 10, and a total of 40. A pair without ":" throws on multi[1] and the
                    // event is dropped.
                    String sub = args[0].toString();
                    String[] mangCapI = sub.split("OH");
                    List<String> listOh = new ArrayList<>();
                    List<String> listSa = new ArrayList<>();
                    for (int j = 0; j < mangCapI.length; j++) {
                        String pair = mangCapI[j];
                        String[] multi = pair.split(":");
                        listOh.add(multi[0]);
                        listSa.add(multi[1]);
                    }
                    // The total is summed on the socket thread and captured for each row's UI
                    // runnable.
                    Double tong = 0d;
                    for (int j = 0; j < mangCapI.length; j++) {
                        tong = tong + Double.valueOf(listSa.get(j).replace("S", ""));
                        listSa.set(j, listSa.get(j).replace("S", ""));
                    }

                    // Eight rows are updated whatever the pair count. Rows past the end of the
                    // lists throw inside their runnable and keep their old values; with the
                    // example above, rows 0 and 1 get bars of 75 and 25.
                    for (int j = 0; j < 8; j++) {
                        final int finalH = j;
                        Double finalTonga = tong;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Keys use this listener's symbol. While another symbol's
                                    // ladder is shown these lookups return null, and the catch
                                    // skips the row.
                                    TextView txtPriceMua = (TextView) hashMapViewTenPrice.get(mPresenter.getListSymbolPS().get(finalI) + "TENPRICE_BUY_PRICE" + String.valueOf(finalH));
                                    TextView txtVolumeMua = (TextView) hashMapViewTenPrice.get(mPresenter.getListSymbolPS().get(finalI) + "TENPRICE_BUY_VOL" + String.valueOf(finalH));
                                    ProgressBar progressMua = (ProgressBar) hashMapViewTenPrice.get(mPresenter.getListSymbolPS().get(finalI) + "TENPRICE_BUY_PG" + String.valueOf(finalH));
                                    txtVolumeMua.setText("" + listSa.get(finalH));
                                    int progresspMua = (int) (Float.parseFloat(listSa.get(finalH)) / finalTonga * 100);
                                    try {
                                        progressMua.setProgress(progresspMua);
                                        txtPriceMua.setText("" + formatPrice(listOh.get(finalH)));
                                        setColortemPrice(txtPriceMua, formatPrice(listOh.get(finalH)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                }
            });

            // Same parsing as the listener above, writing to the SELL-keyed views.
            onSocket("REALTIME_3211_" + mPresenter.getListSymbolPS().get(i) + "_S_NDATA", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    String sub = args[0].toString();
                    String[] mangCapI = sub.split("OH");
                    List<String> listOh = new ArrayList<>();
                    List<String> listSa = new ArrayList<>();
                    for (int j = 0; j < mangCapI.length; j++) {
                        String pair = mangCapI[j];
                        String[] multi = pair.split(":");
                        listOh.add(multi[0]);
                        listSa.add(multi[1]);
                    }
                    Double tongb = 0d;
                    for (int j = 0; j < mangCapI.length; j++) {
                        tongb = tongb + Double.valueOf(listSa.get(j).replace("S", ""));
                        listSa.set(j, listSa.get(j).replace("S", ""));
                    }
                    for (int j = 0; j < 8; j++) {
                        final int finalH = j;
                        Double finalTongb = tongb;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    TextView txtPriceBan = (TextView) hashMapViewTenPrice.get(mPresenter.getListSymbolPS().get(finalI) + "TENPRICE_SELL_PRICE" + String.valueOf(finalH));
                                    TextView txtVolBan = (TextView) hashMapViewTenPrice.get(mPresenter.getListSymbolPS().get(finalI) + "TENPRICE_SELL_VOL" + String.valueOf(finalH));
                                    ProgressBar pbBan = (ProgressBar) hashMapViewTenPrice.get(mPresenter.getListSymbolPS().get(finalI) + "TENPRICE_SELL_PG" + String.valueOf(finalH));
                                    txtVolBan.setText("" + listSa.get(finalH));
                                    int progresspBan = (int) (Float.parseFloat(listSa.get(finalH)) / finalTongb * 100);
                                    try {
                                        pbBan.setProgress(progresspBan);
                                        txtPriceBan.setText("" + formatPrice(listOh.get(finalH)));
                                        setColortemPrice(txtPriceBan, formatPrice(listOh.get(finalH)));
                                    } catch (Exception e) {
                                    }

                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }
            });
            // The payload is split on "|": field 0 is the price, and field 4 must contain the
            // current symbol's code.
            onSocket("REALTIME_3220_" + mPresenter.getListSymbolPS().get(i) + "_SYM_LASTPRICE", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("REALTIME_LASTPRICE", args[0].toString());
                            try {
                                // Only with realtime on is the price field overwritten, which also
                                // replaces anything the user typed.
                                if (isPriceRealtime) {
                                    String strDataHaveSym = args[0].toString();
                                    String[] mangCapDataHaveSym = strDataHaveSym.split("\\|");
                                    String symbol = mangCapDataHaveSym[4];
                                    if (symbol.contains(dataStockCurrent.getSym())) {
                                        String lastPrice = mangCapDataHaveSym[0];
                                        Double price = Double.parseDouble(lastPrice);
                                        edtPrice.setText(String.valueOf(price));
                                    }
                                }
                            } catch (Exception e) {
                            }

                            // The last-price view and the difference update on every matching
                            // event, whether or not the toggle is on.
                            try {
                                String strDataHaveSym = args[0].toString();
                                String[] mangCapDataHaveSym = strDataHaveSym.split("\\|");
                                String symbol = mangCapDataHaveSym[4];
                                if (symbol.contains(dataStockCurrent.getSym())) {
                                    String changeValue = mangCapDataHaveSym[0];
                                    Double price = Double.parseDouble(changeValue);
                                    TextView txtGiaDatLenh = (TextView) hashMapViewItemVn30.get("VIEW_PRICE");
                                    txtGiaDatLenh.setText(String.valueOf(price));
                                    CommonUtils.setQuoteColorPrivate(price, txtGiaDatLenh, dataStockCurrent, getApplicationContext());
                                    TextView txtOtherCoso = (TextView) hashMapViewItemVn30.get(VIEW_PRICE_OTHER_COSO);
                                    getOtherCosoValue(txtOtherCoso, Double.parseDouble(txtGiaDatLenh.getText().toString()));
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            });
        }
        // The index event carries the value as plain text. It is registered once per call, outside
        // the symbol loop.
        onSocket("REALTIME_1101_11_CINDEX", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            Double index = Double.parseDouble(args[0].toString());
                            vn30Index = index;
                            TextView txtIndex = (TextView) hashMapViewItemVn30.get("VIEW_PRICE_VN30");
                            try {
                                // The colour comes from the change against oIndexVn30, which stays
                                // 0.0 until setAllIndex stores it.
                                double result = vn30Index - oIndexVn30;
                                CommonUtils.setTextColorOtherCs(getApplicationContext(), txtIndex, result);

                            } catch (Exception e) {
                            }
                            // A parse failure returns before this text and the difference are
                            // updated.
                            txtIndex.setText(String.valueOf(vn30Index));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            TextView txtGiaDatLenh = (TextView) hashMapViewItemVn30.get("VIEW_PRICE");
                            TextView txtOtherCoso = (TextView) hashMapViewItemVn30.get(VIEW_PRICE_OTHER_COSO);
                            getOtherCosoValue(txtOtherCoso, Double.parseDouble(txtGiaDatLenh.getText().toString()));
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds one chip per keyword, tagged with its index. Tapping a chip writes that keyword into
     * the price field.
     */
    private void addViewlnViewTypeOrder() {
        try {
            for (int i = 0; i < arrTypeOrder.length; i++) {
                LinearLayout layoutOrder = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_type_order, null);
                TextView textView = layoutOrder.findViewById(R.id.typeOrder);
                textView.setText(arrTypeOrder[i]);
                layoutOrder.setTag(i);
                layoutOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        edtPrice.setText(arrTypeOrder[tag]);
                    }
                });
                lnViewTypeOrder.addView(layoutOrder);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the stop-order row: a 40dp row with a comparator and a picker that starts at the
     * current last price. If dataStockCurrent is null, setValue throws after editStopOrder is
     * assigned, and the row is not added.
     */
    private void addViewlnViewTypeOrderStopOrder() {
        try {
            LinearLayout layoutStopOrDer = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_item_stop_order, null);
            layoutStopOrDer.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dpToPx(40)));
            LinearLayout lnTyleThan = layoutStopOrDer.findViewById(R.id.lnTyleThan);
            TextView txtThan = layoutStopOrDer.findViewById(R.id.txtThan);
            number_lon_nho_bang = layoutStopOrDer.findViewById(R.id.number_lon_nho_bang);
            editStopOrder = number_lon_nho_bang.findViewById(R.id.display);
            number_lon_nho_bang.setValue(dataStockCurrent.getLastPrice().floatValue());
            editStopOrder.addTextChangedListener(changPriceStopOrder);
            editStopOrder.setOnEditorActionListener(this);
            number_lon_nho_bang.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        try {
                            number_lon_nho_bang.setValue(Float.parseFloat(editStopOrder.getText().toString()));
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // Tapping the comparator flips isLonHonBang and its label; showDialogConfirm reads the
            // flag.
            lnTyleThan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLonHonBang) {
                        txtThan.setText("≥");
                        isLonHonBang = true;
                    } else {
                        txtThan.setText("≤");
                        isLonHonBang = false;
                    }
                }
            });
            lnViewTypeOrder.addView(layoutStopOrDer);
        } catch (Exception e) {
        }
    }

    /**
     * Finds the stop-loss and take-profit pickers in the activity layout rather than inflating
     * them. Each time tab 102 is chosen, both are reset to 1.0, replacing earlier values.
     */
    private void addViewLnViewTypeOrderStopLostTake() {
        try {
            number_stop_lost = findViewById(R.id.number_stop_lost);
            number_stop_lost.setValue(1.0F);

            number_take_profit = findViewById(R.id.number_take_profit);
            number_take_profit.setValue(1.0F);

            editStopLost = number_stop_lost.findViewById(R.id.display);
            editStopLost.setText("1.0");
            editTakeProfit = number_take_profit.findViewById(R.id.display);
            editTakeProfit.setText("1.0");
            editStopLost.addTextChangedListener(changPriceStopLot);
            editTakeProfit.addTextChangedListener(changPriceTakeProfit);
            editStopLost.setOnEditorActionListener(this);
            editTakeProfit.setOnEditorActionListener(this);
            number_stop_lost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        try {
                            number_stop_lost.setValue(Float.parseFloat(editStopLost.getText().toString()));
                        } catch (Exception e) {
                        }
                    }
                }
            });
            number_take_profit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        try {
                            number_take_profit.setValue(Float.parseFloat(editTakeProfit.getText().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Builds the three condition tabs. Tapping one highlights it and rebuilds the row of
     * order-type controls beneath it.
     */
    private void addViewlnLenhDieuKien() {
        try {
            for (int i = 0; i < arrTypeLenhDieuKien.length; i++) {
                LinearLayout layoutOrder = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_type_lenhdieukien, null);
                TextView textView = layoutOrder.findViewById(R.id.typeOrder);
                textView.setText(arrTypeLenhDieuKien[i]);
                // Tags are offset by 100 (100, 101, 102), and the highlight loop compares against
                // j + 100. Child order in lnViewLenhDieuKien must therefore match
                // arrTypeLenhDieuKien.
                layoutOrder.setTag(i + 100);
                if (i == 0) {
                    textView.setTextColor(Color.WHITE);
                }
                layoutOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        for (int j = 0; j < lnViewLenhDieuKien.getChildCount(); j++) {
                            View childView = lnViewLenhDieuKien.getChildAt(j);
                            TextView txtOrder = childView.findViewById(R.id.typeOrder);
                            if (tag == j + 100) {
                                txtOrder.setTextColor(Color.WHITE);
                            } else {
                                txtOrder.setTextColor(getResources().getColor(R.color.tab_text_defaut));
                            }
                        }
                        // Fill-viewport is cleared on every tap and set again only for tab 101, so
                        // only the stop row stretches to the scroll view's width.
                        scrollviewTypeorder.setFillViewport(false);
                        switch (tag) {
                            case 100:
                                if (lnViewTypeOrder.getChildCount() > 0) {
                                    lnViewTypeOrder.removeAllViews();
                                }
                                // loaiLenh is set together with the visible row, so validation
                                // checks the fields the user can see.
                                loaiLenh = 0;
                                lnStopTake.setVisibility(View.GONE);
                                scrollviewTypeorder.setVisibility(View.VISIBLE);
                                addViewlnViewTypeOrder();
                                break;
                            case 101:
                                if (lnViewTypeOrder.getChildCount() > 0) {
                                    lnViewTypeOrder.removeAllViews();
                                }
                                loaiLenh = 1;
                                lnStopTake.setVisibility(View.GONE);
                                scrollviewTypeorder.setVisibility(View.VISIBLE);
                                scrollviewTypeorder.setFillViewport(true);
                                addViewlnViewTypeOrderStopOrder();
                                break;
                            case 102:
                                if (lnViewTypeOrder.getChildCount() > 0) {
                                    lnViewTypeOrder.removeAllViews();
                                }
                                scrollviewTypeorder.setVisibility(View.GONE);
                                lnStopTake.setVisibility(View.VISIBLE);
                                loaiLenh = 2;
                                addViewLnViewTypeOrderStopLostTake();
                        }
                    }
                });
                lnViewLenhDieuKien.addView(layoutOrder);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pull-to-refresh repeats the three loads of a symbol pick for the current strSymbol.
     */
    @Override
    public void onRefresh() {
        mPresenter.load10Price(strSymbol);
        mPresenter.loadAccStatus();
        mPresenter.doServerLoadStockCodeDataPrivate();
    }

    /**
     * Pickers for the stop price, stop loss and take profit. The first is inflated with each stop
     * row; the other two are found in the activity layout.
     */
    NumberPickerCustom number_lon_nho_bang, number_stop_lost, number_take_profit;

    /**
     * Registers a "private" listener that updates the account summary from JSON pushes. It then
     * emits "regs_mobile" with the decrypted session id, the account and the decrypted login key
     * from preferences.
     */
    public void onSocketPrivate() {
        onSocket("private", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("PrivateRealtime", args[0].toString());
                        JSONObject object = null;
                        try {
                            // A payload that is not valid JSON is printed and the event is
                            // dropped.
                            object = new JSONObject(args[0].toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;

                        }
                        try {
                            TextView txtAsset = (TextView) hashMapView.get("VIEW_ASSET");
                            txtAsset.setText(CommonUtils.formatMoney(String.valueOf(object.getLong("avaiColla")).replace(".", "")));
                            int SM = 0;
                            // Computed as in setAssetTableData: 3000000 / 150000 shows "SM(20)". A
                            // null unitPrice throws, and the old SM text stays.
                            SM = (int) (Long.parseLong(String.valueOf(object.getLong("avaiColla")).replace(".", "")) / unitPrice);
                            TextView txtSM = (TextView) hashMapView.get("VIEW_SM_INT");
                            txtSM.setText("SM(" + String.valueOf(SM) + ")");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            TextView txtLaiLoTong = (TextView) hashMapView.get("VIEW_LAILO_TONG");
                            txtLaiLoTong.setText(CommonUtils.formatMoney(object.getString("vm")));
                            try {
                                CommonUtils.setTextColorMoney(getApplicationContext(), txtLaiLoTong, object.getString("vm").replaceAll(",", ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            TextView txtLaiLo = (TextView) hashMapView.get("VIEW_LAILO");
                            txtLaiLo.setText(CommonUtils.formatMoney(object.getString("unrelizeVM")));
                            CommonUtils.setTextColorMoney(getApplicationContext(), txtLaiLo, object.getString("unrelizeVM"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Status "PM", "PCM" or "PMX" triggers portfolio and account reloads;
                            // other statuses only update the texts above.
                            if (object.getString("status").equals("PM") || object.getString("status").equals("PCM") || object.getString("status").equals("PMX")) {
                                mPresenter.loadPortfolioStatus();
                                mPresenter.loadAccStatus();
                            }
                        } catch (JSONException e) {
                        }
                    }
                });
            }
        });

        SharedPreferences pref = getSharedPreferences("vpbs_pref", MODE_PRIVATE);
        String SID = SymmetricAlgorithmAES.decryptString(pref.getString("SID", ""));
        String acc = pref.getString("ACC_PS", "");
        String keyLogin = SymmetricAlgorithmAES.decryptString(pref.getString("KEY_LOGIN", ""));
        JsonObject object = new JsonObject();
        object.addProperty("sid", SID);
        object.addProperty("acc", acc);
        object.addProperty("key", keyLogin);
        MainBottomNav.mSocket.emit("regs_mobile", object);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Done action hides the keyboard and consumes the event; other actions return false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideSoftInput(this);
            return true;
        }
        return false;
    }

    // format gia
    public String formatPrice(String price) {
        // The string is parsed outside the try, so a non-numeric price throws to the caller.
        // Double text ending in one or two decimals is returned as is: "1250" becomes "1250.0" and
        // "1250.25" stays "1250.25".
        Double value = Double.valueOf(price);
        String formattedPrice = "";
        try {
            char[] s = value.toString().toCharArray();
            if (s[s.length - 2] == '.') {
                formattedPrice = "" + value;
            } else if (s[s.length - 3] == '.') {
                formattedPrice = "" + value;
            } else {
                formattedPrice = value + ".0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedPrice;
    }

    public void setColortemPrice(TextView textView, String strPrice) {
        // Parsing and the three bounds are read on the calling thread, so a bad string or a null
        // dataStockCurrent throws to the caller. Only the view change is posted.
        double currentPrice = Double.parseDouble(strPrice);
        double priceRef = dataStockCurrent.getR();
        double priceHight = dataStockCurrent.getC();
        double priceLow = dataStockCurrent.getF();
        // A zero price shows "ATO" before noon local time and "ATC" after, replacing the text. The
        // reference check comes before the bound checks, so a price equal to both is coloured as
        // the reference.
        if (currentPrice == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12) {
                            textView.setText("ATO");
                        } else {
                            textView.setText("ATC");
                        }
                        textView.setTextColor(getResources().getColor(R.color.white));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (currentPrice == priceRef) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        textView.setTextColor(getResources().getColor(R.color.yellow));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (currentPrice == priceHight) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        textView.setTextColor(getResources().getColor(R.color.tim));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (currentPrice == priceLow) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        textView.setTextColor(getResources().getColor(R.color.sw_color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (currentPrice > priceRef) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        textView.setTextColor(getResources().getColor(R.color.vpbs));

                    } catch (Exception e) {
                    }
                }
            });
        } else if (currentPrice < priceRef) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        textView.setTextColor(getResources().getColor(R.color.vpbs_red));
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        textView.setTextColor(getResources().getColor(R.color.white));
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    protected void setUp() {
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // A zero height means the keyboard closed: the footer is emptied, made transparent and put
        // back at initialY. Otherwise the chips are rebuilt and the footer moves up by the height;
        // initialY 1800 with height 700 gives Y 1100.
        if (height == 0) {
            relativeView.removeAllViews();
            relativeView.setBackgroundColor(Color.TRANSPARENT);
            relativeView.setY(initialY);
            relativeView.requestLayout();
        } else {
            addFooter();
            float move = initialY - height;
            relativeView.setY(move);
            relativeView.requestLayout();
        }
    }


    /**
     * Rebuilds the keyboard footer's chips. Tags are offset by 500, and the tap handler subtracts
     * 500 again, so tag 502 writes arrTypeOrder[2], "MTL", into the price field.
     */
    private void addFooter() {
        try {
            if (relativeView.getChildCount() > 0) {
                relativeView.removeAllViews();
            }
            for (int i = 0; i < arrTypeOrder.length; i++) {
                LinearLayout layoutOrder = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_type_order, null);
                LinearLayout lnLo = layoutOrder.findViewById(R.id.lnLO);
                lnLo.setBackgroundColor(Color.WHITE);
                TextView textView = layoutOrder.findViewById(R.id.typeOrder);
                textView.setTextColor(getResources().getColor(R.color.tab_text_defaut));
                layoutOrder.setBackgroundColor(Color.WHITE);
                textView.setText(arrTypeOrder[i]);
                layoutOrder.setTag(i + 500);
                layoutOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        edtPrice.setText(arrTypeOrder[tag - 500]);
                    }
                });
                relativeView.addView(layoutOrder);
            }
            relativeView.setBackgroundColor(Color.WHITE);
        } catch (Exception e) {

        }
    }

    private void fixScrollAndRefresh() {
    }

    /**
     * Schedules one more loadAccStatus after getTimeConfig milliseconds. Polling continues only
     * while this method keeps being called, and onDestroy drops any pending post.
     */
    @Override
    public void continueLoadAccStatus() {
        if (handlerLoadAccStatus == null) {
            handlerLoadAccStatus = new Handler();
        }
        handlerLoadAccStatus.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadAccStatus();
            }
        }, mPresenter.getTimeConfig());
    }

    /**
     * Same single delayed re-post for stcDateTime on its own handler.
     */
    @Override
    public void continueStcDateTime() {
        if (handlerStcDateTime == null) {
            handlerStcDateTime = new Handler();
        }
        handlerStcDateTime.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.stcDateTime();
            }
        }, mPresenter.getTimeConfig());

    }

    /**
     * Same single delayed re-post for loadPortfolioStatus on its own handler.
     */
    @Override
    public void continuePortfolioStatus() {
        if (handlerPortfolioStatus == null) {
            handlerPortfolioStatus = new Handler();
        }
        handlerPortfolioStatus.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadPortfolioStatus();
            }
        }, mPresenter.getTimeConfig());
    }

    /**
     * Resumes presenter polling and reattaches the keyboard observer. A pending finish flag in
     * Common is cleared first, so it finishes this screen once. It then loads copy-trade status
     * and sends a "regs" "join" for all symbols; if the socket has no id yet, it connects instead
     * and sends no join in this call.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.isLoadContinue(true);
        keyboardHeightProvider.setKeyboardHeightObserver(this);
        if (Common.getInstance().isFinishTradeDetail()) {
            Common.getInstance().setFinishTradeDetail(false);
            finishActivity();
        }
        mPresenter.STATUS_COPY();
        try {
            if (MainBottomNav.mSocket.id() != null) {
                MainBottomNav.mSocket.emit("regs", CommonUtils.jsonDataEmitSocket("join", TextUtils.join(",", mPresenter.getListSymbolPS())));
                Log.e("SOCKET_IO_ID_JOIN", MainBottomNav.mSocket.id());
            } else {
                if (!MainBottomNav.mSocket.connected()) {
                    MainBottomNav.mSocket.connect();
                    Log.e("SOCKETIO", "CONNECT TAY");
                }
            }
        } catch (Exception e) {
        }


    }

    /**
     * Releases the keyboard provider, drops the pending polling posts and removes every listener
     * this screen registered on the shared socket.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        keyboardHeightProvider.close();
        handlerLoadAccStatus.removeCallbacksAndMessages(null);
        handlerStcDateTime.removeCallbacksAndMessages(null);
        handlerPortfolioStatus.removeCallbacksAndMessages(null);
        for (Map.Entry<String, Emitter.Listener> listener : socketListeners.entrySet()) {
            MainBottomNav.mSocket.off(listener.getKey(), listener.getValue());
        }
    }

    @OnClick(R.id.btnHuyAll)
    void clickHuyAll() {
        // Errors while building the cancel-all dialog are printed, and no dialog may appear.
        try {
            showDialogCancelOrderAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the cancel-all confirm dialog for strSymbol, stored in the shared dialog field. The
     * presenter's getPin fills the PIN first, then the preferences block overwrites it with the
     * decrypted stored PIN or an empty string unless that block throws. The fixed-PIN flag applies
     * last.
     */
    void showDialogCancelOrderAll() {
        dialog = new Dialog(TradeDetailActivity.this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.home_confirm_cancel_all_doc);
        dialog.setCancelable(false);
        dialog.show();

        // get edit pin

        TextView txtStockCode = dialog.findViewById(R.id.txtStockCode);
        LinearLayout lnPin = dialog.findViewById(R.id.lnPin);
        EditText editPin = dialog.findViewById(R.id.editPin);
        TextView errorPin = dialog.findViewById(R.id.errorPin);
        CheckBox checkboxPin = dialog.findViewById(R.id.checkboxPin);
        String pin = mPresenter.getPin();
        if (!pin.equals("")) {
            editPin.setText(pin);
            checkboxPin.setChecked(true);
        }
        txtStockCode.setText(strSymbol);
        //Btn Cancle

        Button btnCancle = dialog.findViewById(R.id.btnCancle);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //Btn Dong y
        Button btnSaveOrder = dialog.findViewById(R.id.btnSaveOrder);

        btnSaveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty PIN shows errorPin and sends nothing. Otherwise the request carries the
                // PIN and the strSymbol field.
                if (!editPin.getText().toString().equals("") && !editPin.getText().toString().isEmpty()) {
                    CancelOrderAllRequest request = new CancelOrderAllRequest();
                    CancelOrderAllRequest.Data data = new CancelOrderAllRequest.Data();
                    data.setPin(editPin.getText().toString());
                    data.setSymbol(strSymbol);
                    request.setData(data);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editPin.getWindowToken(), 0);
                    mPresenter.cancelAllOrder(request);
                } else {
                    errorPin.setVisibility(View.VISIBLE);
                }

            }
        });

        try {
            SharedPreferences pref = getApplicationContext().getSharedPreferences("vpbs_pref", MODE_PRIVATE);
            String savedPin = pref.getString("PIN", "");
            if (!savedPin.equals("")) {
                checkboxPin.setChecked(true);
                String decryptString = SymmetricAlgorithmAES.decryptString(savedPin);
                editPin.setText(decryptString);
            } else {
                checkboxPin.setChecked(false);
                editPin.setText(savedPin);
            }
            // This checkbox saves or clears the stored PIN the same way as in the order dialog,
            // and is wired after its initial state is set.
            checkboxPin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            if (editPin.getText().toString().equals("")) {
                                mPresenter.savePin("");
                            } else {
                                mPresenter.savePin(SymmetricAlgorithmAES.encryptString(getApplicationContext(), editPin.getText().toString()));
                            }
                        } else {
                            mPresenter.savePin("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SharedPreferences pref = getSharedPreferences("vpbs_pref", MODE_PRIVATE);
            boolean statusUserAoThat = pref.getBoolean("STATUS_USER_AO_THAT", false);
            if (statusUserAoThat) {
                editPin.setText("123456");
                lnPin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * When the first entry has a side, shows a badge with the side and the absolute net, green for
     * "L" and red for "S", and starts a countdown on it. Otherwise it hides the badge and
     * dismisses the advanced list dialog if one is open.
     */
    @Override
    public void setPortfolioStatus2(PortfolioStatus2Respone portfolioStatus2Respone) {
        try {
            if (portfolioStatus2Respone.getData().size() > 0 && portfolioStatus2Respone.getData().get(0).getSide() != null) {
                TextView txtPSNangcao = findViewById(R.id.txtPSNangcao);
                txtPSNangcao.setVisibility(View.VISIBLE);
                try {
                    txtPSNangcao.setText(portfolioStatus2Respone.getData().get(0).getSide() + " (" + Math.abs(portfolioStatus2Respone.getData().get(0).getNet()) + ") ");
                    if (portfolioStatus2Respone.getData().get(0).getSide().equals("L")) {
                        txtPSNangcao.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.greenlong));
                    } else if (portfolioStatus2Respone.getData().get(0).getSide().equals("S")) {
                        txtPSNangcao.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.red_new));
                    }

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // Counts down getTimeCountDow milliseconds, ticking each second, with the
                    // remaining seconds formatted by convertSecondsToHMmSs; 90000 counts down from
                    // about 90 seconds. On finish the badge text clears while the badge stays
                    // visible.
                    countDownTimer = new CountDownTimer(portfolioStatus2Respone.getData().get(0).getTimeCountDow(), 1000) {

                        public void onTick(long millisUntilFinished) {
                            try {
                                txtPSNangcao.setText(portfolioStatus2Respone.getData().get(0).getSide() + " (" + Math.abs(portfolioStatus2Respone.getData().get(0).getNet()) + ") " + CommonUtils.convertSecondsToHMmSs(millisUntilFinished / 1000));
                            } catch (Exception e) {
                            }
                        }

                        public void onFinish() {
                            txtPSNangcao.setText("");
                        }

                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtPSNangcao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the badge calls the presenter's stcDateTimeReload.
                        mPresenter.stcDateTimeReload();
                    }
                });
            } else {
                findViewById(R.id.txtPSNangcao).setVisibility(View.GONE);
                try {
                    if (lisPsnangcao != null) {
                        lisPsnangcao.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setPortfolioStatus2SHowDialog(PortfolioStatus2Respone portfolioStatus2Respone) {
        // Opens the advanced position list with the response's entries.
        showDiaglogOrderPSNangCao(portfolioStatus2Respone.getData());

    }

    /**
     * With on true, hides cancel-all, Long and Short and shows a button that opens a confirm
     * dialog for turning off order copying. With on false, restores those controls and dismisses
     * the shared dialog if showing, which may be the order or cancel-all dialog as well.
     */
    @Override
    public void offViewAutoTrade(boolean on) {
        Button btnOffAutoTrade = findViewById(R.id.btnOffAutoTrade);
        LinearLayout lnHuyAll = findViewById(R.id.lnHuyAll);
        if (on) {
            lnHuyAll.setVisibility(View.GONE);
            btnOffAutoTrade.setVisibility(View.VISIBLE);
            btnLong.setVisibility(View.GONE);
            btnShort.setVisibility(View.GONE);
            btnOffAutoTrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = new Dialog(TradeDetailActivity.this, R.style.CustomDialog);
                    dialog.setContentView(R.layout.master_registerd_fragment_cancel_copy_trade);
                    TextView txtPS = dialog.findViewById(R.id.txtPS);
                    // Reads data_last_acc_copytrade, so setLastDataInfo must have run before the
                    // button is tapped. The text is rendered through Html.fromHtml.
                    txtPS.setText(Html.fromHtml("Khách hàng có muốn OFF chức năng sinh lệnh theo Chuyên gia " + data_last_acc_copytrade.getACCOUNTPSATRADER() + " ?"));
                    Button btnCancel = dialog.findViewById(R.id.btnCancel);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Button btnPhanHoi = dialog.findViewById(R.id.btnPhanHoi);
                    btnPhanHoi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.OFF_COPY(data_last_acc_copytrade.getACCOUNTPSATRADER(), data_last_acc_copytrade.getACCOUNTPSCUSTOMER());
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            btnOffAutoTrade.setVisibility(View.GONE);
            lnHuyAll.setVisibility(View.VISIBLE);
            btnLong.setVisibility(View.VISIBLE);
            btnShort.setVisibility(View.VISIBLE);
            btnOffAutoTrade.setOnClickListener(null);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        }
    }

    @Override
    public void setLastDataInfo(INFO_LATEST_ACC_ONOFF_COPY_Respone.Datum data) {
        // Stores the copy-trade info that the auto-trade-off dialog reads.
        data_last_acc_copytrade = data;
    }

    @Override
    public void setUnit(Integer unit) {
        // Stores the divisor for the SM counts in setAssetTableData and the "private" listener.
        unitPrice = unit;
    }


    /**
     * Shows a full-screen dialog with a vertical RecyclerView of the entries, kept in lisPsnangcao
     * so setPortfolioStatus2 can dismiss it.
     */
    private void showDiaglogOrderPSNangCao(List<PortfolioStatus2Respone.Datum> listDatas) {
        try {
            lisPsnangcao = new Dialog(TradeDetailActivity.this);
            lisPsnangcao.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            lisPsnangcao.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lisPsnangcao.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lisPsnangcao.setContentView(R.layout.dialog_ps_nangcao);
            RecyclerView recyclerView = lisPsnangcao.findViewById(R.id.recyclerView);
            TradeDetailPsNangCaoAdapter adapter = new TradeDetailPsNangCaoAdapter(TradeDetailActivity.this, listDatas);
            LinearLayoutManager layoutManager = new LinearLayoutManager(TradeDetailActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext()));
            recyclerView.setAdapter(adapter);
            lisPsnangcao.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the price minus vn30Index with two decimals and colours it through
     * setTextColorOtherCs. 1305.4 - 1300.25 shows "5.15", and 1298 - 1300.5 shows "-2.50".
     */
    public void getOtherCosoValue(TextView txtOtherCoso, double dongiamua) {
        try {
            DecimalFormat formatThapPhan = new DecimalFormat("#0.00");
            final double difference = dongiamua - vn30Index;
            txtOtherCoso.setText(formatThapPhan.format(difference));
            CommonUtils.setTextColorOtherCs(getApplicationContext(), txtOtherCoso, difference);
        } catch (Exception e) {
        }
    }
}
