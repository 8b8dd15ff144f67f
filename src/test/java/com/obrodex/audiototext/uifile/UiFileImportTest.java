/*
 * Starts the import prompt screen directly with a "key.title" extra, then checks its title bar,
 * checks that its tip text begins with the import tip string, and taps the tip. The tap must start
 * LbWebViewActivity and leave a WebViewUseCase whose URL is the default customer service address.
 */
package com.obrodex.audiototext.uifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.usecase.WebViewUseCase;
import com.obrodex.audiototext.ui.file.activity.LbImportPromptActivity;
import com.obrodex.audiototext.ui.webview.activity.LbWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The import prompt the import screens open, started as the program's jump does. */
@RunWith(RobolectricTestRunner.class)
public class UiFileImportTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void importPromptShowsItsTitleAndTipAndTheTipOpensTheServicePage() {
        // Passing the share_import_file string as the title lets the title assertion compare
        // against the same resource.
        Intent start = new Intent(app, LbImportPromptActivity.class).putExtra("key.title", app.getString(R.string.share_import_file));
        LbImportPromptActivity prompt = Robolectric.buildActivity(LbImportPromptActivity.class, start).setup().get();

        assertEquals(app.getString(R.string.share_import_file),
                ((TextView) prompt.findViewById(R.id.title_bar_text)).getText().toString());
        TextView tip = prompt.findViewById(R.id.tv_warm_tips_content);
        // The check is startsWith, so the shown tip may carry more text after the resource text.
        assertTrue(tip.getText().toString().startsWith(app.getString(R.string.import_warm_tips_content)));

        tip.performClick();
        // Takes the first start the tap queued; if the tap started nothing, getComponent on null
        // throws and the test fails.
        Intent next = shadowOf(prompt).getNextStartedActivity();
        assertEquals(LbWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The page's address travels on the use-case bus; logged out, it is the default service page.
        WebViewUseCase page = UseCaseBus.getInstance().getData(WebViewUseCase.class);
        assertEquals(com.obrodex.audiototext.network.config.AppUrls.getCustomerServiceDefaultUrl(), page.getUrl());
    }
}
