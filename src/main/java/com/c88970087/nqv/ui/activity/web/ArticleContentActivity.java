/*
 * Shows one article chosen by id: initViews reads the "newsId" extra, sets up the WebView, the
 * reply list and the keyboard helper, and asks ArticlePresenter to load the article. The presenter
 * answers through the ArticleView callbacks. showArticleDetail renders the HTML body, title, time,
 * like and hate percentages and the comment count, then requests the first page of replies.
 * showReplies copies those replies into the shared list that ReplyAdapter reads. Clicks send votes
 * and comments back through the same presenter, and showErrorDialog clears the sessions and offers
 * to open LoginActivity. initViews must run before any click or callback, because presenter,
 * newsId and replyAdapter are set there.
 */
package com.c88970087.nqv.ui.activity.web;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.c88970087.app.ui.article.ArticleView;
import com.c88970087.nqv.R;
import com.c88970087.nqv.base.BaseActivity;
import com.c88970087.nqv.been.info.ArticleReplayBean;
import com.c88970087.nqv.config.MyApp;
import com.c88970087.nqv.presenter.info.ArticlePresenter;
import com.app.util.DensityUtils;
import com.app.util.KeyboardAdjuster;
import com.c88970087.nqv.ui.activity.my.LoginActivity;
import com.c88970087.nqv.widget.DividerItemDecoration;
import com.c88970087.nqv.widget.MyRecyclerView;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ArticleContentActivity extends BaseActivity
        implements ArticleView {
    private static final String TAG = ArticleContentActivity.class.getSimpleName();
    /**
     * Shows the comment count ("0评论" at first, then "<n> 评论"); a click on it scrolls the page down
     * to the reply list.
     */
    @BindView(R.id.password_login)
    TextView passwordLogin;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.web_content)
    ScrollView webContent;
    @BindView(R.id.article_web)
    WebView mWebView;
    /**
     * Placeholder that takes the reply list's place whenever there are no replies to show.
     */
    @BindView(R.id.trade_no_list)
    LinearLayout tradeNoList;
    @BindView(R.id.article_reply)
    MyRecyclerView articleReply;
    @BindView(R.id.article_home)
    RelativeLayout articleHome;
    @BindView(R.id.info_like)
    TextView infoLike;
    @BindView(R.id.info_hate)
    TextView infoHate;
    @BindView(R.id.article_content)
    EditText articleContent;
    @BindView(R.id.article_title)
    TextView articleTitle;
    @BindView(R.id.article_time)
    TextView articleTime;
    /**
     * Created in initViews; every article load, vote, comment and reply load goes through it.
     */
    private ArticlePresenter presenter;
    /**
     * Taken from the launching intent's "newsId" extra and passed unchanged to every presenter
     * call, so it is null if the extra was absent.
     */
    private String newsId;
    /**
     * Backing list that ReplyAdapter reads through its weak reference; showReplies refills it in
     * place, so the adapter keeps seeing the same list object.
     */
    private List<ArticleReplayBean.DataBean> replies;
    private ReplyAdapter replyAdapter;
    /**
     * Holds the latest error dialog so its button and cancel listeners can dismiss it; each
     * showErrorDialog call replaces it.
     */
    private Dialog dialog;
    /**
     * Enabled over articleHome in initViews and disabled in onDestroy.
     */
    KeyboardAdjuster keyboardHelper;

    /**
     * Routes the five bound clicks: like and hate send vote types "1" and "2" for this article,
     * the comment-count label scrolls to the replies, and the commit button checks and posts the
     * typed comment.
     */
    @OnClick({R.id.info_article_like, R.id.info_article_hate, R.id.password_login, R.id.article_reply_commit, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.info_article_like:
                presenter.postVote(newsId, "1");
                break;
            case R.id.info_article_hate:
                presenter.postVote(newsId, "2");
                break;
            case R.id.password_login:
                scrollToView(webContent, articleReply);
                break;
            case R.id.article_reply_commit: {
                submitComment();
                break;
            }
        }
    }

    /**
     * The input is trimmed first, so a comment made only of spaces counts as empty and shows a
     * toast instead of reaching the presenter.
     */
    private void submitComment() {
        String comment = articleContent.getText().toString().trim();
        if (comment.length() < 1) {
            showToast2("评论不能为空！");
        } else {
            presenter.postComment(newsId, comment);
        }
    }

    /**
     * 提交评论完成
     */
    @Override
    public void onCommentSubmitted() {
        // Clears the Editable in place and then closes the keyboard once the presenter reports
        // that the comment was accepted.
        articleContent.getText().clear();
        hideKeyboard();
    }

    /**
     * Adds the view's top to the tops of all its ViewGroup ancestors, which gives its vertical
     * position from the root instead of from its direct parent. Example: a list at top 300 inside
     * a layout at top 120 inside a root at top 0 gives 420.
     */
    private float getTopOffset(View view) {
        if (view != null) {
            float top = view.getTop();
            return top + getTopOffset(view.getParent());
        }
        return 0f;
    }

    /**
     * Recursion step for ancestors; it stops at a null parent or at a parent that is not a
     * ViewGroup, such as the view root, which adds 0.
     */
    private float getTopOffset(ViewParent viewParent) {
        if (viewParent != null && viewParent instanceof ViewGroup) {
            float top = ((ViewGroup) viewParent).getTop();
            float topOffset = getTopOffset(viewParent.getParent());
            return top + topOffset;
        }
        return 0f;
    }

    /**
     * Scrolls so the target ends up 80dp below the container's top edge, and clamps at 0 so the
     * scroll is never negative. Example: with 80dp equal to 240px, an offset of 420 scrolls to 180
     * and an offset of 200 scrolls to 0. A null container or view does nothing.
     */
    public void scrollToView(final ScrollView scrollContainer,
                             final View view) {
        if (scrollContainer != null && view != null) {
            int topOffset = (int) getTopOffset(view) - DensityUtils.dp2px(this, 80.0F);
            scrollContainer.smoothScrollTo(0, Math.max(topOffset, 0));
        }
    }

    @Override
    public void showArticleDetail(String title, String time, String hate, String like, String comments, String web) {
        // A null base URL makes relative links in the article resolve against about:blank.
        mWebView.loadDataWithBaseURL(null, wrapHtml(web), "text/html", "utf-8", null);
        articleTitle.setText(title);
        articleTime.setText(time);
        // The like and hate values arrive as bare numbers; "%" and the localized label are
        // appended, so "60" is shown as "60%" followed by the label.
        infoLike.setText(like + "%" + getString(R.string.info_like));
        infoHate.setText(hate + "%" + getString(R.string.info_hate));
        passwordLogin.setText(comments + " 评论");
        // Replies are requested only after the article has arrived, and always as page "1" for
        // this newsId.
        presenter.loadReplies("1", newsId);
    }

    @Override
    public void showReplies(List<ArticleReplayBean.DataBean> replies) {
        // A null or empty result hides the list and shows the tradeNoList placeholder; the replies
        // stored earlier stay in the list but are hidden.
        if (replies != null && replies.size() >= 1) {
            articleReply.setVisibility(View.VISIBLE);
            tradeNoList.setVisibility(View.GONE);
            // The list is normally non-null because initViews creates it; the else branch only
            // runs if it is still null, and then the incoming list itself becomes the backing
            // list.
            if (this.replies != null) {
                this.replies.clear();
                this.replies.addAll(replies);
            } else {
                this.replies = replies;
            }
            replyAdapter.notifyDataSetChanged();
        } else {
            articleReply.setVisibility(View.GONE);
            tradeNoList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The !important on height overrides fixed height attributes on the article's img tags, so
     * images scaled to the screen width keep their aspect ratio.
     */
    private String wrapHtml(String html) {
        return "<html><head><style>img{max-width: 100%; width:auto; height: auto!important;}</style></head><body>"
                + html + "</body></html>";
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.isActive();
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_web;
    }

    /**
     * Any error reported here is handled as a lost login. Both sessions are cleared before the
     * dialog appears, so they stay cleared even if the user cancels. The message gains a suffix
     * asking whether to go to login. OK dismisses the dialog and calls onDialogConfirmed, while
     * Cancel or the back key only dismiss it.
     */
    @Override
    public void showErrorDialog(String errorMsg) {
        MyApp.getInstance().clearSessions();
        MyApp.getInstance().clearTradeSession();
        String newMsg = errorMsg + "，是否跳转登录界面";
        dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(newMsg)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the stored field rather than the callback argument; the field was
                        // assigned from create() before show(), so both normally refer to the same
                        // dialog.
                        ArticleContentActivity.this.dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArticleContentActivity.this.dialog.dismiss();
                        onDialogConfirmed();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ArticleContentActivity.this.dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    protected void initViews() {
        // presenter and newsId are set before anything else, because every later call, including
        // the loadArticle at the end, depends on them.
        presenter = new ArticlePresenter(this);
        newsId = getIntent().getStringExtra("newsId");
        WebSettings settings = mWebView.getSettings();
        keyboardHelper = new KeyboardAdjuster(this, articleHome);
        keyboardHelper.enable();
        passwordLogin.setText("0评论");
        articleReply.setLayoutManager(new LinearLayoutManager(this));
        articleReply.setHasFixedSize(true);
        articleReply.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL));
        // The reply list sits inside the webContent ScrollView, so its own nested scrolling is
        // turned off and the outer ScrollView does all the scrolling.
        articleReply.setNestedScrollingEnabled(false);
        // Created before the adapter is attached, so later showReplies calls take the
        // copy-in-place branch.
        replies = new ArrayList<>();
        replyAdapter = new ReplyAdapter(this);
        articleReply.setAdapter(replyAdapter);
        settings.setLoadWithOverviewMode(true);
        // JavaScript is enabled only when the WebView is hardware accelerated; otherwise the
        // article HTML is shown without running scripts.
        if (mWebView.isHardwareAccelerated()) {
            settings.setJavaScriptEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {//兼容4.4版本以下的处理
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        // Starts the chain of calls that ends in showArticleDetail and then showReplies.
        presenter.loadArticle(newsId);

    }

    @Override
    protected void onDialogConfirmed() {
        // Opens LoginActivity without finishing this screen, so pressing back returns to the
        // article.
        this.startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with enable() in initViews; keyboardHelper is set only there, so that method must
        // have run before the activity is destroyed.
        keyboardHelper.disable();
    }

    /**
     * Reads the activity's replies list on every call through a weak reference, so the static
     * adapter does not itself keep the activity reachable. Each method calls activityRef.get()
     * without a null check, which requires the activity to still be reachable while the list is
     * laid out.
     */
    static class ReplyAdapter extends RecyclerView.Adapter {
        private Reference<ArticleContentActivity> activityRef;

        public ReplyAdapter(ArticleContentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createReplyHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ReplyViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Returns 0 while the backing list is null.
            return activityRef.get().replies == null ? 0 : activityRef.get().replies.size();
        }

        /**
         * Inflates against the parent with attachToRoot false, so the item gets the parent's
         * layout params while RecyclerView does the attaching.
         */
        public ReplyViewHolder createReplyHolder(ViewGroup parent, int viewType) {
            //Inflate layout
            View itemView = LayoutInflater.from(activityRef.get().getBaseContext()).inflate(R.layout.item_article_reply, parent, false);
            //create my holder
            return new ReplyViewHolder(itemView);
        }

        public void bindHolder(final ReplyViewHolder holder, int position) {
            // Loads the avatar cropped to a circle; the same position also indexes name, time and
            // content, so it must be below replies.size().
            Glide.with(activityRef.get().getBaseContext())
                    .load(activityRef.get().replies.get(position).getUserAvatar())
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(activityRef.get().getBaseContext())})
                    .into(holder.icon);
            holder.name.setText(activityRef.get().replies.get(position).getUserName());
            holder.time.setText(activityRef.get().replies.get(position).getCreateAt());
            holder.content.setText(activityRef.get().replies.get(position).getContent());
        }
    }

    /**
     * Looks up the four child views once per item view, so binding only has to set values.
     */
    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView time;
        private TextView content;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.reply_icon);
            name = (TextView) itemView.findViewById(R.id.reply_name);
            time = (TextView) itemView.findViewById(R.id.reply_time);
            content = (TextView) itemView.findViewById(R.id.reply_content);
        }
    }
}
