/*
 * Copies every byte from in to out in 1 KB chunks until read returns -1. Neither stream is flushed
 * or closed; the caller owns both.
 */
package com.android.telberio.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
	public static void copy(InputStream in, OutputStream out) throws IOException {
		 byte[] buffer = new byte[1024];
		 int count = -1;
		while((count =in.read(buffer, 0, buffer.length))!=-1){
			 out.write(buffer, 0, count);
		 }
	}
}
