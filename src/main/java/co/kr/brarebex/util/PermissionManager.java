/*
 * Checks runtime permissions against an activity and asks the system for any that are not yet
 * granted. One shared instance is kept, and getInstance swaps in the activity it is given, so
 * later checks and requests use the activity passed last. The outcome of a request arrives through
 * that activity's permission callback with the given request code, not through these methods.
 */
package co.kr.brarebex.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static PermissionManager instance = null;    //싱글톤 객체 선언
    private Activity mActivity = null;

    private PermissionManager(Activity activity) {
        mActivity = activity;
    }

    public static PermissionManager getInstance(Activity activity) {
        if(instance == null) {
            instance = new PermissionManager(activity);
        } else instance.setActivity(activity);
        return instance;
    }

    private void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns 0 when every permission is already granted. Otherwise it returns -1 after requesting
     * only the missing ones, so with camera granted and storage not, only storage is asked for.
     */
    public int checkPermissions(int requestCode, String[] permissions) {
        String[] requriedPermission = getRequriedPermission(permissions);
        if (requriedPermission.length > 0) {
            requriedPermission = shouldShowRequestPermissionRationale(requriedPermission);
            ActivityCompat.requestPermissions(mActivity, requriedPermission, requestCode);
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * The request is made whether or not a rationale should be shown. The method returns -1 when
     * it asked and 0 when the permission was already granted.
     */
    public int checkPermission(int requestCode, String requriedPermission)
    {
        if (ContextCompat.checkSelfPermission(mActivity, requriedPermission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, requriedPermission)) {
                ActivityCompat.requestPermissions(mActivity, new String[] { requriedPermission }, requestCode);
            } else {
                ActivityCompat.requestPermissions(mActivity, new String[] { requriedPermission }, requestCode);
            }
            return -1;
        } else {
            return 0;
        }
    }

    public String[] getRequriedPermission(String[] permissions) {
        List<String> requriedPermission  = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                requriedPermission.add(permission);
            }
        }
        // An empty array means nothing is missing, which checkPermissions reports as 0.
        return requriedPermission.toArray(new String[requriedPermission.size()]);
    }

    public String[] shouldShowRequestPermissionRationale(String[] permissions) {
        for (String permission : permissions) {
            ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
        }
        return permissions;
    }
}
