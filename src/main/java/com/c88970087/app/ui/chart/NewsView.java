package com.c88970087.app.ui.chart;

/**
 * News screen callbacks: the article body, comments and error reporting.
 */
public interface NewsView {
    void showArticle(String title,String content);

    void showComments(String person, String title);

    void showError(String errorMessage);
}
