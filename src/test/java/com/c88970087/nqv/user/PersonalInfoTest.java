/*
 * Follows an avatar and nickname change from the My tab through PersonalActivity and back. The
 * test opens the tab and starts PersonalActivity from the bag_me entry. It answers the picture
 * request with a content URI whose stream holds the PNG bytes, saves a new nickname and waits for
 * the screen to finish. The result intent carries the name and the uploaded image URL, and handing
 * it to MainActivity updates the tab's label. Clearing the label and calling
 * onHiddenChanged(false) then makes the tab reload the profile, which must show the same nickname.
 */
package com.c88970087.nqv.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.ui.activity.MainActivity;
import com.c88970087.nqv.ui.activity.my.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

    /**
     * A tiny PNG kept as Base64 and decoded with flags 0 (Base64.DEFAULT); its bytes stand behind
     * the picked picture's URI.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0);

    @Test
    public void newAvatarAndNicknameGoToTheServerAndBackToTheMyTab() {
        Users.logIn();
        TestSupport.bindMainService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.main_my));
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("My") != null);
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("My");
        TestSupport.click(my.getView().findViewById(R.id.bag_me));
        Intent toPersonal = shadowOf(main).getNextStartedActivity();
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class, toPersonal).setup().get();

        // pick a picture, then change the nickname and save both
        TestSupport.click(personal.findViewById(R.id.personal_avatar));
        Intent pick = shadowOf(personal).getNextStartedActivity();
        Uri picture = Uri.parse("content://gallery/picture/1");
        // Registering the stream on the shadow resolver lets the activity open the URI as if a
        // gallery provider served it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(PNG));
        // The URI in the result's data is where the screen reads the picture from.
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The remainder keeps at most five digits, so a nanoTime of 123456789 gives "银友56789",
        // which makes a repeat of an earlier run's name unlikely.
        String nickname = "银友" + System.nanoTime() % 100000;
        ((EditText) personal.findViewById(R.id.personal_nickname)).setText(nickname);
        TestSupport.click(personal.findViewById(R.id.personal_save));

        TestSupport.await(personal::isFinishing);
        Intent result = shadowOf(personal).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(personal).getResultCode());
        assertEquals(nickname, result.getStringExtra("name"));
        // The image URL must end in avatar-<digits>-<digits>.png under the upload path.
        assertTrue(result.getStringExtra("image").matches("http://.*/stub/upload/avatar-\\d+-\\d+\\.png"));

        shadowOf(main).receiveResult(toPersonal, Activity.RESULT_OK, result);
        assertEquals("昵称：" + nickname, ((TextView) my.getView().findViewById(R.id.login_nick_name)).getText().toString());
        // the server keeps the new nickname: the reloaded profile shows it
        TextView label = my.getView().findViewById(R.id.login_nick_name);
        // Clearing the label first means the wait below passes only after the reload has written
        // it again.
        label.setText("");
        my.onHiddenChanged(false);
        TestSupport.await(() -> label.getText().toString().equals("昵称：" + nickname));
    }
}
