/*
 * Hosts a CameraImagePicker that takes one picture from the camera or the gallery and hands the
 * outcome to the listener given to start. start keeps the listener in a static field and launches
 * the activity with the output size and source type as extras, and onCreate builds the picker from
 * those extras and launches it. Activity results and permission results are forwarded to the
 * picker, and each of its three callbacks passes the outcome on and then finishes the activity.
 * The camera photo URI is saved across recreation so that a pending pick can still complete.
 */
package com.elvator.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.elvator.chat.sdk.CameraImagePicker;
import com.elvator.chat.sdk.ImageResultListener;
import com.elvator.chat.sdk.PickResultListener;

public class SampleHeadActivity extends AppCompatActivity {
    private CameraImagePicker picker;
    /**
     * Static so it outlives the activity instance and any recreation; each call to start replaces
     * the previous listener, and nothing in this class clears it.
     */
    private static ImageResultListener resultListener;
    /**
     * Public and also read by CropImageActivity, which applies the same range check; onCreate
     * passes it to setRequestedOrientation only when it lies from -2 to 14.
     */
    public static int requestedOrientation = 3;

    /**
     * 开启并传递必须的参数
     * @param context 传入当前Activity
     * @param desired_x 围绕头像的正方形的一边宽度
     * @param desired_y 围绕头像的正方形的一边宽度
     * @param type 0：相机，1：相册
     * @param listener 监听获取到的头像
     */
    public static void start(Activity context,int desired_x, int desired_y , int type,ImageResultListener listener) {
        resultListener = listener;
        Intent intent = new Intent(context, SampleHeadActivity.class);
        intent.putExtra("outPut_x", desired_x);
        intent.putExtra("outPut_y", desired_y);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Every result is forwarded, and the picker decides which request codes it handles; the null
     * check skips forwarding when onCreate has not built the picker.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("Sample", "onActivityResult");
        if (picker != null) {
            picker.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Sample", "执行了onCreate");
        try {
            if (requestedOrientation >= -2 && requestedOrientation < 15) {
                setRequestedOrientation(requestedOrientation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing extra yields 0 for both sizes. Each callback forwards to resultListener only
        // when one is set, and finishes in every case, so the activity closes after any outcome.
        picker = new CameraImagePicker(this,getIntent().getIntExtra("outPut_x", 0),getIntent().getIntExtra("outPut_y", 0),
                new PickResultListener() {
            public void onResult(String path,Uri uri) {
                if (resultListener != null)  {
                    resultListener.onResult(path,uri);
                }
                finish();
            }

            public void onCancel(String msg) {
                if (resultListener != null)  {
                    resultListener.onCancel(msg);
                }
                finish();
            }

            public void onRefuse(int cameraPermissions, String message) {
                if (resultListener != null)  {
                    resultListener.onRefuse(cameraPermissions,message);
                }
                finish();
            }
        });
        // Type 1 opens the gallery. Any other value, including a missing extra, opens the camera.
        // On recreation the earlier pick is still open; its result arrives in onActivityResult, and
        // the camera's output file comes back from the saved state.
        if (savedInstanceState == null) {
            if (getIntent().getIntExtra("type",0) == 1){
                picker.launchGalleryPick();//启动相册
            }else {
                picker.openCamera();//启动相机
            }
        } else {
            picker.setPhotoUri(savedInstanceState.getParcelable("photoUri"));
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera output URI so the else branch in onCreate can hand it back to the
        // picker after recreation, before the pending result is delivered to onActivityResult.
        outState.putParcelable("photoUri", picker.getPhotoUri());
    }

    /**
     * Forwards permission results to the picker; nothing is forwarded while it is null.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("Sample", "onRequestPermissionsResult");
        if (this.picker != null) {
            this.picker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
