/*
 * Part of the stand-in server (see StubServer): the user center's actions (user_*), from the
 * tables users, user_levels, user_tasks, user_task_log, user_activities and user_collects, and the
 * forum's threads and posts. A logged-in app sends the user's id as its uid (UserInfo.getLoginId
 * prefers the id user_login/user_register gave), so actions of a user take the uid as that user.
 * The ranking of the users is a page, /page/user/ranking.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class UserActions {
    static final int NOT_LOGGED_IN = 201;
    static final int WRONG_LOGIN = 202;
    static final int ACCOUNT_TAKEN = 203;
    static final int NO_ACCOUNT = 204;
    static final int WRONG_PASSWORD = 205;
    static final int NICKNAME = 206;
    static final int TASK_DONE = 207;
    static final int COLLECTED = 208;
    static final int NOT_COLLECTED = 209;

    static final String[] COLLECT_TYPES = {"information", "cartype", "bbs_forum", "bbs_thread"};

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        Store store = server.store;
        renderRanking(store);

        server.on("user_login", (r, out) -> {
            String un = r.require("un");
            Map<String, String> user = store.first("users", "user_name", un);
            if (user == null || !user.get("password").equals(r.require("pw"))) {
                throw new StubServer.Refusal(WRONG_LOGIN, "用户名或密码错误");
            }
            out.el("user_login", "uid", user.get("id"), "name", user.get("name"), "email", user.get("email"),
                    "user_name", user.get("user_name"), "gender", user.get("gender"), "nick_name", user.get("nick_name"));
        });

        // A new account: a mobile number or an email address, and a password; the account is its first nickname.
        server.on("user_register", (r, out) -> {
            String un = r.require("un");
            if (!un.matches("1\\d{10}") && !un.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                throw new StubServer.Refusal(2, "请输入正确的手机号或邮箱");
            }
            String pw = checkedPassword(r.require("pw"));
            Map<String, String> user;
            synchronized (store.table("users")) {
                if (store.first("users", "user_name", un) != null) {
                    throw new StubServer.Refusal(ACCOUNT_TAKEN, "该手机号已注册");
                }
                user = store.insert("users", StartActions.row("user_name", un, "password", pw, "nick_name", un,
                        "nickname_status", "0", "name", "", "email", "", "gender", "0", "avatar", "", "exp", "0", "silvers", "0"));
            }
            renderRanking(store);
            out.el("user_register", "uid", user.get("id"), "user_name", un, "nick_name", un);
        });

        // A new password for the account, sent by text message (here: kept in the table sms and logged).
        // pkey = md5(un + key) proves the request comes from the app.
        server.on("reset_pw", (r, out) -> {
            String un = r.require("un");
            if (!StubServer.md5(un + server.key).equals(r.require("pkey"))) {
                throw new StubServer.Refusal(101, "密钥错误");
            }
            Map<String, String> user = store.first("users", "user_name", un);
            if (user == null) {
                throw new StubServer.Refusal(NO_ACCOUNT, "该手机号尚未注册");
            }
            String pw = String.format("%06d", RANDOM.nextInt(1000000));
            user.put("password", pw);
            String text = "您的新密码是" + pw + "，请登录后尽快修改。";
            store.insert("sms", StartActions.row("phone", un, "text", text, "time", StubServer.now(0)));
            System.out.println("sms to " + un + ": " + text);
            out.el("reset_pw", "reset_type", "sms", "tip", "新密码已通过短信发送至" + un.substring(0, 3) + "****"
                    + un.substring(un.length() - 4) + "，请登录后尽快修改密码", "phone", "");
        });

        server.on("modify_pw", (r, out) -> {
            Map<String, String> user = loggedIn(store, r);
            String old = r.require("old_pw");
            String pw = checkedPassword(r.require("pw"));
            if (!user.get("password").equals(old)) {
                throw new StubServer.Refusal(WRONG_PASSWORD, "原密码错误");
            }
            user.put("password", pw);
        });

        // Real name (un), gender (1 male, 2 female), email, and once the nickname.
        server.on("user_complete_info_v3", (r, out) -> {
            Map<String, String> user = loggedIn(store, r);
            String name = r.require("un");
            String email = r.require("email");
            String gender = r.require("gender");
            if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                throw new StubServer.Refusal(2, "邮箱格式不正确");
            }
            if (!gender.equals("1") && !gender.equals("2")) {
                throw new StubServer.Refusal(2, "参数错误: gender");
            }
            String nickname = r.param("nickname", "").trim();
            synchronized (store.table("users")) {
                if (!nickname.isEmpty() && !nickname.equals(user.get("nick_name"))) {
                    if ("1".equals(user.get("nickname_status"))) {
                        throw new StubServer.Refusal(NICKNAME, "昵称只能修改一次");
                    }
                    if (store.first("users", "nick_name", nickname) != null) {
                        throw new StubServer.Refusal(NICKNAME, "昵称已被使用");
                    }
                }
                if (!nickname.isEmpty()) {
                    user.put("nick_name", nickname);
                    user.put("nickname_status", "1");
                }
            }
            user.put("name", name);
            user.put("email", email);
            user.put("gender", gender);
            renderRanking(store);
        });

        server.on("user_upload_avatar", (r, out) -> {
            Map<String, String> user = loggedIn(store, r);
            byte[] image = r.files.get("avatar");
            if (image == null || image.length == 0) {
                throw new StubServer.Refusal(1, "缺少参数: avatar");
            }
            if (!isImage(image)) {
                throw new StubServer.Refusal(2, "头像不是图片");
            }
            user.put("avatar", "files/" + store.putFile("avatar_" + user.get("id") + ".jpg", image));
            out.el("avatar", "url", r.url(user.get("avatar")));
        });

        server.on("user_level", (r, out) -> {
            Map<String, String> user = loggedIn(store, r);
            renderRanking(store);
            writeLevel(store, r, out, user, null);
        });

        // A daily task: its points the first time a day; a task meant once a day is refused the second time.
        server.on("user_task_complete", (r, out) -> {
            Map<String, String> user = loggedIn(store, r);
            String task = r.require("task");
            Map<String, String> rule = store.first("user_tasks", "task", task);
            if (rule == null) {
                throw new StubServer.Refusal(2, "未知的任务: " + task);
            }
            int add;
            synchronized (user) {
                boolean done = doneToday(store, user, task);
                if (done && "1".equals(rule.get("once"))) {
                    throw new StubServer.Refusal(TASK_DONE, "今天已经" + rule.get("title") + "过了，明天再来吧");
                }
                add = done ? 0 : (int) ForumActions.num(rule.get("points"));
                if (!done) {
                    store.insert("user_task_log", StartActions.row("uid", user.get("id"), "task", task, "day", today()));
                    user.put("exp", String.valueOf(ForumActions.num(user.get("exp")) + add));
                    user.put("silvers", String.valueOf(ForumActions.num(user.get("silvers")) + add));
                }
            }
            renderRanking(store);
            writeLevel(store, r, out, user, add);
        });

        server.on("user_collect_list", (r, out) -> {
            Map<String, String> user = loggedIn(store, r);
            String type = collectType(r);
            int index = ForumActions.pageIndex(r);
            List<Map<String, String>> collects = store.select("user_collects",
                    c -> user.get("id").equals(c.get("uid")) && type.equals(c.get("type")));
            collects.sort(Comparator.comparing((Map<String, String> c) -> c.get("time")).thenComparingLong(c -> ForumActions.num(c.get("id"))).reversed());
            for (Map<String, String> c : ForumActions.page(out, "collects", collects, index)) {
                String item = c.get("item");
                String title = "", author = "", replies = "";
                if (type.equals("information")) {
                    title = NewsActions.item(store, item).get("title");
                } else if (type.equals("cartype")) {
                    title = CarModelActions.series(store, item).get("name");
                } else if (type.equals("bbs_thread")) {
                    Map<String, String> t = store.first("bbs_threads", "id", item);
                    if (t != null) {
                        title = t.get("title");
                        author = nick(store, t.get("uid"));
                        replies = String.valueOf(ForumActions.replies(store, t));
                    }
                } else if (type.equals("bbs_forum")) {
                    title = ForumActions.forum(store, item).get("title");
                    replies = String.valueOf(store.select("bbs_threads", t -> item.equals(t.get("forum_id"))).size());
                }
                out.el("collect", "id", item, "title", title, "author", author, "replies", replies);
            }
            out.close("collects");
        });

        // The item must exist: a news item, a car series, a forum or a thread.
        server.on("user_collect_add", (r, out) -> {
            Map<String, String> user = loggedIn(store, r);
            String type = collectType(r);
            String id = r.require("id");
            if (type.equals("information")) {
                NewsActions.item(store, id);
            } else if (type.equals("cartype")) {
                CarModelActions.series(store, id);
            } else if (type.equals("bbs_forum")) {
                ForumActions.existingForum(store, id);
            } else if (type.equals("bbs_thread")) {
                ForumActions.existingThread(store, id);
            }
            synchronized (store.table("user_collects")) {
                if (collected(store, user.get("id"), type, id)) {
                    throw new StubServer.Refusal(COLLECTED, "已经收藏过了");
                }
                store.insert("user_collects", StartActions.row("uid", user.get("id"), "type", type, "item", id,
                        "time", StubServer.now(0)));
            }
        });

        server.on("user_delete_collect", (r, out) -> {
            Map<String, String> user = loggedIn(store, r);
            String type = collectType(r);
            String id = r.require("id");
            List<Map<String, String>> rows = store.select("user_collects",
                    c -> user.get("id").equals(c.get("uid")) && type.equals(c.get("type")) && id.equals(c.get("item")));
            if (rows.isEmpty()) {
                throw new StubServer.Refusal(NOT_COLLECTED, "尚未收藏该内容");
            }
            store.table("user_collects").removeAll(rows);
        });

        // The user's own threads, the newest first.
        server.on("user_subject", (r, out) -> {
            Map<String, String> user = loggedIn(store, r);
            int index = ForumActions.pageIndex(r);
            List<Map<String, String>> threads = store.select("bbs_threads", t -> user.get("id").equals(t.get("uid")));
            threads.sort(Comparator.comparing((Map<String, String> t) -> t.get("time")).thenComparingLong(t -> ForumActions.num(t.get("id"))).reversed());
            for (Map<String, String> t : ForumActions.page(out, "threads", threads, index)) {
                String pic = ForumActions.firstImage(store, t);
                out.el("thread", "id", t.get("id"), "title", t.get("title"), "pic", pic == null ? "" : r.url(pic),
                        "content", ForumActions.summary(ForumActions.posts(store, t, false).get(0).get("content"), 40),
                        "forum", ForumActions.forum(store, t.get("forum_id")).get("title"),
                        "publish_time", ForumActions.shortTime(t.get("time")), "replies", String.valueOf(ForumActions.replies(store, t)));
            }
            out.close("threads");
        });

        // The user's replies (posts that don't open a thread), the newest first.
        server.on("user_my_replies", (r, out) -> {
            Map<String, String> user = loggedIn(store, r);
            int index = ForumActions.pageIndex(r);
            List<Map<String, String>> replies = store.select("bbs_posts", p -> user.get("id").equals(p.get("uid")) && !opensThread(store, p));
            writeReplies(store, r, out, replies, index);
        });

        // Replies by others to the user's posts, or to the user's threads when they answer no post in particular.
        server.on("user_replies_to_me", (r, out) -> {
            Map<String, String> user = loggedIn(store, r);
            String uid = user.get("id");
            int index = ForumActions.pageIndex(r);
            List<Map<String, String>> replies = store.select("bbs_posts", p -> {
                if (uid.equals(p.get("uid")) || opensThread(store, p)) {
                    return false;
                }
                String answered = p.get("reply_to").isEmpty()
                        ? store.first("bbs_threads", "id", p.get("thread_id")).get("uid")
                        : store.first("bbs_posts", "id", p.get("reply_to")).get("uid");
                return uid.equals(answered);
            });
            writeReplies(store, r, out, replies, index);
        });
    }

    // ---- users ----

    /** The user the request's uid names; a uid that is only a device's is not logged in. */
    static Map<String, String> loggedIn(Store store, StubServer.Request r) throws StubServer.Refusal {
        Map<String, String> user = store.first("users", "id", r.param("uid"));
        if (user == null) {
            throw new StubServer.Refusal(NOT_LOGGED_IN, "请先登录");
        }
        return user;
    }

    static String nick(Store store, String uid) {
        Map<String, String> user = store.first("users", "id", uid);
        return user != null ? user.get("nick_name") : "车友" + uid;
    }

    /** The avatar's path on this server, a placeholder for a user without one. */
    static String avatarPath(Store store, String uid) {
        Map<String, String> user = store.first("users", "id", uid);
        return user != null && !user.get("avatar").isEmpty() ? user.get("avatar") : "img/avatar_default_96x96.png";
    }

    static boolean collected(Store store, String uid, String type, String item) {
        return uid != null && !store.select("user_collects",
                c -> uid.equals(c.get("uid")) && type.equals(c.get("type")) && item.equals(c.get("item"))).isEmpty();
    }

    static String checkedPassword(String pw) throws StubServer.Refusal {
        if (pw.length() < 4 || pw.length() > 20) {
            throw new StubServer.Refusal(2, "密码长度应为4到20位");
        }
        return pw;
    }

    static String collectType(StubServer.Request r) throws StubServer.Refusal {
        String type = r.require("type");
        for (String t : COLLECT_TYPES) {
            if (t.equals(type)) {
                return type;
            }
        }
        throw new StubServer.Refusal(2, "参数错误: type");
    }

    /** JPEG, PNG or GIF by their first bytes. */
    static boolean isImage(byte[] data) {
        return data.length > 4 && ((data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8
                || (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G'
                || data[0] == 'G' && data[1] == 'I' && data[2] == 'F');
    }

    // ---- score and level ----

    static String today() {
        return StubServer.now(0).substring(0, 10);
    }

    static boolean doneToday(Store store, Map<String, String> user, String task) {
        String day = today();
        return !store.select("user_task_log", l -> user.get("id").equals(l.get("uid")) && task.equals(l.get("task"))
                && day.equals(l.get("day"))).isEmpty();
    }

    /** The level row the experience reaches, and the next one (null at the top). */
    static Map<String, String>[] levels(Store store, long exp) {
        List<Map<String, String>> levels = store.select("user_levels", l -> true);
        levels.sort(Comparator.comparingLong(l -> ForumActions.num(l.get("exp"))));
        @SuppressWarnings("unchecked")
        Map<String, String>[] found = new Map[2];
        for (Map<String, String> l : levels) {
            if (ForumActions.num(l.get("exp")) <= exp) {
                found[0] = l;
            } else if (found[1] == null) {
                found[1] = l;
            }
        }
        return found;
    }

    static void writeLevel(Store store, StubServer.Request r, Xml out, Map<String, String> user, Integer add) {
        long exp = ForumActions.num(user.get("exp"));
        Map<String, String>[] level = levels(store, exp);
        long start = ForumActions.num(level[0].get("exp"));
        long current = exp - start;
        long total = level[1] == null ? Math.max(1, current) : ForumActions.num(level[1].get("exp")) - start;
        out.el("level", "avatar", user.get("avatar").isEmpty() ? "" : r.url(user.get("avatar")),
                "add", add == null ? null : String.valueOf(add), "silvers", user.get("silvers"),
                "level", level[0].get("level"), "level_name", level[0].get("name"),
                "upgrade_total", String.valueOf(total), "upgrade_current", String.valueOf(current),
                "task_sign", doneToday(store, user, "sign") ? "1" : "0", "task_share", doneToday(store, user, "share") ? "1" : "0",
                "task_reply", doneToday(store, user, "reply") ? "1" : "0",
                "nickname", user.get("nick_name"), "nickname_status", user.get("nickname_status"));
        for (Map<String, String> a : store.select("user_activities", a -> true)) {
            out.el("activity", "title", a.get("title"), "weburl", r.url(a.get("weburl")), "image", r.url(a.get("image")));
        }
    }

    /** The users by experience, as the page the ranking activity opens. */
    static void renderRanking(Store store) {
        List<Map<String, String>> users = store.select("users", u -> true);
        users.sort(Comparator.comparingLong((Map<String, String> u) -> ForumActions.num(u.get("exp"))).reversed());
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>车友江湖榜单</title>"
                + "<style>body{font-family:sans-serif;margin:8px}td{padding:6px;border-bottom:1px solid #eee}</style>"
                + "</head><body><h3>车友江湖榜单</h3><table><tr><td>名次</td><td>车友</td><td>等级</td><td>经验</td><td>银两</td></tr>");
        int rank = 0;
        for (Map<String, String> u : users) {
            long exp = ForumActions.num(u.get("exp"));
            html.append("<tr><td>").append(++rank).append("</td><td>").append(Xml.escape(u.get("nick_name")))
                    .append("</td><td>").append(Xml.escape(levels(store, exp)[0].get("name"))).append("</td><td>").append(exp)
                    .append("</td><td>").append(u.get("silvers")).append("</td></tr>");
        }
        store.putPage("user/ranking", html.append("</table></body></html>").toString());
    }

    // ---- replies ----

    static boolean opensThread(Store store, Map<String, String> post) {
        Map<String, String> thread = store.first("bbs_threads", "id", post.get("thread_id"));
        return thread == null || ForumActions.posts(store, thread, false).get(0) == post;
    }

    /**
     * Replies, the newest first: the replier (nikename, avatar), the reply (reply_content), what it
     * answers (content: the quoted post, else the thread's title), and where it stands (tid, pid,
     * current_page of the thread's full view).
     */
    static void writeReplies(Store store, StubServer.Request r, Xml out, List<Map<String, String>> replies, int index) {
        replies = new ArrayList<>(replies);
        replies.sort(Comparator.comparingLong((Map<String, String> p) -> ForumActions.num(p.get("id"))).reversed());
        for (Map<String, String> p : ForumActions.page(out, "replies", replies, index)) {
            Map<String, String> t = store.first("bbs_threads", "id", p.get("thread_id"));
            Map<String, String> quoted = p.get("reply_to").isEmpty() ? null : store.first("bbs_posts", "id", p.get("reply_to"));
            out.el("reply", "tid", t.get("id"), "pid", p.get("id"), "current_page", String.valueOf(ForumActions.pageOf(store, p)),
                    "nikename", nick(store, p.get("uid")), "avatar", r.url(avatarPath(store, p.get("uid"))),
                    "reply_content", ForumActions.summary(p.get("content"), 60),
                    "content", quoted != null ? ForumActions.summary(quoted.get("content"), 60) : t.get("title"),
                    "forum", ForumActions.forum(store, t.get("forum_id")).get("title"),
                    "last_reply_time", ForumActions.shortTime(p.get("time")),
                    "reply_count", String.valueOf(ForumActions.replies(store, t)));
        }
        out.close("replies");
    }
}
