/*
 * Drives PermissionActivity under Robolectric through its three steps: runtime permissions on
 * PermissionSlide, drawing over other apps on IntroSlide8, and notification-listener access on
 * IntroSlide9. grantPermissions, allowOverlays and enableListener each complete one step by
 * changing shadow or Settings state. slide and next read and drive the intro screen through the
 * tags "slide" and "next". The state set before buildActivity decides which slides appear, so each
 * test sets it up first and then checks the shown slide, the requests and intents sent, and
 * whether the activity finishes.
 */
package com.dorrario.hd.ios.themeslidev3;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * The full set the first slide is expected to require; the below-O test grants all of these
     * except ANSWER_PHONE_CALLS.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noListenerEnabled() {
        // NotificationManagerCompat caches the last setting it read in static fields that outlive
        // a test; writing the setting makes it read it again.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    private void grantPermissions() {
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    private void allowOverlays() {
        // A static shadow value that makes Settings.canDrawOverlays report true from here on.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void enableListener() {
        // The setting is a list of "package/ClassName" component names; naming this app's service
        // is what marks the listener as enabled.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + MyNotificationService.class.getName());
    }

    private static Fragment slide(Activity activity) {
        // The intro screen commits each slide with the tag "slide", so this returns the slide now
        // on screen.
        return activity.getFragmentManager().findFragmentByTag("slide");
    }

    private static void next(Activity activity) {
        // Next stays on a slide whose step is not done, asking for its permissions if it has any;
        // otherwise it moves on, or calls onFinish on the last slide.
        activity.getWindow().getDecorView().findViewWithTag("next").performClick();
    }

    @Test
    public void withNothingGrantedEachStepMustBeDoneToReachTheEnd() {
        // setup() runs create through resume, including onPostCreate, where the first slide is
        // shown or the activity finishes.
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertTrue(slide(activity) instanceof PermissionSlide);
        next(activity);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request alone changes nothing; the slide stays until the permissions are actually
        // granted.
        assertTrue(slide(activity) instanceof PermissionSlide);
        grantPermissions();
        next(activity);

        assertTrue(slide(activity) instanceof IntroSlide8);
        next(activity);
        assertTrue(slide(activity) instanceof IntroSlide8);
        allowOverlays();
        next(activity);

        assertTrue(slide(activity) instanceof IntroSlide9);
        next(activity);
        // Without listener access, Next on the last slide must not finish.
        assertFalse(activity.isFinishing());
        enableListener();
        next(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withEverythingDoneItFinishesAtOnce() {
        grantPermissions();
        allowOverlays();
        enableListener();
        // With all three steps done before creation, the activity is already finishing once setup
        // returns, without any Next click.
        assertTrue(Robolectric.buildActivity(PermissionActivity.class).setup().get().isFinishing());
    }

    @Test
    public void onlyTheOutstandingStepsShow() {
        grantPermissions();
        enableListener();
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The permission slide is skipped, and a single Next after allowing overlays finishes, so
        // the listener slide was never added either.
        assertTrue(slide(activity) instanceof IntroSlide8);
        allowOverlays();
        next(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void belowOTheAnswerPermissionIsNeitherCheckedNorAsked() {
        allowOverlays();
        enableListener();
        // Forces API 25, below O (26), the level that introduced ANSWER_PHONE_CALLS.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
            assertTrue(slide(activity) instanceof PermissionSlide);
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            next(activity);
            assertTrue(activity.isFinishing());
            // A fresh activity at this level finishes at once, so the "all done" check also leaves
            // out ANSWER_PHONE_CALLS.
            assertTrue(Robolectric.buildActivity(PermissionActivity.class).setup().get().isFinishing());
        } finally {
            // Sets the static field back so later tests don't run with the lowered SDK level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
    }

    @Test
    public void slideButtonsOpenTheirSettingsScreens() {
        grantPermissions();
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Permissions are already granted, so the first slide shown is IntroSlide8 and its
        // settings button is in the view tree.
        activity.findViewById(R.id.btn_overlay_settings).performClick();
        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());

        allowOverlays();
        next(activity);
        activity.findViewById(R.id.btn_listener_settings).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** System.exit would end the test JVM; the trap turns it into an exception with the status. */
    private static final class ExitTrap extends SecurityManager {
        /**
         * Empty so that only exit is blocked; the base class would otherwise run a check for every
         * permission, including the setSecurityManager call that puts the previous manager back.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void backGoesHomeAndEndsTheProcess() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new ExitTrap());
        String exit = null;
        try {
            // The exception stops onBackPressed at its System.exit call, so the asserts below pass
            // only if finish and the home intent come before that call.
            activity.onBackPressed();
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(previous);
        }
        // A null here would mean System.exit was never reached.
        assertEquals("exit 0", exit);
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
