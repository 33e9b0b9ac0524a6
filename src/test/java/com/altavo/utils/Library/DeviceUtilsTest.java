/*
 * Exercises the device and UI helpers under Robolectric. It covers display metrics and image
 * resizing, device information with and without the phone-state permission, layout params for each
 * parent type, checks on running tasks and app version, the soft keyboard, network status and its
 * broadcast callback, chmod calls, and image loading from file, resource and URL. The singleton
 * helpers are reset with remove() before create() and again when a test ends. Each test builds its
 * own views, shadows and activities, and the context field is the Robolectric application.
 */
package com.altavo.utils.Library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.kr.brarebex.R;

import com.altavo.utils.Library.network.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void displayManagerAndImageResizeOnTheAppIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // In DEBUG mode, Option copies the activity's display metrics into DisplayManager's static
        // WIDTH, HEIGHT and INCHES.
        DisplayManager.Option(activity, DisplayManager.DisplayManager_MODE.DEBUG);
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, DisplayManager.WIDTH, 0.001f);
        assertEquals(metrics.heightPixels, DisplayManager.HEIGHT, 0.001f);
        // The diagonal in inches is the hypotenuse of width and height, each divided by
        // densityDpi. INCHES is expected to equal that diagonal times 1.18.
        double inches = Math.hypot((double) metrics.widthPixels / metrics.densityDpi, (double) metrics.heightPixels / metrics.densityDpi);
        assertEquals(inches * 1.18, DisplayManager.INCHES, 0.0001);

        ImageResizeCalculator.remove();
        ImageResizeCalculator.create(activity, ImageResizeCalculator.ImageResizeCalculator_MODE.DEBUG_ALL);
        // Resizing to 50 percent of a 1080 px horizontal parent gives 540. The launcher icon is
        // square, so its height comes out equal to its width.
        ImageResizeCalculator calculator = ImageResizeCalculator.use().setResourcesId(R.mipmap.ic_launcher)
                .setParentSize(1080).setResizingPercent(50)
                .setParentDirection(ImageResizeCalculator.ImageResizeCalculator_DIRECTION.HORIZONTAL);
        float[] size = calculator.calculator();
        assertEquals(540f, size[0], 0.001f);
        assertEquals(540f, size[1], 0.001f);

        ImageResizeCalculator.ImageResizeCalculator_RESULT result = calculator.calculatorResult();
        // The icon decodes 48 px wide, so the scale is 540 / 48 = 11.25.
        assertEquals(48, result.originalImageWidth);
        assertEquals(11.25f, result.resizingScale, 0.001f);
        assertEquals(ImageResizeCalculator.ImageResizeCalculator_DIRECTION.HORIZONTAL, result.parentDirection);

        // With the file name, the string "Vertical" and a 200 px parent, the height is 50 percent
        // of 200, which is 100. Passing the direction as a string leaves parentDirection null in
        // the result.
        result = calculator.setFileName("ic_launcher").setParentDirection("Vertical").setParentSize(200).calculatorResult();
        assertEquals(100f, result.resizingHeight, 0.001f);
        assertNull(result.parentDirection);
        ImageResizeCalculator.remove();
    }

    @Test
    public void deviceInformationWithAndWithoutPhoneStatePermission() {
        // The permission is granted and the telephony shadow is seeded, so search() reads back a
        // known device id and line number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setLine1Number("01012345678");

        DeviceInformation.remove();
        DeviceInformation.create(context, DeviceInformation.DeviceInformation_LOG.DEBUG);
        DeviceInformation.DeviceInformation_DATA data = DeviceInformation.use().search();
        assertEquals(Build.MODEL, data.mBUILD.MODEL);
        assertEquals(String.valueOf(Build.TIME), data.mBUILD.TIME);
        assertEquals("356938035643809", data.mTelephonyManager.DeviceId);
        assertEquals("01012345678", data.mTelephonyManager.Line1Number);
        assertEquals(String.valueOf(telephony.getPhoneType()), data.mTelephonyManager.PhoneType);

        // With the shadow's phone-state check turned off, search() still fills the build fields
        // but leaves DeviceId null. The flag is turned back on at once so later calls see the
        // permission again.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        data = DeviceInformation.use().search();
        shadowOf(telephony).setReadPhoneStatePermission(true);
        assertEquals(Build.MODEL, data.mBUILD.MODEL);
        assertNull(data.mTelephonyManager.DeviceId);
        DeviceInformation.remove();
    }

    @Test
    public void layoutOptionsFollowTheParentType() {
        View inLinear = new View(context);
        new LinearLayout(context).addView(inLinear, new LinearLayout.LayoutParams(10, 10));
        // A size of -1 becomes MATCH_PARENT, and the float 120.7 is truncated to 120. Margins and
        // padding take left, top, right, bottom, so the right margin is 3 and the top padding is
        // 6.
        LayoutOptions.use().setTarget(inLinear).setSize(-1, 120.7f).setMargin(1, 2, 3, 4).setPadding(5, 6, 7, 8);
        LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) inLinear.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, linear.width);
        assertEquals(120, linear.height);
        assertEquals(3, linear.rightMargin);
        assertEquals(6, inLinear.getPaddingTop());

        View inRelative = new View(context);
        new RelativeLayout(context).addView(inRelative, new RelativeLayout.LayoutParams(10, 10));
        // A size of -2 becomes WRAP_CONTENT. setRlyPosition(0) is expected to set the
        // CENTER_VERTICAL rule on the RelativeLayout params.
        LayoutOptions.use().setTarget(inRelative).setSize(-2, 30).setRlyPosition(0);
        RelativeLayout.LayoutParams relative = (RelativeLayout.LayoutParams) inRelative.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, relative.width);
        assertEquals(RelativeLayout.TRUE, relative.getRule(RelativeLayout.CENTER_VERTICAL));

        View inFrame = new View(context);
        new FrameLayout(context).addView(inFrame, new FrameLayout.LayoutParams(10, 10));
        // The params stay FrameLayout.LayoutParams, so the helper also keeps the parent's params
        // type for frames.
        LayoutOptions.use().setTarget(inFrame).setSize(50, -1).setMargin(9, 0, 0, 0);
        FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) inFrame.getLayoutParams();
        assertEquals(50, frame.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.height);
        assertEquals(9, frame.leftMargin);

        LinearLayout parent = new LinearLayout(context);
        View child = new View(context);
        parent.addView(child);
        // setSizeNewObject replaces the child's params. Measuring the parent with unspecified
        // specs (0, 0) shows that the 40 px height took effect.
        LayoutOptions.use().setTarget(child).setSizeNewObject(30, 40);
        parent.measure(0, 0);
        assertEquals(40, child.getMeasuredHeight());

        LinearLayout own = new LinearLayout(context);
        // A view with no parent and no params still gets new params: width 100, and height
        // WRAP_CONTENT from -2.
        LayoutOptions.use().setTarget(own).setSizeNewObject(100, -2);
        assertEquals(100, own.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, own.getLayoutParams().height);
    }

    /**
     * Builds a task whose top activity is the given component. The id only tells the tasks apart.
     */
    private static ActivityManager.RunningTaskInfo task(String packageName, String className, int id) {
        ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
        info.topActivity = new ComponentName(packageName, className);
        info.id = id;
        return info;
    }

    @Test
    public void activityUtilsReadTheRunningTasksAndVersion() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The app's task is second in the list, so the app counts as running but not in front.
        // isRunActivity matches the simple name "MainActivity" against the task's class name.
        shadowOf(manager).setTasks(Arrays.asList(task("com.other", "com.other.Home", 1),
                task("co.kr.brarebex", "co.kr.brarebex.MainActivity", 2)));
        assertFalse(ActivityUtils.isRunAppTopFront(context));
        assertTrue(ActivityUtils.isRunAppBackground(context));
        assertTrue(ActivityUtils.isRunActivity(context, "MainActivity"));
        assertFalse(ActivityUtils.isRunActivity(context, "IntroActivity"));
        // Its effect is not asserted; the call only has to complete on these shadowed tasks.
        ActivityUtils.moveAppTopFront(context);

        shadowOf(manager).setTasks(Arrays.asList(task("co.kr.brarebex", "co.kr.brarebex.IntroActivity", 3)));
        assertTrue(ActivityUtils.isRunAppTopFront(context));
        // With no running tasks, both front and background checks are false.
        shadowOf(manager).setTasks(new ArrayList<ActivityManager.RunningTaskInfo>());
        assertFalse(ActivityUtils.isRunAppTopFront(context));
        assertFalse(ActivityUtils.isRunAppBackground(context));

        // The app version is "1.0.0". isLowAppVersion is expected to be true for "1.0.1", "1.1"
        // and "10.0", and false for "1.0" and "0.9.9", so a shorter "1.0" does not count as newer.
        assertEquals("1.0.0", ActivityUtils.getAppVersionName(context));
        assertTrue(ActivityUtils.isLowAppVersion(context, "1.0.1"));
        assertTrue(ActivityUtils.isLowAppVersion(context, "1.1"));
        assertFalse(ActivityUtils.isLowAppVersion(context, "1.0"));
        assertFalse(ActivityUtils.isLowAppVersion(context, "0.9.9"));
        assertTrue(ActivityUtils.isLowAppVersion(context, "10.0"));
    }

    @Test
    public void keyboardShowsAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The InputMethodManager shadow's visibility flag confirms that show and hidden took
        // effect.
        KeyBoardUtils.show(activity, editText);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        KeyBoardUtils.hidden(activity, editText);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void networkStatusAndBroadcastReachTheCallback() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Wifi is reported as WIFI, while an ethernet network is reported as NOT_CONNECTED.
        assertEquals(NetworkUtil.NetworkUtil_STATUS.WIFI, NetworkUtil.getConnectedToEnum(context));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkUtil.NetworkUtil_STATUS.NOT_CONNECTED, NetworkUtil.getConnectedToEnum(context));
        // The mobile network is left active, so the first broadcast below reports MOBILE.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        final List<NetworkUtil.NetworkUtil_STATUS> received = new ArrayList<>();
        NetworkUtil.setOnReturnResult(new NetworkUtil.CallBackReturnResult() {
            @Override
            public void onReturnResult(NetworkUtil.NetworkUtil_STATUS status) {
                received.add(status);
            }
        });
        // Each CONNECTIVITY_ACTION broadcast is delivered only when the main looper is idled. The
        // second broadcast runs after the active network is cleared to null and reports
        // NOT_CONNECTED. The callback is cleared afterwards so no later broadcast reaches this
        // list.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        NetworkUtil.setOnReturnResult(null);

        assertEquals(Arrays.asList(NetworkUtil.NetworkUtil_STATUS.MOBILE, NetworkUtil.NetworkUtil_STATUS.NOT_CONNECTED), received);
    }

    @Test
    public void chmodReachesTheHiddenFileUtilsForATree() throws Exception {
        // Robolectric's android.os.FileUtils answers 0 without changing modes, so only the call is checked
        File dir = Files.createTempDirectory("chmod").toFile();
        // The nested file gives chmodAllFiles a subfolder to walk into.
        File sub = new File(dir, "sub");
        sub.mkdirs();
        File file = new File(sub, "a.txt");
        Files.write(file.toPath(), new byte[]{1});

        // 0600 is an octal mode literal.
        assertEquals(0, PremissonsUtils.chmod(file, 0600));
        PremissonsUtils.chmodAllFiles(dir.getAbsolutePath());
        try {
            // File.listFiles returns null for a missing folder, and chmodAllFiles is expected to
            // throw NullPointerException in that case.
            PremissonsUtils.chmodAllFiles(new File(dir, "missing").getAbsolutePath());
            fail("a missing folder has no files to list");
        } catch (NullPointerException expected) {
        }
    }

    /**
     * Returns the bitmap behind the view's drawable, or null while none is set. Any drawable that
     * is set is assumed to be a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void imgLoaderShowsFileResourceAndUrlImages() throws Exception {
        // create() sets up the loader singleton, and the finally block below removes it again.
        ImgLoader.create();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File png = new File(Files.createTempDirectory("img").toFile(), "tyre.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The 30 x 20 PNG has different width and height, so each load path can be checked on
            // either side.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageView fromFile = new ImageView(activity);
        ImgLoader.use().load(png).target(fromFile);
        assertEquals(30, shown(fromFile).getWidth());
        ImageView fromFileUrl = new ImageView(activity);
        ImgLoader.use().load("file://" + png.getAbsolutePath()).target(fromFileUrl);
        assertEquals(20, shown(fromFileUrl).getHeight());

        ImageView fromResource = new ImageView(activity);
        ImgLoader.use().load(R.mipmap.ic_launcher).target(fromResource);
        assertEquals(48, fromResource.getDrawable().getIntrinsicWidth());

        MockWebServer server = new MockWebServer();
        // The server returns the same PNG bytes, so the URL load can be checked by its width.
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(Files.readAllBytes(png.toPath()))));
        server.start();
        try {
            ImageView fromUrl = new ImageView(activity);
            ImgLoader.use().load(server.url("/tyre.png").toString()).target(fromUrl);
            // The URL load finishes asynchronously. The test therefore polls for up to 5 seconds,
            // idling the main looper every 20 ms so that posted UI work runs.
            long end = System.currentTimeMillis() + 5000;
            while (shown(fromUrl) == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(shown(fromUrl));
            assertEquals(30, shown(fromUrl).getWidth());
            assertEquals("/tyre.png", server.takeRequest().getPath());
        } finally {
            server.shutdown();
            ImgLoader.remove();
        }
    }
}
