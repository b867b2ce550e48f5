/*
 * Holds one article response: a msg and state pair of strings plus a single nested DataBean with
 * the article's text, author display fields and per-item counters. Both classes are plain mutable
 * holders: each getter returns exactly what the matching setter last stored, with no checks,
 * conversion or copying. A new instance starts with data, msg and state null and every int in
 * DataBean at 0, so callers must treat a null data as nothing set before reading nested values.
 */
package com.c88970087.nqv.been.info;

public class ArticleContentBean {

    /**
     * A single nested payload, not a list; getData returns the same DataBean object that was
     * passed to setData, so edits made through it are seen by every holder of that reference.
     */
    private DataBean data;
    private String msg;
    /**
     * state and msg are kept as free-form strings; nothing here compares them to any value, so
     * deciding success from them is left to the caller.
     */
    private String state;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getState() {
        return state;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Static nested class, so a DataBean can be created and filled without an ArticleContentBean
     * instance and attached later with setData.
     */
    public static class DataBean {

        /**
         * The counters are ints, so an unset counter reads 0 rather than null, and a value past
         * 2147483647 cannot be stored in them.
         */
        private int browseCount;
        /**
         * classifyId is a String even though id, newsId and createBy are ints, so it keeps leading
         * zeros or non-digit text exactly as set.
         */
        private String classifyId;
        private String classifyName;
        private int conCount;
        private int conPer;
        private String content;
        /**
         * createAt is stored as raw text; no date parsing or format check happens in this class.
         */
        private String createAt;
        private int createBy;
        private int favoriteCount;
        private int id;
        /**
         * isCon, isFavorite, isLike and isPro are ints rather than booleans, so any integer, not
         * just 0 or 1, is kept as given, and code testing them must decide what a nonzero value
         * means.
         */
        private int isCon;
        private int isFavorite;
        private int isLike;
        private int isPro;
        private int likeCount;
        private int newsId;
        private int proCount;
        private int proPer;
        /**
         * replayCount and replyCount are two independent fields with their own accessors; setting
         * one leaves the other unchanged.
         */
        private int replayCount;
        private int replyCount;
        /**
         * slide, thumb and userAvatar are plain Strings; no format is checked, and a null or empty
         * value is stored as is.
         */
        private String slide;
        private String subtitle;
        private String summary;
        private String thumb;
        private String title;
        private String userAvatar;
        private String userName;
        private String userRoleName;

        public int getBrowseCount() {
            return browseCount;
        }

        public String getClassifyId() {
            return classifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public int getConCount() {
            return conCount;
        }

        public int getConPer() {
            return conPer;
        }

        public String getContent() {
            return content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public int getCreateBy() {
            return createBy;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public int getId() {
            return id;
        }

        public int getIsCon() {
            return isCon;
        }

        public int getIsFavorite() {
            return isFavorite;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getIsPro() {
            return isPro;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getNewsId() {
            return newsId;
        }

        public int getProCount() {
            return proCount;
        }

        public int getProPer() {
            return proPer;
        }

        public int getReplayCount() {
            return replayCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public String getSlide() {
            return slide;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getSummary() {
            return summary;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserRoleName() {
            return userRoleName;
        }

        /**
         * Setters assign the argument directly with no range check, so a negative count such as -1
         * is stored and returned unchanged.
         */
        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public void setClassifyId(String classifyId) {
            this.classifyId = classifyId;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public void setConCount(int conCount) {
            this.conCount = conCount;
        }

        public void setConPer(int conPer) {
            this.conPer = conPer;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        public void setFavoriteCount(int favoriteCount) {
            this.favoriteCount = favoriteCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsCon(int isCon) {
            this.isCon = isCon;
        }

        public void setIsFavorite(int isFavorite) {
            this.isFavorite = isFavorite;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public void setIsPro(int isPro) {
            this.isPro = isPro;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setNewsId(int newsId) {
            this.newsId = newsId;
        }

        public void setProCount(int proCount) {
            this.proCount = proCount;
        }

        public void setProPer(int proPer) {
            this.proPer = proPer;
        }

        public void setReplayCount(int replayCount) {
            this.replayCount = replayCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public void setSlide(String slide) {
            this.slide = slide;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserRoleName(String userRoleName) {
            this.userRoleName = userRoleName;
        }
    }
}
