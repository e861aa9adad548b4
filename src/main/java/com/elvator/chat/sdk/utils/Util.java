/*
 * Static helpers for the chat SDK: an order-independent room id for a user and assistant, an MD5
 * hex key for disk caching, dp-to-pixel conversion, media duration and video thumbnails, JPEG
 * saving under the app's files directory, keyboard hiding and clock-style time text. The methods
 * share no state. saveBitmap relies on fileIsExist to create its target directory before writing.
 */
package com.elvator.chat.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class Util {

    public static String buildRoomId(String userId, String assistantId) {
        String[] ids = new String[] { userId, assistantId};
        // Sorting makes the id independent of argument order: ("b", "a") and ("a", "b") both give
        // "a-b", and a null id makes the sort throw.
        Arrays.sort(ids);
        String roomId = null;
        for(int i = 0; i < ids.length; i++) {
            // An empty first id is skipped, so ("", "u1") yields just "u1" with no dash.
            if (TextUtils.isEmpty(roomId)) {
                roomId = ids[i];
            } else {
                roomId = roomId + "-" + ids[i];
            }
        }
        return roomId;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads single-digit bytes: 0x0A gives "a", which becomes "0a", so each byte takes
            // exactly two characters.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds positive results, so 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean fileIsExist(String fileStrPath){
        boolean exists;
        File file = new File(fileStrPath);
        //如果文件夹不存在则创建
        if(file.exists()){
            exists=true;
        }else{
            // Creates the whole directory chain when it is missing, so the result is true if the
            // path already existed or mkdirs succeeded.
            exists=file.mkdirs();
        }
        return exists;
    }
    public static int getDuration(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            // Milliseconds are truncated to whole seconds, so 2999 ms becomes 2, and any failure
            // reports 0.
            int duration = mediaPlayer.getDuration() / 1000;
            mediaPlayer.release();
            return duration;
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap getVideoThumbnail(String videoPath, int kind, Context context) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap != null) {
            // Scales the frame to twice its width and height, and OPTIONS_RECYCLE_INPUT recycles
            // the first bitmap, so only the returned one may be used.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth() * 2,
                    bitmap.getHeight() * 2, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    public static String hashKeyForDisk(String url) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(url.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the key falls back to the decimal String.hashCode, which may carry a
            // minus sign.
            cacheKey = String.valueOf(url.hashCode());
        }
        return cacheKey;
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static File saveBitmap(String nam, Bitmap bitmap, Context context) {
        String fileStrPath = context.getFilesDir() + "/images/";
        File file = null;
        boolean isHad = fileIsExist(fileStrPath);
        // Returns null only when the images directory cannot be made; a write failure is printed
        // and the File is still returned.
        if(!isHad){
        }else{
            file = new File(fileStrPath,nam);
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
                out.close();
            }catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static String second2Time(double second) {
        if (second < 0) return "00:00";
        // Worked example: 3725.9 gives hour 1, minute 125.9 / 60 = 2 and second 5, so "01:02:05";
        // 65 gives "01:05" because a zero hour is left out.
        int hour = (int) (second / 3600);
        int minute = (int) ((second % 3600) / 60);
        int second1 = (int) (second % 60);
        String time = "";
        if (hour > 0){
            time = (hour<10?"0"+hour:hour)+":";
            time += (minute<10?"0"+minute:minute)+":";
            time += second1<10?"0"+second1:second1;
        }else {
            time += (minute<10?"0"+minute:minute)+":";
            time += second1<10?"0"+second1:second1;
        }

        return time;
    }
}
