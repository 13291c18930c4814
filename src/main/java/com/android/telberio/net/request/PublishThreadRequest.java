/*
 * Posts a new forum thread as one multipart body. writeBody first collects the image names tagged
 * in the content, then writes forum_id, title and content as text parts. It then streams each
 * tagged image from the upload directory as a file part. resolveUploadFile only accepts names that
 * resolve to a file inside that directory.
 */
package com.android.telberio.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.StoragePaths;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishThreadRequest extends BaseNetEngine{

    private String forumId;
    private String title;
    private String content;

    public PublishThreadRequest(String forumId, String title, String content) {
        // Mode 2 is the value set by every request here that overrides writeBody.
        this.requestMode = 2;
        this.forumId = forumId;
        this.title = title;
        this.content = content;
        this.resultData = new SimpleResultData("bbs_new_thread");
    }

    private void appendField(StringBuilder sb, String fieldName, String value) {
        // A null or empty value throws a RuntimeException, and because the text parts are built in
        // memory first, this happens before any byte is written.
        if(TextUtils.isEmpty(value)) {
            throw new RuntimeException(fieldName+" can not be empty");
        }

        sb.append("------WebKitFormBoundaryMUvOZK7PK9dJE0vy" + "\r\n" +
                "Content-Disposition: form-data; name=\""+fieldName+"\"\r\n")
                .append("\r\n").append(value).append("\r\n");
    }

    private ArrayList collectImages() {
        ArrayList<String> list = new ArrayList<String>();
        // The match is non-greedy and does not cross line breaks, so "[attachimg]a.jpg[/attachimg]
        // [attachimg]b.jpg[/attachimg]" yields a.jpg and b.jpg. Repeated names are uploaded twice.
        Pattern pattern = Pattern.compile("\\[attachimg\\](.*?)\\[/attachimg\\]");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String fileName = matcher.group(1);
            list.add(fileName);
        }

        return list;
    }

    private File resolveUploadFile(String name) throws IOException {
        File base = new File(StoragePaths.uploadDir).getCanonicalFile();
        File target = new File(StoragePaths.uploadDir + "/" + name).getCanonicalFile();
        // The canonical path must lie strictly inside the canonical upload directory. "../x.jpg",
        // or an empty tag resolving to the directory itself, throws FileNotFoundException.
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new FileNotFoundException(name);
        }
        return target;
    }

    @Override
    protected void writeBody(Context context, DataOutputStream out) throws IOException, InterruptedException {
        // content is read here first, so a null content fails in Pattern.matcher before the stream
        // is touched.
        ArrayList<String> imageNames = collectImages();

        StringBuilder sb = new StringBuilder();
        // All three fields are required, and an empty one aborts the whole body.
        appendField(sb, "forum_id", forumId);
        appendField(sb, "title", title);
        appendField(sb, "content", content);

        String str = sb.toString();
        AppLog.logInfo("PubThreadNetEngine", str);
        out.write(str.getBytes());


        // The tag text is used as both the part name and the filename, and every image is declared
        // image/jpeg.
        for(String file : imageNames) {
            // upload file
            out.write(("------WebKitFormBoundaryMUvOZK7PK9dJE0vy" + "\r\n" +
                    "Content-Disposition: form-data; name=\""+ file +"\"; filename=\""+ file + "\"\r\n" +
                    "Content-Type: image/jpeg\r\n" +
                    "\r\n").getBytes());
            FileInputStream fInStream = new FileInputStream(resolveUploadFile(file));
            byte[] content = new byte[100*1024];
            int readLen = 0;
            try {
                // The file is copied in chunks of up to 100 KB with a 50 ms pause after each read,
                // so 1 MB costs at least 550 ms. The finally block closes the file even if a write
                // fails.
                while((readLen = fInStream.read(content)) != -1){
                    out.write(content, 0, readLen);
                    Thread.sleep(50);
                }
            } finally {
                fInStream.close();
            }
            out.write(("\r\n").getBytes());
        }
    }

    protected String getAction() {
        return "bbs_new_thread";
    }
}
