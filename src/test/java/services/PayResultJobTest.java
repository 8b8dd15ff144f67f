package services;

import static org.junit.Assert.assertNotNull;

import com.obrodex.audiototext.network.beans.DefaultResultBean;
import com.obrodex.audiototext.pay.PayResultLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

/**
 * The pay screens' order-state query reaches the billing stand-in: an order placed nowhere is
 * never reported paid (the query ends in an error after its retries, with no success emitted).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayResultJobTest {

    @Test
    public void unknownOrderIsNotPaid() throws Exception {
        appserver.LocalServer.start();
        TestObserver<DefaultResultBean> observer = new PayResultLoader().queryPayResult("order-not-placed")
                .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                .observeOn(io.reactivex.schedulers.Schedulers.trampoline())
                .test();
        for (int i = 0; i < 300 && observer.errorCount() == 0 && observer.valueCount() == 0; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            observer.await(100, TimeUnit.MILLISECONDS);
        }
        observer.assertNoValues();
        Throwable error = observer.errors().isEmpty() ? null : observer.errors().get(0);
        assertNotNull(error);
    }
}
