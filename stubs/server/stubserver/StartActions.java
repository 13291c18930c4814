/* Part of the stand-in server (see StubServer): the actions of the app's start and home screen. */
package stubserver;

import java.util.Map;
import java.util.TreeSet;

class StartActions {
    static void register(StubServer server) {
        Store store = server.store;

        // A device registers with its device id and gets its own uid; tags for push are kept per uid:
        // the app's version and, when it names one, its channel.
        server.on("register", (r, out) -> {
            String uid = store.register(r.require("imei"));
            if (store.first("user_tags", "uid", uid) == null) {
                store.insert("user_tags", row("uid", uid, "name", "ver_" + r.param("ver", "").replace('.', '_')));
                if (!r.param("channel", "").isEmpty()) {
                    store.insert("user_tags", row("uid", uid, "name", "channel_" + r.param("channel")));
                }
            }
            out.el("register", "uid", uid);
        });

        // Every action the server knows is mapped to the URL the app reached it at; due again in a day.
        server.on("config", (r, out) -> {
            out.info("nexttime", StubServer.now(24 * 3600 * 1000L));
            for (String action : server.actions.keySet()) {
                out.el("item", "m", action, "url", r.base);
            }
        });

        // The splash ad whose size is the screen's (wh=480x800), else the first one.
        server.on("loading_ad", (r, out) -> {
            Map<String, String> ad = store.first("loading_ad", "wh", r.param("wh"));
            if (ad == null && !store.table("loading_ad").isEmpty()) {
                ad = store.table("loading_ad").get(0);
            }
            if (ad != null) {
                out.el("ad", "pic", r.url(ad.get("pic")), "wh", ad.get("wh"), "expire", ad.get("expire"));
            }
        });

        // The banners for the user's city (s_city), with those for every city.
        server.on("home_banner", (r, out) -> {
            String city = r.param("s_city", "");
            out.open("banners");
            for (Map<String, String> b : store.select("banners", b -> b.get("city").isEmpty() || b.get("city").equals(city))) {
                out.el("banner", "id", b.get("id"), "type", b.get("type"), "desc", b.get("desc"),
                        "pic", r.url(b.get("pic")), "url", r.url(b.get("url")));
            }
            out.close("banners");
        });

        server.on("user_tags", (r, out) -> {
            TreeSet<String> names = new TreeSet<>();
            for (Map<String, String> t : store.select("user_tags", t -> t.get("uid").equals(r.param("uid")))) {
                names.add(t.get("name"));
            }
            for (String name : names) {
                out.el("tag", "name", name);
            }
        });
    }

    static Map<String, String> row(String... pairs) {
        Map<String, String> row = new java.util.LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        return row;
    }
}
