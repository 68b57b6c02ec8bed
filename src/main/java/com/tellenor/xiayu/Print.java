/*
 * Shows a custom, centered, short toast with an icon and a message, and asks at runtime for
 * external storage read and write permissions. The toast inflates activity_toast and shows the
 * correct icon when type is false and the error icon when it is true. The two-argument overload
 * passes false, so it always shows the correct icon. getpermission requests both permissions
 * together with request code 1 if either one is missing. The answer arrives in the activity's
 * permission-result callback.
 */
package com.tellenor.xiayu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Print {
    public static void  Toastshow(Context context, String info,boolean type){
        Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the view is handed to Toast.setView rather than
        // attached to a layout.
        View toast_view = inflater.inflate(R.layout.activity_toast,(ViewGroup) null);
        TextView toast_text = (TextView)toast_view.findViewById(R.id.toast_text);
        ImageView toast_img = (ImageView)toast_view.findViewById(R.id.toast_img);
        if (!type){
            toast_img.setImageResource(R.drawable.correct);
        }else {
            toast_img.setImageResource(R.drawable.error);
        }
        toast_text.setText(info);
        toast.setView(toast_view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
    public static void  Toastshow(Context context, String info){
        Toastshow(context,info,false);
    }
    /**
     * 请求写文件的权限
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions go into one request, so the user answers them in a single prompt.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };


    /**
     * 获取权限
     */
    public static void getpermission(Activity activity){
        //判断是否具有往SD卡写文件的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime checks only apply from API 23. On older versions the permissions are granted
            // at install, so this block is skipped.
            int permission = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            int permission2 = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            //如果没有写sd卡的权限,就提示
            if (permission != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        }
    }
}
