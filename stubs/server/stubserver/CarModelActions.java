/*
 * Part of the stand-in server (see StubServer): the actions of the car-model database. Brands,
 * series, models with their parameters, dealers and reputations come from the data files
 * cardb_*.txt and cities.txt; price requests and reputation replies are kept in the store.
 * Pages are counted from 0. Errors: 1 missing parameter, 2 bad value, 3 unknown id (a reply also
 * needs a logged-in user, see UserActions).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class CarModelActions {
    /** The app's price_list by index (10k yuan, lower bound included); index 0 is any price. */
    static final double[][] PRICES = {{0, 1e9}, {0, 5}, {5, 8}, {8, 10}, {10, 15}, {15, 20}, {20, 25},
            {25, 35}, {35, 50}, {50, 100}, {100, 1e9}};
    /** The app's level_list and country_list after their first item, 不限. */
    static final List<String> LEVELS = List.of("微型车", "小型车", "紧凑型车", "中型车", "中大型车", "豪华车", "SUV",
            "MPV", "跑车", "皮卡", "微面");
    static final List<String> COUNTRIES = List.of("中国", "德国", "日本", "美国", "韩国", "法国", "英国", "意大利", "瑞典");
    static final String ANY = "不限";
    static final int PAGE = 10;
    static final int IMAGE_PAGE = 12;
    static final int PIC_TYPES = 7;

    static void register(StubServer server) {
        Store store = server.store;

        // Letter groups, their brands, and under each brand its series by maker.
        server.on("cardb_brands", (r, out) -> {
            for (String letter : letters(store)) {
                out.el("group", "id", letter, "name", letter);
                for (Map<String, String> brand : store.select("cardb_brands", b -> b.get("letter").equals(letter))) {
                    out.el("brand", "id", brand.get("id"), "name", brand.get("name"), "pic", r.url(brand.get("logo")));
                    Map<String, List<Map<String, String>>> makers = byMaker(store, brand.get("id"));
                    for (Map.Entry<String, List<Map<String, String>>> maker : makers.entrySet()) {
                        out.el("serieslist", "name", maker.getKey());
                        for (Map<String, String> series : maker.getValue()) {
                            seriesElement(store, r, out, series);
                        }
                    }
                }
            }
        });

        // One level of the brand > series > model chooser: brands by letter (no brandid or -1),
        // a brand's series by maker, or a series' models by year group.
        server.on("carbrand", (r, out) -> {
            String id = r.param("brandid", "-1").trim();
            Map<String, String> brand = store.first("cardb_brands", "id", id);
            Map<String, String> series = store.first("cardb_series", "id", id);
            if ("-1".equals(id)) {
                for (String letter : letters(store)) {
                    out.el("category", "name", letter);
                    for (Map<String, String> b : store.select("cardb_brands", b -> b.get("letter").equals(letter))) {
                        out.el("car", "type", "category", "id", b.get("id"), "name", b.get("name"), "pic", r.url(b.get("logo")));
                    }
                }
            } else if (brand != null) {
                for (Map.Entry<String, List<Map<String, String>>> maker : byMaker(store, id).entrySet()) {
                    out.el("category", "name", maker.getKey());
                    for (Map<String, String> s : maker.getValue()) {
                        out.el("car", "type", "category", "id", s.get("id"), "name", s.get("name"), "pic", r.url(s.get("pic")));
                    }
                }
            } else if (series != null) {
                String group = null;
                for (Map<String, String> model : models(store, id)) {
                    if (!model.get("group").equals(group)) {
                        group = model.get("group");
                        out.el("category", "name", group);
                    }
                    out.el("car", "type", "car", "id", model.get("id"), "name", model.get("group") + " " + model.get("name"),
                            "pic", r.url(series.get("pic")));
                }
            } else {
                throw new StubServer.Refusal(3, "没有这个品牌或车系: " + id);
            }
        });

        // A series with its models by year group, each with its parameter groups.
        server.on("cardb_cartypes", (r, out) -> {
            Map<String, String> series = series(store, r.require("car_id"));
            List<Map<String, String>> models = models(store, series.get("id"));
            int pics = 0;
            for (Map<String, String> model : models) {
                pics += picCount(model, 0);
            }
            boolean collected = UserActions.collected(store, r.param("uid"), "cartype", series.get("id"));
            out.el("detail", "brandname", series.get("maker"), "level", series.get("level"),
                    "guide_price", priceRange(models) + "万", "pic", r.url(series.get("pic")), "pic_count", String.valueOf(pics),
                    "forum_id", series.get("forum"), "information_id", series.get("information"),
                    "collected", collected ? "1" : "0");
            out.open("cars");
            String group = null;
            for (Map<String, String> model : models) {
                if (!model.get("group").equals(group)) {
                    group = model.get("group");
                    out.el("group", "name", group);
                }
                out.open("car", "id", model.get("id"), "name", model.get("name"), "gearbox", model.get("gearbox"),
                        "price", wan(price(model)) + "万", "pic_cnt", String.valueOf(picCount(model, 0)),
                        "pic_url", r.url(series.get("pic")));
                String paramGroup = null;
                for (Map<String, String> param : store.table("cardb_param_groups")) {
                    if (!param.get("group").equals(paramGroup)) {
                        paramGroup = param.get("group");
                        out.el("group", "name", paramGroup, "detail", "");
                    }
                    out.el("params", "name", param.get("name"), "value", paramValue(store, model, param.get("column")));
                }
                out.close("car");
            }
            out.close("cars");
        });

        // Series that have a model in the price range (index into price_list), of the level and
        // the brand country asked for (其他: a country outside the list).
        server.on("cardb_filter", (r, out) -> {
            int price = intParam(r, "price", 0);
            if (price < 0 || price >= PRICES.length) {
                throw new StubServer.Refusal(2, "价格区间不正确: " + price);
            }
            String level = r.param("level", ANY).trim();
            String country = r.param("country", ANY).trim();
            if (!level.equals(ANY) && !LEVELS.contains(level)) {
                throw new StubServer.Refusal(2, "没有这个级别: " + level);
            }
            if (!country.equals(ANY) && !country.equals("其他") && !COUNTRIES.contains(country)) {
                throw new StubServer.Refusal(2, "没有这个国别: " + country);
            }
            int page = pageIndex(r);
            List<Map<String, String>> found = store.select("cardb_series", s -> {
                String c = brandOf(store, s).get("country");
                boolean countryOk = country.equals(ANY) || country.equals(c) || country.equals("其他") && !COUNTRIES.contains(c);
                boolean priceOk = models(store, s.get("id")).stream().anyMatch(m -> price(m) >= PRICES[price][0] && price(m) < PRICES[price][1]);
                return (level.equals(ANY) || level.equals(s.get("level"))) && countryOk && priceOk;
            });
            seriesPage(store, r, out, found, page);
        });

        // Series whose name, brand or maker holds the keyword.
        server.on("cardb_search", (r, out) -> {
            String keyword = r.require("keyword").toLowerCase(Locale.ROOT);
            int page = pageIndex(r);
            List<Map<String, String>> found = store.select("cardb_series", s -> (s.get("name") + " " + s.get("maker") + " "
                    + brandOf(store, s).get("name")).toLowerCase(Locale.ROOT).contains(keyword));
            seriesPage(store, r, out, found, page);
        });

        // Pictures of a series' models (brand_id is a series id) or of one model, of one type or all.
        server.on("cardb_images", (r, out) -> {
            String seriesId = r.param("brand_id", "");
            if (!seriesId.isEmpty()) {
                series(store, seriesId);
            }
            images(r, out, store.select("cardb_models", m -> seriesId.isEmpty() || seriesId.equals(m.get("series"))));
        });
        server.on("cardb_cartype_images", (r, out) -> {
            String modelId = r.param("car_id", "");
            if (!modelId.isEmpty()) {
                model(store, modelId);
            }
            images(r, out, store.select("cardb_models", m -> modelId.isEmpty() || modelId.equals(m.get("id"))));
        });

        // Dealers of the city that sell the brand, with the lowest price of the series or the
        // model's price less their discount.
        server.on("cardb_dealers", (r, out) -> {
            Map<String, String> series = series(store, r.require("car_id"));
            double lowest = models(store, series.get("id")).stream().mapToDouble(CarModelActions::price).min().orElse(0);
            dealers(store, r, out, series.get("brand"), lowest);
        });
        server.on("cardb_cartype_dealers", (r, out) -> {
            Map<String, String> model = model(store, r.require("car_id"));
            dealers(store, r, out, store.first("cardb_series", "id", model.get("series")).get("brand"), price(model));
        });

        // A request for the lowest price of a model, kept for the dealers.
        server.on("cardb_bottom_prices", (r, out) -> {
            Map<String, String> model = model(store, r.require("car_id"));
            String name = r.require("name");
            String phone = r.require("phone");
            if (name.length() > 20) {
                throw new StubServer.Refusal(2, "姓名太长");
            }
            if (!phone.matches("1\\d{10}")) {
                throw new StubServer.Refusal(2, "手机号码格式不正确");
            }
            store.insert("cardb_bottom_prices", StartActions.row("uid", r.param("uid"), "car_id", model.get("id"),
                    "name", name, "phone", phone, "time", StubServer.now(0)));
        });

        // Reputations of a series: level 1 good, 2 medium, 3 bad, 0 all; newest first.
        server.on("cardb_reputations", (r, out) -> {
            Map<String, String> series = series(store, r.require("car_id"));
            int level = intParam(r, "level", 0);
            if (level < 0 || level > 3) {
                throw new StubServer.Refusal(2, "口碑类型不正确: " + level);
            }
            int page = pageIndex(r);
            List<Map<String, String>> found = store.select("cardb_reputations", p -> p.get("series").equals(series.get("id"))
                    && (level == 0 || String.valueOf(level).equals(p.get("level"))));
            found.sort(Comparator.comparing((Map<String, String> p) -> p.get("time")).reversed());
            out.open("reputations", "currentPage", String.valueOf(page), "totalPage", String.valueOf(pages(found.size(), PAGE)));
            for (Map<String, String> p : page(found, page, PAGE)) {
                out.el("reputation", "id", p.get("id"), "title", p.get("title"), "author", p.get("author"), "time", p.get("time"));
            }
            out.close("reputations");
        });

        // A reputation's page (served under /page/) and its number of comments.
        server.on("cardb_reputation_detail", (r, out) -> {
            Map<String, String> p = reputation(store, r.require("reputation_id"));
            Map<String, String> series = store.first("cardb_series", "id", p.get("series"));
            String[] levels = {"", "好评", "中评", "差评"};
            String path = "reputation/" + p.get("id");
            store.putPage(path, "<html><head><meta charset=\"utf-8\"><title>" + Xml.escape(p.get("title")) + "</title></head><body>"
                    + "<h3>" + Xml.escape(p.get("title")) + "</h3><p>" + Xml.escape(series == null ? "" : series.get("name"))
                    + " · " + levels[Math.max(0, Math.min(3, Integer.parseInt(p.get("level"))))] + "</p><p>"
                    + Xml.escape(p.get("author")) + " " + Xml.escape(p.get("time")) + "</p><p>" + Xml.escape(p.get("content"))
                    + "</p></body></html>");
            out.el("reputation", "id", p.get("id"), "comments", String.valueOf(comments(store, p.get("id")).size()),
                    "weburl", r.url("page/" + path));
        });

        // Comments on a reputation, newest first.
        server.on("cardb_reputation_comments", (r, out) -> {
            Map<String, String> p = reputation(store, r.require("reputation_id"));
            int page = pageIndex(r);
            List<Map<String, String>> found = comments(store, p.get("id"));
            out.open("comments", "currentPage", String.valueOf(page), "totalPage", String.valueOf(pages(found.size(), PAGE)));
            for (Map<String, String> c : page(found, page, PAGE)) {
                out.el("comment", "avatar", r.url(c.get("avatar")), "name", c.get("name"), "text", c.get("text"), "time", c.get("time"));
            }
            out.close("comments");
        });

        // A logged-in user's reply to a reputation (POST), kept as its newest comment.
        server.on("cardb_reputation_reply", (r, out) -> {
            Map<String, String> user = UserActions.loggedIn(store, r);
            Map<String, String> p = reputation(store, r.require("reputation_id"));
            String content = r.require("content");
            if (content.length() > 500) {
                throw new StubServer.Refusal(2, "评论不能超过500字");
            }
            store.insert("cardb_reputation_comments", StartActions.row("reputation", p.get("id"), "name", user.get("nick_name"),
                    "avatar", UserActions.avatarPath(store, user.get("id")), "text", content, "time", StubServer.now(0),
                    "uid", user.get("id")));
        });
    }

    private static void seriesElement(Store store, StubServer.Request r, Xml out, Map<String, String> series) {
        out.el("series", "id", series.get("id"), "name", series.get("name"), "pic", r.url(series.get("pic")),
                "price_range", priceRange(models(store, series.get("id"))));
    }

    private static void seriesPage(Store store, StubServer.Request r, Xml out, List<Map<String, String>> found, int page) {
        out.open("serieslist", "currentPage", String.valueOf(page), "totalPage", String.valueOf(pages(found.size(), PAGE)),
                "total", String.valueOf(found.size()));
        for (Map<String, String> series : page(found, page, PAGE)) {
            seriesElement(store, r, out, series);
        }
        out.close("serieslist");
    }

    /** Picture i of type t of a model, and its thumbnail. */
    private static void images(StubServer.Request r, Xml out, List<Map<String, String>> models) throws StubServer.Refusal {
        int type = intParam(r, "type", 0);
        if (type < 0 || type > PIC_TYPES) {
            throw new StubServer.Refusal(2, "图片类型不正确: " + type);
        }
        int page = pageIndex(r);
        List<String> names = new ArrayList<>();
        for (Map<String, String> model : models) {
            for (int t = 1; t <= PIC_TYPES; t++) {
                for (int i = 0; (type == 0 || type == t) && i < picCount(model, t); i++) {
                    names.add("img/pic_" + model.get("id") + "_" + t + "_" + i + "_");
                }
            }
        }
        out.open("images", "currentPage", String.valueOf(page), "totalPage", String.valueOf(pages(names.size(), IMAGE_PAGE)),
                "total", String.valueOf(names.size()));
        for (String name : page(names, page, IMAGE_PAGE)) {
            out.el("image", "url", r.url(name + "640x480.png"), "thumb", r.url(name + "160x120.png"));
        }
        out.close("images");
    }

    private static void dealers(Store store, StubServer.Request r, Xml out, String brand, double price) throws StubServer.Refusal {
        String city = requireCity(r, "s_city");
        out.open("dealers");
        for (Map<String, String> d : store.select("cardb_dealers", d -> d.get("brand").equals(brand) && inCity(store, d.get("city"), city))) {
            out.el("dealer", "dealer_id", d.get("id"), "name", d.get("name"), "address", d.get("address"), "phone", d.get("phone"),
                    "price", wan(Math.max(0, price - Double.parseDouble(d.get("discount")))));
        }
        out.close("dealers");
    }

    /**
     * True when the city asked for (a code or a name of cities.txt, or a code of city_codes.txt as
     * the app's city chooser gives it) is the row's city code.
     */
    static boolean inCity(Store store, String code, String asked) {
        if (code.equals(asked)) {
            return true;
        }
        Map<String, String> chosen = store.first("city_codes", "code", asked);
        if (chosen != null) {
            asked = chosen.get("name");
        }
        Map<String, String> city = store.first("cities", "code", code);
        return city != null && (city.get("name").equals(asked) || (city.get("name") + "市").equals(asked));
    }

    /** A city parameter; the app sends the text null when it has no city. */
    static String requireCity(StubServer.Request r, String name) throws StubServer.Refusal {
        String city = r.require(name);
        if (city.equals("null")) {
            throw new StubServer.Refusal(1, "缺少参数: " + name);
        }
        return city;
    }

    static String cityName(Store store, String code) {
        Map<String, String> city = store.first("cities", "code", code);
        return city == null ? code : city.get("name");
    }

    private static Set<String> letters(Store store) {
        Set<String> letters = new TreeSet<>();
        for (Map<String, String> brand : store.table("cardb_brands")) {
            letters.add(brand.get("letter"));
        }
        return letters;
    }

    private static Map<String, List<Map<String, String>>> byMaker(Store store, String brandId) {
        Map<String, List<Map<String, String>>> makers = new LinkedHashMap<>();
        for (Map<String, String> s : store.select("cardb_series", s -> s.get("brand").equals(brandId))) {
            makers.computeIfAbsent(s.get("maker"), k -> new ArrayList<>()).add(s);
        }
        return makers;
    }

    /** A series' models, grouped by year group in the order the groups first appear. */
    static List<Map<String, String>> models(Store store, String seriesId) {
        List<Map<String, String>> models = store.select("cardb_models", m -> m.get("series").equals(seriesId));
        Set<String> groups = new LinkedHashSet<>();
        models.forEach(m -> groups.add(m.get("group")));
        List<String> order = new ArrayList<>(groups);
        models.sort(Comparator.comparingInt(m -> order.indexOf(m.get("group"))));
        return models;
    }

    static Map<String, String> series(Store store, String id) throws StubServer.Refusal {
        Map<String, String> series = store.first("cardb_series", "id", id);
        if (series == null) {
            throw new StubServer.Refusal(3, "没有这个车系: " + id);
        }
        return series;
    }

    static Map<String, String> model(Store store, String id) throws StubServer.Refusal {
        Map<String, String> model = store.first("cardb_models", "id", id);
        if (model == null) {
            throw new StubServer.Refusal(3, "没有这个车款: " + id);
        }
        return model;
    }

    static Map<String, String> brandOf(Store store, Map<String, String> series) {
        return store.first("cardb_brands", "id", series.get("brand"));
    }

    private static Map<String, String> reputation(Store store, String id) throws StubServer.Refusal {
        Map<String, String> p = store.first("cardb_reputations", "id", id);
        if (p == null) {
            throw new StubServer.Refusal(3, "没有这条口碑: " + id);
        }
        return p;
    }

    private static List<Map<String, String>> comments(Store store, String reputationId) {
        List<Map<String, String>> found = store.select("cardb_reputation_comments", c -> c.get("reputation").equals(reputationId));
        found.sort(Comparator.comparing((Map<String, String> c) -> c.get("time")).reversed());
        return found;
    }

    private static String paramValue(Store store, Map<String, String> model, String column) {
        Map<String, String> series = store.first("cardb_series", "id", model.get("series"));
        switch (column) {
            case "price":
                return wan(price(model)) + "万";
            case "level":
                return series.get("level");
            case "country":
                return brandOf(store, series).get("country");
            default:
                String value = model.get(column);
                return value == null || value.isEmpty() ? "-" : value;
        }
    }

    /** Pictures of one type (1..7) of a model, or of all types for 0. */
    static int picCount(Map<String, String> model, int type) {
        String[] counts = model.get("pics").split(",");
        int sum = 0;
        for (int t = 1; t <= counts.length; t++) {
            if (type == 0 || type == t) {
                sum += Integer.parseInt(counts[t - 1].trim());
            }
        }
        return sum;
    }

    static double price(Map<String, String> model) {
        return Double.parseDouble(model.get("price"));
    }

    static String priceRange(List<Map<String, String>> models) {
        double min = models.stream().mapToDouble(CarModelActions::price).min().orElse(0);
        double max = models.stream().mapToDouble(CarModelActions::price).max().orElse(0);
        return min == max ? wan(min) : wan(min) + "-" + wan(max);
    }

    static String wan(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** An integer parameter; a value that is not a number is refused. */
    static int intParam(StubServer.Request r, String name, int fallback) throws StubServer.Refusal {
        String value = r.param(name, "").trim();
        if (value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(2, "参数不正确: " + name + "=" + value);
        }
    }

    static int pageIndex(StubServer.Request r) throws StubServer.Refusal {
        int page = intParam(r, "pageIndex", 0);
        if (page < 0) {
            throw new StubServer.Refusal(2, "页码不正确: " + page);
        }
        return page;
    }

    static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (int) Math.min(all.size(), (long) page * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
