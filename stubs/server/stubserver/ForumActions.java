/*
 * Part of the stand-in server (see StubServer): the forum's actions (bbs_*), from the tables
 * bbs_forums, bbs_brands, bbs_threads, bbs_posts and bbs_banners. A thread's pages are web pages,
 * kept with Store.putPage under /page/thread/TID/MODE/N (MODE all or author, N from 1) and
 * written again whenever the thread is opened or answered; the app's thread view loads them.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ForumActions {
    static final int LIST_SIZE = 10;
    static final int POSTS_PER_PAGE = 5;

    static final int NO_FORUM = 301;
    static final int NO_THREAD = 302;
    static final int NO_POST = 303;
    static final int NO_IMAGE = 304;

    static final Pattern IMAGE = Pattern.compile("\\[img\\](.*?)\\[/img\\]");
    static final Pattern ATTACHED = Pattern.compile("\\[attachimg\\](.*?)\\[/attachimg\\]");
    static final Pattern EMOJI = Pattern.compile("\\{:(\\d+_\\d+):\\}");

    static void register(StubServer server) {
        Store store = server.store;
        for (Map<String, String> thread : store.select("bbs_threads", t -> true)) {
            renderPages(store, thread);
        }

        // Hot threads of every forum, the most answered and read first; banners with the first page.
        server.on("bbs_hotposts", (r, out) -> {
            int index = pageIndex(r);
            if (index == 0) {
                out.open("banners");
                for (Map<String, String> b : store.select("bbs_banners", b -> true)) {
                    out.el("banner", "id", b.get("id"), "type", b.get("type"), "desc", b.get("desc"),
                            "pic", r.url(b.get("pic")), "url", r.url(b.get("url")));
                }
                out.close("banners");
            }
            List<Map<String, String>> threads = store.select("bbs_threads", t -> true);
            threads.sort(Comparator.comparingLong((Map<String, String> t) -> replies(store, t) * 10L + num(t.get("views"))).reversed());
            for (Map<String, String> t : page(out, "posts", threads, index)) {
                String pic = firstImage(store, t);
                out.el("post", "post_id", t.get("id"), "title", t.get("title"), "author", UserActions.nick(store, t.get("uid")),
                        "pic", r.url(pic != null ? pic : forum(store, t.get("forum_id")).get("pic")),
                        "responses", String.valueOf(replies(store, t)));
            }
            out.close("posts");
        });

        server.on("bbs_topic_forums", (r, out) -> {
            out.open("forums");
            for (Map<String, String> f : store.select("bbs_forums", f -> "topic".equals(f.get("kind")))) {
                out.el("forum", "forum_id", f.get("id"), "title", f.get("title"), "pic", r.url(f.get("pic")));
            }
            out.close("forums");
        });

        // Brands grouped by their initial, each followed by its forums.
        server.on("bbs_carbrands", (r, out) -> {
            List<Map<String, String>> brands = store.select("bbs_brands", b -> true);
            brands.sort(Comparator.comparing((Map<String, String> b) -> b.get("letter")).thenComparingLong(b -> num(b.get("id"))));
            String letter = null;
            for (Map<String, String> b : brands) {
                if (!b.get("letter").equals(letter)) {
                    letter = b.get("letter");
                    out.el("group", "id", letter, "name", letter);
                }
                out.open("brand", "id", b.get("id"), "name", b.get("name"), "pic", r.url(b.get("pic")));
                for (Map<String, String> f : store.select("bbs_forums", f -> "brand".equals(f.get("kind")) && b.get("id").equals(f.get("brand")))) {
                    out.el("forum", "forum_id", f.get("id"), "title", f.get("title"), "pic", r.url(f.get("pic")));
                }
                out.close("brand");
            }
        });

        // The hot regions first (the app opens the second row, the hot block, in its drawer), then all by initial.
        server.on("bbs_region_forums", (r, out) -> {
            List<Map<String, String>> regions = store.select("bbs_forums", f -> "region".equals(f.get("kind")));
            regions.sort(Comparator.comparing((Map<String, String> f) -> f.get("letter")).thenComparingLong(f -> num(f.get("id"))));
            out.el("group", "name", "热门");
            out.open("hot", "id", "hot", "name", "热门地区");
            for (Map<String, String> f : regions) {
                if ("1".equals(f.get("hot"))) {
                    out.el("forum", "forum_id", f.get("id"), "title", f.get("title"), "pic", r.url(f.get("pic")));
                }
            }
            out.close("hot");
            String letter = null;
            for (Map<String, String> f : regions) {
                if (!f.get("letter").equals(letter)) {
                    letter = f.get("letter");
                    out.el("group", "name", letter);
                }
                out.el("forum", "forum_id", f.get("id"), "title", f.get("title"), "pic", r.url(f.get("pic")));
            }
        });

        // A forum's threads: all (top ones first, then by last reply), latest_response, latest_publish or essence.
        server.on("bbs_forum", (r, out) -> {
            String forumId = existingForum(store, r.require("forum_id")).get("id");
            String type = r.param("type", "");
            int index = pageIndex(r);
            List<Map<String, String>> threads = store.select("bbs_threads", t -> forumId.equals(t.get("forum_id"))
                    && (!"essence".equals(type) || "1".equals(t.get("essence"))));
            Comparator<Map<String, String>> byReply = Comparator.comparing(t -> lastReply(store, t));
            Comparator<Map<String, String>> byPublish = Comparator.comparing(t -> t.get("time"));
            switch (type) {
                case "":
                    threads.sort(Comparator.comparing((Map<String, String> t) -> "1".equals(t.get("top"))).thenComparing(byReply).reversed());
                    break;
                case "latest_response":
                    threads.sort(byReply.reversed());
                    break;
                case "latest_publish":
                case "essence":
                    threads.sort(byPublish.reversed());
                    break;
                default:
                    throw new StubServer.Refusal(2, "参数错误: type");
            }
            boolean collected = UserActions.collected(store, r.param("uid"), "bbs_forum", forumId);
            for (Map<String, String> t : page(out, "posts", threads, index, "collected", collected ? "1" : "0")) {
                String pic = firstImage(store, t);
                out.el("post", "post_id", t.get("id"), "title", t.get("title"), "author", UserActions.nick(store, t.get("uid")),
                        "responses", String.valueOf(replies(store, t)), "feature_pic", pic == null ? "" : r.url(pic),
                        "time", shortTime("latest_response".equals(type) ? lastReply(store, t) : t.get("time")),
                        "views", t.get("views"));
            }
            out.close("posts");
        });

        // One thread; its posts are on its pages (only the author's with show_author=1). Opening it counts a view.
        server.on("bbs_thread", (r, out) -> {
            Map<String, String> t = existingThread(store, r.require("thread_id"));
            String showAuthor = r.param("show_author", "0");
            if (!showAuthor.equals("0") && !showAuthor.equals("1")) {
                throw new StubServer.Refusal(2, "参数错误: show_author");
            }
            String mode = showAuthor.equals("1") ? "author" : "all";
            int pages = pageCount(posts(store, t, mode.equals("author")).size());
            if (r.param("current_page") != null) {
                int page = r.intParam("current_page", -1);
                if (page < 1 || page > pages) {
                    throw new StubServer.Refusal(2, "参数错误: current_page");
                }
            }
            synchronized (t) {
                t.put("views", String.valueOf(num(t.get("views")) + 1));
            }
            renderPages(store, t);
            String tid = t.get("id");
            String pic = firstImage(store, t);
            String summary = summary(posts(store, t, false).get(0).get("content"), 60);
            String shareUrl = r.url("page/thread/" + tid + "/all/1");
            out.el("thread", "id", tid, "title", t.get("title"), "pages", String.valueOf(pages),
                    "collected", UserActions.collected(store, r.param("uid"), "bbs_thread", tid) ? "1" : "0",
                    "weburl", r.url("page/thread/" + tid + "/" + mode + "/"), "shareurl", shareUrl,
                    "shareimage", pic == null ? "" : r.url(pic), "pic", pic == null ? "" : r.url(pic),
                    "content", summary, "forum", forum(store, t.get("forum_id")).get("title"),
                    "publish_time", shortTime(t.get("time")), "replies", String.valueOf(replies(store, t)),
                    "sharedetail", "【" + t.get("title") + "】" + summary + " " + shareUrl);
        });

        // Threads whose title or posts hold every word of the keyword.
        server.on("bbs_search", (r, out) -> {
            String[] words = r.require("keyword").toLowerCase(Locale.ROOT).split("\\s+");
            int index = pageIndex(r);
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> t : store.select("bbs_threads", t -> true)) {
                StringBuilder text = new StringBuilder(t.get("title"));
                for (Map<String, String> p : posts(store, t, false)) {
                    text.append('\n').append(plain(p.get("content")));
                }
                String haystack = text.toString().toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : words) {
                    all &= haystack.contains(w);
                }
                if (all) {
                    found.add(t);
                }
            }
            found.sort(Comparator.comparing((Map<String, String> t) -> lastReply(store, t)).reversed());
            for (Map<String, String> t : page(out, "posts", found, index)) {
                String pic = firstImage(store, t);
                out.el("post", "post_id", t.get("id"), "title", t.get("title"), "author", UserActions.nick(store, t.get("uid")),
                        "feature_pic", pic == null ? "" : r.url(pic), "responses", String.valueOf(replies(store, t)),
                        "time", shortTime(t.get("time")), "views", t.get("views"));
            }
            out.close("posts");
        });

        // A new thread by the logged-in user: its first post holds the content and the uploaded images.
        server.on("bbs_new_thread", (r, out) -> {
            Map<String, String> user = UserActions.loggedIn(store, r);
            String forumId = existingForum(store, r.require("forum_id")).get("id");
            String title = r.require("title");
            if (title.length() > 100) {
                throw new StubServer.Refusal(2, "标题不能超过100个字");
            }
            String content = attachImages(store, r, checkedContent(r));
            String now = StubServer.now(0);
            Map<String, String> t = store.insert("bbs_threads", StartActions.row("forum_id", forumId, "title", title,
                    "uid", user.get("id"), "time", now, "views", "0", "top", "0", "essence", "0"));
            Map<String, String> p = store.insert("bbs_posts", StartActions.row("thread_id", t.get("id"), "uid", user.get("id"),
                    "time", now, "reply_to", "", "content", content));
            renderPages(store, t);
            out.el("thread", "id", t.get("id"), "post_id", p.get("id"));
        });

        // A reply to a thread (thread_id) or to one of its posts (post_id).
        server.on("bbs_reply_post", (r, out) -> {
            Map<String, String> user = UserActions.loggedIn(store, r);
            Map<String, String> t;
            String replyTo = "";
            if (r.param("post_id") != null && !r.param("post_id").trim().isEmpty()) {
                Map<String, String> answered = store.first("bbs_posts", "id", r.param("post_id").trim());
                if (answered == null) {
                    throw new StubServer.Refusal(NO_POST, "回复的楼层不存在");
                }
                t = existingThread(store, answered.get("thread_id"));
                if (r.param("thread_id") != null && !r.param("thread_id").trim().isEmpty()
                        && !r.param("thread_id").trim().equals(t.get("id"))) {
                    throw new StubServer.Refusal(2, "参数错误: 楼层不在该帖子中");
                }
                replyTo = answered.get("id");
            } else {
                t = existingThread(store, r.require("thread_id"));
            }
            String content = attachImages(store, r, checkedContent(r));
            Map<String, String> p = store.insert("bbs_posts", StartActions.row("thread_id", t.get("id"), "uid", user.get("id"),
                    "time", StubServer.now(0), "reply_to", replyTo, "content", content));
            renderPages(store, t);
            out.el("post", "id", p.get("id"), "thread_id", t.get("id"));
        });

        // The images of a thread's posts, in the order its pages show them (the pages' gallery links count from 1).
        server.on("bbs_gallery", (r, out) -> {
            List<String> images = images(store, existingThread(store, r.require("thread_id")));
            out.open("images", "currentPage", "0", "totalPage", "1", "total", String.valueOf(images.size()));
            for (String path : images) {
                out.el("image", "url", r.url(path), "thumb", r.url(path));
            }
            out.close("images");
        });
    }

    // ---- the forum's data ----

    static Map<String, String> forum(Store store, String id) {
        Map<String, String> f = store.first("bbs_forums", "id", id);
        return f != null ? f : StartActions.row("id", id, "title", "", "pic", "");
    }

    static Map<String, String> existingForum(Store store, String id) throws StubServer.Refusal {
        Map<String, String> f = store.first("bbs_forums", "id", id);
        if (f == null) {
            throw new StubServer.Refusal(NO_FORUM, "板块不存在");
        }
        return f;
    }

    static Map<String, String> existingThread(Store store, String id) throws StubServer.Refusal {
        Map<String, String> t = store.first("bbs_threads", "id", id);
        if (t == null) {
            throw new StubServer.Refusal(NO_THREAD, "帖子不存在");
        }
        return t;
    }

    /** A thread's posts in order, the first being its opening post; authorOnly keeps the thread author's. */
    static List<Map<String, String>> posts(Store store, Map<String, String> thread, boolean authorOnly) {
        List<Map<String, String>> posts = store.select("bbs_posts", p -> thread.get("id").equals(p.get("thread_id"))
                && (!authorOnly || thread.get("uid").equals(p.get("uid"))));
        posts.sort(Comparator.comparingLong(p -> num(p.get("id"))));
        return posts;
    }

    static int replies(Store store, Map<String, String> thread) {
        return Math.max(0, posts(store, thread, false).size() - 1);
    }

    static String lastReply(Store store, Map<String, String> thread) {
        List<Map<String, String>> posts = posts(store, thread, false);
        return posts.isEmpty() ? thread.get("time") : posts.get(posts.size() - 1).get("time");
    }

    /** The page (from 1) of the thread's full view that shows the post. */
    static int pageOf(Store store, Map<String, String> post) {
        Map<String, String> thread = store.first("bbs_threads", "id", post.get("thread_id"));
        List<Map<String, String>> posts = posts(store, thread, false);
        return posts.indexOf(post) / POSTS_PER_PAGE + 1;
    }

    static List<String> images(Store store, Map<String, String> thread) {
        List<String> images = new ArrayList<>();
        for (Map<String, String> p : posts(store, thread, false)) {
            Matcher m = IMAGE.matcher(p.get("content"));
            while (m.find()) {
                images.add(m.group(1));
            }
        }
        return images;
    }

    static String firstImage(Store store, Map<String, String> thread) {
        List<String> images = images(store, thread);
        return images.isEmpty() ? null : images.get(0);
    }

    /** Content as plain text: images and emoji as words. */
    static String plain(String content) {
        return EMOJI.matcher(IMAGE.matcher(content).replaceAll("[图片]")).replaceAll("[表情]");
    }

    static String summary(String content, int max) {
        String text = plain(content).replaceAll("\\s+", " ").trim();
        return text.length() > max ? text.substring(0, max) + "…" : text;
    }

    static String shortTime(String time) {
        return time != null && time.length() >= 16 ? time.substring(0, 16) : time;
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- requests ----

    /** pageIndex counts from 0; a missing one is the first page. */
    static int pageIndex(StubServer.Request r) throws StubServer.Refusal {
        if (r.param("pageIndex") == null) {
            return 0;
        }
        int index = r.intParam("pageIndex", -1);
        if (index < 0) {
            throw new StubServer.Refusal(2, "参数错误: pageIndex");
        }
        return index;
    }

    /** Opens the list's container with its paging (currentPage from 0, totalPage) and returns the page's rows; the caller closes it. */
    static <T> List<T> page(Xml out, String container, List<T> all, int index, String... extra) {
        int total = (all.size() + LIST_SIZE - 1) / LIST_SIZE;
        String[] attributes = new String[4 + extra.length];
        attributes[0] = "currentPage";
        attributes[1] = String.valueOf(index);
        attributes[2] = "totalPage";
        attributes[3] = String.valueOf(total);
        System.arraycopy(extra, 0, attributes, 4, extra.length);
        out.open(container, attributes);
        int from = Math.min(all.size(), index * LIST_SIZE);
        return all.subList(from, Math.min(all.size(), from + LIST_SIZE));
    }

    static String checkedContent(StubServer.Request r) throws StubServer.Refusal {
        String content = r.require("content");
        if (content.length() > 10000) {
            throw new StubServer.Refusal(2, "内容不能超过10000个字");
        }
        return content;
    }

    /** Keeps each image that [attachimg]NAME[/attachimg] names (a part of the same name) and points the content at it. */
    static String attachImages(Store store, StubServer.Request r, String content) throws StubServer.Refusal {
        Matcher m = ATTACHED.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            byte[] data = r.files.get(name);
            if (data == null || data.length == 0) {
                throw new StubServer.Refusal(NO_IMAGE, "图片未上传: " + name);
            }
            if (!UserActions.isImage(data)) {
                throw new StubServer.Refusal(NO_IMAGE, "不是图片: " + name);
            }
            String path = "files/" + store.putFile(name.replaceAll("[^A-Za-z0-9._-]", "_"), data);
            m.appendReplacement(sb, Matcher.quoteReplacement("[img]" + path + "[/img]"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- the thread's pages ----

    /** Writes every page of the thread, for both modes. */
    static void renderPages(Store store, Map<String, String> thread) {
        List<Map<String, String>> all = posts(store, thread, false);
        List<String> images = images(store, thread);
        for (String mode : new String[] {"all", "author"}) {
            List<Map<String, String>> posts = posts(store, thread, mode.equals("author"));
            int pages = pageCount(posts.size());
            for (int page = 1; page <= pages; page++) {
                List<Map<String, String>> shown = posts.subList((page - 1) * POSTS_PER_PAGE, Math.min(posts.size(), page * POSTS_PER_PAGE));
                store.putPage("thread/" + thread.get("id") + "/" + mode + "/" + page,
                        threadPage(store, thread, all, images, shown, page, pages));
            }
        }
    }

    static int pageCount(int posts) {
        return Math.max(1, (posts + POSTS_PER_PAGE - 1) / POSTS_PER_PAGE);
    }

    static String threadPage(Store store, Map<String, String> thread, List<Map<String, String>> all, List<String> images,
                             List<Map<String, String>> shown, int page, int pages) {
        String tid = thread.get("id");
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(Xml.escape(thread.get("title"))).append("</title><style>")
                .append("body{font-family:sans-serif;margin:0;padding:8px;color:#333;background:#f4f4f4}")
                .append("h1{font-size:18px;margin:4px 0}.meta{color:#999;font-size:12px}")
                .append(".post{background:#fff;margin:8px 0;padding:8px;border-radius:4px}")
                .append(".head{font-size:13px;color:#666}.head img{width:32px;height:32px;border-radius:16px;vertical-align:middle;margin-right:6px}")
                .append(".floor{float:right;color:#999}.content{margin:8px 0;line-height:1.6;word-wrap:break-word}")
                .append(".content img.pic{max-width:100%;display:block;margin:6px 0}.content img.emoji{width:24px;height:24px}")
                .append("blockquote{margin:6px 0;padding:6px;background:#f0f0f0;color:#777;font-size:13px}")
                .append("a.reply{font-size:13px;color:#05bdc3;text-decoration:none}.pager{text-align:center;color:#999;margin:12px}")
                .append("</style></head><body>");
        if (page == 1) {
            html.append("<h1>").append(Xml.escape(thread.get("title"))).append("</h1><p class=\"meta\">")
                    .append(Xml.escape(forum(store, thread.get("forum_id")).get("title"))).append(" · 浏览 ")
                    .append(thread.get("views")).append(" · 回复 ").append(all.size() - 1).append("</p>");
        }
        for (Map<String, String> p : shown) {
            int floor = all.indexOf(p);
            String pid = p.get("id");
            html.append("<div class=\"post\" id=\"pid").append(pid).append("\"><a name=\"pid").append(pid).append("\"></a>")
                    .append("<div class=\"head\"><img src=\"/").append(Xml.escape(UserActions.avatarPath(store, p.get("uid"))))
                    .append("\"><b>").append(Xml.escape(UserActions.nick(store, p.get("uid")))).append("</b> ")
                    .append(shortTime(p.get("time"))).append("<span class=\"floor\">")
                    .append(floor == 0 ? "楼主" : floor + "楼").append("</span></div>");
            Map<String, String> quoted = p.get("reply_to").isEmpty() ? null : store.first("bbs_posts", "id", p.get("reply_to"));
            if (quoted != null) {
                html.append("<blockquote>回复 ").append(Xml.escape(UserActions.nick(store, quoted.get("uid")))).append("：")
                        .append(Xml.escape(summary(quoted.get("content"), 40))).append("</blockquote>");
            }
            html.append("<div class=\"content\">").append(contentHtml(tid, p.get("content"), images)).append("</div></div>");
        }
        html.append("<div class=\"pager\">第 ").append(page).append('/').append(pages).append(" 页</div>")
                .append("</body></html>");
        return html.toString();
    }

    /** Text escaped, line breaks kept; images in place; emoji as pictures. */
    static String contentHtml(String tid, String content, List<String> images) {
        StringBuilder html = new StringBuilder();
        Matcher m = IMAGE.matcher(content);
        int last = 0;
        while (m.find()) {
            html.append(textHtml(content.substring(last, m.start())));
            html.append("<img class=\"pic\" src=\"/").append(Xml.escape(m.group(1))).append("\">");
            last = m.end();
        }
        html.append(textHtml(content.substring(last)));
        return html.toString();
    }

    static String textHtml(String text) {
        return EMOJI.matcher(Xml.escape(text).replace("\n", "<br>"))
                .replaceAll("<img class=\"emoji\" src=\"/img/emoji_$1_24x24.png\">");
    }
}
