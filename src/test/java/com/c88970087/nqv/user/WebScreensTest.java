/*
 * Opens three web screens straight from intents and checks the URL each loads into its article_web
 * view, read back by loaded through the WebView shadow. MeWebActivity puts its "url" extra after
 * the "#/" of its base, and ProtocolServerActivity turns its int "key" extra into a type query.
 * PayWebActivity loads its "url" extra unchanged. The back controls of the help and pay screens
 * finish them.
 */
package com.c88970087.nqv.user;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.ui.activity.web.MeWebActivity;
import com.c88970087.nqv.ui.activity.web.PayWebActivity;
import com.c88970087.nqv.ui.activity.web.ProtocolServerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.article_web)).getLastLoadedUrl();
    }

    /**
     * An explicit intent for the screen on the test application context, which the test then adds
     * extras to.
     */
    private static Intent to(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void webScreensLoadTheirUrls() {
        MeWebActivity help = Robolectric.buildActivity(MeWebActivity.class, to(MeWebActivity.class).putExtra("url", "dealHelp")).setup().get();
        assertEquals("http://web.example/#/dealHelp", loaded(help));
        TestSupport.click(help.findViewById(R.id.web_back));
        assertTrue(help.isFinishing());

        ProtocolServerActivity protocol = Robolectric.buildActivity(ProtocolServerActivity.class,
                to(ProtocolServerActivity.class).putExtra("key", 2)).setup().get();
        assertEquals("http://api.example/#/article?type=2", loaded(protocol));

        String payUrl = "http://pay.example/bank?orderNo=42";
        PayWebActivity pay = Robolectric.buildActivity(PayWebActivity.class, to(PayWebActivity.class).putExtra("url", payUrl)).setup().get();
        assertEquals(payUrl, loaded(pay));
        // On the pay screen the view with id password_login is the control that finishes it.
        TestSupport.click(pay.findViewById(R.id.password_login));
        assertTrue(pay.isFinishing());
    }
}
