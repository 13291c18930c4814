/*
 * Writes zip archives with two separate recursive walkers. zip uses addEntry, which joins names
 * with "/", records empty folders and logs and skips unreadable files. zipFiles uses zipEntry,
 * which joins names with File.separator, adds no folder entries and returns false at the first
 * failure. Both put a folder's own name in front of its contents.
 */
package com.android.telberio.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	/**
	 * 把指定的file文件或文件夹压缩为zip
	 * 
	 * @param sourcePath 文件或者文件夹路径
	 * @param outputFile zip文件路径
	 */
	public static void zip(String sourcePath, String outputFile) {
		FileOutputStream f = null;
		ZipOutputStream zipOutput = null;
		try {
			f = new FileOutputStream(outputFile);
			zipOutput = new ZipOutputStream(f);
			// A missing source adds nothing and leaves an empty archive; the root path starts
			// empty, so the source's own name leads every entry.
			addEntry(new File(sourcePath), zipOutput, "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Closing the zip stream also closes f, so the later close of f has no further effect.
			if (null != zipOutput) {
				try {
					zipOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != f) {
				try {
					f.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Add a file or folder into zip
	 * 
	 * @param f
	 * @param zipOutput
	 * @param parentPath
	 */
	private static boolean zipEntry(File f, ZipOutputStream zipOutput, String parentPath) {

		boolean result = true;
		BufferedInputStream in = null;
		// Top-level items get no prefix: a folder docs holding a.txt gives "docs/a.txt" on
		// Android, and a lone file gives just its name.
		String entryName = parentPath + (parentPath.trim().length() == 0 ? "" : File.separator) + f.getName();
		try {

			if (f.isDirectory()) {
				File[] subFiles = f.listFiles();
				// Folders add no entry of their own, so an empty folder leaves no trace in the
				// archive.
				for (File subFile : subFiles) {
					if (!zipEntry(subFile, zipOutput, entryName)) {
						// Returning here still runs the finally block below.
						return false;
					}
				}
			} else {
				int bufferSize = 1024 * 100;
				byte buffer[] = new byte[bufferSize];
				in = new BufferedInputStream(new FileInputStream(f), bufferSize);
				zipOutput.putNextEntry(new ZipEntry(entryName));
				int length = 0;
				while ((length = in.read(buffer)) != -1) {
					zipOutput.write(buffer, 0, length);
				}
				in.close();
				zipOutput.flush();
				// Each file's entry is closed before the next putNextEntry.
				zipOutput.closeEntry();
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}

		return result;
	}

	/**
	 * @param files 要打包的文件列表
	 * @param zipFile 生成zip压缩包的文件路径
	 * @return true 打包成功，false 打包失败
	 */
	public static boolean zipFiles(Collection files, File zipFile) {
		boolean result = false;
		ZipOutputStream zipOutput = null;
		try {
			zipOutput = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile),
					1024 * 100));
			Iterator i = files.iterator();
			while (i.hasNext()) {
				File f = (File) i.next();
				if (false == zipEntry(f, zipOutput, "")) {
					// On failure this returns false at once; finally still closes the stream,
					// leaving a partial archive on disk.
					return false;
				}
			}
			result = true;
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			if (null != zipOutput) {
				try {
					zipOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 将文件/文件夹放入zip输出流中
	 * 
	 * @param f
	 * @param zipOut
	 * @param rootPath
	 */
	private static void addEntry(File f, ZipOutputStream zipOut, String rootPath) {
		if (f.exists()) {
			// 文件
			if (!f.isDirectory()) {
				FileInputStream fin = null;
				try {
					fin = new FileInputStream(f);
					// putNextEntry also closes the previous entry, so no closeEntry is needed
					// here.
					zipOut.putNextEntry(new ZipEntry(rootPath + f.getName()));
					int len = 0;
					byte[] buf = new byte[100 * 1024];
					while ((len = fin.read(buf)) != -1) {
						zipOut.write(buf, 0, len);
						buf = new byte[100 * 1024];
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fin != null) {
						try {
							fin.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// 文件夹
			else {
				// Folder names end with "/": docs holding a.txt and an empty sub gives
				// "docs/a.txt" and "docs/sub/".
				rootPath = rootPath + f.getName() + "/";
				File[] fileArray = f.listFiles();
				if (fileArray.length == 0) {// 递归出口
					try {
						// An empty folder is stored as a directory entry so it still appears when
						// the archive is extracted.
						zipOut.putNextEntry(new ZipEntry(rootPath));
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					for (int i = 0; i < fileArray.length; i++) {// 递归文件夹

						addEntry(fileArray[i], zipOut, rootPath);
					}
				}
			}
		}
		// file not exists 忽略不进行操作
	}

}
