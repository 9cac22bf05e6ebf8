/*
 * Tests the incoming call overlay against a simulated phone. Each test starts InService through
 * Device.start with the companion's extras and a ringing call, then keeps the root overlay. It
 * drives clicks, touches, key events and call state changes, then checks the attached windows, the
 * views, the audio state, and the intents, alarms and notifications that result. The decline,
 * message and reminder paths must each leave no window, a service stopped by itself and reset
 * audio, which assertEnded checks in one place. A fresh Device is built before each test, and ring
 * overwrites root on every start.
 */
package com.dorrario.hd.ios.themeslidev3;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import device.PhoneStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InServiceTest {

    /**
     * Rebuilt by setUp, so each test gets its own contacts and phone.
     */
    private Device device;
    /**
     * Root overlay of the latest ring call; a test that rings twice sees only the second screen
     * through it.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        device = new Device();
        // Ann Lee has a photo read from the app's own img0 resource and a ten-digit number, so she
        // drives the formatted-number and photo cases.
        device.contacts.add("Ann Lee", "5551234567", Files.readAllBytes(new File("src/main/res/drawable/img0.png").toPath()));
        // Bob Ray has no photo and a number with a leading zero, so he drives the
        // stored-background case and unformatted numbers.
        device.contacts.add("Bob Ray", "0555123456", null);
    }

    /**
     * Flags as the tests below show: format turns on number formatting, backpress lets the back
     * key close the overlay, and callBack makes a decline start the companion's callback service.
     * Device.start advances the main looper 2000 ms before returning, so work the service posts
     * within that time has already run.
     */
    private InService ring(String number, boolean format, boolean backpress, boolean callBack) {
        InService service = device.start(InService.class, number, format, backpress, callBack, TelephonyManager.CALL_STATE_RINGING);
        root = service.root;
        return service;
    }

    private int visibility(int id) {
        return root.findViewById(id).getVisibility();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The view must hold a BitmapDrawable; Robolectric records the resource each bitmap was
     * decoded from, which identifies the shown image.
     */
    private static int resId(ImageView view) {
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /**
     * Ringing and in-call layouts share one overlay, and these five views swap between VISIBLE and
     * GONE when the call is answered or goes off hook.
     */
    private void assertRinging(boolean ringing) {
        int shown = ringing ? View.VISIBLE : View.GONE, hidden = ringing ? View.GONE : View.VISIBLE;
        assertEquals(shown, visibility(R.id.lout_call_btn));
        assertEquals(shown, visibility(R.id.lout_remind_btn));
        assertEquals(hidden, visibility(R.id.txt_incoming_contact_sec));
        assertEquals(hidden, visibility(R.id.lout_call_btn1));
        assertEquals(hidden, visibility(R.id.lout_call_function));
    }

    /**
     * Shared end state for the paths that end the call from the screen: no overlay left, stopSelf
     * called, call idle, and speaker, mute and audio mode back to normal.
     */
    private void assertEnded(InService service) {
        assertTrue(device.windows().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(TelephonyManager.CALL_STATE_IDLE, device.telephony.getCallState());
        AudioManager audio = (AudioManager) device.app.getSystemService(Context.AUDIO_SERVICE);
        assertFalse(audio.isSpeakerphoneOn());
        assertFalse(audio.isMicrophoneMute());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void showsFormattedNumberContactNameAndPhoto() {
        // With format true, "5551234567" is shown as "(555)123-4567".
        ring("5551234567", true, true, true);
        // While ringing, the root overlay is the only window attached.
        assertEquals(Arrays.asList(root), device.windows());
        assertEquals("(555)123-4567", text(root, R.id.txt_incoming_contact_number));
        assertEquals("Ann Lee", text(root, R.id.txt_incoming_contact_name));
        assertRinging(true);
        // A contact with a photo gets a background and both main photo views shown.
        assertNotNull(((ImageView) root.findViewById(R.id.img_background)).getDrawable());
        assertEquals(View.VISIBLE, visibility(R.id.img_contact_main));
        assertEquals(View.VISIBLE, visibility(R.id.img_contact_main_overlay));
        // With no "prefanimation" preference stored, the window uses Animation_Toast; the next
        // test stores "2" and expects Animation_Dialog.
        assertEquals(android.R.style.Animation_Toast, ((WindowManager.LayoutParams) root.getLayoutParams()).windowAnimations);
    }

    @Test
    public void contactWithoutPhotoOrUnknownNumberShowsStoredBackground() {
        // A background resource stored under "Background" in "HDCallScreen" is expected for both a
        // contact without a photo and an unknown number.
        device.app.getSharedPreferences("HDCallScreen", 0).edit().putInt("Background", R.drawable.number_fill).commit();
        device.app.getSharedPreferences("PrefCallscreenThemeLight", 0).edit().putString("prefanimation", "2").commit();
        // With format false the digits are shown exactly as given, leading zero included.
        ring("0555123456", false, true, true);
        assertEquals("0555123456", text(root, R.id.txt_incoming_contact_number));
        assertEquals("Bob Ray", text(root, R.id.txt_incoming_contact_name));
        assertEquals(R.drawable.number_fill, resId((ImageView) root.findViewById(R.id.img_background)));
        // Without a photo the main photo view is GONE.
        assertEquals(View.GONE, visibility(R.id.img_contact_main));
        assertEquals(android.R.style.Animation_Dialog, ((WindowManager.LayoutParams) root.getLayoutParams()).windowAnimations);

        // Second start in the same test with a number absent from contacts; root now points at
        // this new overlay.
        ring("0999999999", false, true, true);
        assertEquals("Unknown", text(root, R.id.txt_incoming_contact_name));
        assertEquals(R.drawable.number_fill, resId((ImageView) root.findViewById(R.id.img_background)));
    }

    @Test
    public void startedWithoutExtrasShowsPlaceholderNumber() {
        // Built without an intent, so there are no extras; the looper is advanced by hand because
        // Device.start is not used.
        InService service = Robolectric.buildService(InService.class).create().startCommand(0, 1).get();
        Device.idle(600);
        assertEquals("0123456789", text(service.root, R.id.txt_incoming_contact_number));
        assertEquals(R.drawable.img0, resId((ImageView) service.root.findViewById(R.id.img_background)));
    }

    @Test
    public void customBackgroundIsLoadedFromExternalStorage() throws Exception {
        // "CustomBackground" makes the service read HDCALLBGLIGHT.jpg from external storage, so
        // img0.png is copied there under that name.
        device.app.getSharedPreferences("HDCallScreen", 0).edit().putBoolean("CustomBackground", true).commit();
        Files.copy(new File("src/main/res/drawable/img0.png").toPath(),
                new File(Environment.getExternalStorageDirectory(), "HDCALLBGLIGHT.jpg").toPath());
        ring("0999999999", false, true, true);
        ImageView background = (ImageView) root.findViewById(R.id.img_background);
        // Polls up to 100 times, 50 ms apart (about 5 s), and idles the looper between polls so
        // that a result posted back from another thread is applied.
        for (int i = 0; i < 100 && background.getDrawable() == null; i++) {
            Thread.sleep(50);
            Device.idle(10);
        }
        // The width matches the bitmap decoded from the copied file, not the stored resource.
        assertEquals(36, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Touch at x with a fixed y of 10; the slider tests vary only x.
     */
    private MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
    }

    @Test
    public void slidingPastTheEndAnswersAndShowsInCallButtons() {
        // Granted here; the next test shows that without this permission a full slide does not
        // answer.
        shadowOf(device.app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        ring("5551234567", true, true, true);
        View holder = root.findViewById(R.id.imageHolder);
        View slider = root.findViewById(R.id.imageView);
        // Travel of the slider: holder width minus slider width. It must be positive, or the move
        // and release positions below would be meaningless.
        float end = holder.getWidth() - slider.getWidth();
        assertTrue(end > 0);
        holder.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5));
        // At half the travel the slider's left margin equals end/2 within 1 px, so the slider
        // follows the finger's x.
        holder.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, end / 2));
        assertEquals(end / 2, ((RelativeLayout.LayoutParams) slider.getLayoutParams()).leftMargin, 1);
        // Release 1 px past the travel counts as a full slide and switches to the in-call layout.
        holder.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, end + 1));
        assertRinging(false);
    }

    @Test
    public void releasingEarlyOrWithoutAnswerPermissionLeavesItRinging() {
        ring("5551234567", true, true, true);
        View holder = root.findViewById(R.id.imageHolder);
        View slider = root.findViewById(R.id.imageView);
        TextView label = (TextView) root.findViewById(R.id.TxtSlideAnswer);
        float end = holder.getWidth() - slider.getWidth();
        holder.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5));
        holder.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, end / 4));
        // While dragged, the label's text alpha drops below 255.
        assertTrue(Color.alpha(label.getCurrentTextColor()) < 255);
        holder.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, end / 4));
        // An early release returns the slider; 1500 ms is allowed for that to finish.
        Device.idle(1500);
        // After the return the label is opaque black again and the slider sits within end/16 of
        // its start.
        assertEquals(Color.BLACK, label.getCurrentTextColor());
        assertTrue(((RelativeLayout.LayoutParams) slider.getLayoutParams()).leftMargin < end / 16);
        assertRinging(true);

        // Past the end, but ANSWER_PHONE_CALLS is not granted.
        holder.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, end + 1));
        // Still ringing, because the answer permission is missing.
        assertRinging(true);
    }

    @Test
    public void declineEndsTheCallAndCallsTheCompanionBack() {
        // Checks both the ringing-layout decline and the in-call decline. With callBack true, each
        // starts the companion's service with the caller's number and contact name.
        for (int button : new int[]{R.id.btn_decline, R.id.btn_call_decline}) {
            InService service = ring("5551234567", true, true, true);
            root.findViewById(button).performClick();
            assertEnded(service);
            Intent callBack = shadowOf(device.app).getNextStartedService();
            // The companion's service is addressed only by its class name.
            assertEquals("com.dorrario.hd.themes.ServiceCallBackActivity", callBack.getComponent().getClassName());
            assertEquals("5551234567", callBack.getStringExtra("Number"));
            assertEquals("Ann Lee", callBack.getStringExtra("Name"));
        }
        // With callBack false, a decline starts no service.
        ring("5551234567", true, true, false).root.findViewById(R.id.btn_decline).performClick();
        assertEquals(null, shadowOf(device.app).getNextStartedService());
    }

    @Test
    public void muteAndSpeakerFlipTheSystemStateAndTheirIcons() {
        ring("5551234567", true, true, true);
        AudioManager audio = (AudioManager) device.app.getSystemService(Context.AUDIO_SERVICE);
        ImageView mute = (ImageView) root.findViewById(R.id.ic_btn_mute);
        ImageView speaker = (ImageView) root.findViewById(R.id.ic_btn_speaker);
        // First click mutes the microphone and shows the selected icon on a number_fill border;
        // the second click undoes both.
        root.findViewById(R.id.btn_mute).performClick();
        assertTrue(audio.isMicrophoneMute());
        assertEquals(R.drawable.ic_mute_select, resId(mute));
        assertEquals(R.drawable.number_fill, shadowOf(root.findViewById(R.id.ic_btn_mute_border).getBackground()).getCreatedFromResId());
        root.findViewById(R.id.btn_mute).performClick();
        assertFalse(audio.isMicrophoneMute());
        assertEquals(R.drawable.ic_mute, resId(mute));
        assertEquals(R.drawable.number_border, shadowOf(root.findViewById(R.id.ic_btn_mute_border).getBackground()).getCreatedFromResId());

        // Speaker toggles the same way, and only its icon is checked here.
        root.findViewById(R.id.btn_speaker).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.ic_speaker_select, resId(speaker));
        root.findViewById(R.id.btn_speaker).performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.ic_speaker, resId(speaker));
    }

    @Test
    public void keypadAndFriendsGiveWayToTheStripUntilItIsTapped() {
        InService service = ring("5551234567", true, true, true);
        // Each of the four buttons swaps root for the root1 strip as the only window, and tapping
        // TapToBackLayout brings root back.
        for (int button : new int[]{R.id.btn_keypad, R.id.btn_addcall, R.id.btn_facetime, R.id.btn_contact}) {
            root.findViewById(button).performClick();
            assertEquals(Arrays.asList(service.root1), device.windows());
            service.root1.findViewById(R.id.TapToBackLayout).performClick();
            assertEquals(Arrays.asList(root), device.windows());
        }
        // onDestroy while root1 is shown still removes every window.
        root.findViewById(R.id.btn_keypad).performClick();
        service.onDestroy();
        assertTrue(device.windows().isEmpty());
    }

    @Test
    public void replyingWithAMessageEndsTheCallAndOpensTheSmsComposer() {
        InService service = ring("5551234567", true, true, true);
        // The message panel is added on top of root, and cancel removes only the panel.
        root.findViewById(R.id.btn_messageme).performClick();
        assertEquals(Arrays.asList(root, service.View_message), device.windows());
        service.View_message.findViewById(R.id.btn_message_cancel).performClick();
        assertEquals(Arrays.asList(root), device.windows());

        root.findViewById(R.id.btn_messageme).performClick();
        // A reply ends the call, then opens an SMS to the caller with R.string.message3 as
        // "sms_body".
        service.View_message.findViewById(R.id.btn_message3).performClick();
        assertEnded(service);
        Intent sms = shadowOf(device.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:5551234567", sms.getDataString());
        assertEquals(device.app.getString(R.string.message3), sms.getStringExtra("sms_body"));

        // A phone without the hidden endCall: the call rings on, and the screen stays.
        PhoneStandIn.install(ITelephony.class);
        // When the call cannot be ended, both overlays stay, the call keeps ringing and no
        // composer opens, so the SMS only follows a successful end.
        service = ring("5551234567", true, true, true);
        root.findViewById(R.id.btn_messageme).performClick();
        service.View_message.findViewById(R.id.btn_message1).performClick();
        assertEquals(Arrays.asList(root, service.View_message), device.windows());
        assertEquals(TelephonyManager.CALL_STATE_RINGING, device.telephony.getCallState());
        assertNull(shadowOf(device.app).getNextStartedActivity());
    }

    @Test
    public void remindMeEndsTheCallAndTheAlarmNotifiesTheContactAndNumber() {
        InService service = ring("5551234567", true, true, true);
        root.findViewById(R.id.btn_remindme).performClick();
        // The remind panel sits over root; cancel removes only the panel.
        assertEquals(Arrays.asList(root, service.View_remind), device.windows());
        service.View_remind.findViewById(R.id.btn_remind_cancel).performClick();
        assertEquals(Arrays.asList(root), device.windows());

        root.findViewById(R.id.btn_remindme).performClick();
        // Taken before the click, so the alarm time can be bounded. btn_remind3 sets it 30 minutes
        // ahead: with before = 0 ms, the trigger must fall between 1800000 ms and now plus 1800000
        // ms.
        long before = System.currentTimeMillis();
        service.View_remind.findViewById(R.id.btn_remind3).performClick();
        assertEnded(service);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 30 * 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 30 * 60000);
        // The alarm's PendingIntent targets OnetimeAlarmReceiver.
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(OnetimeAlarmReceiver.class.getName(), reminder.getComponent().getClassName());

        // The receiver is called directly with the saved intent, so the notification can be
        // checked without waiting for the alarm.
        new OnetimeAlarmReceiver().onReceive(device.app, reminder);
        List<Notification> posted = shadowOf((NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // R.string.remind_title filled with the name gives "Call back Ann Lee"; the number is the
        // body text.
        assertEquals("Call back Ann Lee", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("5551234567", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        Intent dial = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234567", dial.getDataString());

        // A reminder for another caller replaces the first one, with that caller's extras.
        service = ring("0555123456", false, true, true);
        root.findViewById(R.id.btn_remindme).performClick();
        service.View_remind.findViewById(R.id.btn_remind1).performClick();
        alarm = shadowOf((AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        reminder = shadowOf(alarm.operation).getSavedIntent();
        // The newest alarm carries the second caller's extras under the same keys the receiver
        // reads.
        assertEquals("0555123456", reminder.getStringExtra("NUMBER"));
        assertEquals("Bob Ray", reminder.getCharSequenceExtra("NAME").toString());
    }

    @Test
    public void offhookSwitchesToTheCallLayoutAndIdleStopsTheService() {
        InService service = ring("5551234567", true, true, true);
        // Changing the call state through the shadow reaches the service's listener, which
        // switches to the in-call layout without any touch.
        shadowOf(device.telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertRinging(false);
        // Idle makes the service stop itself. stopSelf alone does not run onDestroy under
        // Robolectric, so the test calls it to check that the windows go.
        shadowOf(device.telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(shadowOf(service).isStoppedBySelf());
        service.onDestroy();
        assertTrue(device.windows().isEmpty());
    }

    @Test
    public void backKeyClosesTheOverlaysOnlyWhenBackpressWasSet() {
        // With backpress false the back key is ignored; decline then clears the screen before the
        // next ring.
        ring("5551234567", true, false, true);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList(root), device.windows());
        root.findViewById(R.id.btn_decline).performClick();

        // With backpress true, back removes every overlay.
        ring("5551234567", true, true, true);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(device.windows().isEmpty());
    }
}
