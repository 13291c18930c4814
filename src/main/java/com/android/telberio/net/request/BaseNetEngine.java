/*
 * Shared request flow for the engines in this package. A subclass sets `requestMode` and a
 * `resultData` parser, names an action, and may extend `buildUrl` or supply a body. `load()` takes
 * a stream either from the `FileCache` or from `fetchStream`, then hands it to `resultData.parse`.
 * `fetchStream` picks `httpGet`, `httpPost` or `httpPostBoundary`; each one calls `buildUrl` for a
 * signed URL, retries on a wrong content-source header and unwraps gzip. `connection` and
 * `cancelled` are volatile so that `cancel()` on another thread sees the request in flight.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.model.UrlConfigInfo;
import com.android.telberio.model.UserInfo;
import com.android.telberio.parser.BaseResultData;
import com.android.telberio.cache.FileCache;
import com.android.telberio.util.AccountUtils;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.SignatureUtils;
import com.android.telberio.util.StoragePaths;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class BaseNetEngine {
    /**
     * Reassigned on each attempt by the http* methods. `cancel()` copies it to a local first, so
     * the null check and the disconnect act on the same object.
     */
    private volatile HttpURLConnection connection = null;
    /**
     * Cleared at the start of every `load()`; when it is set after the fetch, parsing is skipped.
     */
    private volatile boolean cancelled = false;

    protected final String lineEnd = "\r\n";
    /**
     * Subclasses set this in their constructor to choose which http* method `fetchStream` calls.
     */
    protected int requestMode = 0;
    /**
     * When true, a response whose content-source header differs from the expected host is dropped:
     * the connection is disconnected, the thread sleeps one second, and the request is retried.
     */
    protected boolean retryOnBadSource = true;
    /**
     * Must be assigned by the subclass constructor; `load()` throws `RuntimeException` if it is
     * still null.
     */
    protected BaseResultData resultData = null;

    /**
     * `load()` replaces a null value with a disabled `FileCache`, so after `load` starts it is
     * non-null.
     */
    protected FileCache cache = null;

    /**
     * Used both to look up the base URL and as the `m` parameter. A null value makes `buildUrl`
     * return null, so no request is sent.
     */
    protected String getAction() {
        return null;
    }

    public void setCache(FileCache cache) {
        this.cache = cache;
    }

    /**
     * Used by `httpPost`, which writes the returned string as UTF-8. A null return throws inside
     * `httpPost`; the exception is caught there and yields a null stream.
     */
    protected String getPostBody(Context ctx) {
        return null;
    }

    /**
     * Called by `httpPostBoundary` before it appends the closing boundary, so overrides write only
     * the parts and their own boundary lines.
     */
    protected void writeBody(Context ctx, DataOutputStream dos) throws IOException, InterruptedException {
        // do nothing.
    }

    /**
     * Appends `m`, `uid`, `ver`, `channel`, `key` and `tagversion` to the configured URL for the
     * action, plus `checkKey` when `SignatureUtils.enabled` is false. Returns null when there is
     * no action or no login id.
     */
    protected String buildUrl(Context ctx) {
        String action = getAction();
        if (action == null) {
            return null;
        }
        UrlConfigInfo uci = UrlConfigInfo.getInstance();
        String url = uci.getUrl(action);

        // `indexOf > 0` chooses `&` when the base URL already has a query; a `?` at position 0 is
        // treated as absent.
        if (url.indexOf("?") > 0) {
            url += "&m=" + action;
        } else {
            url += "?m=" + action;
        }
        // 添加uid和key参数
        String uid = UserInfo.getLoginId(ctx);
        // Without a login id the `uid` and `key` cannot be formed, so the request is abandoned.
        if (uid == null) {
            AppLog.logError("BaseNetEngine", "has not auto register..");
            return null;
        }
        url += "&uid=" + uid;
        String ver = AccountUtils.getVersionName(ctx);
        url += "&ver=" + ver;
        String channel = AccountUtils.getChannel(ctx);
        String encodedChannel;
        // Only the URL carries the encoded channel; the key below is computed from the raw
        // channel.
        try {
            encodedChannel = URLEncoder.encode(channel, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedChannel = channel;
        }
        url += "&channel=" + encodedChannel;
        // The key is the MD5 hex of uid, salt, version and channel joined with no separators. For
        // example, uid 42, ver 1.0 and channel web hash the string 42, then the salt, then 1.0web.
        String key = uid + AccountUtils.getKeySalt() + ver + channel;
        key = md5Hex(key);
        url += "&key=" + key;
        url += "&tagversion=cyh";
        // The app signature is split at `length/2` and the uid is inserted between the halves
        // before hashing. For a 5-character signature abcde and uid 42, the hashed string is
        // ab42cde.
        if (!SignatureUtils.enabled) {
            String sign = AccountUtils.getSignature(ctx);
            String md5Str1 = sign.substring(0, sign.length() / 2);
            String md5Str2 = sign.substring(sign.length() / 2);
            md5Str1 = md5Str1 + uid + md5Str2;
            md5Str1 = md5Hex(md5Str1);
            url += "&checkKey=" + md5Str1;
        }
        return url;
    }

    /**
     * Returns null for null input; otherwise the 32-character lowercase hex MD5 of the UTF-8
     * bytes.
     */
    protected String md5Hex(String s) {
        if (s == null) {
            return null;
        }
        return md5(s, "utf-8");
    }

    /**
     * Returns null if MD5 is unavailable, and falls back to the default charset if the named one
     * is unsupported.
     */
    private String md5(String s, String coding) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        try {
            md5.update(s.getBytes(coding));
        } catch (UnsupportedEncodingException e) {
            md5.update(s.getBytes());
        }
        byte[] md = md5.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < md.length; i++) {
            // The mask makes the byte unsigned (0 to 255), and values below 16 get a leading zero
            // so every byte gives two digits; byte `0x0A` becomes 0a.
            int v = md[i] & 0xFF;
            if (v < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    /**
     * Adds `name=value` only when the value is non-empty, choosing `?` or `&` as `buildUrl` does;
     * the value is appended without encoding.
     */
    protected String appendParam(String url, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (url.indexOf("?") > 0) {
                url += "&" + name + "=" + value;
            } else {
                url += "?" + name + "=" + value;
            }
        }
        return url;
    }

    /**
     * Sets the flag, disconnects the current connection if there is one, and passes the cancel on
     * to `resultData`.
     */
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        if (resultData != null) {
            resultData.setCancelled(true);
        }
    }

    @SuppressWarnings("resource")
    public boolean load(Context ctx) {
        InputStream is = null;
        boolean ret = false;

        File file = new File(StoragePaths.cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        if (resultData == null) {
            throw new RuntimeException("mResultData is null, you should init it first");
        }

        // 清除退出的标志
        cancelled = false;
        resultData.setCancelled(false);

        // 如果没有缓存对象则创建一个，缓存默认禁用
        if (cache == null) {
            cache = new FileCache(false, null);
        }

        // 缓存已启用但未设置键值，尝试更新一次键值
        if (cache.isEnabled() && cache.getKey() == null) {
            // The full request URL serves as the cache key, so requests with the same parameters
            // share one cache entry.
            String key = buildUrl(ctx);
            cache.setKey(key);
        }

        try {
            // 缓存启用时，过期则重新下载并保存，否则直接读取缓存
            if (cache.isEnabled()) {
                if (cache.isExpired()) {
                    is = fetchStream(ctx);
                    // A failed fetch returns false and leaves the existing cache file untouched.
                    if (is == null) {
                        return ret;
                    }
                    // The network stream is saved, closed and reopened from the cache, so the
                    // parsed bytes are exactly the cached bytes.
                    cache.saveStream(is);
                    is.close();
                    is = cache.openInputStream();
                } else {
                    is = cache.openInputStream();
                }
            } else {
                is = fetchStream(ctx);
            }

            if (is != null && !cancelled) {
                AppLog.logVerbose("BaseNetEngine", "parse data..");
                boolean r = resultData.parse(is);
                // Deleting the cache entry keeps a response that failed to parse from being read
                // again on the next `load`.
                if (!r) {
                    AppLog.logDebug("BaseNetEngine", "parse XML error...");
                    is.close();
                    is = null;
                    cache.delete();
                } else {
                    is.close();
                    ret = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.logError("BaseNetEngine", "some errors....");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return ret;
    }

    public BaseResultData getResultData() {
        return resultData;
    }

    // requestMode: 0 为 GET，1 为 POST，其余为 multipart POST
    private InputStream fetchStream(Context ctx) {
        InputStream is = null;
        if (requestMode == 0) {
            is = httpGet(ctx);
        } else if (requestMode == 1) {
            is = httpPost(ctx);
        } else {
            is = httpPostBoundary(ctx);
        }
        return is;
    }

    /**
     * Returns the response body, gunzipped when content-encoding mentions gzip. It returns null
     * for a null URL, a non-200 status, an exception, or three rejected content-source checks.
     */
    protected InputStream httpGet(Context ctx) {
        String requesturl = buildUrl(ctx);
        AppLog.logVerbose("BaseNetEngine", "httpGet requesturl:" + requesturl);
        if (requesturl == null) {
            return null;
        }
        InputStream is = null;
        // Only a wrong content-source uses up an attempt; every other failure returns at once.
        int retries = 3;
        try {
            while (retries > 0) {
                URL url = new URL(requesturl);
                if (AccountUtils.isCmwap(ctx)) {
                    AppLog.logVerbose("BaseNetEngine", "use cmwap...");
                    connection = AccountUtils.openCmwapConnection(requesturl);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                AccountUtils.setCommonHeaders(connection);
                connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                connection.setRequestMethod("GET");
                // `getResponseCode` sends the request. Any status other than 200 returns null
                // without retrying.
                int statuCode = connection.getResponseCode();
                if (statuCode != 200) {
                    AppLog.logError("BaseNetEngine", "httpGet statusCode error:" + statuCode);
                    return null;
                }
                Map<String, String> headers = AccountUtils.getResponseHeaders(connection);
                if (retryOnBadSource) {
                    // check content source
                    String srcHost = headers.get("content-source");
                    if (srcHost == null || !srcHost.equals("www.360doo.com")) {
                        // not correct source, should retry after a while
                        AppLog.logVerbose("BaseNetEngine", "content-source is error and retry time=" + retries);
                        connection.disconnect();
                        // The sleep blocks the calling thread, so three rejected responses add
                        // about three seconds.
                        Thread.sleep(1000);
                        retries--;
                        continue;
                    }
                }
                is = connection.getInputStream();
                String gzip = headers.get("content-encoding");
                if (gzip != null && gzip.indexOf("gzip") >= 0) {
                    AppLog.logVerbose("BaseNetEngine", "httpGet Gzip Stream");
                    is = new GZIPInputStream(is);
                }
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.logError("BaseNetEngine", "httpGet error:" + ex.toString());
            is = null;
        }
        return is;
    }

    /**
     * Same flow as `httpGet`, but each attempt opens a new connection and writes
     * `getPostBody(ctx)` again as a form body.
     */
    protected InputStream httpPost(Context ctx) {
        InputStream is = null;
        String requesturl = buildUrl(ctx);
        if (requesturl == null) {
            return null;
        }
        AppLog.logVerbose("BaseNetEngine", "httpPost requesturl:" + requesturl);
        int retries = 3;
        try {
            while (retries > 0) {
                URL url = new URL(requesturl);
                if (AccountUtils.isCmwap(ctx)) {
                    connection = AccountUtils.openCmwapConnection(requesturl);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }

                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                connection.setRequestMethod("POST");
                AccountUtils.setCommonHeaders(connection);
                connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                // The body is written and closed before `getResponseCode`, which sends the request
                // and reads the status.
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.write(getPostBody(ctx).getBytes("UTF-8"));
                wr.flush();
                wr.close();
                int statuCode = connection.getResponseCode();
                if (statuCode != 200) {
                    AppLog.logError("BaseNetEngine", "httpPost statusCode error:" + statuCode);
                    return null;
                }
                Map<String, String> headers = AccountUtils.getResponseHeaders(connection);
                if (retryOnBadSource) {
                    // check content source
                    String srcHost = headers.get("content-source");
                    if (srcHost == null || !srcHost.equals("www.360doo.com")) {
                        // not correct source, should retry after a while
                        AppLog.logVerbose("BaseNetEngine", "content-source is error and retry time=" + retries);
                        connection.disconnect();
                        Thread.sleep(1000);
                        retries--;
                        continue;
                    }
                }
                is = connection.getInputStream();
                String gzip = headers.get("content-encoding");
                if (gzip != null && gzip.indexOf("gzip") >= 0) {
                    AppLog.logVerbose("BaseNetEngine", "httpPost Gzip Stream");
                    is = new GZIPInputStream(is);
                }
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.logError("BaseNetEngine", "httpPost error:" + ex.toString());
            is = null;
        }
        return is;
    }

    /**
     * Sets its own fixed headers instead of `setCommonHeaders`, lets `writeBody` write the parts,
     * then writes the closing delimiter. Status, source check and gzip handling are the same as in
     * `httpGet`.
     */
    protected InputStream httpPostBoundary(Context ctx) {
        InputStream is = null;
        String requesturl = buildUrl(ctx);
        if (requesturl == null) {
            return null;
        }
        AppLog.logVerbose("BaseNetEngine", "httpPostBoundary requesturl:" + requesturl);
        int retries = 3;
        try {
            while (retries > 0) {
                URL url = new URL(requesturl);
                if (AccountUtils.isCmwap(ctx)) {
                    connection = AccountUtils.openCmwapConnection(requesturl);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }

                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("connection", "keep-alive");
                connection.setRequestProperty("Content-Type",
                        "multipart/form-data;boundary=----WebKitFormBoundaryMUvOZK7PK9dJE0vy");
                connection.setRequestProperty("Accept-Charset", "GBK,utf-8;q=0.7,*;q=0.3");
                connection.setRequestProperty("Accept-Encoding", "gzip,deflate,sdch");
                connection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 5.1) AppleWebKit/535.1 (KHTML, like Gecko) Chrome/14.0.835.163 ");
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                writeBody(ctx, wr);
                // The closing delimiter is two dashes, the declared boundary, two dashes and a
                // CRLF, as multipart requires.
                wr.write(("------WebKitFormBoundaryMUvOZK7PK9dJE0vy--" + lineEnd).getBytes());
                wr.flush();

                int statuCode = connection.getResponseCode();
                if (statuCode != 200) {
                    AppLog.logError("BaseNetEngine", "httpPostBoundary statusCode error:" + statuCode);
                    return null;
                }
                Map<String, String> headers = AccountUtils.getResponseHeaders(connection);
                if (retryOnBadSource) {
                    // check content source
                    String srcHost = headers.get("content-source");
                    if (srcHost == null || !srcHost.equals("www.360doo.com")) {
                        // not correct source, should retry after a while
                        AppLog.logVerbose("BaseNetEngine", "content-source is error and retry time=" + retries);
                        connection.disconnect();
                        Thread.sleep(1000);
                        retries--;
                        continue;
                    }
                }
                is = connection.getInputStream();
                String gzip = headers.get("content-encoding");
                if (gzip != null && gzip.indexOf("gzip") >= 0) {
                    AppLog.logVerbose("BaseNetEngine", "httpPostBoundary Gzip Stream");
                    is = new GZIPInputStream(is);
                }
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.logError("BaseNetEngine", "httpPostBoundary error:" + ex.toString());
            is = null;
        }
        return is;
    }
}
