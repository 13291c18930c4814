/*
 * City lookup for the `vao_qury` action with its own `load()`. It needs a cache that already has a
 * key, and first deletes a cached file that lacks the text `short_name`. It downloads only when
 * the cache is enabled and expired, parses the download first, then rewinds it and saves it to the
 * cache.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.VaoCityResultData;
import com.android.telberio.util.AppLog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class VaoQueryEngine extends BaseNetEngine {

    private static final String TAG = "VAOCityNetEngine";

    public VaoQueryEngine() {
        super();
        requestMode = 0;
        resultData = new VaoCityResultData();
    }

    @Override
    protected String getAction() {
        return "vao_qury";
    }

    @Override
    public boolean load(Context ctx) {
        boolean ret = false;
        InputStream inputStream = null;
        BufferedInputStream bufferedStream = null;
        if (resultData == null) {
            throw new RuntimeException("mResultData is null, you should init it first");
        }

        // 清除退出的标志
        resultData.setCancelled(false);

        // 没有缓存对象或者缓存键值为空，无法获取数据
        if (cache == null || TextUtils.isEmpty(cache.getKey())) {
            return ret;
        }

        // 检查已保存的旧缓存文件是否可用
        try {
            InputStream inputS = cache.openInputStream();
            // The buffer is sized from `available()`, read in one call and decoded as UTF-8. A
            // failure, such as a missing file, is only logged.
            byte[] dummy = new byte[inputS.available()];
            inputS.read(dummy);
            String str = new String(dummy, "UTF-8");
            if (!str.contains("short_name")) {
                AppLog.logInfo(TAG, "delete the old cache file");
                cache.delete();
            }
            inputS.close();
        } catch (Exception ex) {
            AppLog.logInfo(TAG, ex.getMessage());
        }

        try {
            // 缓存是否可用，可用则直接返回
            if (cache.isEnabled() && cache.isExpired()) {
                inputStream = httpGet(ctx);
                if (inputStream != null) {
                    bufferedStream = new BufferedInputStream(inputStream);
                    // `reset` after `parse` works only if parsing read at most 80,000 bytes. Past
                    // that, `reset` throws, the catch logs the error, and `ret` stays false.
                    bufferedStream.mark(80 * 1000);
                    AppLog.logVerbose(TAG, "parse data..");
                    if (resultData.parse(bufferedStream)) {
                        bufferedStream.reset();
                        // The cache is written only after a successful parse, so a bad download
                        // never replaces the cached copy.
                        cache.saveStream(bufferedStream);
                        ret = true;
                    }
                }
            } else {
                ret = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.logError(TAG, "some errors....");
        } finally {
            try {
                if (bufferedStream != null) {
                    bufferedStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
