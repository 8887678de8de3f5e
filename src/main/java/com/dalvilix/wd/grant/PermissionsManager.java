/*
 * Process-wide singleton that requests runtime permissions and later routes the system's answer
 * back to the waiting callbacks. requestPermissionsIfNecessaryForResult records which permissions
 * each action still needs and then asks the activity. The owner must forward the activity's
 * onRequestPermissionsResult to notifyPermissionsChange, which resolves an action once all its
 * permissions are answered. Both methods synchronize on the instance, which guards the pending
 * map.
 */
package com.dalvilix.wd.grant;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalvilix.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionsManager {
    public static final String TAG = "PermissionsManager";
    public static final int REQUEST_CODE = 1001;
    private static final PermissionsManager INSTANCE = new PermissionsManager();
    /**
     * Keyed by the action object, so a second request with the same action replaces its earlier
     * pending list.
     */
    private final Map<PermissionsResultAction, List<String>> mPendingActions = new HashMap<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Below API 23 permissions are granted at install, so nothing counts as missing and
            // the action is granted at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        LogUtils.e(TAG, "requestPermissions, not granted: " + missing);
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        mPendingActions.put(action, missing);
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        // Iterates over a copy of the entries because resolved actions are removed from the map
        // inside the loop.
        for (Map.Entry<PermissionsResultAction, List<String>> entry : new ArrayList<>(mPendingActions.entrySet())) {
            String denied = null;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                // Each answered permission is struck from this action's list, and the first denied
                // one it was waiting for is remembered. Later permissions are still removed.
                // Example: pending [CAMERA, RECORD_AUDIO] with CAMERA granted and RECORD_AUDIO
                // denied empties the list and sets denied to RECORD_AUDIO.
                if (entry.getValue().remove(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED && denied == null) {
                    denied = permissions[i];
                }
            }
            // A denial takes priority over completion, and an action with permissions still
            // unanswered stays pending.
            if (denied != null) {
                mPendingActions.remove(entry.getKey());
                entry.getKey().onDenied(denied);
            } else if (entry.getValue().isEmpty()) {
                mPendingActions.remove(entry.getKey());
                entry.getKey().onGranted();
            }
        }
    }
}
