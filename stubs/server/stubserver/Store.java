/*
 * Part of the stand-in server (see StubServer): its store, in memory. Tables are seeded from the
 * plain data files stubs/server/data/NAME.txt (tab-separated, a header line of column names, lines
 * starting with # are comments); actions read and change them while the server runs.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, String> uidByDevice = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    private int nextId = 1000;

    /** Loads every table file of the data folder (the setting stubserver.data, default stubs/server/data). */
    public static Store load() throws IOException {
        Store store = new Store();
        File dir = new File(System.getProperty("stubserver.data", "stubs/server/data"));
        File[] list = dir.listFiles((d, name) -> name.endsWith(".txt"));
        if (list != null) {
            for (File f : list) {
                store.tables.put(f.getName().replace(".txt", ""), parse(Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)));
            }
        }
        return store;
    }

    static List<Map<String, String>> parse(List<String> lines) {
        List<Map<String, String>> rows = Collections.synchronizedList(new ArrayList<>());
        String[] header = null;
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            if (header == null) {
                header = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++) {
                row.put(header[i], i < cells.length ? cells[i] : "");
            }
            rows.add(row);
        }
        return rows;
    }

    /** The rows of a table (an empty table if none was seeded); callers may add to it. */
    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, n -> Collections.synchronizedList(new ArrayList<>()));
    }

    public List<Map<String, String>> select(String table, Predicate<Map<String, String>> where) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (table(table)) {
            for (Map<String, String> row : table(table)) {
                if (where.test(row)) {
                    out.add(row);
                }
            }
        }
        return out;
    }

    public Map<String, String> first(String table, String column, String value) {
        List<Map<String, String>> rows = select(table, r -> value != null && value.equals(r.get(column)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it a new id when it has none. */
    public Map<String, String> insert(String table, Map<String, String> row) {
        if (row.get("id") == null || row.get("id").isEmpty()) {
            row.put("id", newId());
        }
        table(table).add(row);
        return row;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** One uid per device: a device that registers again gets its uid back. */
    public synchronized String register(String device) {
        return uidByDevice.computeIfAbsent(device, d -> newId());
    }

    public synchronized boolean hasUid(String uid) {
        return uid != null && uidByDevice.containsValue(uid);
    }

    /** Keeps an uploaded file and returns its path under /files/. */
    public synchronized String putFile(String name, byte[] data) {
        String path = newId() + "/" + name;
        files.put(path, data);
        return path;
    }

    /** Keeps a file under a path of the caller's choice (e.g. a download address that the app names). */
    public synchronized void putFileAt(String path, byte[] data) {
        files.put(path, data);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    public synchronized void putPage(String path, String html) {
        pages.put(path, html);
    }

    public synchronized String page(String path) {
        return pages.get(path);
    }
}
