/*
 * Reports device memory and storage sizes, plus the CPU hardware name, as text. Byte counts from
 * ActivityManager.MemoryInfo and from StatFs on the data directory all pass through
 * getFileSizeDescription, which picks the largest unit among GB, MB and KB that the value reaches
 * and formats it with one decimal.
 */
package com.elvator.sdk.web.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class SystemUtils {


  /**
   * 转换文件大小
   */
  public static String getFileSizeDescription(long fileS) {
    StringBuilder fileSizeString = new StringBuilder();
    // The "###.0" pattern always prints exactly one decimal. For example, 1536 bytes gives
    // 1536/1024 = 1.5, shown as "1.5KB", and 1048576 bytes gives "1.0MB".
    DecimalFormat df = new DecimalFormat("###.0");
    DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
    // Forces '.' as the decimal separator, so output such as "1.5MB" does not change with the
    // device locale.
    decimalFormatSymbols.setDecimalSeparator('.');
    df.setDecimalFormatSymbols(decimalFormatSymbols);

    // 1024*1024*1024 equals 1073741824, which still fits in an int, so the comparison against the
    // long value is exact.
    if (fileS >= 1024 * 1024 * 1024) {
      fileSizeString.append(df.format((double) fileS / (1024 * 1024 * 1024))).append("GB");
    } else if (fileS >= 1024 * 1024) {
      // 如果当前Byte的值大于等于1048576同时小于1073741824
      fileSizeString.append(df.format((double) fileS / (1024 * 1024))).append("MB");
    } else if (fileS >= 1024) {
      //如果当前Byte的值大于等于1024同时小于1048576
      fileSizeString.append(df.format((double) fileS / 1024)).append("KB");
    } else if (fileS <= 0) {
      // Zero and negative sizes both produce "0B".
      fileSizeString.append("0B");
    } else {
      //如果当前Byte的值小于1024
      int intValue = (int) fileS;
      // Values from 1 to 1023 are printed as whole bytes without decimals, for example 512 becomes
      // "512B".
      fileSizeString.append(intValue).append("B");
    }
    return fileSizeString.toString();
  }

  /**
   * 获得系统可用内存
   */
  public static String getAvailMem(Context mContext) {// 获得可用ram
    // 获得ActivityManager服务的对象
    ActivityManager mActivityManager = (ActivityManager) mContext
        .getSystemService(Context.ACTIVITY_SERVICE);
    // 获得MemoryInfo对象
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    // 获得系统可用内存，保存在MemoryInfo对象上
    mActivityManager.getMemoryInfo(memoryInfo);
    // availMem is a byte count, filled in by the getMemoryInfo call above.
    long memSize = memoryInfo.availMem;
    // 字符类型转换
    String availMemStr = getFileSizeDescription(memSize);
    return availMemStr;
  }

  /**
   * 获得系统总内存
   */
  public static String getTotalMem(Context mContext) {// 获得总内存
    // 获得ActivityManager服务的对象
    ActivityManager mActivityManager = (ActivityManager) mContext
        .getSystemService(Context.ACTIVITY_SERVICE);
    // 获得MemoryInfo对象
    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    // 获得系统内存信息，保存在MemoryInfo对象上
    mActivityManager.getMemoryInfo(memoryInfo);
    // 返回内存信息
    long memSize = memoryInfo.totalMem;
    // 字符类型转换
    String totalMemStr = SystemUtils.getFileSizeDescription(memSize);
    return totalMemStr;

  }

  /**
   * 获得系统的总存储空间大小（ROM）
   */
  public static String getTotalInternalMemorySize() {
    // Measures the partition that holds the data directory, not external storage.
    File file = Environment.getDataDirectory();
    StatFs statFs = new StatFs(file.getPath());
    // 单个数据块的大小(Byte)
    long blockSize = statFs.getBlockSize();
    // 获取数据块的总量
    long blockCount = statFs.getBlockCount();
    // 总空间
    long blockSizeBig = blockCount * blockSize;
    // The product is computed as long * long, so large partitions do not overflow int arithmetic.
    String total = SystemUtils.getFileSizeDescription(blockSizeBig);
    return total;
  }

  /**
   * 获得系统的可用存储空间大小（ROM）
   */
  public static String getAvailableInternalMemorySize() {
    File file = Environment.getDataDirectory();
    StatFs statFs = new StatFs(file.getPath());
    // 单个数据块的大小(Byte)
    long blockSize = statFs.getBlockSize();
    // 获取空闲数据块的数量
    long availableBlocks = statFs.getAvailableBlocks();
    // 空闲空间
    long blockSizeFree = availableBlocks * blockSize;
    String free = SystemUtils.getFileSizeDescription(blockSizeFree);
    return free + "";
  }

  /**
   * Scans /proc/cpuinfo for the first line whose key before the colon is "Hardware" and returns
   * the text after the colon and its whitespace. It returns "" when no such line exists or reading
   * fails.
   */
  public static String getCpuName() {
    String str1 = "/proc/cpuinfo";
    String str2 = "";
    BufferedReader localBufferedReader;
    try {
      FileReader fr = new FileReader(str1);
      localBufferedReader = new BufferedReader(fr);

      while (true) {
        String line = localBufferedReader.readLine();
        if (line == null) {
          break;
        }
        if (TextUtils.isEmpty(line)) {
          continue;
        }
        // A limit of 2 keeps any later colons inside the value part.
        String[] arrayOfString = line.split(":\\s+", 2);
        if (TextUtils.equals(arrayOfString[0].trim(), "Hardware")) {
          str2 = arrayOfString[1];
          break;
        }
      }
      localBufferedReader.close();
      fr.close();
      return str2;
    } catch (IOException e) {
      e.printStackTrace();
    }
    return str2;
  }

}
