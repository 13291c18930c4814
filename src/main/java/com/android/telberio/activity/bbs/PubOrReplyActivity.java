/*
 * Activity for writing a forum post: either a new thread with a title and body, or a reply that
 * has only a body. Intent extras choose the mode. The body can hold emoji codes and [attachimg]
 * tags, which are shown as inline ImageSpans, while the underlying text keeps the plain codes that
 * are sent. Picked or camera images are copied into StoragePaths.uploadDir, which is emptied on
 * each create. Submitting may first detour through login. It then validates the input and the
 * total attachment size, and runs a NetTask on a new thread behind a cancellable progress dialog;
 * the NetTaskListener callbacks close the dialog and finish on success.
 */
package com.android.telberio.activity.bbs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.telberio.R;
import com.android.telberio.adapter.ResourceBackgroundAdapter;
import com.android.telberio.activity.CameraActivity;
import com.android.telberio.activity.UserLoginActivity;
import com.android.telberio.net.request.BaseNetEngine;
import com.android.telberio.net.request.PublishThreadRequest;
import com.android.telberio.net.request.BbsReplyPostRequest;
import com.android.telberio.parser.SimpleResultData;
import com.android.telberio.util.AppLog;
import com.android.telberio.util.Pair;
import com.android.telberio.util.StoragePaths;
import com.android.telberio.model.UserInfo;
import com.android.telberio.net.task.NetTask;
import com.android.telberio.net.task.NetTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PubOrReplyActivity extends Activity implements DialogInterface.OnCancelListener,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        NetTaskListener{
    
    private static final String TAG = "PubOrReplyActivity";
    /**
     * 发帖
     */
    private String forumId;
    /**
     * 直接回复主题
     */
    private String threadId;
    /**
     * 回复帖子
     */
    private String postId;
    
    private EditText titleEdit;
    private EditText contentEdit;
    private View titleLayout;
    
    /**
     * 表情选择面板
     */
    View emojiPanel;
    GridView emojiGrid;
    View inputToggle;
    private List emojiList;
    boolean isTextMode = true;
    
    private ProgressDialog progressDialog;
    private NetTask requestTask;
    
    /**
     * Each row pairs the text code sent to the server with the drawable resource id shown for it.
     * initViews turns the rows into Pairs in this order, so a grid position is also an index into
     * this table.
     */
    private static final Object[][] emojiTable = {
    	{"{:3_41:}", R.drawable.emoji_3_41},
        {"{:3_42:}", R.drawable.emoji_3_42},
        {"{:3_43:}", R.drawable.emoji_3_43},
        {"{:3_44:}", R.drawable.emoji_3_44},
        {"{:3_45:}", R.drawable.emoji_3_45},
        {"{:3_46:}", R.drawable.emoji_3_46},
        {"{:3_47:}", R.drawable.emoji_3_47},
        {"{:3_48:}", R.drawable.emoji_3_48},
        {"{:3_49:}", R.drawable.emoji_3_49},
        {"{:3_50:}", R.drawable.emoji_3_50},
        {"{:3_51:}", R.drawable.emoji_3_51},
        {"{:3_52:}", R.drawable.emoji_3_52},
        {"{:3_53:}", R.drawable.emoji_3_53},
        {"{:3_54:}", R.drawable.emoji_3_54},
        {"{:3_55:}", R.drawable.emoji_3_55},
        {"{:3_56:}", R.drawable.emoji_3_56},
        {"{:3_57:}", R.drawable.emoji_3_57},
        {"{:3_58:}", R.drawable.emoji_3_58},
        {"{:3_59:}", R.drawable.emoji_3_59},
        {"{:3_60:}", R.drawable.emoji_3_60},
        {"{:3_61:}", R.drawable.emoji_3_61},
        {"{:3_62:}", R.drawable.emoji_3_62},
        {"{:3_63:}", R.drawable.emoji_3_63},
        {"{:3_64:}", R.drawable.emoji_3_64}
    };
    
    /**
     * 插入表情
     */
    private void insertEmoji(EditText emojiEditText, Pair emoji) {
        // The emoji is always appended at the end of the text, not at the cursor. The span covers
        // only the appended code, from the old length to the new one, so getText().toString()
        // still returns the code while the user sees an 80x80 image.
        Editable editable = emojiEditText.getText();
        int start = editable.length();
        Drawable emojiDrawable = getResources().getDrawable(((Integer) emoji.second).intValue());
        emojiDrawable.setBounds(0, 0, 80, 80);
        ImageSpan emojiSpan = new ImageSpan(emojiDrawable, ImageSpan.ALIGN_BASELINE);
        editable.append((CharSequence) emoji.first);
        editable.setSpan(emojiSpan, start, emojiEditText.getText().length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        emojiEditText.setText(editable);
    }
    
    /***
     * 插入图片
     */
	private void insertImage(EditText maosuEdit, File selectedImage) {
		Editable editable = maosuEdit.getText();
		int start = editable.length();
		// The tag wraps only the file name, not the path. extractImageTags later pulls the name
		// back out and looks it up in the upload directory.
		String pngText = "[attachimg]" + selectedImage.getName() + "[/attachimg]";
		// The decoded bitmap is shown at a fixed 200x200 whatever its real size. The span makes
		// the whole tag text render as that one image.
		Drawable pngDrawable = BitmapDrawable.createFromPath(selectedImage
				.getAbsolutePath());
		pngDrawable.setBounds(0, 0, 200, 200);
		
		ImageSpan pngSpan = new ImageSpan(pngDrawable, ImageSpan.ALIGN_BASELINE);
		editable.append(pngText);
		int end = maosuEdit.getText().length();
		editable.setSpan(pngSpan, start, end,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		maosuEdit.setText(editable);
	}
    
    /**
     * 从选取的图片uri中取出真实即绝对路径。
     */
    private String getImagePath(Uri selectedImage) {
        String path;
        String scheme = selectedImage.getScheme();
        // A file URI already carries the path. Any other scheme is resolved by reading the
        // MediaStore DATA column of the first row the content resolver returns.
        if ("file".equals(scheme)) {
            // 文件形式，如果是文件选择器，或者已创建的文件形式
            path = selectedImage.getPath();
        } else {
            // URI形式
        	String[] filePathColumn = {MediaStore.Images.Media.DATA};

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String imagePath = cursor.getString(column_index);
			cursor.close();
        	path = imagePath;
        }
        return path;
    }
    
    private ArrayList<String> extractImageTags(String content) {
        // The reluctant group stops at the first closing tag. For example,
        // "a[attachimg]x.jpg[/attachimg]b[attachimg]y.png[/attachimg]" yields [x.jpg, y.png]
        // rather than one long match.
        Pattern p = Pattern.compile("\\[attachimg\\](.*?)\\[/attachimg\\]");
        Matcher m = p.matcher(content);
        ArrayList<String> fileNames = new ArrayList<String>();
        while (m.find()) {
            String fileName = m.group(1);
            fileNames.add(fileName);
        }
        return fileNames;
    }
    
    /**
     * 检查正文中引用的附件总大小是否在限制之内。
     */
    private boolean checkAttachmentSizes() {
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return true;
        }
        
        // Empty content, no tags, or no upload directory all count as within the limit.
        ArrayList<String> fileNames = extractImageTags(content);
        if (fileNames == null || fileNames.size() == 0) {
            return true;
        }
        
        File uploadDir = new File(StoragePaths.uploadDir);
        if (!uploadDir.exists()) {
            return true;
        }

        long bytesCount = 0;
        for (String fileName : fileNames) {
            // A name with no matching file in the upload directory adds 0, because File.length()
            // returns 0 for a missing file.
            bytesCount += (new File(StoragePaths.uploadDir, fileName)).length();
        }
        // The limit is 1.98 * 1024 * 1024 = 2,076,180.48 bytes, compared as a double. For example,
        // two 1,000,000-byte images (2,000,000 bytes in total) pass, but three do not.
        return bytesCount < 1.98 * 1024 * 1024;//1.98M(2.07618048MB）
    }
    
    protected final void dismissProgress() {
    	// This uses cancel() rather than dismiss(), so the dialog's cancel listener,
    	// onCancel(DialogInterface), also runs and detaches requestTask.
    	if(progressDialog != null) {
    		progressDialog.cancel();
    	}
    }
    
    protected final void showProgress(int messageId) {
    	// A new dialog is built on each call. The back key can cancel it, which routes to
    	// onCancel(DialogInterface) and stops the request; a touch outside the dialog does not
    	// cancel it.
    	progressDialog = new ProgressDialog(PubOrReplyActivity.this);
    	progressDialog.setOnCancelListener(PubOrReplyActivity.this);
    	progressDialog.setCancelable(true);
    	progressDialog.setCanceledOnTouchOutside(false);
    	progressDialog.setMessage(getString(messageId));
    	progressDialog.show();
    }
    
    @Override
    public void onSuccess(int id, BaseNetEngine engine) {
    	dismissProgress();
        SimpleResultData resultData = (SimpleResultData)engine.getResultData();
        // Only error code 0 closes the screen with RESULT_OK. Any other code leaves the text in
        // place so the user can submit again.
        if (resultData.getErrorCode() == 0) {
            Toast.makeText(PubOrReplyActivity.this, R.string.publish_success, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(PubOrReplyActivity.this, R.string.publish_failed, Toast.LENGTH_SHORT).show();
        }     
        AppLog.logInfo(TAG, "onTaskRunSuccessful:" + resultData.toString());
    }
    
    @Override
    public void onFailure(int errorId) {
    	dismissProgress();
        Toast.makeText(PubOrReplyActivity.this, R.string.pub_failed_check_net_or_content, Toast.LENGTH_LONG).show();
        AppLog.logInfo(TAG, "onTaskRunError:");
    }
    
    @Override
    public void onCancel(int taskId) {
    	dismissProgress();
    }
    
    private boolean copyFile(File destFile, File srcFile) {
        boolean ret = false;
        // Returns false without copying if the source is null or missing, or if the destination is
        // null. It returns true only after the whole file has been written and both streams have
        // been closed.
        if (srcFile == null || !srcFile.exists() || destFile == null) {
            AppLog.logInfo(TAG, "param error");
        } else {
            InputStream is = null;
            FileOutputStream os = null;
            try {
                is = new FileInputStream(srcFile);
                os = new FileOutputStream(destFile);
                // The copy reads in chunks of up to 256 KiB and writes exactly the number of bytes
                // each read returned, until read() signals the end with -1.
                byte[] buffer = new byte[1024 * 256];
                while (true) {
                    int readSize = is.read(buffer);
                    if (readSize == -1) {
                        break;
                    }
                    os.write(buffer, 0, readSize);
                }
                is.close();
                os.close();
                ret = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes whichever streams were opened even when a read or write
                // throws. It catches each close on its own so one failure does not skip the other.
                try {
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (os != null) os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    private void initTopBar() {
        findViewById(R.id.cancel).setOnClickListener(this);
        Button submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setVisibility(View.VISIBLE);
        submitBtn.setText(R.string.publish);
        submitBtn.setOnClickListener(this);
    }
    
    /**
     * Returns null after showing a toast if the title is empty or longer than 100 characters;
     * otherwise it returns the title unchanged.
     */
    private String validateTitle() {
        String title = titleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(PubOrReplyActivity.this, R.string.input_title, Toast.LENGTH_SHORT).show();
            return null;
        }
        if (title.length() > 100) {
            Toast.makeText(PubOrReplyActivity.this, R.string.title_too_long, Toast.LENGTH_SHORT).show();
            return null;
        }
        return title;
    }
    
    /**
     * Same contract as validateTitle, with a 10,000-character limit on the body text, including
     * any emoji codes and image tags.
     */
    private String validateContent() {
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(PubOrReplyActivity.this, R.string.input_content, Toast.LENGTH_SHORT).show();
            return null;
        }
        if (content.length() > 10000) {
            Toast.makeText(PubOrReplyActivity.this, R.string.content_too_long, Toast.LENGTH_SHORT).show();
            return null;
        }
        return content;
    }
    
    private void submitNewPost() {
        // Both validators run before the size check. A request is started only if both returned
        // non-null text.
        String title = validateTitle();
        String content = validateContent();
        if (!checkAttachmentSizes()) {
            Toast.makeText(PubOrReplyActivity.this, R.string.upload_pic_large_than_2m, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
           showProgress(R.string.publishing_plz_wait);
           PublishThreadRequest publishRequest = new PublishThreadRequest(forumId, title, content);
           // The id 0 passed here is the id onSuccess receives; the task runs on its own thread
           // and reports back through this activity's listener methods.
           requestTask = new NetTask(this, publishRequest, 0);
           requestTask.setListener(this);
           new Thread(requestTask).start();
        }
    }
    
    private void submitReply() {
        // Replies skip the title. threadId and postId are passed as received, so either one may be
        // null.
        String content = validateContent();
        if (!checkAttachmentSizes()) {
            Toast.makeText(PubOrReplyActivity.this, R.string.upload_pic_large_than_2m, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(content)) {
        	showProgress(R.string.publishing_plz_wait);
            BbsReplyPostRequest replyPostRequest = new BbsReplyPostRequest(threadId, postId, content);
            requestTask = new NetTask(this, replyPostRequest, 0);
            requestTask.setListener(this);
            new Thread(requestTask).start();
        }
    }

    private void initViews() {
        /*find and initialize views*/
        emojiPanel = findViewById(R.id.emoji_panel);
        
        View takePhotoBtn = findViewById(R.id.take_photo);
        takePhotoBtn.setOnClickListener(this);
        
        inputToggle = findViewById(R.id.input_toggle);

        View pickImageBtn = findViewById(R.id.pick_image);
        pickImageBtn.setOnClickListener(this);
        emojiGrid = (GridView) findViewById(R.id.emoji_grid);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        titleLayout = findViewById(R.id.title_layout);
        titleEdit = (EditText) findViewById(R.id.title_edit);
        
        /*
         * set views
         */
        
        inputToggle.setOnClickListener(this);
        
        /*hide emoji panel*/
        emojiPanel.setVisibility(View.GONE);
        
        // Focusing the content field shows the emoji panel; focusing or tapping it hides the emoji
        // grid so the keyboard can take its place.
        contentEdit.setOnFocusChangeListener(new PubOrReplyFocusListener(this));
        contentEdit.setOnClickListener(new PubOrReplyContentClickListener(this));
        
        /*init emoji list*/
        emojiList = new ArrayList();
        for (Object[] obj : emojiTable) {
        	// obj[1] holds a boxed resource id; it is passed through its decimal string to rebuild
        	// an Integer for the Pair.
        	Pair emoji = new Pair(obj[0].toString(), Integer.valueOf(obj[1].toString()));
        	emojiList.add(emoji);
        }
        ResourceBackgroundAdapter adapter = new ResourceBackgroundAdapter(this, emojiList);            
        emojiGrid.setAdapter(adapter);
        emojiGrid.setOnItemClickListener(this);
        
        /*set title*/
        TextView titleTxt = (TextView) findViewById(R.id.title);
        // The mode is chosen in the same priority order that submit() uses: a forum id means a new
        // thread, then thread id, then post id. With none of them set, creating the activity
        // throws, so a caller must pass at least one extra.
        if (!TextUtils.isEmpty(forumId)) {
            titleTxt.setText(R.string.publish_thread);
            titleLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(threadId)) {
            titleTxt.setText(R.string.reply_author);
            titleLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(postId)) {
            titleTxt.setText(R.string.reply_post);
            titleLayout.setVisibility(View.GONE);
        } else {
            throw new RuntimeException("you need to init one of those params(forum_id,thread_id,post_id)");
        }
    }
    
    private void readIntentExtras() {
        Intent intent = getIntent();
        this.forumId = intent.getStringExtra("forum_id");
        this.threadId = intent.getStringExtra("thread_id");
        this.postId = intent.getStringExtra("post_id");
    }
    
	private void submit() {
		// A non-empty forumId always means a new thread; anything else is sent as a reply.
		if (!TextUtils.isEmpty(forumId))
			submitNewPost();
		else
			submitReply();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request code 2002 returns from the login screen. The result code is not checked here;
    	// the login state alone decides whether the pending submit goes ahead.
    	if(requestCode == 2002 && UserInfo.isLoggedIn(this)) {
    		submit();
        } else if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {

				// Request code 2000 is the gallery pick. The returned URI is resolved to a file
				// path through the MediaStore DATA column.
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
				cursor.moveToFirst();

				String path = cursor.getString(cursor
						.getColumnIndex(proj[0]));

				cursor.close();
				File srcFile = new File(path);
				// Single images of 2 * 1024 * 1024 = 2,097,152 bytes or more are refused. A file
				// of exactly that size is rejected.
				if(srcFile.length() >= 2 * 1024 * 1024){
                    Toast.makeText(this, R.string.img_too_big, Toast.LENGTH_SHORT).show();
                    return;
                }
                
                // The copy keeps the source file name, so that name is what the inserted tag
                // refers to and what checkAttachmentSizes looks up.
                File destFile = new File(StoragePaths.uploadDir + "/" + srcFile.getName());
                if (!copyFile(destFile, srcFile)) {
                    return;
                }
                
                insertImage(contentEdit, destFile);
        } else if (requestCode == 2001
				&& resultCode == Activity.RESULT_OK && data != null) {
			if (data != null) {
				// Request code 2001 is the in-app camera. Its result may be a file URI or a
				// content URI, which getImagePath handles.
				Uri selectedImage = data.getData();
				String imagePath = getImagePath(selectedImage);
				AppLog.logInfo(TAG, "image real path:" + imagePath);

				File srcFile = new File(imagePath);
				if (srcFile.length() >= 2 * 1024 * 1024) {
					Toast.makeText(this, R.string.img_too_big, Toast.LENGTH_SHORT).show();
					return;
				}

				File destFile = new File(StoragePaths.uploadDir + "/"+ srcFile.getName());
				if (!copyFile(destFile, srcFile)) {
					return;
				}
				insertImage(contentEdit, destFile);
			}
        }
		// The superclass still receives every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_pub_or_reply);

        // Clearing the upload directory on each create means only images attached during this
        // session can be counted or sent. A missing directory makes listFiles() return null, which
        // is skipped.
        File uploadDir = new File(StoragePaths.uploadDir);
        File[] files = uploadDir.listFiles();
        if (files != null) {
	        for (File f : files) {
	            f.delete();
	        }
        }

        readIntentExtras();
        initTopBar();
        initViews();
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
    	// Stops the running request and removes the listener so a late response does nothing. This
    	// runs when the user cancels the dialog and also after dismissProgress().
    	requestTask.cancel();
    	requestTask.setListener(null);
    	requestTask = null;
    }
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.submit_btn:
			// When logged out, the submit is deferred: the login screen is opened with request
			// code 2002, and onActivityResult resumes the submit.
			if (UserInfo.isLoggedIn(this)) {
				submit();
			} else {
				Intent intent = new Intent(this, UserLoginActivity.class);
				intent.putExtra("forward", 1);
				startActivityForResult(intent, 2002);
			}
			break;
		case R.id.take_photo:
			Intent cameraIntent = new Intent(this, CameraActivity.class);
			startActivityForResult(cameraIntent, 2001);
			break;
		case R.id.pick_image:
			Intent pickIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(pickIntent, 2000);
			break;
		case R.id.input_toggle:
			Log.d(TAG, "text mode:" + isTextMode);
			// In text mode a tap hides the keyboard and shows the emoji grid. In the other mode it
			// brings the keyboard back, hides the grid and moves the cursor to the end of the
			// text. The flag is flipped afterwards.
			if (isTextMode) {// 文本模式
				inputToggle.setBackgroundResource(R.drawable.input_toggle_keyboard);
				InputMethodManager imanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imanager.hideSoftInputFromWindow(
						contentEdit.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				emojiGrid.setVisibility(View.VISIBLE);
			} else {
				inputToggle.setBackgroundResource(R.drawable.input_toggle_emoji);
				InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.showSoftInput(contentEdit,
						InputMethodManager.SHOW_IMPLICIT);
				emojiGrid.setVisibility(View.GONE);

				Editable edit = contentEdit.getText();
				Selection.setSelection(edit, edit.length());
			}
			isTextMode = !isTextMode;
			break;
		default:
			break;
		}
	}
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    	// The position maps directly into emojiList because the adapter was built from that same
    	// list.
    	Pair emoji = (Pair) emojiList.get(position);
    	insertEmoji(contentEdit, emoji);
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		// This reports the pause to the analytics agent and is paired with the call in onResume.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
