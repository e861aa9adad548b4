/*
 * Turns device and package facts into display strings: the app label, the version name, RAM from
 * ActivityManager, and internal storage from StatFs on the data directory. Every size result goes
 * through getFileSizeDescription, which picks GB, MB, KB or bytes using powers of 1024, with one
 * decimal place for the scaled units.
 */
package com.elvator.chat.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SystemUtils {


    /**
     * 获取应用名称
     * @param context 上下文
     * @return
     */
    public static String getAppName(Context context) {
        int labelRes;
        String appName = "";
        try {
            // labelRes is 0 when the label is a literal string rather than a resource;
            // getString(0) then throws, and the catch leaves appName empty.
            labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return appName;
    }
    /**
     *
     * <p/>
     * 功能描述: 可用内存
     *
     * @param context
     * @return
     */
    public static String getAvailMem(Context context) {

        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(outInfo);

        // availMem is in bytes, so it goes straight into the size formatter.
        return getFileSizeDescription(outInfo.availMem);
    }

    /**
     * 功能描述: 获取文件大小的可阅读性高的形式
     *
     * @param size
     * @return
     */
    public static String getFileSizeDescription(long size) {
        StringBuilder bytes = new StringBuilder();
        // "###.0" always prints one decimal, and each branch using it has a value of at least 1,
        // so no integer digit is dropped.
        DecimalFormat format = new DecimalFormat("###.0");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');// 设置后format.format(1.05)的结果才为1.05,否则为1,05
        format.setDecimalFormatSymbols(symbols);
        // Worked example: 1536 bytes fails the GB and MB tests and gives 1536 / 1024 = 1.5,
        // printed as "1.5KB"; exactly 1024 gives "1.0KB".
        if (size >= 1024 * 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0 * 1024.0));
            bytes.append(format.format(i)).append("GB");
        } else if (size >= 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0));
            bytes.append(format.format(i)).append("MB");
        } else if (size >= 1024) {
            double i = (size / (1024.0));
            bytes.append(format.format(i)).append("KB");
        } else if (size <= 0) {
            bytes.append("0B");
        } else {
            bytes.append((int) size).append("B");
        }
        return bytes.toString();
    }

    /**
     *
     * <p/>
     * 功能描述: 返回手机内部存储器可用空间
     *
     * @return
     */
    public static String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The int block size and count are widened to long on assignment, so their product is
        // computed in long and does not overflow on large storage.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        String retu = SystemUtils
                .getFileSizeDescription(availableBlocks * blockSize);
        return retu + "";
    }

    /**
     *
     * <p/>
     * 功能描述: 返回手机内部存储器总空间
     *
     * @return
     */
    public static String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        String retu = SystemUtils
                .getFileSizeDescription(totalBlocks * blockSize);
        return retu;
    }

    /**
     * 功能描述:获取总内存
     *
     * @param context
     * @return
     */
    public static String getTotalMem(Context context) {
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(outInfo);

        return getFileSizeDescription(outInfo.totalMem);
    }

    public static String getVersion(Context ctx) {
        try {
            PackageInfo pinfo = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            // versionName comes from the manifest and can be null; only an exception from the
            // lookup gives the empty string.
            return pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
