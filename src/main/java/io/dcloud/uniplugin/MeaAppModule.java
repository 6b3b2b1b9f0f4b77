/*
 * Exposes three methods to uni-app JavaScript through UniModule: bringing the app to the front via
 * TgSystem, reporting whether overlay permission is granted, and waking the screen and dismissing
 * the keyguard. Each method gets its Context from mUniSDKInstance, the host instance this module
 * belongs to.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class MeaAppModule extends UniModule {
    // 定义唯一键值
    private static String LOCK_TAG = "unLock";

    @UniJSMethod(uiThread = true)
    public void setTopApp(){
        // Runs on the UI thread and passes the original context rather than getContext().
        TgSystem.setTopApp(mUniSDKInstance.getOriginalContext());
    }

    @UniJSMethod(uiThread = false)
    public boolean canDrawOverlays(){
        // Because uiThread is false, the result is returned synchronously to the JavaScript
        // caller.
        return Settings.canDrawOverlays(mUniSDKInstance.getContext());
    }

    /**
     * 点亮屏幕和解锁
     *
     * @param activity ：开启锁键屏的 activity
     * @return true once woken and unlocked; false when a step failed (the failure is also logged)
     */
    @UniJSMethod(uiThread = false)
    public boolean wakeupAndUnlock(Activity activity) {
        try {
            //点亮屏幕
            PowerManager pm = (PowerManager)  mUniSDKInstance.getContext().getSystemService(Context.POWER_SERVICE);
            boolean screenOn = pm.isScreenOn();
            if (!screenOn) {
                // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on. Releasing it
                // right away means it only wakes the screen and does not keep it lit.
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, LOCK_TAG);
                wl.acquire(); //点亮屏幕
                wl.release(); //任务结束后释放
            }
            //解锁
            KeyguardManager km = (KeyguardManager)  mUniSDKInstance.getContext().getSystemService(Context.KEYGUARD_SERVICE);
            boolean keyguardEnabled = km.isKeyguardLocked();
            // When the keyguard is not locked, nothing is disabled and the method still returns
            // true.
            if (keyguardEnabled) {
                KeyguardManager.KeyguardLock kl = km.newKeyguardLock(LOCK_TAG);
                kl.disableKeyguard(); //解锁
            }
            return true;

        } catch (Exception e) {
            System.err.println("点亮屏幕和解锁异常：" + e.getMessage());
            e.printStackTrace();
            return false;
        }

    }
}
