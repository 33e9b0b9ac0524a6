package co.kr.brarebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import co.kr.brarebex.util.Global;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part of starting the app (start.sh runs it): Android launches IntroActivity with the
 * user granting its permissions, the app-info answer is awaited, the clock moves past the intro,
 * and each screen reached is printed. Not a test: surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        Global.SERVER_URL = System.getProperty("server.url", Global.SERVER_URL);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(IntroActivityTest.PERMISSIONS);
        // the app-info request runs to its answer before the intro's next step
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        System.out.println("[screen] IntroActivity (server " + Global.SERVER_URL + ")");

        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        if (dialog != null) {
            AlertDialog alert = (AlertDialog) dialog;
            System.out.println("[screen] dialog: title=" + shadowOf(alert).getTitle() + " message=" + shadowOf(alert).getMessage()
                    + " buttons=" + label(alert.getButton(DialogInterface.BUTTON_POSITIVE)) + label(alert.getButton(DialogInterface.BUTTON_NEGATIVE)));
            return;
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent next = shadowOf(intro).getNextStartedActivity();
        if (next == null) {
            System.out.println("[screen] IntroActivity stays (no app-info answer)");
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("[screen] MainActivity loads " + shadowOf(main.xmlWvWebBrowser).getLastLoadedUrl());
    }

    private static String label(Button button) {
        return button != null && button.getVisibility() == Button.VISIBLE ? "[" + button.getText() + "]" : "";
    }
}
