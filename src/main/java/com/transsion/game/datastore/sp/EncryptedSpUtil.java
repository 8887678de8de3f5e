/*
 * Returns a SharedPreferences specific to the current process. The process name is resolved and
 * cached in a static field. On API 23 and up, an EncryptedSharedPreferences file is opened with a
 * default AES-256-GCM master key, and any error on that path falls back to a new
 * InMemorySharedPreferences. Below API 23 a PlainSharedPreferences is returned instead.
 */
package com.transsion.game.datastore.sp;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.transsion.core.CoreUtil;

import java.util.List;

/**
 * 类描述：
 * Encrypted SharedPreferences util
 */
public class EncryptedSpUtil {
    
    /**
     缓存进程名
     */
    static String processName="";
    
    /**
     获取安全的sp,如果底层错误会导致功能还可以使用
     本方法可在多进程中使用，会根据进程名不同创建不同的sp
     @return 返回一个安全的sp
     */
    public static SharedPreferences getSecuritySp() {
        Context ctx = CoreUtil.getContext();
        // 根据进程名不同创建不同的sp
        if(TextUtils.isEmpty(processName))
        {
            // An empty name means unresolved; if the lookup fails the name stays empty and is
            // tried again on the next call.
            try {
                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.P)
                {
                    // Application.getProcessName exists only from API 28.
                    processName=Application.getProcessName();
                }else {
                    
                    ActivityManager am =
                            (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
                    // Older releases scan running processes for this pid; if none matches, the
                    // name stays empty.
                    List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
                    if (processInfoList != null) {
                        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                            if (processInfo.pid == android.os.Process.myPid()) {
                                processName = processInfo.processName;
                                break;
                            }
                        }
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M) {
            try {
                // A missing key gives null, which joins the file name as the text null; absent
                // metadata throws and lands in the fallback.
                String ver = CoreUtil.getContext().getPackageManager()
                        .getApplicationInfo(CoreUtil.getContext().getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString("game_ad_version");
                MasterKey masterKey = new MasterKey.Builder(ctx, MasterKey.DEFAULT_MASTER_KEY_ALIAS).setKeyScheme(
                        MasterKey.KeyScheme.AES256_GCM).build();
                // Process name and version both go into the file name, so each process and each
                // game_ad_version value opens a separate file.
                return EncryptedSharedPreferences.create(ctx, "gamepay_security_config" + processName + ver, masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (Throwable t) {
                t.printStackTrace();
                return new InMemorySharedPreferences();
            }
        }else {
            // This name has no version suffix.
            return new PlainSharedPreferences(ctx, "gamepay_security_config" + processName);
        }
    }
}
