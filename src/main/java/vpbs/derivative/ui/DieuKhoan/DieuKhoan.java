/*
 * Shows one document or web page chosen by the integer "type" extra of the launching intent,
 * either in a WebView or, for PDFs, in a PDFView. onCreate first binds the views and shows the
 * loading indicator, then maps the type to a file name or URL in strDK and sets the toolbar title,
 * and finally setupWebview configures the WebView and loads strDK. The loading indicator is hidden
 * when a page finishes or fails, or right after a PDF load starts. For free-form URLs, currentUrl
 * follows the page being viewed so the copy button can put it on the clipboard.
 */
package vpbs.derivative.ui.DieuKhoan;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;

import timber.log.Timber;

import vpbs.derivative.R;
import vpbs.derivative.ui.base.BaseActivity;
import vpbs.derivative.utils.Common;
import vpbs.derivative.utils.UtilsKotlinKt;

public class DieuKhoan extends BaseActivity {
    Toolbar toolbar;
    WebView webView;
    /**
     * File name, relative path or full URL picked in onCreate and read by setupWebview; it stays
     * empty when the type matches no branch.
     */
    String strDK = "";
    TextView txtTitle;
    /**
     * Type code from the intent; -1 when the extra is absent, which matches no branch below.
     */
    int DK = -1;
    ImageButton imgCopyUrl;
    /**
     * Last URL known to be shown; the copy button reads it, and shouldOverrideUrlLoading updates
     * it on each navigation.
     */
    String currentUrl;
    PDFView pdfView;

    @Override
    protected void setUp() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpToolBar must run after the layout is set, because it looks up the views.
        setContentView(R.layout.dieukhoan);

        // txtTitle is bound here, so this call has to come before the type branches that set the
        // title.
        setUpToolBar();

        // Any exception while choosing the document is swallowed, so setupWebview still runs with
        // whatever strDK holds at that point.
        try {
            /**
             * DK = 0 : Điều khoản sử dụng
             * DK = 1 : Công bố rủi ro (Khuyến cáo)
             * DK = 2 : Hướng dẫn sử dụng
             * DK = 3 : Liên hệ
             * DK = 4 : Thể lệ cuộc thi
             * DK = 5 : Thể lệ cuộc thi
             * DK = 6 : Hướng dẫn sử dụng phái sinh ảo
             * DK = 7 : Câu hỏi thường gặp
             * DK = 8 : Liên hệ phái sinh ảo
             * DK = 9 : Giới thiệu gói dịch vụ
             * DK = 10: Điều khoản sử dụng (HTML)
             * DK = 11: Hợp đồng ủy quyền
             * DK = 12: Khung giờ giao dịch
             * DK = 13: Công bố rủi ro
             * DK = 100000 : load url
             * DK = 100001 : ads
             * DK = 100002 : Left Ads
             * DK = 100003 : Huong dan giao dich tien
             * DK = 100004 : Giải Đấu Huyền Thoại Phái Sinh
             * DK = 100 : Hợp đồng ủy quyền
             */
            DK = getIntent().getIntExtra("type", -1);
            // Each branch is a separate if, not an else-if, so at most one can match a given DK.
            if (DK == 0) {
                strDK = "SmartPro_DieuKhoanSuDung.pdf";
                txtTitle.setText("Điều khoản sử dụng");
            }
            if (DK == 1) {
                strDK = "SmartPro_KhuyenCao.pdf";
                txtTitle.setText("Công bố rủi ro");
            }

            if (DK == 2) {
                strDK = "SmartPro_HuongDanSuDung.pdf";
                txtTitle.setText("Hướng dẫn sử dụng");
            }
            //Liên hệ
            if (DK == 3) {
                strDK = "lienhesmartpro.html";
                txtTitle.setText("Liên hệ");
            }
            //Thể lệ cuộc thi
            if (DK == 4) {
                // This value has no extension; setupWebview matches it exactly and loads it from a
                // fixed gateway host.
                strDK = "thelecuocthi";
                txtTitle.setText("Thể lệ cuộc thi");
            }
            //Thể lệ cuộc thi
            if (DK == 5) {
                strDK = "thelecuocthi.html";
                txtTitle.setText("Thể lệ cuộc thi");
            }
            if (DK == 6) {
                strDK = "motasp.html";
                txtTitle.setText("Hướng dẫn sử dụng phái sinh ảo");
            }
            if (DK == 7) {
                strDK = "cauhoithuonggap.html";
                txtTitle.setText("Câu hỏi thường gặp");
            }
            if (DK == 8) {
                strDK = "lienhepsao.html";
                txtTitle.setText("Liên hệ phái sinh ảo");
            }
            if (DK == 9) {
                strDK = "GoiUuDai.pdf";
                txtTitle.setText("Giới thiệu gói dịch vụ");
            }
            if (DK == 10) {
                strDK = "dieukhoansudung.html";
                txtTitle.setText("Điều khoản sử dụng");
            }
            if (DK == 11) {
                // This path is replaced in setupWebview by a load from the stored member base URL.
                strDK = "v1/doc/HopDongUyQuyen.html?theme=dark";
                txtTitle.setText("Nội dung hợp đồng ủy quyền");
            }
            if (DK == 100000) {
                strDK = getIntent().getStringExtra("url");
                // The copy button is only made visible for free-form URLs.
                imgCopyUrl = findViewById(R.id.imgCopyUrl);
                imgCopyUrl.setVisibility(View.VISIBLE);
                imgCopyUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setClipboard(getApplicationContext(), currentUrl);
                    }
                });
                if (!strDK.startsWith("www.") && !strDK.startsWith("http://") && !strDK.startsWith("https://") && !strDK.contains(".broker"))
                    strDK = "www." + strDK;

                // Ensures a scheme, so WebView receives an absolute URL.
                if (!strDK.startsWith("http://") && !strDK.startsWith("https://")) {
                    strDK = "http://" + strDK;
                }

                txtTitle.setText("SmartPro");
            }
            // setupWebview reads this link again before loading.
            if (DK == 100001) {
                strDK = Common.getInstance().getLink_ads();
            }

            //Huong dan giao dich tien
            if (DK == 100003) {
                strDK = "https://www.broker.example/cau-hoi-thuong-gap-giao-dich-tien.aspx";
                txtTitle.setText("Hướng dẫn GD tiền 24/7");
            }
            //Giải đấu Huyền thoại phái sinh
            if (DK == 100004) {
                strDK = "https://tournament.example/mobile";
                txtTitle.setText("Giải Đấu Huyền Thoại Phái Sinh");
            }
            // Already a full PDF URL, so setupWebview hands it to the PDF viewer rather than the
            // WebView.
            if (DK == 12) {
                strDK = "https://portal.broker.example/templates/vi/service_time.pdf";
                txtTitle.setText("Khung giờ giao dịch");
            }
            if (DK == 13) {
                strDK = "v1/doc/cpt/2020/congboruiro.html?theme=dark";
                txtTitle.setText("Công bố rủi ro");
            }
            if (DK == 100) {
                // The URL arrives in the "value" extra and is loaded unchanged.
                strDK = getIntent().getStringExtra("value");
                txtTitle.setText("Hợp đồng ủy quyền");
            }
        } catch (Exception ignored) {
        }

        setupWebview();
    }

    private void setUpToolBar() {
        /*Find views*/
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webview);
        txtTitle = findViewById(R.id.txtTitle);
        pdfView = findViewById(R.id.viewPDF);

        /*Setup Toolbar*/
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        /*Show ProgressBar*/
        showLoading();
    }

    /**
     * The WebView and pdfView fields must already be bound by setUpToolBar.
     */
    private void setupWebview() {
        /*WebView Setting*/
        webView.getSettings().setJavaScriptEnabled(true); // enable java script for webview
        webView.getSettings().setDomStorageEnabled(true); // enable local storage for webview
        webView.getSettings().setDatabaseEnabled(true);// enable database for webview
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // The cache is cleared on every open, so pages are fetched again even though the cache
        // mode allows cached content.
        webView.clearCache(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // Both the finish and error callbacks hide the loading indicator, so a failed load does
        // not leave it spinning.
        webView.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("URL_CURRENT", request.getUrl().getHost() + request.getUrl().getPath());
                // Keeps the copy button pointing at the page the user navigated to.
                currentUrl = request.getUrl().toString();
                // Returning false lets the WebView load the link itself instead of handing it to
                // another app.
                return false;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideLoading();
            }
        });
        /*Load url*/
        if (DK == 100000) {
            Log.e("strDK", strDK);
            // Seeds currentUrl, because shouldOverrideUrlLoading only fires on later navigations.
            currentUrl = strDK;
            webView.loadUrl(strDK);
        } else if (DK == 300000) {
            // Type 300000 has no branch in onCreate; its URL is read from the "url" extra here.
            strDK = getIntent().getStringExtra("url");
            Log.e("strDK", strDK);
            webView.loadUrl(strDK);
        } else if (DK == 100001) {
            Log.e("strDK", strDK);
            strDK = Common.getInstance().getLink_ads();
            webView.loadUrl(strDK);
        } else if (DK == 100002) {
            Log.e("strDK", strDK);
            strDK = Common.getInstance().getLeft_ads_link();
            webView.loadUrl(strDK);
        } else if (DK == 100003) {
            Log.e("strDK", strDK);
            webView.loadUrl(strDK);
        } else if (DK == 100004) {
            Log.e("strDK", strDK);
            webView.loadUrl(strDK);

        } else if (DK == 12) {
            Log.e("strDK", strDK);
            // Swaps the WebView for the PDF viewer, which shows the full URL from strDK.
            webView.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            UtilsKotlinKt.loadPdf(strDK,getApplicationContext(),pdfView);
            // Hidden right after the PDF load is started, because no WebView callback will fire
            // for this type.
            hideLoading();
        }else if (DK == 100) {
            Log.e("strDK", strDK);
            webView.loadUrl(strDK);

        } else {
            // Fallback for every type not handled above, which covers 0 to 11 and 13.
            if (strDK.equals("thelecuocthi")) {
                webView.loadUrl("http://gateway.broker.example:8080/thelecuocthi.html");
            } else {
                // Names containing "html" load as pages from one of two fixed hosts: type 10 uses
                // the static host, and all other types use the content host. Example: type 7 loads
                // "cauhoithuonggap.html" from the content host.
                if (strDK.contains("html")) {
                    if (DK == 10)
                        webView.loadUrl("https://static.broker.example/" + strDK);
                    else
                        webView.loadUrl("https://content.broker.example/" + strDK);
                } else {
                        // Any other name, such as the .pdf files, is treated as a PDF under the
                        // content host and shown in pdfView; the WebView is hidden but is still
                        // given a viewer URL.
                        webView.setVisibility(View.GONE);
                    webView.loadUrl("https://docs.google.com/gview?embedded=true&url=https://content.broker.example/" + strDK);
                        pdfView.setVisibility(View.VISIBLE);
                        UtilsKotlinKt.loadPdf("https://content.broker.example/" + strDK,getApplicationContext(),pdfView);
                        hideLoading();
                }
            }
        }
//hop dong uy quyen theme dark
        if (DK == 11) {
            SharedPreferences sharedPreferences = getSharedPreferences("vpbs_pref", Context.MODE_PRIVATE);
            webView.loadUrl(sharedPreferences.getString("URL_MEMBER_URL", "") + "v1/doc/HopDongUyQuyen.html?theme=dark");
        }
//cong bo rui ro theme dark
        if (DK == 13) {
            SharedPreferences sharedPreferences = getSharedPreferences("vpbs_pref", Context.MODE_PRIVATE);
            webView.loadUrl(sharedPreferences.getString("URL_MEMBER_URL", "") + "v1/doc/cpt/2020/congboruiro.html?theme=dark");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow closes the screen; the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setClipboard(Context context, String text) {
        // Shows the copied text as a toast before writing it.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        // Older platforms use the text-only clipboard API; newer ones store a plain-text ClipData.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Opens the URL in an external browser.
     */
    void openUrlInChrome(String url) {
        try {
            try {
                // First tries Chrome's own URL scheme; if no app handles it,
                // ActivityNotFoundException falls back to a plain ACTION_VIEW on the URL.
                Uri uri = Uri.parse("googlechrome://navigate?url=" + url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the browser start as its own task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse(url);
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        } catch (Exception e) {
            Timber.e(e, null);
        }
    }
}
