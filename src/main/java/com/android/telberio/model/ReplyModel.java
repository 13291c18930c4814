/*
 * Read-only view of one reply. Its fields use snake_case names, while the getters expose camelCase
 * ones.
 */
package com.android.telberio.model;

public class ReplyModel {
    /**
     * No method here assigns any field, so on an instance made with new every String getter
     * returns null, and getCurrentPage and getPid return 0.
     */
    private String nikename;
    private String avatar;
    private String reply_content;
    private int current_page;
    private int pid;
    private String content;
    private String reply_count;
    private String forum;
    private String tid;
    private String last_reply_time;



    public String getTid() {
        return tid;
    }

    public String getReplyContent() {
        return reply_content;
    }

    public String getContent() {
        return content;
    }

    public String getForum() {
        return forum;
    }

    public String getLastReplyTime() {
        return last_reply_time;
    }


    public String getAvatar() {
        return avatar;
    }

    public int getCurrentPage() {
        return current_page;
    }

    public int getPid() {
        return pid;

    }

    public String getNikename() {
        return nikename;

    }

    public String getReplyCount() {
        return reply_count;
    }
}
