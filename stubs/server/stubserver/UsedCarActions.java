/*
 * Part of the stand-in server (see StubServer): the actions of the used-car area. Cars for sale
 * come from uc_cars.txt, their models from the car-model database (CarModelActions) and their
 * cities from cities.txt (the app also names cities by the division codes of city_codes.txt);
 * cars that users publish, with the photos unzipped from their upload, and counted statistics
 * are kept in the store. A published car is on sale for 90 days.
 * Pages are counted from 0. Errors: 1 missing parameter, 2 bad value, 3 unknown id, 4 not the
 * user's car or not in a state that allows it, 5 photo archive that can't be used.
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class UsedCarActions {
    /** Values of carColor, includeTransfer and a custom car's gearbox, by index. */
    static final List<String> COLORS = List.of("黑色", "白色", "银灰色", "红色", "蓝色", "棕色", "绿色", "其他");
    static final String[] TRANSFER = {"是", "否"};
    static final String[] GEARBOXES = {"", "手动", "自动"};
    /**
     * uc_carlist's range codes (1..), as the app's filter lists (predata.db) offer them: price in 10k yuan, age in years,
     * mileage in 10k km (lower bound included), displacement in litres (sent as level; upper bound included); -1 or 0 is any.
     */
    static final double[][] PRICE_RANGES = {{}, {0, 3}, {3, 5}, {5, 8}, {8, 10}, {10, 15}, {15, 20}, {20, 30}, {30, 50}, {50, 1e9}};
    static final double[][] AGE_RANGES = {{}, {0, 1}, {1, 3}, {3, 5}, {5, 8}, {8, 1e9}};
    static final double[][] MILE_RANGES = {{}, {0, 1}, {1, 3}, {3, 6}, {6, 10}, {10, 1e9}};
    static final double[][] VOLUME_RANGES = {{}, {0, 1.0}, {1.0, 1.6}, {1.6, 2.0}, {2.0, 3.0}, {3.0, 1e9}};
    static final int PAGE = 10;
    static final int SIMILAR = 6;
    static final int VALID_DAYS = 90;
    /** The form fields a seller fills in, counted for the car's completion with its photos. */
    static final String[] FORM = {"prePrice", "mileage", "city", "carColor", "includeTransfer", "owner", "phone", "regDate",
            "useRange", "annualExamination", "vehicleInsurance", "contactTime", "QQ", "ownerDes"};
    /** Request parameters that every action carries; pub_statistic counts the others. */
    static final Set<String> COMMON = Set.of("m", "uid", "ver", "channel", "key", "tagversion", "checkKey", "event");

    static void register(StubServer server) {
        Store store = server.store;

        // Cars on sale in a city, most viewed first.
        server.on("uc_hotrecommand", (r, out) -> {
            String city = CarModelActions.requireCity(r, "cityId");
            int page = CarModelActions.pageIndex(r);
            List<Map<String, String>> cars = onSale(store, c -> sameCity(store, c.get("city"), city));
            cars.sort(Comparator.comparing((Map<String, String> c) -> Integer.parseInt(c.get("views")))
                    .thenComparing(c -> c.get("created")).reversed());
            carList(store, r, out, cars, page);
        });

        // Cars on sale that match the filters (see the range codes above) in the order asked for:
        // 1 newest, 2 cheapest, 3 dearest, 4 least driven, 5 youngest.
        server.on("uc_carlist", (r, out) -> {
            String brand = r.param("brandId", "-1").trim();
            if (!brand.equals("-1") && store.first("cardb_brands", "id", brand) == null
                    && store.first("cardb_series", "id", brand) == null && store.first("cardb_models", "id", brand) == null) {
                throw new StubServer.Refusal(3, "没有这个品牌: " + brand);
            }
            int price = code(r, "priceRange", PRICE_RANGES.length);
            int age = code(r, "ageRange", AGE_RANGES.length);
            int mile = code(r, "mileRange", MILE_RANGES.length);
            int volume = code(r, "level", VOLUME_RANGES.length);
            int gear = code(r, "gearBox", GEARBOXES.length);
            String location = r.param("location", "-1").trim();
            int order = CarModelActions.intParam(r, "orderBy", 1);
            if (order < 1 || order > 5) {
                throw new StubServer.Refusal(2, "排序方式不正确: " + order);
            }
            int page = CarModelActions.pageIndex(r);
            List<Map<String, String>> cars = onSale(store, c -> (brand.equals("-1") || belongsTo(store, c, brand))
                    && (price < 1 || in(PRICE_RANGES[price], number(c.get("prePrice"))))
                    && (age < 1 || in(AGE_RANGES[age], age(c.get("regDate"))))
                    && (mile < 1 || in(MILE_RANGES[mile], number(c.get("mileage"))))
                    && (volume < 1 || volume(store, c) > VOLUME_RANGES[volume][0] && volume(store, c) <= VOLUME_RANGES[volume][1])
                    && (gear < 1 || GEARBOXES[gear].equals(gearbox(store, c)) || gear == 2 && !"手动".equals(gearbox(store, c)))
                    && (location.equals("-1") || location.equals("0") || sameCity(store, c.get("city"), location)));
            Comparator<Map<String, String>> newest = Comparator.comparing((Map<String, String> c) -> c.get("created")).reversed();
            Comparator<Map<String, String>> byPrice = Comparator.comparingDouble(c -> number(c.get("prePrice")));
            List<Comparator<Map<String, String>>> orders = List.of(newest, byPrice, byPrice.reversed(),
                    Comparator.comparingDouble(c -> number(c.get("mileage"))), Comparator.comparingDouble(c -> age(c.get("regDate"))));
            cars.sort(orders.get(order - 1));
            carList(store, r, out, cars, page);
        });

        // Cars on sale whose name or city holds the keyword, newest first.
        server.on("uc_searchresult", (r, out) -> {
            String q = r.require("q").toLowerCase(Locale.ROOT);
            int page = CarModelActions.pageIndex(r);
            List<Map<String, String>> cars = onSale(store, c -> (title(store, c) + " "
                    + cityName(store, c.get("city"))).toLowerCase(Locale.ROOT).contains(q));
            cars.sort(Comparator.comparing((Map<String, String> c) -> c.get("created")).reversed());
            carList(store, r, out, cars, page);
        });

        // The most viewed cars on sale anywhere.
        server.on("uc_hotsearch", (r, out) -> {
            List<Map<String, String>> cars = onSale(store, c -> true);
            cars.sort(Comparator.comparing((Map<String, String> c) -> Integer.parseInt(c.get("views"))).reversed());
            carList(store, r, out, cars.subList(0, Math.min(PAGE, cars.size())), 0);
        });

        // Cars like a car: type 0 same price, 1 same level, 2 same brand.
        server.on("uc_similar_car", (r, out) -> {
            Map<String, String> car = car(store, r.require("car_id"));
            int type = CarModelActions.intParam(r, "type", -1);
            if (type < 0 || type > 2) {
                throw new StubServer.Refusal(2, "相似类型不正确: " + type);
            }
            carList(store, r, out, similar(store, car, type), CarModelActions.pageIndex(r));
        });

        // A car with its photos, its details and cars like it; a view by anyone but its seller is counted.
        server.on("uc_car_detail", (r, out) -> {
            Map<String, String> car = car(store, r.require("car_id"));
            CarModelActions.intParam(r, "from", 0);
            if (!car.get("uid").equals(r.param("uid"))) {
                synchronized (car) {
                    car.put("views", String.valueOf(Integer.parseInt(car.get("views")) + 1));
                }
            }
            int status = status(car);
            out.el("car_id", "id", car.get("id"), "status", status == 0 || status == 1 ? String.valueOf(status) : "3");
            out.open("car_imgs");
            for (String[] photo : photos(r, car)) {
                out.el("item", "big_img", photo[0], "small_img", photo[1]);
            }
            out.close("car_imgs");
            boolean papers = "1".equals(car.get("vehicleLicense")) && "1".equals(car.get("registrationCertificate"))
                    && "1".equals(car.get("invoice"));
            out.el("normal_info", "title", title(store, car), "pre_price", car.get("prePrice") + "万", "reg_date", car.get("regDate"),
                    "cityName", cityName(store, car.get("city")), "origin", car.get("origin"),
                    "authentication", papers ? "已认证" : "未认证", "completion", completion(car) + "%");
            Map<String, String> model = store.first("cardb_models", "id", car.get("model"));
            out.el("more_info", "new_car_price", model == null ? "暂无" : CarModelActions.wan(CarModelActions.price(model)) + "万",
                    "output_volume", model == null ? car.get("outputVolume") : model.get("output"), "gearbox", gearbox(store, car),
                    "mileage", car.get("mileage") + "万公里", "car_color", COLORS.get(Integer.parseInt(car.get("carColor"))),
                    "reg_date", car.get("regDate"), "use_range", car.get("useRange"),
                    "annual_examination", car.get("annualExamination"), "vehicle_insurance", car.get("vehicleInsurance"),
                    "car_param", model == null ? car.get("outputVolume") + " " + gearbox(store, car)
                            : model.get("output") + " " + model.get("gearbox") + " " + model.get("power") + " " + model.get("seats") + "座",
                    "quality", car.get("quality"), "include_transfer", TRANSFER[Integer.parseInt(car.get("includeTransfer"))],
                    "car_struct", car.get("struct"), "owner_des", car.get("ownerDes"), "QQ", car.get("QQ"),
                    "appraise", car.get("appraise"));
            String[] lists = {"same_price", "same_level", "same_trademark"};
            for (int type = 0; type < lists.length; type++) {
                out.open(lists[type]);
                List<Map<String, String>> like = similar(store, car, type);
                for (Map<String, String> other : like.subList(0, Math.min(SIMILAR, like.size()))) {
                    List<String[]> photos = photos(r, other);
                    out.el("item", "car_id", other.get("id"), "car_name", title(store, other), "price", other.get("prePrice") + "万",
                            "img", photos.isEmpty() ? "" : photos.get(0)[1]);
                }
                out.close(lists[type]);
            }
            out.el("phone", "number", car.get("phone"));
        });

        // The user's own cars, newest first, with the values of the publish form.
        server.on("uc_salelist", (r, out) -> {
            int page = CarModelActions.pageIndex(r);
            List<Map<String, String>> cars = store.select("uc_cars", c -> c.get("uid").equals(r.param("uid")));
            cars.sort(Comparator.comparing((Map<String, String> c) -> c.get("created")).reversed());
            out.open("salelist", "currentPage", String.valueOf(page), "totalPage",
                    String.valueOf(CarModelActions.pages(cars.size(), PAGE)));
            for (Map<String, String> c : CarModelActions.page(cars, page, PAGE)) {
                List<String[]> photos = photos(r, c);
                out.el("car", "carId", c.get("id"), "icon", photos.isEmpty() ? "" : photos.get(0)[1], "brandName", title(store, c),
                        "brandId", c.get("model"), "status", String.valueOf(status(c)), "prePrice", c.get("prePrice"),
                        "includeTransfer", c.get("includeTransfer"), "mileage", c.get("mileage"),
                        "cityName", cityName(store, c.get("city")), "cityCode", c.get("city"),
                        "carColor", c.get("carColor"), "owner", c.get("owner"), "phone", c.get("phone"), "validDate", c.get("validDate"),
                        "regDate", c.get("regDate"), "useRange", c.get("useRange"), "annualExamination", c.get("annualExamination"),
                        "vehicleInsurance", c.get("vehicleInsurance"), "vehicleLicense", c.get("vehicleLicense"),
                        "registrationCertificate", c.get("registrationCertificate"), "invoice", c.get("invoice"),
                        "contactTime", c.get("contactTime"), "QQ", c.get("QQ"), "ownerDes", c.get("ownerDes"));
            }
            out.close("salelist");
        });

        // A new car for sale, or new values for one of the user's cars (car_id), with its photos
        // p0.jpg (the main one) to p5.jpg zipped in carPhotos.
        server.on("uc_publish_car", (r, out) -> {
            String modelId = r.require("brandId");
            String brandName = "";
            String gearbox = "";
            String output = "";
            if (modelId.equals("-2")) {
                brandName = r.require("brandName");
                gearbox = String.valueOf(choice(r, "gearbox", 1, GEARBOXES.length - 1));
                output = r.require("outputVolume");
            } else {
                CarModelActions.model(store, modelId);
            }
            String carId = r.param("car_id", "").trim();
            Map<String, String> car = carId.isEmpty() ? new LinkedHashMap<>() : ownCar(store, r, carId);
            String transfer = String.valueOf(choice(r, "includeTransfer", 0, TRANSFER.length - 1));
            double prePrice = number(r, "prePrice");
            double mileage = number(r, "mileage");
            if (prePrice <= 0 || mileage < 0) {
                throw new StubServer.Refusal(2, prePrice <= 0 ? "价格不正确" : "行驶里程不正确");
            }
            String city = CarModelActions.requireCity(r, "cityCode");
            String color = String.valueOf(choice(r, "carColor", 0, COLORS.size() - 1));
            String owner = r.require("owner");
            String phone = r.require("phone");
            if (!phone.matches("\\d[\\d-]{6,19}")) {
                throw new StubServer.Refusal(2, "电话号码格式不正确");
            }
            String regDate = r.require("regDate");
            if (!regDate.matches("\\d{4}(-(0[1-9]|1[0-2]))?") || Integer.parseInt(regDate.substring(0, 4)) > LocalDate.now().getYear()) {
                throw new StubServer.Refusal(2, "上牌时间不正确: " + regDate);
            }
            String qq = r.param("QQ", "").trim();
            if (!qq.isEmpty() && !qq.matches("\\d{5,12}")) {
                throw new StubServer.Refusal(2, "QQ号码不正确");
            }
            String ownerDes = r.param("ownerDes", "").trim();
            if (ownerDes.length() > 500) {
                throw new StubServer.Refusal(2, "车主描述不能超过500字");
            }
            Map<String, byte[]> photos = unzip(r.files.get("carPhotos"));
            List<String> paths = new ArrayList<>();
            for (Map.Entry<String, byte[]> photo : photos.entrySet()) {
                paths.add("files/" + store.putFile(photo.getKey(), photo.getValue()));
            }
            Map<String, String> values = StartActions.row("uid", r.param("uid"), "model", modelId, "brandName", brandName,
                    "gearbox", gearbox, "outputVolume", output, "city", city, "prePrice", CarModelActions.wan(prePrice),
                    "mileage", r.require("mileage"), "regDate", regDate, "carColor", color, "includeTransfer", transfer,
                    "owner", owner, "phone", phone, "useRange", r.require("useRange"),
                    "annualExamination", r.require("annualExamination"), "vehicleInsurance", r.require("vehicleInsurance"),
                    "vehicleLicense", String.valueOf(choice(r, "vehicleLicense", 0, 1)),
                    "registrationCertificate", String.valueOf(choice(r, "registrationCertificate", 0, 1)),
                    "invoice", String.valueOf(choice(r, "invoice", 0, 1)), "contactTime", r.require("contactTime"),
                    "QQ", qq, "ownerDes", ownerDes, "status", "1", "created", StubServer.now(0),
                    "validDate", LocalDate.now().plusDays(VALID_DAYS).toString(), "photos", String.join(",", paths));
            synchronized (car) {
                if (car.isEmpty()) {
                    car.putAll(StartActions.row("views", "0", "origin", "个人", "quality", "", "struct", "", "appraise", ""));
                }
                car.putAll(values);
            }
            if (carId.isEmpty()) {
                store.insert("uc_cars", car);
            }
            out.el("car", "id", car.get("id"));
        });

        server.on("uc_deletecar", (r, out) -> store.table("uc_cars").remove(ownCar(store, r, r.require("car_id"))));

        // A car on sale is marked sold.
        server.on("uc_switchtosaled", (r, out) -> {
            Map<String, String> car = ownCar(store, r, r.require("car_id"));
            if (status(car) != 1) {
                throw new StubServer.Refusal(4, "只有在售的车辆才能标记为已售出");
            }
            car.put("status", "2");
        });

        // Counts an event with its parameters (e.g. uc_dial with car_id).
        server.on("pub_statistic", (r, out) -> {
            String event = r.require("event");
            TreeMap<String, String> extra = new TreeMap<>();
            r.params.forEach((k, v) -> {
                if (!COMMON.contains(k)) {
                    extra.put(k, v);
                }
            });
            String params = extra.toString();
            List<Map<String, String>> table = store.table("pub_statistic");
            String count;
            synchronized (table) {
                Map<String, String> row = table.stream().filter(s -> s.get("event").equals(event) && s.get("params").equals(params))
                        .findFirst().orElse(null);
                if (row == null) {
                    row = store.insert("pub_statistic", StartActions.row("event", event, "params", params, "count", "0"));
                }
                count = String.valueOf(Integer.parseInt(row.get("count")) + 1);
                row.put("count", count);
            }
            out.el("statistic", "event", event, "count", count);
        });
    }

    private static void carList(Store store, StubServer.Request r, Xml out, List<Map<String, String>> cars, int page) {
        out.open("carlist", "currentPage", String.valueOf(page), "totalPage", String.valueOf(CarModelActions.pages(cars.size(), PAGE)));
        for (Map<String, String> c : CarModelActions.page(cars, page, PAGE)) {
            List<String[]> photos = photos(r, c);
            out.el("car", "id", c.get("id"), "iconUrl", photos.isEmpty() ? "" : photos.get(0)[1], "name", title(store, c),
                    "mile", c.get("mileage") + "万公里", "registrationDate", c.get("regDate"), "price", c.get("prePrice") + "万",
                    "completion", completion(c) + "%");
        }
        out.close("carlist");
    }

    /** Other cars on sale: type 0 within a fifth of its price, 1 same level, 2 same brand; closest price first. */
    private static List<Map<String, String>> similar(Store store, Map<String, String> car, int type) {
        double price = number(car.get("prePrice"));
        String level = level(store, car);
        String brand = brand(store, car);
        List<Map<String, String>> cars = onSale(store, c -> !c.get("id").equals(car.get("id"))
                && (type == 0 ? Math.abs(number(c.get("prePrice")) - price) <= price / 5
                : type == 1 ? level != null && level.equals(level(store, c)) : brand != null && brand.equals(brand(store, c))));
        cars.sort(Comparator.comparingDouble(c -> Math.abs(number(c.get("prePrice")) - price)));
        return cars;
    }

    private static List<Map<String, String>> onSale(Store store, Predicate<Map<String, String>> where) {
        return store.select("uc_cars", c -> status(c) == 1 && where.test(c));
    }

    /** The stored status, with a car on sale past its valid date counted as expired (4). */
    static int status(Map<String, String> car) {
        int status = Integer.parseInt(car.get("status"));
        return status == 1 && car.get("validDate").compareTo(LocalDate.now().toString()) < 0 ? 4 : status;
    }

    private static Map<String, String> car(Store store, String id) throws StubServer.Refusal {
        Map<String, String> car = store.first("uc_cars", "id", id);
        if (car == null) {
            throw new StubServer.Refusal(3, "没有这辆车: " + id);
        }
        return car;
    }

    private static Map<String, String> ownCar(Store store, StubServer.Request r, String id) throws StubServer.Refusal {
        Map<String, String> car = car(store, id);
        if (!car.get("uid").equals(r.param("uid"))) {
            throw new StubServer.Refusal(4, "这不是您发布的车辆");
        }
        return car;
    }

    /** Brand, series and model of a car from the database, or the name a seller gave a custom car. */
    static String title(Store store, Map<String, String> car) {
        Map<String, String> model = store.first("cardb_models", "id", car.get("model"));
        if (model == null) {
            return car.get("brandName");
        }
        Map<String, String> series = store.first("cardb_series", "id", model.get("series"));
        return CarModelActions.brandOf(store, series).get("name") + " " + series.get("name") + " " + model.get("group") + " "
                + model.get("name");
    }

    private static Map<String, String> seriesOf(Store store, Map<String, String> car) {
        Map<String, String> model = store.first("cardb_models", "id", car.get("model"));
        return model == null ? null : store.first("cardb_series", "id", model.get("series"));
    }

    private static String level(Store store, Map<String, String> car) {
        Map<String, String> series = seriesOf(store, car);
        return series == null ? null : series.get("level");
    }

    private static String brand(Store store, Map<String, String> car) {
        Map<String, String> series = seriesOf(store, car);
        return series == null ? null : series.get("brand");
    }

    /** Displacement in litres: the number its model's output (e.g. 1.4T) or a custom car's outputVolume begins with. */
    private static double volume(Store store, Map<String, String> car) {
        Map<String, String> model = store.first("cardb_models", "id", car.get("model"));
        return number((model == null ? car.get("outputVolume") : model.get("output")).replaceAll("[^0-9.].*", ""));
    }

    /** A city's name from its code in cities.txt or city_codes.txt (a name stays as it is). */
    static String cityName(Store store, String code) {
        Map<String, String> city = store.first("cities", "code", code);
        if (city == null) {
            city = store.first("city_codes", "code", code);
        }
        return city == null ? code : city.get("name");
    }

    static boolean sameCity(Store store, String code, String asked) {
        return cityName(store, code).replaceAll("市$", "").equals(cityName(store, asked).replaceAll("市$", ""));
    }

    private static boolean belongsTo(Store store, Map<String, String> car, String id) {
        Map<String, String> series = seriesOf(store, car);
        return car.get("model").equals(id) || series != null && (series.get("id").equals(id) || series.get("brand").equals(id));
    }

    private static String gearbox(Store store, Map<String, String> car) {
        Map<String, String> model = store.first("cardb_models", "id", car.get("model"));
        return model != null ? model.get("gearbox") : GEARBOXES[Integer.parseInt(car.get("gearbox"))];
    }

    /** Big and small URL of each photo: placeholders for a seeded count, else the uploaded files. */
    private static List<String[]> photos(StubServer.Request r, Map<String, String> car) {
        List<String[]> photos = new ArrayList<>();
        String value = car.get("photos");
        if (value.matches("\\d+")) {
            for (int i = 0; i < Integer.parseInt(value); i++) {
                String name = "img/uc_" + car.get("id") + "_" + i + "_";
                photos.add(new String[] {r.url(name + "640x480.png"), r.url(name + "160x120.png")});
            }
        } else {
            for (String path : value.split(",")) {
                if (!path.isEmpty()) {
                    photos.add(new String[] {r.url(path), r.url(path)});
                }
            }
        }
        return photos;
    }

    /** Share of the form filled in (four fifths) and of the six photos (one fifth). */
    private static int completion(Map<String, String> car) {
        int filled = 0;
        for (String field : FORM) {
            if (!car.get(field).isEmpty()) {
                filled++;
            }
        }
        String photos = car.get("photos");
        int count = photos.matches("\\d+") ? Integer.parseInt(photos) : photos.split(",").length;
        return Math.round(80f * filled / FORM.length + 20f * Math.min(6, count) / 6);
    }

    /** The photos p0.jpg..p5.jpg of a zip archive, by name; p0.jpg must be there. */
    private static Map<String, byte[]> unzip(byte[] zip) throws StubServer.Refusal {
        if (zip == null || zip.length == 0) {
            throw new StubServer.Refusal(1, "缺少参数: carPhotos");
        }
        TreeMap<String, byte[]> photos = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                String name = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
                if (!entry.isDirectory() && name.matches("p[0-5]\\.jpg")) {
                    byte[] data = in.readAllBytes();
                    if (data.length == 0) {
                        throw new StubServer.Refusal(5, "照片是空的: " + name);
                    }
                    photos.put(name, data);
                }
            }
        } catch (IOException e) {
            throw new StubServer.Refusal(5, "照片压缩包无法解开");
        }
        if (!photos.containsKey("p0.jpg")) {
            throw new StubServer.Refusal(5, "照片压缩包中没有主图p0.jpg");
        }
        return photos;
    }

    /** An index parameter that must lie in min..max. */
    private static int choice(StubServer.Request r, String name, int min, int max) throws StubServer.Refusal {
        r.require(name);
        int value = CarModelActions.intParam(r, name, -1);
        if (value < min || value > max) {
            throw new StubServer.Refusal(2, "参数不正确: " + name + "=" + value);
        }
        return value;
    }

    /** A range code of uc_carlist: -1 (or 0) for any, else 1..length-1. */
    private static int code(StubServer.Request r, String name, int length) throws StubServer.Refusal {
        int value = CarModelActions.intParam(r, name, -1);
        if (value > 0 && value < length || value == -1 || value == 0) {
            return value;
        }
        throw new StubServer.Refusal(2, "筛选条件不正确: " + name + "=" + value);
    }

    private static double number(StubServer.Request r, String name) throws StubServer.Refusal {
        String value = r.require(name);
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal(2, "参数不正确: " + name + "=" + value);
        }
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean in(double[] range, double value) {
        return value >= range[0] && value < range[1];
    }

    /** Years since registration (yyyy or yyyy-MM, the middle of the year for a bare year). */
    private static double age(String regDate) {
        LocalDate now = LocalDate.now();
        int year = Integer.parseInt(regDate.substring(0, 4));
        int month = regDate.length() >= 7 ? Integer.parseInt(regDate.substring(5, 7)) : 6;
        return ((now.getYear() - year) * 12 + now.getMonthValue() - month) / 12.0;
    }
}
