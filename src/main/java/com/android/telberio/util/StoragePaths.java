package com.android.telberio.util;

import android.os.Environment;

/**
 * 定义系统的存储路径
 * 
 * 
 */
public class StoragePaths {

	// 外部存储根目录
	public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	// 本应用存储路径
	public static String appDir = rootDir + "/cheyoohs";
	// 下载目录
	public static String downloadDir = appDir + "/download";
	// 缓存目录
	public static String cacheDir = appDir + "/cache";
	// 事故记录目录
	public static String accidentDir = appDir + "/事故记录";
	// 数据导出目录
	public static String exportDir = rootDir + "/车友会导出数据";
	// 汽车图片所在路径
	public static String carImageDir = appDir + "/carImage";
	// 上传文件目录
	public static String uploadDir = appDir + "/upload";
}
