/*
 * Downloads a file into the download directory with resume support, reporting percent progress to
 * a listener. load builds a signed URL and probes it with checkDownloadable, which sets fileName
 * and contentLength. It then requests the missing bytes with a Range header into a ".temp" file
 * and renames that file to getTargetPath when the copy completes. cancel only sets a flag that the
 * copy loop checks between reads, and the partial temp file stays for the next run to resume.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.model.UserInfo;
import com.android.telberio.util.AccountUtils;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class ApkDownloadTask extends BaseNetEngine {

    private String url;

    private int contentLength;

    private String fileName;

    private final String tempSuffix = ".temp";

    private ProgressListener listener;
    /**
     * Volatile because cancel sets it from another thread while load's loop reads it.
     */
    private volatile boolean cancelled = false;

    public ApkDownloadTask(String url, ProgressListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * Returns null when the URL is malformed or opening fails. The 10 s timeout covers connecting
     * only.
     */
    private HttpURLConnection openConnection(String path) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setRequestMethod("GET");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return conn;
    }

    /**
     * Sets fileName and contentLength for load. It returns false for a name that resolves outside
     * the download directory, a non-200 reply, or a missing or zero length, and the connection is
     * disconnected on every path.
     */
    private boolean checkDownloadable(String dUrl) {
        // A null URL from buildUrl makes new URL throw MalformedURLException; openConnection
        // catches it, so this returns false and load returns false.
        HttpURLConnection conn = openConnection(dUrl);
        if (conn == null) {
            return false;
        }
        fileName = extractFileName(dUrl);
        try {
            if (!isInDownloadDir(fileName)) {
                AppLog.logError("APKDownloadNetEngine", "invalid file name:" + fileName);
                conn.disconnect();
                return false;
            }
            int respCode = conn.getResponseCode();
            if (respCode != HttpURLConnection.HTTP_OK) {
                AppLog.logError("APKDownloadNetEngine", "http code error:" + respCode);
                conn.disconnect();
                return false;
            }
            // http返回正常
            contentLength = conn.getContentLength();
            if (contentLength <= 0) {
                AppLog.logDebug("APKDownloadNetEngine", "download file is not find....");
                conn.disconnect();
                return false;
            }
            conn.disconnect();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            conn.disconnect();
            return false;
        }
    }

    private boolean isInDownloadDir(String name) throws IOException {
        // Canonical paths resolve "." and "..", so a name is accepted only if its file sits
        // directly in the download directory. For example, "app.apk" passes, while ".." resolves
        // to the parent directory and fails.
        File dir = new File(StoragePaths.downloadDir).getCanonicalFile();
        File target = new File(dir, name).getCanonicalFile();
        return dir.equals(target.getParentFile());
    }

    /**
     * Takes the text after the last '/' before the last '?' up to that '?', or up to the end when
     * there is no '?'.
     */
    private String extractFileName(String path) {
        int requestFileNameLastIndex = path.lastIndexOf("?") == -1 ? path.length() : path
                .lastIndexOf("?");
        int fileNameIndex = path.lastIndexOf("/", requestFileNameLastIndex) + 1;
        return path.substring(fileNameIndex, requestFileNameLastIndex);
    }

    @Override
    protected String buildUrl(Context context) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String uid = UserInfo.getLoginId(context);
        if (uid == null) {
            AppLog.logError("APKDownloadNetEngine", "has not auto register..");
            return null;
        }

        String paramChar = "?";
        if (url.indexOf(paramChar) > 0) {
            paramChar = "&";
        }
        url += paramChar + "uid=" + uid;
        String ver = AccountUtils.getVersionName(context);
        url += "&ver=" + ver;
        String channel = AccountUtils.getChannel(context);
        String encodedChannel;
        try {
            encodedChannel = URLEncoder.encode(channel, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // 编码失败时使用原始渠道名
            encodedChannel = channel;
        }
        url += "&channel=" + encodedChannel;
        String secret = AccountUtils.getKeySalt();
        // 签名使用未编码的渠道名
        String formatString = String.format("%s%s%s%s", uid, secret, ver, channel);
        String key = md5Hex(formatString);
        url += "&key=" + key;
        url += "&tagversion=" + "va";
        return url;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean load(Context context) {
        File file = new File(StoragePaths.downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String url = buildUrl(context);
        if (checkDownloadable(url)) {
            try {
                // 获取本次已下载文件的大小
                long currFileSize = 0;
                // 在本地创建一个本次下载的文件
                String rootFile = StoragePaths.downloadDir + File.separator + fileName;
                rootFile += tempSuffix;
                File createFile = new File(rootFile);
                // An existing temp file's length counts as bytes already downloaded.
                if (!createFile.exists()) {
                    createFile.createNewFile();
                } else {
                    currFileSize = createFile.length();
                }

                // 判断缓存文件大小是否大于下载文件大小
                if (currFileSize > contentLength) {
                    // For example, a 5000-byte temp file for a 4000-byte download is discarded and
                    // the download restarts from 0.
                    createFile.delete();
                    createFile.createNewFile();
                    currFileSize = 0;
                }

                // 重新连接并断点续传
                HttpURLConnection conn = openConnection(url);
                InputStream in = null;
                RandomAccessFile raFile = null;
                try {
                    // For example, 3000 bytes on disk and a length of 10000 send
                    // "bytes=3000-10000". A 206 reply is appended at offset 3000, while a 200
                    // reply restarts at 0.
                    conn.setRequestProperty("Range", "bytes=" + currFileSize + "-" + contentLength);
                    in = conn.getInputStream();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // The whole body was sent, so it is written from the start of the file.
                        currFileSize = 0;
                    }
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    long lenFileSize = currFileSize;
                    // "rwd" mode writes each chunk's content through to storage synchronously.
                    raFile = new RandomAccessFile(createFile, "rwd");
                    raFile.seek(currFileSize);
                    int resultPercent = 0;
                    while (!cancelled) {
                        len = in.read(buffer);
                        if (len == -1)
                            break;
                        raFile.write(buffer, 0, len);
                        lenFileSize += len;
                        if (listener != null) {
                            // Counts bytes from earlier runs too: 3000 resumed plus 2000 read out
                            // of 10000 gives 50. The float division keeps the result from
                            // truncating to 0.
                            resultPercent = (int) ((((float) lenFileSize / contentLength)) * 100);
                            listener.onProgress(resultPercent);
                        }
                    }
                    raFile.close();
                    conn.disconnect();
                } catch (IOException e) {
                    // Closes what was opened and rethrows, so the outer catch makes load return
                    // false. The bytes already written stay in the temp file.
                    if (raFile != null) {
                        raFile.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                    conn.disconnect();
                    throw e;
                }
                if (cancelled) {
                    // A cancelled download keeps the temp file and skips the rename.
                    return false;
                }
                // 下载完毕后，重命名目标文件名
                File oldfile = new File(getTargetPath());
                // Deletes an existing target first so that the rename can take its name.
                if (oldfile.exists()) {
                    oldfile.delete();
                }
                createFile.renameTo(oldfile);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Relies on fileName, which checkDownloadable sets during load.
     */
    public String getTargetPath() {
        return StoragePaths.downloadDir + File.separator + fileName;
    }
}
