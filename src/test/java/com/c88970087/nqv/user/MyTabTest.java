/*
 * Drives the My tab of MainActivity with a logged-in user and checks what it shows and which
 * screens its entries start. openMyTab binds the main service, builds the activity, clicks the My
 * button and waits until a fragment tagged "My" exists, and both tests start from it. The second
 * test first overwrites the saved session id with one the server does not know. Each click's
 * launch is read back from the shadow's queue of started activities, one entry per click.
 */
package com.c88970087.nqv.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.span.PrefsHelper;
import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.my.GuideActivity;
import com.c88970087.nqv.ui.activity.my.LoginActivity;
import com.c88970087.nqv.ui.activity.web.MeWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    private static MainActivity openMyTab() {
        TestSupport.bindMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.main_my));
        // The tab's fragment may be added after the click returns, so the wait keeps checking
        // until the tag resolves to a fragment.
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("My") != null);
        return main;
    }

    private static String text(Fragment my, int id) {
        // Uses the fragment's view, so it only works once openMyTab has returned.
        return ((TextView) my.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void myTabShowsTheProfileAndOpensGuideAboutHelpAndChat() {
        String phone = Users.logIn();
        MainActivity main = openMyTab();
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("My");
        // a new user has no nickname: the phone stands in for it
        TestSupport.await(() -> text(my, R.id.login_nick_name).equals("ID：" + phone));
        // The label carries a three-character prefix "ID：" (I, D and a full-width colon), so
        // substring(3) leaves only the digits; "ID：1024" gives "1024", which must equal the stored
        // user id.
        assertTrue(text(my, R.id.login_id).matches("ID：\\d+"));
        assertEquals(text(my, R.id.login_id).substring(3), MyApp.getInstance().getUserInfo().getUserId());

        TestSupport.click(my.getView().findViewById(R.id.my_guide));
        // getNextStartedActivity removes the entry it returns, so each assertion sees only the
        // screen started by the click just before it.
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestSupport.click(my.getView().findViewById(R.id.my_help));
        assertEquals("help", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        TestSupport.click(my.getView().findViewById(R.id.my_about));
        Intent about = shadowOf(main).getNextStartedActivity();
        // The About intent is launched for real so that the URL its web view loads, with "about"
        // after the "#/" of the base, can be checked.
        MeWebActivity web = Robolectric.buildActivity(MeWebActivity.class, about).setup().get();
        assertEquals("http://web.example/#/about", shadowOf((WebView) web.findViewById(R.id.article_web)).getLastLoadedUrl());

        // The online entry opens the chat SDK's conversation screen, which is matched by its class
        // name as a string.
        TestSupport.click(my.getView().findViewById(R.id.my_online));
        assertEquals("com.meiqia.meiqiasdk.activity.MQConversationActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownTokenLeadsToTheLogin() {
        Users.logIn();
        // Only loginSessionId is replaced, so the stored login id stays while the server receives
        // a token it does not recognise.
        MyApp.getInstance().saveUserInfo(new PrefsHelper.PrefEntry("loginSessionId", "no-such-token"));
        MainActivity main = openMyTab();
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录失效，是否跳转登录界面", shadowOf(dialog).getMessage().toString());
        // By the time the dialog appears, the app has already left the logged-in state, and
        // confirming it starts LoginActivity.
        assertFalse(MyApp.getInstance().isLoggedIn());
        TestSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
