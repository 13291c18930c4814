/*
 * Stand-in for ShareSDK's share platform (see README, "Stand-ins"): a share target known by its
 * name, with the parameters of one share.
 */
package cn.sharesdk.framework;

public class Platform {

    /** Share type: a web page. */
    public static final int SHARE_WEBPAGE = 4;

    private final String name;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class ShareParams {
        public String text;
    }
}
