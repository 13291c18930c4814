/*
 * Part of the stand-in server (see StubServer): the news actions. Items, their pages, gallery
 * images and comments come from the tables information, information_pages, information_images and
 * information_comments; the pages are served at /page/information/ID/PAGE.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NewsActions {
    static final int ITEMS_PER_PAGE = 5;
    static final int COMMENTS_PER_PAGE = 10;
    static final String[] TYPES = {"headline", "news", "evaluation", "quotations", "shopping_guide"};

    static void register(StubServer server) {
        Store store = server.store;
        for (Map<String, String> item : store.table("information")) {
            List<Map<String, String>> pages = pages(store, item.get("id"));
            for (int i = 0; i < pages.size(); i++) {
                store.putPage("information/" + item.get("id") + "/" + (i + 1), pageHtml(item, pages.get(i), i + 1, pages.size()));
            }
        }

        // One page (pageIndex, from 0) of the items of a category (type, numbered from 1 in the order
        // of TYPES, as the app's CarInfoType sends it) for the city (s_city, name or code: items of
        // another city are left out) and car series (car_id, its information id), newest first, with
        // the category's banners.
        server.on("information_home", (r, out) -> {
            int number = r.intParam("type", 0);
            if (number < 1 || number > TYPES.length) {
                throw new StubServer.Refusal(2, "未知的资讯类别: " + r.param("type"));
            }
            String type = TYPES[number - 1];
            String city = CarActions.cityName(store, r.param("s_city", ""));
            String carId = r.param("car_id", "");
            int page = pageIndex(r);
            List<Map<String, String>> items = store.select("information", i -> i.get("type").equals(type)
                    && (i.get("city").isEmpty() || i.get("city").equals(city))
                    && (carId.isEmpty() || i.get("car_id").equals(carId)));
            items.sort((a, b) -> b.get("date").compareTo(a.get("date")));
            out.open("banners");
            for (Map<String, String> i : items) {
                if (!i.get("banner").isEmpty()) {
                    out.el("banner", "id", i.get("id"), "type", "information_page", "desc", i.get("title"),
                            "pic", r.url(i.get("banner")), "url", "");
                }
            }
            out.close("banners");
            int totalPages = (items.size() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE;
            out.open("informations", "currentPage", String.valueOf(page), "totalPage", String.valueOf(totalPages));
            for (Map<String, String> i : slice(items, page, ITEMS_PER_PAGE)) {
                out.el("information", "id", i.get("id"), "title", i.get("title"), "date", i.get("date"),
                        "pic", r.url(i.get("pic")), "comments", String.valueOf(comments(store, i.get("id")).size()));
            }
            out.close("informations");
        });

        // An item: its web address (the page number is appended), its number of pages and comments, and
        // whether the user (uid) has collected it.
        server.on("information_detail", (r, out) -> {
            Map<String, String> item = item(store, r.require("id"));
            String id = item.get("id");
            out.el("detail", "id", id, "title", item.get("title"),
                    "comments", String.valueOf(comments(store, id).size()),
                    "pages", String.valueOf(pages(store, id).size()),
                    "weburl", r.url("page/information/" + id + "/"),
                    "shareurl", r.url("page/information/" + id + "/1"),
                    "collected", UserActions.collected(store, r.param("uid"), "information", id) ? "1" : "0",
                    "shareimage", r.url(item.get("pic")),
                    "sharedetail", item.get("summary"));
        });

        // One page (pageIndex, from 0) of an item's comments, newest first.
        server.on("information_comments", (r, out) -> {
            String id = item(store, r.require("information_id")).get("id");
            List<Map<String, String>> comments = comments(store, id);
            java.util.Collections.reverse(comments);
            int page = pageIndex(r);
            int totalPages = (comments.size() + COMMENTS_PER_PAGE - 1) / COMMENTS_PER_PAGE;
            out.open("comments", "currentPage", String.valueOf(page), "totalPage", String.valueOf(totalPages));
            for (Map<String, String> c : slice(comments, page, COMMENTS_PER_PAGE)) {
                out.el("comment", "avatar", r.url(c.get("avatar")), "name", c.get("name"), "text", c.get("text"),
                        "time", c.get("time"));
            }
            out.close("comments");
        });

        // A logged-in user's comment on an item (information_id, content), kept with the others under
        // the user's nickname and avatar.
        server.on("information_pub_comment", (r, out) -> {
            Map<String, String> user = UserActions.loggedIn(store, r);
            String id = item(store, r.require("information_id")).get("id");
            String content = r.param("content", "").trim();
            if (content.isEmpty()) {
                throw new StubServer.Refusal(3, "评论内容不能为空");
            }
            if (content.length() > 500) {
                throw new StubServer.Refusal(3, "评论内容不能超过500字");
            }
            store.insert("information_comments", StartActions.row("information_id", id, "name", user.get("nick_name"),
                    "text", content, "time", StubServer.now(0).substring(0, 16), "avatar", UserActions.avatarPath(store, user.get("id"))));
        });

        // The pictures of an item, all on one page.
        server.on("information_gallery", (r, out) -> {
            String id = item(store, r.require("information_id")).get("id");
            List<Map<String, String>> images = store.select("information_images", i -> i.get("information_id").equals(id));
            out.open("images", "currentPage", "0", "totalPage", images.isEmpty() ? "0" : "1",
                    "total", String.valueOf(images.size()));
            for (Map<String, String> i : images) {
                String name = i.get("image");
                out.el("image", "url", r.url("img/" + name + ".png"),
                        "thumb", r.url("img/" + name.replaceAll("_\\d+x\\d+$", "") + "_thumb_160x120.png"));
            }
            out.close("images");
        });
    }

    static Map<String, String> item(Store store, String id) throws StubServer.Refusal {
        Map<String, String> item = store.first("information", "id", id);
        if (item == null) {
            throw new StubServer.Refusal(4, "资讯不存在: " + id);
        }
        return item;
    }

    static List<Map<String, String>> comments(Store store, String id) {
        return store.select("information_comments", c -> c.get("information_id").equals(id));
    }

    static List<Map<String, String>> pages(Store store, String id) {
        List<Map<String, String>> pages = store.select("information_pages", p -> p.get("information_id").equals(id));
        pages.sort((a, b) -> Integer.parseInt(a.get("page")) - Integer.parseInt(b.get("page")));
        return pages;
    }

    static int pageIndex(StubServer.Request r) throws StubServer.Refusal {
        int page = r.intParam("pageIndex", -1);
        if (page < 0) {
            throw new StubServer.Refusal(2, "页码错误: " + r.param("pageIndex"));
        }
        return page;
    }

    static <T> List<T> slice(List<T> rows, int page, int size) {
        int from = Math.min(rows.size(), page * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** A page of an item; images and links are relative to this server. */
    static String pageHtml(Map<String, String> item, Map<String, String> page, int number, int pages) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(Xml.escape(item.get("title"))).append("</title></head><body>");
        if (number == 1) {
            html.append("<h2>").append(Xml.escape(item.get("title"))).append("</h2><p>").append(item.get("date")).append("</p>");
        }
        html.append("<p>").append(Xml.escape(page.get("text"))).append("</p>");
        if (!page.get("image").isEmpty()) {
            html.append("<p><img src=\"/").append(page.get("image")).append("\" width=\"100%\"></p>");
        }
        if (!page.get("link").isEmpty()) {
            html.append("<p><a href=\"").append(page.get("link")).append("\">").append(Xml.escape(page.get("link_text")))
                    .append("</a></p>");
        }
        html.append("<p>").append(number).append("/").append(pages).append("</p></body></html>");
        return html.toString();
    }
}
