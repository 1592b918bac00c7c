/*
 * Reads and sets screen brightness. Setting writes the value to the system brightness setting,
 * then applies it to the activity's window as a fraction of 255. Reading returns the system
 * setting.
 */
package com.zalviro.sns.view;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 屏幕亮度
 */
public final class ScreenBrightness{


    /**
     * 设置屏幕亮度
     * 
     * @param activity
     *            Activity
     * @param brightness
     *            亮度
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        try {
            // Writing system settings can throw, for example without the write-settings
            // permission. Any exception skips the window change and shows a toast.
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // The raw value, even 0 or less, has already been written to the system setting; only
            // the window value is raised to 1.
            if(brightness<=0)//窗口亮度最低取1
            {
                brightness = 1;
            }
            // 128 gives 128/255, about 0.50; 0 becomes 1/255, about 0.004; values over 255 give
            // more than 1.
            float normal = (float) brightness / 255;
            params.screenBrightness = normal;
            activity.getWindow().setAttributes(params);
        } catch (Exception e) {
            Toast.makeText(activity, "无法改变亮度", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取屏幕亮度
     * <p>
     * Settings.System.SCREEN_BRIGHTNESS 取值0-255
     * 
     * @param activity
     *            Activity
     * @return 屏幕亮度，读取不到时为-1
     */
    public static int getScreenBrightness(Activity activity) {
        int screen = Settings.System.getInt(
                        activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS,
                        -1);
        return screen;
    }
}
