/*
 * Part of the stand-in server (see StubServer): the actions of the user's cars and their traffic
 * violations. Cities and their query rules come from city_codes and wz_rules, the bureaus' records
 * from wz_violations (violations settled by a finished order are left out); the cars that users
 * sync are kept per uid in user_cars. The insurance quote is a page, /page/insurance/ID (and
 * /page/insurance without a car); each city's traffic bureau has its query page, /page/tmb/CODE.
 */
package stubserver;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class CarActions {
    /** The car fields that sync_cars takes, and the names that the app's car model reads them under. */
    static final String[][] CAR_FIELDS = {{"vao", "vao"}, {"lpn", "lpn"}, {"phone", "phone"}, {"vin", "vin"},
            {"vfn", "vfn"}, {"un", "un"}, {"pw", "pw"}, {"rn", "rn"}, {"owner", "owner"}, {"car_name", "car_name"},
            {"car_pic", "car_pic"}, {"brand_id", "brand_id"}, {"city_id", "cityId"}, {"buytime", "buytime"}};
    /** The numbers a city may need, with their names in the answers. */
    static final String[][] NUMBERS = {{"vin", "发动机号"}, {"vfn", "车架号"}, {"rn", "登记证书编号"}, {"owner", "车主姓名"}};

    private static final Random random = new Random();

    static void register(StubServer server) {
        Store store = server.store;
        store.putPage("insurance", insurancePage(store, null, null, null, null));
        for (Map<String, String> city : store.table("city_codes")) {
            Map<String, String> rule = store.first("wz_rules", "code", city.get("code"));
            if (rule != null) {
                store.putPage("tmb/" + city.get("code"), bureauPage(city, rule));
            }
        }

        // The cars in the body (one block of fields from vao= on per car) are added to the user's cars,
        // or replace the one with the same plate; the answer is all of the user's cars.
        server.on("sync_cars", (r, out) -> {
            String uid = r.param("uid");
            List<Map<String, String>> cars = cars(r.body);
            for (Map<String, String> car : cars) {
                if (car.get("lpn").trim().isEmpty() || car.get("vao").trim().isEmpty()) {
                    throw new StubServer.Refusal(5, "车辆信息不完整: 缺少车牌号或查询城市");
                }
            }
            for (Map<String, String> car : cars) {
                car.put("uid", uid);
                store.table("user_cars").removeIf(c -> c.get("uid").equals(uid) && c.get("lpn").equals(car.get("lpn")));
                store.insert("user_cars", car);
            }
            out.open("cars");
            for (Map<String, String> car : store.select("user_cars", c -> c.get("uid").equals(uid))) {
                String[] attributes = new String[CAR_FIELDS.length * 2];
                for (int i = 0; i < CAR_FIELDS.length; i++) {
                    attributes[2 * i] = CAR_FIELDS[i][1];
                    attributes[2 * i + 1] = car.get(CAR_FIELDS[i][0]);
                }
                out.el("car", attributes);
            }
            out.close("cars");
        });

        server.on("delete_car", (r, out) -> {
            String uid = r.param("uid");
            String lpn = r.require("lpn");
            if (!store.table("user_cars").removeIf(c -> c.get("uid").equals(uid) && c.get("lpn").equals(lpn))) {
                throw new StubServer.Refusal(6, "没有这辆车: " + lpn);
            }
        });

        // Provinces with their cities and the numbers each city's violation query needs; the app keeps
        // the answer as its rule file.
        server.on("vao_qury", (r, out) -> {
            String province = null;
            for (Map<String, String> city : store.table("city_codes")) {
                Map<String, String> rule = store.first("wz_rules", "code", city.get("code"));
                if (rule == null) {
                    continue;
                }
                if (!city.get("province").equals(province)) {
                    if (province != null) {
                        out.close("province");
                    }
                    province = city.get("province");
                    out.open("province", "name", province);
                }
                out.el("city", "name", city.get("name"), "short_name", city.get("short_name"), "code", city.get("code"),
                        "py", city.get("py"), "vin", rule.get("vin"), "vfn", rule.get("vfn"), "rn", rule.get("rn"),
                        "owner", rule.get("owner"));
            }
            if (province != null) {
                out.close("province");
            }
        });

        // A violation query: the city (vao) and plate (lpn) with the numbers the city needs. A city
        // asking for a captcha first gets one (wzcodes: its code is the number in the picture's name)
        // and an address that takes codes=; a city that answers later takes the query (wzaccept) and
        // answers the next one.
        server.on("wz_v2", (r, out) -> {
            String uid = r.param("uid");
            Map<String, String> query;
            if (r.param("query") != null) {
                query = store.first("wz_captchas", "token", r.param("query"));
                if (query == null || !query.get("uid").equals(uid)) {
                    throw new StubServer.Refusal(8, "查询已过期，请重新查询");
                }
                if (!query.get("code").equalsIgnoreCase(r.require("codes"))) {
                    throw new StubServer.Refusal(9, "验证码错误，请重新查询");
                }
                store.table("wz_captchas").remove(query);
            } else {
                query = checkQuery(store, r, out);
                if (query == null) {
                    return;
                }
                String mode = query.get("query");
                if (mode.equals("captcha")) {
                    String token = store.newId();
                    String code = String.valueOf(1000 + random.nextInt(9000));
                    store.insert("wz_captchas", StartActions.row("token", token, "code", code, "uid", uid,
                            "lpn", query.get("lpn"), "city", query.get("city")));
                    out.type("wzcodes").el("wzcodes", "picurl", r.url("img/wzcode_" + code + "_120x48.png"),
                            "url", r.base + "?m=wz_v2&uid=" + enc(uid) + "&ver=" + enc(r.param("ver")) + "&channel="
                                    + enc(r.param("channel")) + "&key=" + enc(r.param("key")) + "&tagversion=cyh&query=" + token);
                    return;
                }
                if (mode.equals("accept") && store.first("wz_accepted", "lpn", query.get("lpn")) == null) {
                    store.insert("wz_accepted", StartActions.row("lpn", query.get("lpn"), "time", StubServer.now(0)));
                    out.type("wzaccept").detail("查询已受理，请稍后刷新查看结果");
                    return;
                }
            }
            String lpn = query.get("lpn");
            out.info("lastUpdateTime", StubServer.now(0).substring(0, 16),
                    "tmbSite", r.url("page/tmb/" + store.first("city_codes", "name", query.get("city")).get("code")));
            for (Map<String, String> v : store.select("wz_violations", v -> v.get("lpn").equals(lpn) && !settled(store, v.get("wzid")))) {
                violation(out, v, "");
            }
        });

        // The app has received these violations (msgid: ids separated by commas).
        server.on("notify", (r, out) -> {
            for (String id : r.require("msgid").split(",")) {
                if (store.first("wz_violations", "msgid", id.trim()) == null) {
                    throw new StubServer.Refusal(10, "未知的消息: " + id);
                }
                store.insert("wz_notified", StartActions.row("uid", r.param("uid"), "msgid", id.trim(), "time", StubServer.now(0)));
            }
        });

        // A quote for the car (lpn, carid) in the city (a name or code), insured from day on (default
        // tomorrow): a page of its own.
        server.on("insurance", (r, out) -> {
            String day = r.param("day", StubServer.now(24 * 3600 * 1000L).substring(0, 10));
            try {
                java.time.LocalDate.parse(day);
            } catch (java.time.DateTimeException e) {
                throw new StubServer.Refusal(11, "日期格式错误: " + day);
            }
            String path = "insurance/" + store.newId();
            store.putPage(path, insurancePage(store, cityName(store, r.param("city", "")), r.param("lpn", ""),
                    r.param("carid", ""), day));
            out.el("insurance", "url", r.url("page/" + path));
        });
    }

    /**
     * Checks a query's city, plate and numbers: the city's rule with the plate, or null after
     * writing a param_error answer.
     */
    static Map<String, String> checkQuery(Store store, StubServer.Request r, Xml out) throws StubServer.Refusal {
        String name = cityName(store, r.require("vao"));
        Map<String, String> city = store.first("city_codes", "name", name);
        Map<String, String> rule = city == null ? null : store.first("wz_rules", "code", city.get("code"));
        if (rule == null) {
            throw new StubServer.Refusal(7, "暂不支持查询该城市的违章: " + name);
        }
        String lpn = r.require("lpn").toUpperCase();
        if (!lpn.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5}")) {
            throw new StubServer.Refusal(7, "车牌号格式不正确: " + lpn);
        }
        StringBuilder reason = new StringBuilder();
        for (String[] number : NUMBERS) {
            String need = rule.get(number[0]);
            String value = r.param(number[0], "").trim();
            if (need.isEmpty()) {
                continue;
            }
            if (value.isEmpty()) {
                reason.append("请输入").append(number[1]).append("。");
            } else if (need.matches("\\d+") && !number[0].equals("owner") && value.length() != Integer.parseInt(need)) {
                reason.append(number[1]).append("应为").append(need).append("位。");
            } else if (value.length() > 50) {
                reason.append(number[1]).append("超出长度限制。");
            }
        }
        if (reason.length() > 0) {
            out.type("param_error").el("param_error", "reason", name + "的违章查询需要：" + reason);
            for (String[] number : NUMBERS) {
                if (!rule.get(number[0]).isEmpty()) {
                    out.el(number[0], number[0], r.param(number[0], ""), "len", rule.get(number[0]));
                }
            }
            return null;
        }
        return StartActions.row("lpn", lpn, "city", name, "query", rule.get("query"));
    }

    /** The bureau's own query page: the numbers that its query asks for. */
    static String bureauPage(Map<String, String> city, Map<String, String> rule) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(Xml.escape(city.get("name"))).append("交通违法查询</title></head><body><h2>")
                .append(Xml.escape(city.get("name"))).append("市公安局交通管理局 机动车交通违法查询</h2><p>车牌号码：")
                .append(Xml.escape(city.get("short_name"))).append("</p>");
        for (String[] number : NUMBERS) {
            String need = rule.get(number[0]);
            if (!need.isEmpty()) {
                html.append("<p>").append(number[1]).append("：").append(need.equals("all") ? "全部"
                        : number[0].equals("owner") ? "" : "后" + need + "位").append("</p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    /** True when a finished order (status 1) covers the violation. */
    static boolean settled(Store store, String wzid) {
        return !store.select("orders", o -> o.get("order_status").equals("1")
                && java.util.Arrays.asList(o.get("wz_ids").split(",")).contains(wzid)).isEmpty();
    }

    static void violation(Xml out, Map<String, String> v, String dealStatus) {
        int fee = Integer.parseInt(v.get("penalty")) + Integer.parseInt(v.get("late_fee"));
        out.el("wz", "wzid", v.get("wzid"), "msgid", v.get("msgid"), "lpn", v.get("lpn"), "time", v.get("time"),
                "location", v.get("location"), "reason", v.get("reason"), "penalty", v.get("penalty"),
                "points", v.get("points"), "deal", dealStatus.isEmpty() ? "0" : "1", "illegal", v.get("illegal"),
                "fee", String.valueOf(fee), "late_fee", v.get("late_fee"), "db_deal_status", dealStatus.isEmpty() ? null : dealStatus);
    }

    /** The city's name for a name or an administrative code; anything else as it came. */
    static String cityName(Store store, String nameOrCode) {
        Map<String, String> city = store.first("city_codes", "code", nameOrCode);
        return city != null ? city.get("name") : nameOrCode;
    }

    /** The cars of a sync_cars body: a new car starts at each vao= key. */
    static List<Map<String, String>> cars(String body) {
        List<Map<String, String>> cars = new java.util.ArrayList<>();
        Map<String, String> car = null;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = StubServer.Request.decode(pair.substring(0, eq));
            if (name.equals("vao") || car == null) {
                car = new LinkedHashMap<>();
                for (String[] field : CAR_FIELDS) {
                    car.put(field[0], "");
                }
                cars.add(car);
            }
            if (car.containsKey(name)) {
                car.put(name, StubServer.Request.decode(pair.substring(eq + 1)));
            }
        }
        return cars;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The quote page: each item's yearly premium and their sum, for a car when one is given. */
    static String insurancePage(Store store, String city, String lpn, String carId, String day) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>车险报价</title></head><body><h2>车险报价</h2>");
        if (day != null) {
            java.time.LocalDate start = java.time.LocalDate.parse(day);
            html.append("<p>").append(lpn.isEmpty() ? "" : "车牌号：" + Xml.escape(lpn) + "　")
                    .append(city.isEmpty() ? "" : "投保城市：" + Xml.escape(city) + "　")
                    .append(carId.isEmpty() ? "" : "车型编号：" + Xml.escape(carId)).append("</p><p>保险期间：")
                    .append(start).append(" 至 ").append(start.plusYears(1).minusDays(1)).append("</p>");
        }
        html.append("<table>");
        int total = 0;
        for (Map<String, String> item : store.table("insurance_items")) {
            total += Integer.parseInt(item.get("premium"));
            html.append("<tr><td>").append(Xml.escape(item.get("name"))).append("</td><td>").append(item.get("premium"))
                    .append("元</td></tr>");
        }
        html.append("<tr><td>合计</td><td>").append(total).append("元</td></tr></table></body></html>");
        return html.toString();
    }
}
