/*
 * Connects ArticleContentActivity's fields and its click handler to views found under a given
 * source view, and later undoes that. The constructor looks up each required id, casts it to the
 * field's type and stores it on the target. For the five clickable ids it also keeps the view in a
 * private field and attaches a debouncing listener that forwards the click to onViewClicked.
 * unbind reverses all of this: it nulls the target's view fields, removes each listener and drops
 * the kept views. Calling unbind a second time throws IllegalStateException.
 */
package com.c88970087.nqv.ui.activity.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.c88970087.nqv.R;
import com.c88970087.nqv.widget.MyRecyclerView;

public class ArticleContentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeated call.
   */
  private ArticleContentActivity target;

  /**
   * The five clickable views are kept here so that unbind can remove their listeners.
   */
  private View viewPasswordLogin;

  private View viewInfoArticleLike;

  private View viewInfoArticleHate;

  private View viewArticleReplyCommit;

  private View viewBack;

  @UiThread
  public ArticleContentActivity_ViewBinding(final ArticleContentActivity target, View source) {
    this.target = target;

    View view;
    // password_login is both a bound field and a click target, so it is looked up once and used
    // for both.
    view = Utils.findRequiredView(source, R.id.password_login, "field 'passwordLogin' and method 'onViewClicked'");
    target.passwordLogin = Utils.castView(view, R.id.password_login, "field 'passwordLogin'", TextView.class);
    viewPasswordLogin = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two votes
    // or two comments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If an id is missing or has another view type, these lookups throw an exception that names
    // the field, so a layout mismatch fails at bind time instead of showing up later as a null
    // field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.article_web, "field 'mWebView'", WebView.class);
    target.articleReply = Utils.findRequiredViewAsType(source, R.id.article_reply, "field 'articleReply'", MyRecyclerView.class);
    target.tradeNoList = Utils.findRequiredViewAsType(source, R.id.trade_no_list, "field 'tradeNoList'", LinearLayout.class);
    target.articleContent = Utils.findRequiredViewAsType(source, R.id.article_content, "field 'articleContent'", EditText.class);
    target.articleHome = Utils.findRequiredViewAsType(source, R.id.article_home, "field 'articleHome'", RelativeLayout.class);
    target.infoLike = Utils.findRequiredViewAsType(source, R.id.info_like, "field 'infoLike'", TextView.class);
    target.infoHate = Utils.findRequiredViewAsType(source, R.id.info_hate, "field 'infoHate'", TextView.class);
    target.articleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'articleTitle'", TextView.class);
    target.articleTime = Utils.findRequiredViewAsType(source, R.id.article_time, "field 'articleTime'", TextView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", ScrollView.class);
    // The remaining four ids are only click targets; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.info_article_like, "method 'onViewClicked'");
    viewInfoArticleLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_article_hate, "method 'onViewClicked'");
    viewInfoArticleHate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_reply_commit, "method 'onViewClicked'");
    viewArticleReplyCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleContentActivity target = this.target;
    // The local copy lets this.target be cleared first while the old target's fields are still
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordLogin = null;
    target.titleBar = null;
    target.mWebView = null;
    target.articleReply = null;
    target.tradeNoList = null;
    target.articleContent = null;
    target.articleHome = null;
    target.infoLike = null;
    target.infoHate = null;
    target.articleTitle = null;
    target.articleTime = null;
    target.webContent = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    viewPasswordLogin.setOnClickListener(null);
    viewPasswordLogin = null;
    viewInfoArticleLike.setOnClickListener(null);
    viewInfoArticleLike = null;
    viewInfoArticleHate.setOnClickListener(null);
    viewInfoArticleHate = null;
    viewArticleReplyCommit.setOnClickListener(null);
    viewArticleReplyCommit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
