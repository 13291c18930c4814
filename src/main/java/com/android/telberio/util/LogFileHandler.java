/*
 * Appends each message's string obj plus a newline to log.txt in the app folder on external
 * storage. Writing is enabled only if storage was mounted when the handler was built. The output
 * stream opens on the first message and then stays open, and write errors are swallowed.
 */
package com.android.telberio.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class LogFileHandler extends Handler {
	private File logFile;
	private boolean enabled = true;
	private FileOutputStream stream;

	LogFileHandler() {
		enabled = isSdCardMounted();
		if (enabled) {

			try {
				logFile = new File(StoragePaths.appDir, "log.txt");
				if (!logFile.exists()) {
					logFile.createNewFile();
				}
			} catch (IOException e) {
			}
		}
	}

	boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	FileOutputStream getStream() throws FileNotFoundException {
		if (stream == null) {
			// Append mode keeps earlier log lines when a new stream is opened.
			stream = new FileOutputStream(logFile, true);
		}
		return stream;
	}

	@Override
	public void handleMessage(Message msg) {
		if (enabled) {
			try {
				String logMsg = (String) msg.obj;
				logMsg = logMsg + "\n";
				if (null != logMsg) {
					// The text is encoded with the platform default charset.
					byte bytes[] = logMsg.getBytes();
					getStream().write(bytes, 0, bytes.length);
				}
			} catch (Exception ex) {
			}
		}
	}
}
