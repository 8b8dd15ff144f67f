/*
 * Opens the share menu for the WeChat share type from an import-file source, then checks the
 * cashier screen that gets started. The cashier's argument carries a cashier name taken from that
 * share type's string resource.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lordatia.audiototext.R;
import com.obrodex.audiototext.data.args.ArgKey;
import com.obrodex.audiototext.data.enums.EnBuySourcePage;
import com.obrodex.audiototext.data.enums.EnSubItemSourceType;
import com.obrodex.audiototext.data.usecase.EnShareMenuType;
import com.obrodex.audiototext.data.usecase.pay.PayActivityArgUseCase;
import com.obrodex.audiototext.tracking.StatisticTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A share that needs VIP opens the cashier, named for the share the user chose. */
@RunWith(RobolectricTestRunner.class)
public class ShareVipGateTest {

    @Test
    public void wechatShareOpensTheCashierNamedForIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // values()[0] is the enum's first constant. The source page comes from the same lookup
        // that is asserted at the end.
        StatisticTracker.openShareMenu(activity, EnShareMenuType.ShareWeChat, "ADD_FILE",
                EnSubItemSourceType.values()[0], StatisticTracker.getBuySourcePage("ADD_FILE"));
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertNotNull(cashier);
        // The cashier's arguments travel in this serializable extra and are read back from it.
        PayActivityArgUseCase arg = (PayActivityArgUseCase) cashier.getSerializableExtra(ArgKey.KEY_DATA);
        assertEquals(activity.getString(R.string.statistic_share_to_wechat), arg.getHdCashierName());
        // The "ADD_FILE" entry maps to the IMPORT_AUDIO buy source.
        assertEquals(EnBuySourcePage.IMPORT_AUDIO, StatisticTracker.getBuySourcePage("ADD_FILE"));
    }
}
