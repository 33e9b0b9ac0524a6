/*
 * Checks PermissionManager against Robolectric's permission shadow: which permissions it reports
 * as still needed, what its check methods return, and which request it sends to the activity. At
 * first only CAMERA is granted, so only READ_PHONE_STATE is expected in requests. Once that
 * permission is also granted, both checks return 0 and nothing is left to request.
 */
package co.kr.brarebex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private static final String CAMERA = "android.permission.CAMERA";
    private static final String PHONE = "android.permission.READ_PHONE_STATE";

    @Test
    public void requestsOnlyMissingPermissionsFromTheLatestActivity() {
        // A spare activity is built first, so the activity passed to getInstance is not the only
        // one alive. Requests are then read from the activity that was passed.
        Robolectric.buildActivity(Activity.class).setup();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        PermissionManager manager = PermissionManager.getInstance(activity);

        assertArrayEquals(new String[]{PHONE}, manager.getRequriedPermission(new String[]{CAMERA, PHONE}));
        // -1 means at least one permission is missing. The request goes out with code 7 and
        // carries only the missing PHONE permission.
        assertEquals(-1, manager.checkPermissions(7, new String[]{CAMERA, PHONE}));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{PHONE}, request.requestedPermissions);

        // Checking a permission that is already granted returns 0 and sends no request, so the
        // last request code stays 7.
        assertEquals(0, manager.checkPermission(8, CAMERA));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(-1, manager.checkPermission(9, PHONE));
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        assertEquals(0, manager.checkPermissions(10, new String[]{CAMERA, PHONE}));
        assertEquals(0, manager.getRequriedPermission(new String[]{CAMERA, PHONE}).length);
    }
}
