/*
 * Checks which content the terms screen loads for each "type" extra. The cases are fixed HTML
 * pages, member pages served by the test server after sign-in, PDFs shown in the PDF view, and a
 * caller's URL that gains a scheme and can be copied. The loaded URL comes from Robolectric's
 * record of the WebView's last loadUrl, so no page is fetched unless a test calls fetch.
 */
package vpbs.derivative.ui.DieuKhoan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import vpbs.derivative.AppTest;
import vpbs.derivative.R;

public class DieuKhoanTest extends AppTest {

    private static DieuKhoan open(int type, String url) {
        // The URL goes in both the "url" and "value" extras, so it is found whichever key the
        // screen reads; types with fixed pages get null.
        return launch(DieuKhoan.class, new Intent(RuntimeEnvironment.getApplication(), DieuKhoan.class)
                .putExtra("type", type).putExtra("url", url).putExtra("value", url));
    }

    private static String title(DieuKhoan d) {
        return text(d.getWindow().getDecorView(), R.id.txtTitle);
    }

    private static String loaded(DieuKhoan d) {
        return shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void htmlPagesLoadInTheWebView() {
        // Each fixed type maps to its own page, and type 100 loads the given URL unchanged.
        DieuKhoan d = open(7, null);
        assertEquals("Câu hỏi thường gặp", title(d));
        assertEquals("https://content.broker.example/cauhoithuonggap.html", loaded(d));
        assertEquals("https://static.broker.example/dieukhoansudung.html", loaded(open(10, null)));
        assertEquals("http://gateway.broker.example:8080/thelecuocthi.html", loaded(open(4, null)));
        assertEquals("https://tournament.example/mobile", loaded(open(100004, null)));
        assertEquals("http://127.0.0.1/doc.html", loaded(open(100, "http://127.0.0.1/doc.html")));
    }

    @Test
    public void memberPagesLoadFromTheMemberUrl() throws Exception {
        // Sign-in comes first because these pages load from the member URL.
        signIn();
        DieuKhoan d = open(13, null);
        assertEquals("Công bố rủi ro", title(d));
        assertTrue(loaded(d).endsWith("v1/doc/cpt/2020/congboruiro.html?theme=dark"));
        // fetch goes to the test server, so the page title shows the server serves this document
        // at that path.
        assertTrue(fetch(loaded(d)).contains("<title>Công bố rủi ro</title>"));
        assertTrue(fetch(loaded(open(11, null))).contains("<title>Hợp đồng ủy quyền</title>"));
    }

    @Test
    public void pdfDocumentsShowInThePdfView() {
        DieuKhoan d = open(0, null);
        assertEquals("Điều khoản sử dụng", title(d));
        // PDF types hide the web view and show the PDF view instead; type 12 behaves the same way.
        assertEquals(View.GONE, d.findViewById(R.id.webview).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.viewPDF).getVisibility());
        assertEquals(View.VISIBLE, open(12, null).findViewById(R.id.viewPDF).getVisibility());
    }

    @Test
    public void aGivenUrlGetsItsSchemeAndCanBeCopied() {
        DieuKhoan d = open(100000, "127.0.0.1/page");
        assertEquals("SmartPro", title(d));
        assertEquals("http://www.127.0.0.1/page", loaded(d));
        d.findViewById(R.id.imgCopyUrl).performClick();
        ClipboardManager clipboard = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.127.0.0.1/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a link followed in the page is copied whole, scheme and query too
        WebView web = d.findViewById(R.id.webview);
        Uri next = Uri.parse("http://www.127.0.0.1/next?page=2");
        // A dynamic proxy builds the WebResourceRequest: getUrl returns next, and any other method
        // returns null.
        web.getWebViewClient().shouldOverrideUrlLoading(web, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (request, method, args) -> method.getName().equals("getUrl") ? next : null));
        d.findViewById(R.id.imgCopyUrl).performClick();
        // Copying after the link yields the whole followed URL, not the URL the screen opened
        // with.
        assertEquals(next.toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
