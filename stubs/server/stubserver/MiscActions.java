/*
 * Part of the stand-in server (see StubServer): maintenance knowledge (urgency), weather and oil
 * prices, recommended apps, orders, and the map app and web pages of the "more" screen. The
 * recommended apps are served as files (/files/ID/NAME.apk), the map app at the path the app
 * names, /wzcx/wap/apk/AutoMap.apk (both answer Range requests), the pages (web_pages) at theirs.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class MiscActions {
    static final int SOFTS_PER_PAGE = 5;
    static final String MAP_APK = "wzcx/wap/apk/AutoMap.apk";

    static void register(StubServer server) {
        Store store = server.store;
        store.putFileAt(MAP_APK, apk("AutoMap", 200));
        for (Map<String, String> page : store.table("web_pages")) {
            store.putPage(page.get("path"), "<html><head><meta charset=\"utf-8\"><title>" + Xml.escape(page.get("title"))
                    + "</title></head><body><h3>" + Xml.escape(page.get("title")) + "</h3><p>"
                    + Xml.escape(page.get("text")).replace("|", "</p><p>") + "</p></body></html>");
        }
        for (Map<String, String> soft : store.table("recommend_soft")) {
            soft.put("path", store.putFile(soft.get("file"), apk(soft.get("file"), Integer.parseInt(soft.get("size_kb")))));
        }

        // Without brandId: the general items with their text and one item per brand (its brandid, no
        // text). With brandId: that brand's items with their text.
        server.on("urgency", (r, out) -> {
            String brand = r.param("brandId");
            if (brand == null) {
                java.util.Set<String> brands = new java.util.HashSet<>();
                for (Map<String, String> u : store.table("urgency")) {
                    if (u.get("brandid").isEmpty()) {
                        out.el("urgency", "title", u.get("title"), "content", u.get("content"));
                    } else if (brands.add(u.get("brandid"))) {
                        out.el("urgency", "title", u.get("title"), "brandid", u.get("brandid"));
                    }
                }
                return;
            }
            r.require("brandId");
            List<Map<String, String>> items = store.select("urgency", u -> u.get("brandid").equals(brand));
            if (items.isEmpty()) {
                throw new StubServer.Refusal(12, "没有该品牌的保养知识: " + brand);
            }
            for (Map<String, String> u : items) {
                out.el("urgency", "title", u.get("title"), "content", u.get("content"));
            }
        });

        // The weather of the city (code or name) for the next days (at most those the server has),
        // with the car wash advice from the coming days' weather and today's plate restriction, and
        // the fuel prices of the city's province.
        server.on("weatherandoil", (r, out) -> {
            String name = CarActions.cityName(store, r.require("city"));
            Map<String, String> city = store.first("city_codes", "name", name);
            int days = r.intParam("days", 0);
            if (days <= 0) {
                throw new StubServer.Refusal(13, "天数错误: " + r.param("days"));
            }
            List<Map<String, String>> weather = city == null ? List.of()
                    : store.select("weather", w -> w.get("code").equals(city.get("code")));
            if (weather.isEmpty()) {
                throw new StubServer.Refusal(14, "暂无该城市的天气: " + name);
            }
            weather.sort((a, b) -> Integer.parseInt(a.get("day")) - Integer.parseInt(b.get("day")));
            LocalDate today = LocalDate.now();
            for (Map<String, String> w : weather.subList(0, Math.min(days, weather.size()))) {
                int offset = Integer.parseInt(w.get("day"));
                LocalDate day = today.plusDays(offset);
                boolean wet = false;
                for (Map<String, String> next : weather) {
                    int d = Integer.parseInt(next.get("day"));
                    wet |= d >= offset && d <= offset + 2 && next.get("des").matches(".*[雨雪].*");
                }
                Map<String, String> restrict = null;
                for (Map<String, String> t : store.select("traffic_restrict", t -> t.get("code").equals(city.get("code")))) {
                    if (Integer.parseInt(t.get("weekday")) == day.getDayOfWeek().getValue()) {
                        restrict = t;
                    }
                }
                out.el("weather", "city", name, "day", day.toString(), "temph", w.get("temph"), "templ", w.get("templ"),
                        "des", w.get("des"), "pic", r.url(w.get("pic")), "wind", w.get("wind"),
                        "carwash", wet ? "不宜洗车" : "适宜洗车",
                        "carwashdetail", wet ? "未来两天有雨雪，洗车后容易弄脏" : "未来两天天气较好，适合洗车",
                        "restrict", restrict == null ? "" : "限行尾号 " + restrict.get("tails"));
            }
            for (Map<String, String> oil : store.select("oil_prices", o -> o.get("province").equals(city.get("province")))) {
                out.el("oil", "id", oil.get("id"), "name", oil.get("name"), "price", oil.get("price"));
            }
        });

        // One page (pageIndex, from 0) of recommended apps, each with its download address.
        server.on("pub_recommend_soft", (r, out) -> {
            int page = NewsActions.pageIndex(r);
            List<Map<String, String>> softs = store.table("recommend_soft");
            int totalPages = (softs.size() + SOFTS_PER_PAGE - 1) / SOFTS_PER_PAGE;
            out.open("softlist", "currentPage", String.valueOf(page), "totalPage", String.valueOf(totalPages),
                    "channel", r.param("channel"));
            for (Map<String, String> s : NewsActions.slice(softs, page, SOFTS_PER_PAGE)) {
                out.el("item", "id", s.get("id"), "title", s.get("title"), "desc", s.get("desc"), "picUrl", r.url(s.get("pic")),
                        "dlUrl", r.url("files/" + s.get("path")));
            }
            out.close("softlist");
        });

        // The orders of the user's cars (as synced) in a status (order_status), newest first.
        server.on("order_list", (r, out) -> {
            String status = r.require("order_status");
            if (!status.matches("[1-4]")) {
                throw new StubServer.Refusal(15, "订单状态错误: " + status);
            }
            List<Map<String, String>> orders = store.select("orders", o -> o.get("order_status").equals(status)
                    && ownsCar(store, r.param("uid"), o.get("lpn")));
            orders.sort((a, b) -> b.get("order_time").compareTo(a.get("order_time")));
            for (Map<String, String> o : orders) {
                out.el("order", "order_no", o.get("order_no"), "lpn", o.get("lpn"), "total_fee", totalFee(store, o),
                        "wz_num", String.valueOf(o.get("wz_ids").split(",").length), "order_time", o.get("order_time"),
                        "order_status", o.get("order_status"));
            }
        });

        // An order of one of the user's cars, with its violations.
        server.on("order_detail", (r, out) -> {
            Map<String, String> o = store.first("orders", "order_no", r.require("order_num"));
            if (o == null) {
                throw new StubServer.Refusal(16, "订单不存在: " + r.param("order_num"));
            }
            if (!ownsCar(store, r.param("uid"), o.get("lpn"))) {
                throw new StubServer.Refusal(17, "无权查看该订单");
            }
            String[] dealStatus = {"", "已处理", "处理失败", "待支付", "处理中"};
            out.open("order_detail", "order_no", o.get("order_no"), "total_fee", totalFee(store, o), "lpn", o.get("lpn"),
                    "wz_num", String.valueOf(o.get("wz_ids").split(",").length), "order_time", o.get("order_time"),
                    "applicant", o.get("applicant"), "gender", o.get("gender"), "phone_no", o.get("phone_no"),
                    "post_info", o.get("post_info"), "invoice_title", o.get("invoice_title"),
                    "finish_time", o.get("finish_time"), "result", o.get("result"), "order_status", o.get("order_status"),
                    "postage", o.get("postage"));
            for (String id : o.get("wz_ids").split(",")) {
                CarActions.violation(out, store.first("wz_violations", "wzid", id),
                        dealStatus[Integer.parseInt(o.get("order_status"))]);
            }
            out.close("order_detail");
        });
    }

    static boolean ownsCar(Store store, String uid, String lpn) {
        return !store.select("user_cars", c -> c.get("uid").equals(uid) && c.get("lpn").equals(lpn)).isEmpty();
    }

    /** What the violations of an order cost (penalties and late fees) with the postage. */
    static String totalFee(Store store, Map<String, String> order) {
        int total = order.get("postage").isEmpty() ? 0 : Integer.parseInt(order.get("postage"));
        for (String id : order.get("wz_ids").split(",")) {
            Map<String, String> v = store.first("wz_violations", "wzid", id);
            total += Integer.parseInt(v.get("penalty")) + Integer.parseInt(v.get("late_fee"));
        }
        return String.valueOf(total);
    }

    /** A stand-in package file of about sizeKb kilobytes: a zip with a manifest note and filler. */
    static byte[] apk(String name, int sizeKb) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
            ZipEntry data = new ZipEntry("assets/data.bin");
            manifest.setTime(0);
            data.setTime(0);
            zip.putNextEntry(manifest);
            zip.write(("stand-in package " + name + " served by the stand-in server\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(data);
            byte[] filler = new byte[sizeKb * 1024];
            new Random(name.hashCode()).nextBytes(filler);
            zip.write(filler);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
