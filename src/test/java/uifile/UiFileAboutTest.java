/*
 * Opens the about screen from the mine tab's container view, then follows each policy button to
 * the web view screen. It checks the URL its WebView last loaded, accepting either the online
 * address from AppUrls or the bundled asset page. Each row of links holds the button id, the
 * online URL and the asset URL.
 */
package uifile;

import static org.junit.Assert.assertTrue;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.network.config.AppUrls;
import com.obrodex.audiototext.ui.other.activity.LbAboutActivity;
import com.obrodex.audiototext.ui.webview.activity.LbWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The about screen, from the mine tab; its policy links open their page, online or the bundled copy. */
@RunWith(RobolectricTestRunner.class)
public class UiFileAboutTest extends FromMain {

    @Test
    public void thePolicyLinksOpenTheirPageOnlineOrBundled() throws Exception {
        LbAboutActivity about = follow(main, view(tab("tab_mine", 3), "layoutContainer"), LbAboutActivity.class);
        Object[][] links = {
                {R.id.btn_private_link, AppUrls.getPrivacyPolicyUrl(app), "file:///android_asset/web/privacy.html"},
                {R.id.btn_server_protocol, AppUrls.getUserAgreementUrl(app), "file:///android_asset/web/user-agreement.html"}};
        for (Object[] link : links) {
            LbWebViewActivity page = follow(about, about.findViewById((Integer) link[0]), LbWebViewActivity.class);
            // Robolectric's WebView shadow records the last URL passed to loadUrl.
            String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
            // Either address passes, so the test holds whether the screen loaded the online page
            // or the local copy.
            assertTrue(url, url.equals(link[1]) || url.equals(link[2]));
        }
    }
}
