package com.dorrario.hd.ios.themeslidev3;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.a.ITelephony;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Service that draws the call screen as system overlay windows. root is the full screen, and root1
 * is a status-bar-high strip used while the full screen is hidden. View_message and View_remind
 * are pickers drawn on top. Users answer by sliding mImage across imageHolder, and can decline,
 * toggle mute or speaker, or decline with a text message or a timed reminder.
 */
public class InService extends Service implements View.OnClickListener, View.OnKeyListener {

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager.LayoutParams mLayoutParams_back;
    private WindowManager.LayoutParams mLayoutParams_message;
    View root, root1, View_message, View_remind;
    ShinnyTextView TxtSlide;
    ImageView btn_call_decline;
    RelativeLayout TapToBackLayout;
    String Outgoing_Number, ContactName;
    Boolean mNumberFormt = false;
    TextView txt_outgoing_number, txt_outgoing_name;
    RelativeLayout lout_call_function, lout_call_btn1, lout_call_btn, lout_remind_btn;
    Chronometer txt_sec;
    ImageView img_mute, img_speaker;
    RelativeLayout btn_mute, btn_speaker, ic_btn_mute_border, ic_btn_speaker_border, btn_messageme, btn_remindme, btn_decline, btn_keypad, btn_addcall, btn_facetime, btn_contact;
    Button btn_message1, btn_message2, btn_message3, btn_message4, btn_message_cancel;
    Button btn_remind1, btn_remind2, btn_remind3, btn_remind4, btn_remind_cancel;
    Typeface FontMedium, FontLight, FontThin;
    SharedPreferences preferences;
    /**
     * These flags record which overlay windows are attached, and finish() removes only those.
     */
    Boolean isBack = false, ismessage = false, isremind = false;
    ImageView img_background;
    CircleImageView img_contact_main, img_contact_main_bg, img_contact_main_overlay;

    Boolean mBakcpress = false;
    /**
     * true only until onStartCommand receives extras, which then overwrite it.
     */
    Boolean mCallBack = true;
    int mDefaultMargin;
    private int mInitialH;
    private int mInitialW;
    private int mCenterX;
    private int mMaxMargin;
    private ImageView mImage;
    RelativeLayout imageHolder;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Example: at density 2.0, 7 dp is 14 px. The cast truncates any fraction.
     */
    private int dp2px(int dp) {
        Resources r = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    private void endcallwithmessage(String text) {

        // getITelephony is private on TelephonyManager's runtime class, hence setAccessible.
        // endCall is then looked up on the class of the object it returns. A failed lookup is
        // logged and leaves the call and the screen as they are.
        TelephonyManager telephony = (TelephonyManager) getApplicationContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE); //gets the current TelephonyManager
        Class c = null;
        try {
            c = Class.forName(telephony.getClass().getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Method m = null;
        try {
            m = c.getDeclaredMethod("getITelephony");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        }
        m.setAccessible(true);
        Object telephonyService = null;
        try {
            telephonyService = m.invoke(telephony); //Get the internal ITelephony object
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        try {
            c = Class.forName(telephonyService.getClass().getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            m = c.getDeclaredMethod("endCall");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        }
        m.setAccessible(true);
        try {
            m.invoke(telephonyService); //Finally end the call
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        try {
            // The 500 ms pause means the audio reset runs only after endCall has been issued and
            // has had that time.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMicrophoneMute(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // stopSelf only requests the stop. This method keeps running, so the SMS composer is still
        // opened. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
        finish();
        stopSelf();

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", Outgoing_Number, null));
            intent.putExtra("sms_body", text);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "SMS failed, please try again.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void endcallwithreminder(Integer mint) {

        TelephonyManager telephony = (TelephonyManager) getApplicationContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE); //gets the current TelephonyManager
        Class c = null;
        try {
            c = Class.forName(telephony.getClass().getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Method m = null;
        try {
            m = c.getDeclaredMethod("getITelephony");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        }
        m.setAccessible(true);
        Object telephonyService = null;
        try {
            telephonyService = m.invoke(telephony); //Get the internal ITelephony object
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        try {
            c = Class.forName(telephonyService.getClass().getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            m = c.getDeclaredMethod("endCall");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        }
        m.setAccessible(true);
        try {
            m.invoke(telephonyService); //Finally end the call
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMicrophoneMute(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        finish();
        stopSelf();

        // The extras carry the number and the displayed name, which is "Unknown" when no contact
        // matched.
        Intent alarm = new Intent(this, OnetimeAlarmReceiver.class);
        alarm.putExtra("NUMBER", Outgoing_Number);
        alarm.putExtra("NAME", txt_outgoing_name.getText());
        // Request code 1 is fixed, so every reminder maps to the same PendingIntent, and set()
        // replaces any reminder still pending. FLAG_UPDATE_CURRENT gives it this caller's extras.
        PendingIntent recurringAlarm = PendingIntent.getBroadcast(this, 1, alarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Minutes to milliseconds. 10 gives 600000. The largest value passed here, 60, gives
        // 3600000 and fits in an int.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (mint * 60000), recurringAlarm);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // preffullscreen defaults to true. True keeps FLAG_LAYOUT_IN_SCREEN, and false uses
        // FLAG_FULLSCREEN. From O on, apps must use TYPE_APPLICATION_OVERLAY, because the older
        // system window types are refused there.
        if (getBootFull(getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.i("Service-CALLSCREEN", "Android 0 Called");
                mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            } else {
                mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        PixelFormat.TRANSLUCENT);
            } else {
                mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        PixelFormat.TRANSLUCENT);
            }
        }
        mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This strip is as tall as the status bar, or 0 if the dimension is absent. It is not
            // focusable, so key input goes to the windows beneath it.
            mLayoutParams_back = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, getStatusBarHeight(),
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            mLayoutParams_back = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, getStatusBarHeight(),
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }
        mLayoutParams_back.gravity = Gravity.TOP;
        mLayoutParams_back.x = 0;
        mLayoutParams_back.y = 0;
        mLayoutParams_back.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;


        // The picker window carries FLAG_DISMISS_KEYGUARD only below O. On O and later it has just
        // the lock-screen and turn-on flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams_message = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        } else {
            mLayoutParams_message = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        }
        mLayoutParams_message.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(this);
        root = inflater.inflate(R.layout.activity_incoming_layout, null);
        root1 = inflater.inflate(R.layout.activity_outgoing_layout_back, null);
        View_message = inflater.inflate(R.layout.messageme_layout, null);
        View_remind = inflater.inflate(R.layout.remindme_layout, null);
        // root has to be focusable in touch mode to receive the back key in onKey.
        root.setOnKeyListener(this);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);

        FontThin = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
        FontMedium = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        FontLight = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");

        // mHandler must exist before any touch or AnimateBack step posts to it.
        mHandler = new Handler();
        mImage = (ImageView) root.findViewById(R.id.imageView);
        imageHolder = (RelativeLayout) root.findViewById(R.id.imageHolder);
        mDefaultMargin = dp2px(7);

        btn_call_decline = (ImageView) root.findViewById(R.id.btn_call_decline);
        img_mute = (ImageView) root.findViewById(R.id.ic_btn_mute);
        img_speaker = (ImageView) root.findViewById(R.id.ic_btn_speaker);
        btn_decline = (RelativeLayout) root.findViewById(R.id.btn_decline);
        img_background = (ImageView) root.findViewById(R.id.img_background);
        img_contact_main = (CircleImageView) root.findViewById(R.id.img_contact_main);
        img_contact_main_bg = (CircleImageView) root.findViewById(R.id.img_contact_main_bg);
        img_contact_main_overlay = (CircleImageView) root.findViewById(R.id.img_contact_main_overlay);
        TxtSlide = (ShinnyTextView) root.findViewById(R.id.TxtSlideAnswer);

        lout_call_btn1 = (RelativeLayout) root.findViewById(R.id.lout_call_btn1);
        lout_call_btn = (RelativeLayout) root.findViewById(R.id.lout_call_btn);
        lout_call_function = (RelativeLayout) root.findViewById(R.id.lout_call_function);
        txt_sec = (Chronometer) root.findViewById(R.id.txt_incoming_contact_sec);
        txt_outgoing_number = (TextView) root.findViewById(R.id.txt_incoming_contact_number);
        txt_outgoing_name = (TextView) root.findViewById(R.id.txt_incoming_contact_name);
        txt_sec.setTypeface(FontLight);
        txt_outgoing_number.setTypeface(FontLight);
        txt_outgoing_name.setTypeface(FontLight);
        lout_remind_btn = (RelativeLayout) root.findViewById(R.id.lout_remind_btn);
        btn_mute = (RelativeLayout) root.findViewById(R.id.btn_mute);
        btn_speaker = (RelativeLayout) root.findViewById(R.id.btn_speaker);
        ic_btn_mute_border = (RelativeLayout) root.findViewById(R.id.ic_btn_mute_border);
        ic_btn_speaker_border = (RelativeLayout) root.findViewById(R.id.ic_btn_speaker_border);
        btn_messageme = (RelativeLayout) root.findViewById(R.id.btn_messageme);
        btn_remindme = (RelativeLayout) root.findViewById(R.id.btn_remindme);
        btn_keypad = (RelativeLayout) root.findViewById(R.id.btn_keypad);
        btn_addcall = (RelativeLayout) root.findViewById(R.id.btn_addcall);
        btn_facetime = (RelativeLayout) root.findViewById(R.id.btn_facetime);
        btn_contact = (RelativeLayout) root.findViewById(R.id.btn_contact);

        btn_message_cancel = (Button) View_message.findViewById(R.id.btn_message_cancel);
        btn_message1 = (Button) View_message.findViewById(R.id.btn_message1);
        btn_message2 = (Button) View_message.findViewById(R.id.btn_message2);
        btn_message3 = (Button) View_message.findViewById(R.id.btn_message3);
        btn_message4 = (Button) View_message.findViewById(R.id.btn_message4);
        btn_remind_cancel = (Button) View_remind.findViewById(R.id.btn_remind_cancel);
        btn_remind1 = (Button) View_remind.findViewById(R.id.btn_remind1);
        btn_remind2 = (Button) View_remind.findViewById(R.id.btn_remind2);
        btn_remind3 = (Button) View_remind.findViewById(R.id.btn_remind3);
        btn_remind4 = (Button) View_remind.findViewById(R.id.btn_remind4);
        TapToBackLayout = (RelativeLayout) root1.findViewById(R.id.TapToBackLayout);

        btn_call_decline.setOnClickListener(this);
        btn_decline.setOnClickListener(this);
        btn_speaker.setOnClickListener(this);
        btn_mute.setOnClickListener(this);
        btn_keypad.setOnClickListener(this);
        btn_addcall.setOnClickListener(this);
        btn_facetime.setOnClickListener(this);
        btn_contact.setOnClickListener(this);
        btn_messageme.setOnClickListener(this);
        btn_remindme.setOnClickListener(this);
        btn_message_cancel.setOnClickListener(this);
        btn_message1.setOnClickListener(this);
        btn_message2.setOnClickListener(this);
        btn_message3.setOnClickListener(this);
        btn_message4.setOnClickListener(this);
        btn_remind_cancel.setOnClickListener(this);
        btn_remind1.setOnClickListener(this);
        btn_remind2.setOnClickListener(this);
        btn_remind3.setOnClickListener(this);
        btn_remind4.setOnClickListener(this);
        TapToBackLayout.setOnClickListener(this);

        // retrieveContactPhoto reads Outgoing_Number, which only onStartCommand sets. The delay
        // runs it after that, on the main thread, because it updates views.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retrieveContactPhoto();
            }
        }, 500);

        // Sizes are 0 until the overlay added below has been laid out, and a post waits for that.
        // The holder is read in a second post because mMaxMargin depends on mInitialW. Example:
        // holder 600, image 100 gives mCenterX 300 and mMaxMargin 500. Until then mMaxMargin stays
        // 0.
        mImage.post(new Runnable() {
            @Override
            public void run() {
                mInitialH = mImage.getHeight();
                mInitialW = mImage.getWidth();

                imageHolder.post(new Runnable() {
                    @Override
                    public void run() {
                        int holderWidth = imageHolder.getWidth();
                        mCenterX = holderWidth / 2;
                        mMaxMargin = holderWidth - mInitialW;
                    }
                });
            }
        });



        imageHolder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Stops pending snap-back steps so they do not move the slider against the
                        // finger.
                        mHandler.removeCallbacks(mAnimateBack);

                        // Leaving the holder on either side ends the drag. The event is rewritten
                        // to ACTION_UP and fed back through onTouch, so the same release rules
                        // apply. A negative x is below mMaxMargin, so it always snaps back.
                        if (event.getX() > mMaxMargin || event.getX() < 0) {
                            // Call done event
                            event.setAction(MotionEvent.ACTION_UP);
                            onTouch(v, event);
                            return true;
                        }
                        // Alpha falls from 255 at x = 0 to 0 at half of mMaxMargin. mMaxMargin / 2
                        // is integer division, but getX() is a float, so the result stays
                        // fractional. Example: mMaxMargin 500, x 125 gives 255 - 125 / 250 * 255 =
                        // 127.5, so alpha 127. Past the half-way point op is negative and the
                        // colour is left unchanged.
                        float op = 255 - event.getX() / (mMaxMargin / 2) * 100 * 255 / 100;
                        Log.i("X-VAL", op + "");
                        if (op >= 0) {
                            TxtSlide.setTextColor(Color.argb((int) op, 0, 0, 0));
                        }

                        setSize(event.getX());
                        return true;
                    case MotionEvent.ACTION_UP:
                        // A release past mMaxMargin answers the call. accpetcnt is only ever
                        // incremented, so the answer path runs at most once per service instance.
                        // A later slide past the end only animates back.
                        if (event.getX() > mMaxMargin) {
                            accpetcnt++;
                            if (accpetcnt == 1) {
                                Log.i("InService", "Accept");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    TelecomManager telecomManager = (TelecomManager) getApplicationContext().getSystemService(Context.TELECOM_SERVICE);
                                    if (telecomManager != null) {

                                        try {
                                            // Returning here leaves the screen in its ringing
                                            // layout. accpetcnt is already 1, so a later slide
                                            // will not reach this branch again.
                                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
                                                return false;
                                            }
                                            telecomManager.acceptRingingCall();
                                        } catch (NullPointerException e) {
                                            Log.i("ANSWER", "" + e);
                                        }
                                    }
                                } else {
                                    // Below O, telecom's media session is found and sent a
                                    // headset-hook key-up. getActiveSessions only works while
                                    // MyNotificationService is an enabled notification listener,
                                    // and throws SecurityException otherwise.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                        try {
                                            MediaSessionManager mediaSessionManager = (MediaSessionManager) getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
                                            for (MediaController controller : mediaSessionManager.getActiveSessions(new ComponentName(getApplicationContext(), MyNotificationService.class))) {
                                                if ("com.android.server.telecom".equals(controller.getPackageName())) {
                                                    controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                                                    break;
                                                }
                                            }
                                        } catch (SecurityException ignored) {
                                            ignored.printStackTrace();
                                        }
                                    } else {
                                        // Older releases inject the key through the shell on a
                                        // worker thread. If exec itself fails, a down and then an
                                        // up MEDIA_BUTTON broadcast follow, in that order. Only
                                        // receivers holding CALL_PRIVILEGED get them.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    String command = "input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK);
                                                    Runtime.getRuntime().exec(command);
                                                } catch (IOException ignored) {
                                                    Intent headSetUnPluggedintent = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                                                    Intent headSetUnPluggedintent2 = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                                                    getApplicationContext().sendOrderedBroadcast(headSetUnPluggedintent, "android.permission.CALL_PRIVILEGED");
                                                    getApplicationContext().sendOrderedBroadcast(headSetUnPluggedintent2, "android.permission.CALL_PRIVILEGED");
                                                }
                                            }
                                        }).start();
                                    }
                                }

                                // This switches to the in-call layout and starts the timer from
                                // now. The OFFHOOK case below repeats it only if this has not
                                // happened yet.
                                txt_sec.setVisibility(View.VISIBLE);
                                txt_sec.setBase(SystemClock.elapsedRealtime());
                                txt_sec.start();
                                lout_remind_btn.setVisibility(View.GONE);
                                lout_call_btn.setVisibility(View.GONE);
                                img_contact_main.setVisibility(View.GONE);
                                img_contact_main_bg.setVisibility(View.GONE);
                                img_contact_main_overlay.setVisibility(View.GONE);
                                lout_call_btn1.setVisibility(View.VISIBLE);
                                lout_call_function.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mAnimateBack = new AnimateBack();
                            mAnimateBack.run();
                            TxtSlide.setTextColor(Color.argb(255, 0, 0, 0));
                            break;
                        }
                        // falls through: a release past the end is animated back too
                    case MotionEvent.ACTION_CANCEL:
                        mAnimateBack = new AnimateBack();
                        mAnimateBack.run();
                        TxtSlide.setTextColor(Color.argb(255, 0, 0, 0));
                        break;
                }
                return true;
            }
        });
        mLayoutParams_message.windowAnimations = android.R.style.Animation_Toast;
        // A value of 1 through 4 picks the corresponding system animation, and anything else gets
        // the activity animation. The style is set before addView because the params are read when
        // the window is added.
        switch (getAnimation(getApplicationContext()))
        {
            case 1:
                mLayoutParams.windowAnimations = android.R.style.Animation_Toast;
                break;
            case 2:
                mLayoutParams.windowAnimations = android.R.style.Animation_Dialog;
                break;
            case 3:
                mLayoutParams.windowAnimations = android.R.style.Animation_Translucent;
                break;
            case 4:
                mLayoutParams.windowAnimations = android.R.style.Animation_InputMethod;
                break;
            default:
                mLayoutParams.windowAnimations = android.R.style.Animation_Activity;
                break;
        }
        mWindowManager.addView(root, mLayoutParams);
        handler1 = new android.os.Handler();
        // Call-state updates start 2 s after creation. listen() reports the current state right
        // away, so a call that is already idle stops the service at once.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                phoneStateListener = new MyPhoneStateListener();
                TelephonyManager telephonyManager = (TelephonyManager)
                        getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(phoneStateListener,
                        PhoneStateListener.LISTEN_CALL_STATE);
            }
        }, 2000);
    }

    /**
     * The back key closes the overlays only when the Backpress extra was true. Returning false
     * lets the event continue.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mBakcpress) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // root and root1 swap places here. isBack must change together with them, or finish()
            // will try to remove the wrong view.
            case R.id.TapToBackLayout:
                TapToBackLayout.setVisibility(View.GONE);
                mWindowManager.addView(root, mLayoutParams);
                mWindowManager.removeView(root1);
                isBack = false;
                break;
            case R.id.btn_facetime:
            case R.id.btn_addcall:
            case R.id.btn_contact:
            // These buttons hide the full overlay and leave only the status-bar strip, whose
            // TapToBackLayout brings the full screen back.
            case R.id.btn_keypad:
                TapToBackLayout.setVisibility(View.VISIBLE);
                mWindowManager.removeView(root);
                mWindowManager.addView(root1, mLayoutParams_back);
                isBack = true;
                break;
            case R.id.btn_mute:
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                // This reads the system's mute state instead of a field, so the icon follows the
                // real state. Muting also switches to MODE_IN_CALL, and unmuting goes back to
                // MODE_NORMAL.
                AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                if (!audioManager.isMicrophoneMute()) {
                    audioManager.setMode(AudioManager.MODE_IN_CALL);
                    audioManager.setMicrophoneMute(true);
                    Bitmap cal_select_mute_b = ((BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_mute_select)).getBitmap();
                    img_mute.setImageBitmap(cal_select_mute_b);
                    ic_btn_mute_border.setBackgroundResource(R.drawable.number_fill);
                } else {
                    audioManager.setMicrophoneMute(false);
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                    Bitmap cal_select_back = ((BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_mute)).getBitmap();
                    img_mute.setImageBitmap(cal_select_back);
                    ic_btn_mute_border.setBackgroundResource(R.drawable.number_border);

                }
                break;
            case R.id.btn_speaker:
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                // Same toggle as mute, driven by the system speakerphone state.
                AudioManager audioManager1 = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                if (!audioManager1.isSpeakerphoneOn()) {
                    audioManager1.setMode(AudioManager.MODE_IN_CALL);
                    audioManager1.setSpeakerphoneOn(true);
                    Bitmap cal_select_mute_b = ((BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_speaker_select)).getBitmap();
                    img_speaker.setImageBitmap(cal_select_mute_b);
                    ic_btn_speaker_border.setBackgroundResource(R.drawable.number_fill);
                } else {
                    audioManager1.setSpeakerphoneOn(false);
                    audioManager1.setMode(AudioManager.MODE_NORMAL);
                    Bitmap cal_select_back = ((BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_speaker)).getBitmap();
                    img_speaker.setImageBitmap(cal_select_back);
                    ic_btn_speaker_border.setBackgroundResource(R.drawable.number_border);
                }
                break;
            // Declining resets the audio routing, removes the overlays and stops the service. If
            // mCallBack is set, it also starts ServiceCallBackActivity in com.dorrario.hd.themes
            // with the number and contact name. Both branches take the same reflective route to
            // the internal telephony object. Only the way the object is invoked differs. A failed
            // lookup leaves the call and the screen as they are.
            case R.id.btn_call_decline:
            case R.id.btn_decline:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    TelephonyManager telephony = (TelephonyManager) getApplicationContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE); //gets the current TelephonyManager
                    Class c = null;
                    try {
                        c = Class.forName(telephony.getClass().getName());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    Method m = null;
                    try {
                        m = c.getDeclaredMethod("getITelephony");
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        break;
                    }
                    m.setAccessible(true);
                    ITelephony telephonyService = null;
                    try {
                        telephonyService = (ITelephony) m.invoke(telephony); //Get the internal ITelephony object
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    try {
                        telephonyService.endCall();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    AudioManager audioManager2 = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                    audioManager2.setSpeakerphoneOn(false);
                    audioManager2.setMicrophoneMute(false);
                    audioManager2.setMode(AudioManager.MODE_NORMAL);
                    finish();
                    stopSelf();
                    if (mCallBack) {
                        ComponentName componentName;
                        Intent intent;
                        componentName = new ComponentName("com.dorrario.hd.themes", "com.dorrario.hd.themes.ServiceCallBackActivity");
                        intent = new Intent();
                        intent.setComponent(componentName);
                        intent.putExtra("Number", Outgoing_Number);
                        intent.putExtra("Name", ContactName);
                        startService(intent);
                    }
                }else {

                    TelephonyManager telephony = (TelephonyManager) getApplicationContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE); //gets the current TelephonyManager
                    Class c = null;
                    try {
                        c = Class.forName(telephony.getClass().getName());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    Method m = null;
                    try {
                        m = c.getDeclaredMethod("getITelephony");
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        break;
                    }
                    m.setAccessible(true);
                    Object telephonyService = null;
                    try {
                        telephonyService = m.invoke(telephony);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    try {
                        c = Class.forName(telephonyService.getClass().getName());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        m = c.getDeclaredMethod("endCall");
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        break;
                    }
                    m.setAccessible(true);
                    try {
                        m.invoke(telephonyService); //Finally end the call
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                    AudioManager audioManager2 = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                    audioManager2.setSpeakerphoneOn(false);
                    audioManager2.setMicrophoneMute(false);
                    audioManager2.setMode(AudioManager.MODE_NORMAL);
                    finish();
                    stopSelf();
                    if (mCallBack) {
                        ComponentName componentName;
                        Intent intent;
                        componentName = new ComponentName("com.dorrario.hd.themes", "com.dorrario.hd.themes.ServiceCallBackActivity");
                        intent = new Intent();
                        intent.setComponent(componentName);
                        intent.putExtra("Number", Outgoing_Number);
                        intent.putExtra("Name", ContactName);
                        startService(intent);
                    }

                    Log.i("LOG", "Button Decline");
                }
                break;


            case R.id.btn_messageme:
                ismessage = true;
                mWindowManager.addView(View_message, mLayoutParams_message);
                break;
            case R.id.btn_remindme:
                isremind = true;
                mWindowManager.addView(View_remind, mLayoutParams_message);
                break;
            case R.id.btn_message_cancel:
                ismessage = false;
                mWindowManager.removeView(View_message);
                break;
            case R.id.btn_message1:
                endcallwithmessage(btn_message1.getText().toString());
                break;
            case R.id.btn_message2:
                endcallwithmessage(btn_message2.getText().toString());
                break;
            case R.id.btn_message3:
                endcallwithmessage(btn_message3.getText().toString());
                break;
            case R.id.btn_message4:
                endcallwithmessage(btn_message4.getText().toString());
                break;
            case R.id.btn_remind_cancel:
                isremind = false;
                mWindowManager.removeView(View_remind);
                break;
            case R.id.btn_remind1:
                isremind = true;
                endcallwithreminder(5);
                break;
            case R.id.btn_remind2:
                isremind = true;
                endcallwithreminder(10);
                break;
            case R.id.btn_remind3:
                isremind = true;
                endcallwithreminder(30);
                break;
            case R.id.btn_remind4:
                isremind = true;
                endcallwithreminder(60);
                break;
        }
    }

    /**
     * When extras are present, a missing key reads as false. That means mCallBack becomes false
     * unless the sender passes CallBack. START_NOT_STICKY means the service is not restarted after
     * being killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            Outgoing_Number = intent.getExtras().getString("OutNumber");
            mNumberFormt = intent.getExtras().getBoolean("NumberFormat");
            mBakcpress = intent.getExtras().getBoolean("Backpress");
            mCallBack = intent.getExtras().getBoolean("CallBack");
        } else {
            // Placeholder number used when the service is started with no extras.
            Outgoing_Number = "0123456789";
        }

        if (mNumberFormt) {
            txt_outgoing_number.setText(formatPhoneNumber(Outgoing_Number));
        } else {
            txt_outgoing_number.setText(Outgoing_Number);
        }
        ContactName = getContactName(getApplicationContext(), Outgoing_Number);
        if (ContactName == null) {
            txt_outgoing_name.setText("Unknown");
        } else {
            txt_outgoing_name.setText(ContactName);
        }
        return START_NOT_STICKY;
    }

    /**
     * Returns 0 when the platform defines no status_bar_height dimension.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Inserts a dash before the last 4 characters, then ")" before the last 8 and "(" before the
     * last 12. "0123456789" becomes "(012)345-6789", and "10123456789" becomes "1(012)345-6789".
     * Inputs shorter than 10 characters make a substring index negative. The exception is caught
     * and s is returned unchanged, including null.
     */
    public static String formatPhoneNumber(String s) {
        try {
            String dashed = s.substring(0, s.length() - 4) + "-" + s.substring(s.length() - 4, s.length());
            String closed = dashed.substring(0, dashed.length() - 8) + ")" + dashed.substring(dashed.length() - 8, dashed.length());
            return closed.substring(0, closed.length() - 12) + "(" + closed.substring(closed.length() - 12, closed.length());
        } catch (Exception e) {
            Log.i("Failed", "Number convert failed " + e);
            return s;
        }
    }

    /**
     * Returns the display name of the first PhoneLookup match, or null when nothing matches or the
     * query gives no cursor. Uri.encode keeps characters such as '+' and '#' inside the path
     * segment. Reading contacts needs READ_CONTACTS, and without it the query throws
     * SecurityException.
     */
    public static String getContactName(Context context, String phoneNumber) {

        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cursor = resolver.query(uri, projection, null, null, null);

        String contactName = null;
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int nameIdx = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contactName = cursor.getString(nameIdx);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return contactName;
    }

    /**
     * The _id of a PhoneLookup row is the contact's id, which is what openDisplayPhoto expects.
     * Without a usable photo, the contact circle is hidden. The background then comes from the
     * custom image on external storage when CustomBackground is set. Otherwise it comes from the
     * drawable id stored under "Background", which defaults to img0.
     */
    private void retrieveContactPhoto() {
        Log.i("incoming number down", "" + Outgoing_Number);
        InputStream inputStream = null;
        try {

            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(Outgoing_Number));
            Cursor c = getContentResolver().query(uri, new String[]{CommonDataKinds.Phone.DISPLAY_NAME, CommonDataKinds.Phone._ID}, null,
                    null, null);
            String _ID = "";
            if (c.moveToFirst()) {
                c.moveToFirst();
                _ID = c.getString(c.getColumnIndex(CommonDataKinds.Phone._ID));
            }
            c.close();
            if (_ID != "") {
                inputStream = openDisplayPhoto(Long.parseLong(_ID));
                if (inputStream != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    Log.e("bitmap", "" + bitmap);
                    img_background.setImageBitmap(bitmap);
                    img_contact_main.setImageBitmap(bitmap);
                    img_contact_main.setVisibility(View.VISIBLE);
                    img_contact_main_bg.setVisibility(View.VISIBLE);
                    img_contact_main_overlay.setVisibility(View.VISIBLE);
                } else {
                    img_contact_main.setVisibility(View.GONE);
                    img_contact_main_bg.setVisibility(View.GONE);
                    img_contact_main_overlay.setVisibility(View.GONE);
                    if (getBootIsCustomBackground(getApplicationContext())) {
                        String path;
                        path = Environment.getExternalStorageDirectory() + "/" + "HDCALLBGLIGHT.jpg";
                        System.out.println("path " + path);
                        Picasso.get()
                                .load(new File(path))
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .into(img_background);
                    } else {
                        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        preferences = getSharedPreferences("HDCallScreen", Context.MODE_PRIVATE);
                        int resId = preferences.getInt("Background", R.drawable.img0);
                        img_background.setImageResource(resId);
                    }
                }
                // openDisplayPhoto hands ownership of the stream to the caller, so it is closed
                // here.
                if (inputStream != null) inputStream.close();
            } else {
                img_contact_main.setVisibility(View.GONE);
                img_contact_main_bg.setVisibility(View.GONE);
                img_contact_main_overlay.setVisibility(View.GONE);
                if (getBootIsCustomBackground(getApplicationContext())) {
                    String path;
                    path = Environment.getExternalStorageDirectory() + "/" + "HDCALLBGLIGHT.jpg";
                    System.out.println("path " + path);
                    Picasso.get()
                            .load(new File(path))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(img_background);
                } else {
                    preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    preferences = getSharedPreferences("HDCallScreen", Context.MODE_PRIVATE);
                    int resId = preferences.getInt("Background", R.drawable.img0);
                    img_background.setImageResource(resId);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            img_contact_main.setVisibility(View.GONE);
            img_contact_main_bg.setVisibility(View.GONE);
            img_contact_main_overlay.setVisibility(View.GONE);
            if (getBootIsCustomBackground(getApplicationContext())) {
                String path;
                path = Environment.getExternalStorageDirectory() + "/" + "HDCALLBGLIGHT.jpg";
                System.out.println("path " + path);
                Picasso.get()
                        .load(new File(path))
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .into(img_background);
            } else {
                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                preferences = getSharedPreferences("HDCallScreen", Context.MODE_PRIVATE);
                int resId = preferences.getInt("Background", R.drawable.img0);
                img_background.setImageResource(resId);
            }
        }
    }

    /**
     * Returns null on IOException, which includes FileNotFoundException when the contact has no
     * display photo.
     */
    public InputStream openDisplayPhoto(long contactId) {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        try {
            AssetFileDescriptor fd = getContentResolver().openAssetFileDescriptor(photoUri, "r");
            return fd.createInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Defaults to true when the preference has never been written.
     */
    public boolean getBootFull(Context context) {
        SharedPreferences prefs = getSharedPreferences("PrefCallscreenThemeLight", Context.MODE_PRIVATE);
        return prefs.getBoolean("preffullscreen", true);
    }

    /**
     * Defaults to false, so the stored drawable is used unless a custom image was chosen.
     */
    public boolean getBootIsCustomBackground(Context context) {
        SharedPreferences prefs = getSharedPreferences("HDCallScreen", Context.MODE_PRIVATE);
        return prefs.getBoolean("CustomBackground", false);
    }

    private class AnimateBack implements Runnable {
        private float loopBy;
        private int loopCount;
        private int loopDelay;

        public AnimateBack() {
            // The current margin is mapped onto the centre-relative travel range, and the duration
            // is scaled so that a full mCenterX offset takes MAX_DURATION. Example: holder 600 px
            // and image 100 px give mCenterX 300 and mMaxMargin 500. A margin of 250 gives an
            // offset of 0.5 * (300 - 50) = 125 and a total of 125 * 1000 / 300 ≈ 416.7 ms.
            float initialOffset = (float) ((LayoutParams) mImage.getLayoutParams()).leftMargin / mMaxMargin * (mCenterX - mInitialW / 2.0f);
            float totalDelay = Math.abs(initialOffset) * MAX_DURATION / mCenterX;

            this.loopCount = (int) Math.abs(initialOffset / MIN_X_SHIFT);
            this.loopDelay = (int) (totalDelay / this.loopCount);
            this.loopBy = MIN_X_SHIFT;

            // With MIN_X_SHIFT steps the delay would fall below MIN_DELAY, so each step gets
            // fewer, larger moves instead. Continuing the example: 41 steps of 10 ms become 20
            // steps of round(125 / 20) = 6 px every 20 ms. A zero offset gives 0 / 0 = NaN, which
            // casts to 0. That path then yields one step of 0 px.
            if (this.loopDelay < MIN_DELAY) {
                this.loopDelay = MIN_DELAY;
                this.loopCount = (int) Math.max(totalDelay / this.loopDelay, 1.0f);
                this.loopBy = Math.round(Math.abs(initialOffset / this.loopCount));
            }

            Log.d("In Service", String.format("Animate back will take: %fms. Will start from offset %d. It will advance by %dpx every %dms", totalDelay, (int) initialOffset, (int) this.loopBy, this.loopDelay));
        }

        /**
         * loopCount is decremented before the check, so a count of 1 performs exactly one step.
         * Each step re-derives the displacement from the current margin and moves it toward 0 by
         * loopBy without crossing 0. It then sets the margin to mDefaultMargin plus that
         * displacement. Example: margin 250 → displacement 125 → 119 → margin 14 + 119 = 133 at
         * 2.0 density. The next step starts from 133 / 500 * 250 = 66.5.
         */
        @Override
        public void run() {
            this.loopCount--;
            LayoutParams layoutParams = (LayoutParams) mImage.getLayoutParams();
            double imagePull = (float) layoutParams.leftMargin / mMaxMargin;
            float currentDisplacementFromOrigin = (float) (imagePull * (mCenterX - mInitialW / 2.0d));
            // A margin of exactly 0 takes this branch, where min(0 + loopBy, 0) keeps it at 0.
            if (layoutParams.leftMargin > 0) {
                currentDisplacementFromOrigin = Math.max(currentDisplacementFromOrigin - this.loopBy, 0.0f);
            } else {
                currentDisplacementFromOrigin = Math.min(currentDisplacementFromOrigin + this.loopBy, 0.0f);
            }
            setSize(mDefaultMargin + currentDisplacementFromOrigin);
            if (this.loopCount == 0) {
                mHandler.removeCallbacks(this);
            } else {
                mHandler.postDelayed(this, this.loopDelay);
            }
        }
    }

    /**
     * The cast truncates toward zero, and setLayoutParams triggers a new layout.
     */
    private void setSize(float leftMargin) {
        LayoutParams layoutParams = (LayoutParams) mImage.getLayoutParams();
        layoutParams.leftMargin = (int) leftMargin;
        mImage.setLayoutParams(layoutParams);
    }

    private AnimateBack mAnimateBack;
    private Handler mHandler;
    /** Registers phoneStateListener 2 s after onCreate; onDestroy cancels that or unregisters it. */
    private Handler handler1;
    private MyPhoneStateListener phoneStateListener;
    /**
     * MIN_DELAY is the minimum milliseconds between snap-back steps and MIN_X_SHIFT the default
     * pixels per step. MAX_DURATION is the time for an offset equal to mCenterX.
     */
    private static final int MIN_DELAY = 20;
    private static final float MIN_X_SHIFT = 3.0f;
    private static final int MAX_DURATION = 1000;
    int accpetcnt = 0;

    /**
     * Overlay windows outlive the service unless removed, so finish() runs here as well, and so
     * does a registered call-state listener unless it is unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler1.removeCallbacksAndMessages(null);
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        finish();
    }

    /**
     * Exactly one of root and root1 is attached at a time, and isBack says which one. The picker
     * overlays are removed only while their flags are set. WindowManager.removeView throws
     * IllegalArgumentException for a view that is not attached, so the views are nulled. That
     * makes the later call from onDestroy skip removal after an explicit finish().
     */
    public void finish() {
        if (isBack) {
            if (root1 != null && mWindowManager != null) {
                mWindowManager.removeView(root1);
                root = null;
                root1 = null;
            }
        } else {
            if (root != null && mWindowManager != null) {
                mWindowManager.removeView(root);
                root = null;
                root1 = null;
            }
        }
        if (ismessage) {
            if (View_message != null && mWindowManager != null) {
                mWindowManager.removeView(View_message);
                View_message = null;
            }
        }
        if (isremind) {
            if (View_remind != null && mWindowManager != null) {
                mWindowManager.removeView(View_remind);
                View_remind = null;
            }
        }
    }

    public int getAnimation(Context context)
    {
        SharedPreferences prefs = getSharedPreferences("PrefCallscreenThemeLight", Context.MODE_PRIVATE);
        // The animation choice is stored as a string. A non-numeric value makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(prefs.getString("prefanimation", "1"));
    }

    public class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // When the call ends, the audio routing is restored. stopSelf then leads to
                // onDestroy, which removes the overlays through finish().
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.d("DEBUG", "IDLE" + incomingNumber);
                    AudioManager audioManager33 = (AudioManager) getSystemService(AUDIO_SERVICE);
                    audioManager33.setSpeakerphoneOn(false);
                    audioManager33.setMicrophoneMute(false);
                    audioManager33.setMode(AudioManager.MODE_NORMAL);
                    stopSelf();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.d("DEBUG", "OFFHOOK" + incomingNumber);
                    // Skipped once the slider has switched the layout, so the timer base is not
                    // reset.
                    if (!(lout_call_function.getVisibility() == View.VISIBLE)) {
                        txt_sec.setVisibility(View.VISIBLE);
                        txt_sec.setBase(SystemClock.elapsedRealtime());
                        txt_sec.start();
                        lout_remind_btn.setVisibility(View.GONE);
                        lout_call_btn.setVisibility(View.GONE);
                        img_contact_main.setVisibility(View.GONE);
                        img_contact_main_bg.setVisibility(View.GONE);
                        img_contact_main_overlay.setVisibility(View.GONE);
                        lout_call_btn1.setVisibility(View.VISIBLE);
                        lout_call_function.setVisibility(View.VISIBLE);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.d("DEBUG", "RINGING" + incomingNumber);
                    break;
                default:
                    break;
            }
        }
    }
}
