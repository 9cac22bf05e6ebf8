/*
 * Tests the outgoing call overlay against a simulated phone. Each test starts OutService through
 * Device.start with an off-hook call and keeps its root overlay. It checks the shown number, name,
 * timer and background, and the window animation and flags chosen from preferences. It also checks
 * what decline, mute, speaker, the keypad strip, an idle call and the back key do to the windows,
 * the audio and the companion.
 */
package com.dorrario.hd.ios.themeslidev3;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutServiceTest {

    private Device device;
    private View root;

    @Before
    public void setUp() throws Exception {
        device = new Device();
        // Only Ann Lee is a contact, so any other number is unknown.
        device.contacts.add("Ann Lee", "5551234567", Files.readAllBytes(new File("src/main/res/drawable/img0.png").toPath()));
    }

    /**
     * OFFHOOK because an outgoing call is already active when the service starts. The flags mean
     * the same as in InServiceTest.
     */
    private OutService dial(String number, boolean format, boolean backpress, boolean callBack) {
        OutService service = device.start(OutService.class, number, format, backpress, callBack, TelephonyManager.CALL_STATE_OFFHOOK);
        root = service.root;
        return service;
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The background must hold a BitmapDrawable; its recorded source resource identifies the
     * image.
     */
    private int backgroundResId() {
        ImageView background = (ImageView) root.findViewById(R.id.img_background);
        return shadowOf(((BitmapDrawable) background.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void showsFormattedNumberNameRunningTimerAndContactPhoto() {
        dial("5551234567", true, true, true);
        assertEquals(Arrays.asList(root), device.windows());
        assertEquals("(555)123-4567", text(R.id.txt_contact_number));
        assertEquals("Ann Lee", text(R.id.txt_contact_name));
        Chronometer timer = (Chronometer) root.findViewById(R.id.txt_contact_sec);
        assertEquals(View.VISIBLE, timer.getVisibility());
        // Device.start lets 2 s pass after the start command.
        assertEquals(2000, SystemClock.elapsedRealtime() - timer.getBase());
        // The contact's photo replaces the default img0 background.
        assertNotEquals(R.drawable.img0, backgroundResId());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        // Defaults with no preferences stored: Animation_Activity and FLAG_LAYOUT_IN_SCREEN.
        assertEquals(android.R.style.Animation_Activity, params.windowAnimations);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN) != 0);
    }

    @Test
    public void unknownNumberShowsStoredBackgroundAndChosenWindowStyle() {
        // "prefanimation" "3" selects Animation_Translucent. Even with "preffullscreen" false, the
        // window is expected to carry FLAG_FULLSCREEN.
        device.app.getSharedPreferences("PrefCallscreenThemeLight", 0).edit()
                .putString("prefanimation", "3").putBoolean("preffullscreen", false).commit();
        dial("0999999999", false, true, true);
        assertEquals("0999999999", text(R.id.txt_contact_number));
        assertEquals("Unknown", text(R.id.txt_contact_name));
        // An unknown number with no stored "Background" falls back to img0.
        assertEquals(R.drawable.img0, backgroundResId());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        assertEquals(android.R.style.Animation_Translucent, params.windowAnimations);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void startedWithoutExtrasShowsPlaceholderNumber() {
        // No extras, so the number falls back to "0123456789"; unlike InServiceTest, no looper
        // time is needed before reading it.
        OutService service = Robolectric.buildService(OutService.class).create().startCommand(0, 1).get();
        assertEquals("0123456789", ((TextView) service.root.findViewById(R.id.txt_contact_number)).getText().toString());
    }

    @Test
    public void declineEndsTheCallAndCallsTheCompanionBack() {
        OutService service = dial("0999999999", true, true, true);
        root.findViewById(R.id.btn_call_decline).performClick();
        assertTrue(device.windows().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(TelephonyManager.CALL_STATE_IDLE, device.telephony.getCallState());
        Intent callBack = shadowOf(device.app).getNextStartedService();
        assertEquals("com.dorrario.hd.themes.ServiceCallBackActivity", callBack.getComponent().getClassName());
        assertEquals("0999999999", callBack.getStringExtra("Number"));
        // An unknown caller gets no "Name" extra.
        assertNull(callBack.getStringExtra("Name"));

        // With callBack false, a decline starts no service.
        dial("0999999999", true, true, false).root.findViewById(R.id.btn_call_decline).performClick();
        assertNull(shadowOf(device.app).getNextStartedService());
    }

    @Test
    public void tapOnTheEndWordLaidOverTheRedButtonEndsTheCall() {
        // Dispatched through root at the button's centre rather than clicked, so whatever view
        // lies on top there must still end the call.
        dial("5551234567", true, true, false);
        View button = root.findViewById(R.id.btn_call_decline);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs work posted by the tap before the windows are checked.
        Device.idle(0);
        assertTrue(device.windows().isEmpty());
    }

    @Test
    public void muteAndSpeakerFlipTheSystemStateAndTheirIcons() {
        dial("5551234567", true, true, true);
        AudioManager audio = (AudioManager) device.app.getSystemService(Context.AUDIO_SERVICE);
        View muteBorder = root.findViewById(R.id.ic_btn_mute_border);
        View speakerBorder = root.findViewById(R.id.ic_btn_speaker_border);
        root.findViewById(R.id.btn_mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        // Muting also puts the audio mode in MODE_IN_CALL.
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertEquals(R.drawable.number_fill, shadowOf(muteBorder.getBackground()).getCreatedFromResId());
        root.findViewById(R.id.btn_mute).performClick();
        assertFalse(audio.isMicrophoneMute());
        assertEquals(R.drawable.number_border, shadowOf(muteBorder.getBackground()).getCreatedFromResId());

        // The speaker border switches between number_fill and number_border just as the mute
        // border does.
        root.findViewById(R.id.btn_speaker).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.number_fill, shadowOf(speakerBorder.getBackground()).getCreatedFromResId());
        root.findViewById(R.id.btn_speaker).performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.number_border, shadowOf(speakerBorder.getBackground()).getCreatedFromResId());
    }

    @Test
    public void keypadAndFriendsGiveWayToTheStripAndFinishRemovesWhicheverIsShown() {
        OutService service = dial("5551234567", true, true, true);
        for (int button : new int[]{R.id.btn_keypad, R.id.btn_addcall, R.id.btn_facetime, R.id.btn_contact}) {
            root.findViewById(button).performClick();
            assertEquals(Arrays.asList(service.root1), device.windows());
            service.root1.findViewById(R.id.TapToBackLayout).performClick();
            assertEquals(Arrays.asList(root), device.windows());
        }
        // finish() with the strip showing removes root1 as well.
        root.findViewById(R.id.btn_contact).performClick();
        service.finish();
        assertTrue(device.windows().isEmpty());
    }

    @Test
    public void idleStopsTheServiceAndResetsTheAudio() {
        OutService service = dial("5551234567", true, true, true);
        root.findViewById(R.id.btn_speaker).performClick();
        // Going idle turns the speaker off before the service stops itself.
        shadowOf(device.telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(((AudioManager) device.app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        assertTrue(shadowOf(service).isStoppedBySelf());
        service.onDestroy();
        assertTrue(device.windows().isEmpty());

        // Neither it nor a service destroyed before its listener was due hears later calls.
        Robolectric.buildService(OutService.class).create().destroy();
        // Advances 2 s, past the delayed listener of the service destroyed just before. The
        // speaker then survives a full OFFHOOK to IDLE cycle, so neither service's listener
        // reacted.
        Device.idle(2000);
        AudioManager audio = (AudioManager) device.app.getSystemService(Context.AUDIO_SERVICE);
        audio.setSpeakerphoneOn(true);
        shadowOf(device.telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(device.telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void backKeyClosesTheOverlayOnlyWhenBackpressWasSet() {
        // With backpress false the back key is ignored; decline clears the screen before the next
        // dial.
        dial("5551234567", true, false, true);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList(root), device.windows());
        root.findViewById(R.id.btn_call_decline).performClick();

        // With backpress true, back removes the overlay.
        dial("5551234567", true, true, true);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(device.windows().isEmpty());
    }
}
