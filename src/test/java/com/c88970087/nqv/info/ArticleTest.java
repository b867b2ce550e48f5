/*
 * Opens article 5 with no session and walks its comment and like flow. An empty comment must be
 * refused with a toast. A comment sent without a login must get the session-expired dialog, whose
 * positive button opens LoginActivity. After Users.logIn the same text is resent and must head the
 * reply list, with the box cleared. A like is then awaited until the reloaded percentage is above
 * zero. The box keeps its text across the failed attempt, so the order of these steps matters.
 */
package com.c88970087.nqv.info;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.c88970087.nqv.R;
import com.c88970087.nqv.TestSupport;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.ui.activity.my.LoginActivity;
import com.c88970087.nqv.ui.activity.web.ArticleContentActivity;
import com.c88970087.nqv.user.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private static String text(ArticleContentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void articleShowsItsDetailAndTakesCommentsAndLikes() {
        // Clearing sessions first makes the first real submission fail with the login dialog,
        // whatever earlier tests left behind.
        MyApp.getInstance().clearSessions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleContentActivity.class).putExtra("newsId", "5");
        ActivityController<ArticleContentActivity> screen = Robolectric.buildActivity(ArticleContentActivity.class, intent).setup();
        ArticleContentActivity article = screen.get();
        // Waits for the title and for the text under password_login to move past "0评论", so the
        // article and its comment count have both loaded.
        TestSupport.await(() -> text(article, R.id.article_title).length() > 0 && !text(article, R.id.password_login).equals("0评论"));
        assertTrue(text(article, R.id.info_like).endsWith("%看涨"));
        assertTrue(text(article, R.id.password_login).endsWith(" 评论"));

        // an empty comment is refused on the spot
        TestSupport.click(article.findViewById(R.id.article_reply_commit));
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());

        // without a login the server's "登录失效" leads to the login screen
        EditText box = article.findViewById(R.id.article_content);
        // nanoTime makes the comment unique, so the match at reply position 0 cannot be an older
        // comment.
        String comment = "评论" + System.nanoTime();
        box.setText(comment);
        TestSupport.click(article.findViewById(R.id.article_reply_commit));
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录失效是否现在重新登录，是否跳转登录界面", shadowOf(dialog).getMessage().toString());
        TestSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button must start LoginActivity, read from the activity's next started
        // intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        // logged in: the comment is posted, the box cleared and the comment heads the replies
        Users.logIn();
        // The box still holds the comment from the failed attempt, so this click resubmits the
        // same text.
        TestSupport.click(article.findViewById(R.id.article_reply_commit));
        RecyclerView replies = article.findViewById(R.id.article_reply);
        TestSupport.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && replies.getVisibility() == View.VISIBLE
                && replies.findViewHolderForAdapterPosition(0) != null && comment.equals(
                ((TextView) replies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reply_content)).getText().toString()));
        assertEquals("", box.getText().toString());

        // a like counts: the reloaded article shows a share above 0% up
        TestSupport.click(article.findViewById(R.id.info_article_like));
        TestSupport.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())
                && Integer.parseInt(text(article, R.id.info_like).split("%")[0]) > 0);
        // closed, so that no later layout of its window reaches its keyboard listener
        screen.destroy();
    }
}
