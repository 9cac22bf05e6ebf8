/*
 * Shows a full-screen call screen as a system overlay window during an outgoing call, where the
 * user can mute, switch to speaker, hang up, or shrink the screen to a thin strip. onCreate builds
 * two window layouts and inflates both views. onStartCommand then fills in the dialled number, the
 * contact name and a running timer, and the contact photo or a chosen background is loaded shortly
 * after. The fields isBack, root and root1 record which view is attached, so finish() removes the
 * right one and only once. The service ends when the user declines or when a delayed
 * PhoneStateListener sees the line go idle, and both paths put the audio settings back to normal.
 */
package com.dorrario.hd.ios.themeslidev3;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OutService extends Service implements View.OnClickListener, View.OnKeyListener {
	private WindowManager mWindowManager;
	TextView txt_outgoing_number, txt_outgoing_name;
	String ContactName;
	View root, root1;
	String Outgoing_Number;
	Chronometer txt_sec;
	
	Typeface FontThin, FontMedium, FontLight;
	RelativeLayout btn_mute, btn_speaker, ic_btn_mute_border, ic_btn_speaker_border;
	ImageView btn_call_decline;
	ImageView img_mute, img_speaker, img_background;
	/**
	 * These are copied from the start extras in onStartCommand. mCallBack stays true only when the
	 * service starts without extras, since getBoolean gives false for a missing key.
	 */
	Boolean mCallBack = true, mNumberFormt = false, mBakcpress = false;
	/** Registers phoneStateListener 2 s after onCreate; onDestroy cancels that or unregisters it. */
	Handler handler1;
	MyPhoneStateListener phoneStateListener;
	RelativeLayout btn_keypad, btn_addcall, btn_facetime, btn_contact, TapToBackLayout;
	/**
	 * mLayoutParams sizes the full call screen. mLayoutParams_back is a strip at the top, as tall
	 * as the status bar, that does not take focus.
	 */
	private WindowManager.LayoutParams mLayoutParams, mLayoutParams_back;
	/**
	 * True while the strip view root1 is attached instead of root. onClick flips it, and finish()
	 * reads it to pick the view to remove.
	 */
	Boolean isBack = false;
	SharedPreferences preferences;
	/**
	 * Inserts the separators counting from the right end: "1234567890" becomes "123456-7890", then
	 * "123)456-7890", then "(123)456-7890". Extra leading digits stay in front, so "11234567890"
	 * gives "1(123)456-7890". With fewer than 10 characters a negative index throws, and the catch
	 * returns the input unchanged.
	 */
	public static String formatPhoneNumber(String s) {

		try {
			// Formats the number as (XXX)XXX-XXXX; on failure the original number is returned
			String s1 = s.substring(0, s.length() - 4) + "-" + s.substring(s.length() - 4, s.length());
			String s2 = s1.substring(0, s1.length() - 8) + ")" + s1.substring(s1.length() - 8, s1.length());
			return s2.substring(0, s2.length() - 12) + "(" + s2.substring(s2.length() - 12, s2.length());
		} catch (Exception e) {
			Log.i("Failed", "Number convert failed " + e);
		}

		return s;
	}

	/**
	 * Looks the number up through the PhoneLookup filter URI. Returns the display name of the
	 * first matching row, or null when the query gives no cursor or nothing matches.
	 */
	public static String getContactName(final Context context, final String phoneNumber) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
		if (cursor == null) {
			return null;
		}
		String contactName = null;
		if (cursor.moveToFirst()) {
			contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		}


		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return contactName;
	}

	/**
	 * Picks the background in this order: the matching contact's display photo; else the image
	 * file HDCALLBGLIGHT.jpg when the CustomBackground flag is set; else the drawable id saved
	 * under Background in HDCallScreen, defaulting to img0. An IOException while closing the photo
	 * stream falls back the same way.
	 */
	private void retrieveContactPhoto() {
		
		Log.i("incoming number down", "" + Outgoing_Number);
		String id = "";
		try {
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(Outgoing_Number));
			String[] projection = new String[] {ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID};
			Cursor cursor = this.getContentResolver().query(uri, projection, null, null, null);
			// id is replaced only when a contact row matches the number. Otherwise it keeps its
			// initial value and the fallback branch below runs.
			if(cursor.moveToFirst()) {
				cursor.moveToFirst();
				id = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID));
			} 
			cursor.close();

			if (id != ""){
				InputStream inputStream = openDisplayPhoto(Long.parseLong(id));
				Bitmap photo;
				// openDisplayPhoto returns null when the contact has no display photo. So this
				// branch still uses the fallback background even though a contact was found.
				if (inputStream != null) {
					photo = BitmapFactory.decodeStream(inputStream);
					Log.e("bitmap", "" + photo);
					img_background.setImageBitmap(photo);

				}else{
					if (getBootIsCustomBackground(getApplicationContext())) {
						String uri1 = Environment.getExternalStorageDirectory() + "/HDCALLBGLIGHT.jpg";
						System.out.println("path " + uri1);

						Picasso.get().load(new File(uri1)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_background);
					} else

					{
						preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

						preferences = getSharedPreferences("HDCallScreen", Context.MODE_PRIVATE);

						int a = preferences.getInt("Background",  R.drawable.img0);


						img_background.setImageResource(a);
					}
				}


				if (inputStream != null) {
					inputStream.close();
				}

			}  else {
				if (getBootIsCustomBackground(getApplicationContext())) {
					String uri1 = Environment.getExternalStorageDirectory() + "/HDCALLBGLIGHT.jpg";
					System.out.println("path " + uri1);

					Picasso.get().load(new File(uri1)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_background);
				} else

				{
					preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

					preferences = getSharedPreferences("HDCallScreen", Context.MODE_PRIVATE);

					int a = preferences.getInt("Background",  R.drawable.img0);


					img_background.setImageResource(a);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (getBootIsCustomBackground(getApplicationContext())) {
				String uri = Environment.getExternalStorageDirectory() + "/HDCALLBGLIGHT.jpg";
				System.out.println("path " + uri);

				Picasso.get().load(new File(uri)).memoryPolicy(MemoryPolicy.NO_CACHE).into(img_background);
			} else

			{
				preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

				preferences = getSharedPreferences("HDCallScreen", Context.MODE_PRIVATE);

				int a = preferences.getInt("Background",  R.drawable.img0);


				img_background.setImageResource(a);
			}
		}
	}

	/**
	 * Removes whichever overlay isBack says is attached and clears both references. The repeat
	 * call from onDestroy after a decline then finds null and does nothing, instead of removing a
	 * view twice.
	 */
	public void finish (){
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

	}

	/**
	 * Reads the animation choice as a string and parses it. The default "0", and any value outside
	 * 1 to 4, selects Animation_Activity in onCreate.
	 */
	public int getAnimation(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences prefs1 = getSharedPreferences("PrefCallscreenThemeLight", Context.MODE_MULTI_PROCESS);

		return Integer.parseInt(prefs1.getString("prefanimation", "0"));

	}

	public boolean getBlurPhoto (Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences prefs1 = getSharedPreferences("PrefCallscreenThemeLight", Context.MODE_MULTI_PROCESS);
		boolean bool = prefs1.getBoolean("prefblurphoto", false);
		return bool;
	}

	/**
	 * Defaults to true, and onCreate then uses FLAG_LAYOUT_IN_SCREEN. False swaps in
	 * FLAG_FULLSCREEN instead.
	 */
	public boolean getBootFull (Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences prefs1 = getSharedPreferences("PrefCallscreenThemeLight", Context.MODE_MULTI_PROCESS);
		boolean bool = prefs1.getBoolean("preffullscreen", true);
		return bool;
	}

	/**
	 * Reads CustomBackground from the HDCallScreen file, defaulting to false. False selects the
	 * saved drawable instead of the external image.
	 */
	public boolean getBootIsCustomBackground(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences prefs1 = getSharedPreferences("HDCallScreen", Context.MODE_PRIVATE);
		boolean bool = prefs1.getBoolean("CustomBackground", false);
		return bool;
	}

	/**
	 * Returns the platform status_bar_height dimension in pixels, or 0 when the resource is not
	 * found. It sets the height of the strip window.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Back closes the overlay only when the start intent set Backpress. Returning false leaves the
	 * event unconsumed. root is made focusable in onCreate so that it can receive the key at all.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK) && mBakcpress) {
			finish();
		}

		return false;
	}

	@SuppressLint("CutPasteId")
	@Override
	public void onCreate() {
		super.onCreate();

		Log.i("OnCreate", "Called");
		// Both layouts cover the whole screen in a system overlay layer, show over the lock screen
		// and turn the display on. They differ only in the last flag, which getBootFull chooses.
		mLayoutParams = getBootFull(getApplicationContext()) ?
				new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
						WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
									 WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
									 WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
									 WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
									 WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
															PixelFormat.TRANSLUCENT) :

				new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
						WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
						WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
						WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
								PixelFormat.TRANSLUCENT);
		mLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		// The strip window is only as tall as the status bar and is not focusable, so key input
		// goes to what is underneath while it shows.
		mLayoutParams_back = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
																													getStatusBarHeight(),
		WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
						WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,

				PixelFormat.TRANSLUCENT);


		mLayoutParams_back.gravity = Gravity.TOP;
		mLayoutParams_back.x = 0;
		mLayoutParams_back.y = 0;
		mLayoutParams_back.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		Log.i("mLayoutParams", "Done");

		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		LayoutInflater inflater = LayoutInflater.from(this);

		// Both views are inflated here but only root is attached. root1 is added later by onClick,
		// when the user leaves the call screen.
		root = inflater.inflate(R.layout.activity_outgoing_layout, null);
		root1 = inflater.inflate(R.layout.activity_outgoing_layout_back, null);
		Log.i("mWindowManager", "Done");

		root.setOnKeyListener(this);
		root.setFocusable(true);
		root.setFocusableInTouchMode(true);

		FontThin = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		FontMedium = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
		FontLight = Typeface.createFromAsset(getAssets(), "Roboto-Light.ttf");


		img_mute = (ImageView) root.findViewById(R.id.ic_btn_mute);
		img_speaker = (ImageView) root.findViewById(R.id.ic_btn_speaker);
		btn_call_decline = (ImageView) root.findViewById(R.id.btn_call_decline);


		img_background = (ImageView) root.findViewById(R.id.img_background);


		btn_mute = (RelativeLayout) root.findViewById(R.id.btn_mute);
		btn_speaker = (RelativeLayout) root.findViewById(R.id.btn_speaker);

		TapToBackLayout = (RelativeLayout) root1.findViewById(R.id.TapToBackLayout);
		txt_sec = (Chronometer) root.findViewById(R.id.txt_contact_sec);
		txt_outgoing_number = (TextView) root.findViewById(R.id.txt_contact_number);
		txt_outgoing_name = (TextView) root.findViewById(R.id.txt_contact_name);

		txt_sec.setTypeface(FontLight);
		txt_outgoing_number.setTypeface(FontLight);
		txt_outgoing_name.setTypeface(FontLight);

		btn_mute = (RelativeLayout) root.findViewById(R.id.btn_mute);
		btn_speaker = (RelativeLayout) root.findViewById(R.id.btn_speaker);

		ic_btn_mute_border = (RelativeLayout) root.findViewById(R.id.ic_btn_mute_border);
		ic_btn_speaker_border = (RelativeLayout) root.findViewById(R.id.ic_btn_speaker_border);

		btn_keypad = (RelativeLayout) root.findViewById(R.id.btn_keypad);
		btn_addcall = (RelativeLayout) root.findViewById(R.id.btn_addcall);
		btn_facetime = (RelativeLayout) root.findViewById(R.id.btn_facetime);
		btn_contact = (RelativeLayout) root.findViewById(R.id.btn_contact);

		btn_call_decline.setOnClickListener(this);


		btn_call_decline.setOnClickListener(this);
		btn_speaker.setOnClickListener(this);
		btn_mute.setOnClickListener(this);
		btn_keypad.setOnClickListener(this);
		btn_addcall.setOnClickListener(this);
		btn_facetime.setOnClickListener(this);
		btn_contact.setOnClickListener(this);
		TapToBackLayout.setOnClickListener(this);
		// Outgoing_Number is set in onStartCommand, which runs after onCreate returns. So the
		// photo lookup is posted with a delay rather than run here.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				retrieveContactPhoto();
			}
		}, 500);

		Log.i("NameSet", "" + Outgoing_Number);


		// windowAnimations is read when the window is added, so it must be set before the addView
		// below.
		switch (getAnimation(getApplicationContext())) {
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
		if (root != null)
			mWindowManager.addView(root, mLayoutParams);


		// listen() reports the current call state right away. Registering after 2 s gives the
		// outgoing call time to leave IDLE; an IDLE report would otherwise stop the service at
		// once.
		handler1 = new Handler();
		handler1.postDelayed(new Runnable() {

			@Override
			public void run() {
				phoneStateListener = new MyPhoneStateListener();


				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		}, 2000);
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// These four buttons swap the full screen for the status-bar strip. isBack is set
			// first so that finish() removes root1 from now on.
			case R.id.btn_addcall:
			case R.id.btn_facetime:
			case R.id.btn_keypad:
			case R.id.btn_contact:
				isBack = true;
				TapToBackLayout.setVisibility(View.VISIBLE);
				mWindowManager.removeView(root);
				mWindowManager.addView(root1, mLayoutParams_back);
				break;

			// Restores the full screen. root is added before root1 is removed, so one overlay is
			// showing throughout.
			case R.id.TapToBackLayout:
				isBack = false;
				TapToBackLayout.setVisibility(View.GONE);
				mWindowManager.addView(root, mLayoutParams);
				mWindowManager.removeView(root1);
				break;

			// Waits 500 ms, then toggles on the current microphone state. Muting also sets
			// MODE_IN_CALL and shows the selected icon and filled border; unmuting restores
			// MODE_NORMAL and the plain look.
			case R.id.btn_mute:
				try {
					Thread.sleep(500);

				} catch (InterruptedException e) {
				}


				{
					AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


					if (!audio.isMicrophoneMute()) {
						audio.setMode(AudioManager.MODE_IN_CALL);
						audio.setMicrophoneMute(true);

						Bitmap ic = ((BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_mute_select)).getBitmap();
						img_mute.setImageBitmap(ic);
						ic_btn_mute_border.setBackgroundResource(R.drawable.number_fill);

					} else {
						audio.setMicrophoneMute(false);
						audio.setMode(AudioManager.MODE_NORMAL);

						Bitmap ic = ((BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_mute)).getBitmap();
						img_mute.setImageBitmap(ic);
						ic_btn_mute_border.setBackgroundResource(R.drawable.number_border);

					}
				}


				break;
			// Same pattern as mute, keyed on whether the speakerphone is on.
			case R.id.btn_speaker:

				try {
					Thread.sleep(500);

				} catch (InterruptedException e) {
				}


				AudioManager audioP = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


				if (!audioP.isSpeakerphoneOn()) {
					audioP.setMode(AudioManager.MODE_IN_CALL);
					audioP.setSpeakerphoneOn(true);

					Bitmap ic = ((BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_speaker_select)).getBitmap();
					img_speaker.setImageBitmap(ic);
					ic_btn_speaker_border.setBackgroundResource(R.drawable.number_fill);

				} else {
					audioP.setSpeakerphoneOn(false);
					audioP.setMode(AudioManager.MODE_NORMAL);

					Bitmap ic = ((BitmapDrawable) ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_speaker)).getBitmap();
					img_speaker.setImageBitmap(ic);
					ic_btn_speaker_border.setBackgroundResource(R.drawable.number_border);
				}


				break;

			case R.id.btn_call_decline:


				// Ends the call through the hidden ITelephony interface
				TelephonyManager telephonyService = (TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
				// getITelephony is looked up on the runtime class of the TelephonyManager, made
				// accessible and invoked. endCall is then found the same way on the returned
				// object and invoked with no arguments. A failed lookup leaves the call and the
				// screen as they are.
				Method m1 = null;
				try {
					m1 = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("getITelephony");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					break;
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
					break;
				}
				Object telephonyInterface = null;
				m1.setAccessible(true);
				try {
					telephonyInterface = m1.invoke(telephonyService);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}


				Method m3 = null;
				try {
					m3 = Class.forName(telephonyInterface.getClass().getName()).getDeclaredMethod("endCall");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					break;
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
					break;
				}
				m3.setAccessible(true);
				try {
					m3.invoke(telephonyInterface);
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
				// After the hang-up, speaker, mute and audio mode are reset, mirroring the IDLE
				// case in MyPhoneStateListener.
				AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				audio.setSpeakerphoneOn(false);
				audio.setMicrophoneMute(false);
				audio.setMode(AudioManager.MODE_NORMAL);

				finish();
				stopSelf();
				
				// When mCallBack is set, the number and contact name go to a service in another
				// package as the extras Number and Name. ContactName is null for a number with no
				// contact.
				if(mCallBack) {
					ComponentName cnp = new ComponentName("com.dorrario.hd.themes", "com.dorrario.hd.themes.ServiceCallBackActivity");
					Intent cnService = new Intent();
					cnService.setComponent(cnp);
					cnService.putExtra("Number", Outgoing_Number);
					cnService.putExtra("Name", ContactName);
					startService(cnService);
				}
				
				Log.i("LOG", "Button Decline");

				break;

			default:
				break;
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		handler1.removeCallbacksAndMessages(null);
		if (phoneStateListener != null) {
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		finish();
		Log.i("Service", "onDestroy");
	}

	/**
	 * Reads OutNumber, NumberFormat, Backpress and CallBack from the extras. Without extras a
	 * fixed number is shown and the flags keep their field values. The views already exist,
	 * because onCreate inflated them before the first start.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null && intent.getExtras() != null) {
			Outgoing_Number = intent.getExtras().getString("OutNumber");
			mNumberFormt = intent.getExtras().getBoolean("NumberFormat");
			mBakcpress = intent.getExtras().getBoolean("Backpress");
			mCallBack = intent.getExtras().getBoolean("CallBack");
		} else {
			Outgoing_Number = "0123456789";
		}


		Log.i("NumberOnStart", Outgoing_Number);
		if (mNumberFormt) {
			txt_outgoing_number.setText(formatPhoneNumber(Outgoing_Number));
		} else {
			txt_outgoing_number.setText(Outgoing_Number);
		}
		Log.i("NumberSet", "" + Outgoing_Number);

		// A null name from the lookup is shown as Unknown. ContactName itself stays null and is
		// passed on as null in the decline callback.
		ContactName = getContactName(getApplicationContext(), Outgoing_Number);

		if (ContactName == null) {
			txt_outgoing_name.setText("Unknown");
		}
		else
		{

			txt_outgoing_name.setText(ContactName);
		}
		Log.i("NameSet","Done");
		
		txt_sec.setVisibility(View.VISIBLE);
		// The base is set to the current elapsed time, so the timer counts from zero on every
		// start command.
		txt_sec.setBase(SystemClock.elapsedRealtime());
		txt_sec.start();
		Log.i("Timer","Done");

		// START_NOT_STICKY means the system does not recreate the service with a null intent after
		// killing it.
		return START_NOT_STICKY;
	}

	/**
	 * Opens the full-size photo under the contact's display_photo path. A contact without one
	 * raises FileNotFoundException, which is an IOException, so null is returned.
	 */
	public InputStream openDisplayPhoto(long contactId) {
		Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
		try {
			AssetFileDescriptor fd =
					getContentResolver().openAssetFileDescriptor(photoUri, "r");
			return fd.createInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	/*-------------------------------------------------------- PHONE CALL-----------------*/
	public class MyPhoneStateListener extends PhoneStateListener {
		/**
		 * IDLE means the call is over: audio is reset, and stopSelf leads to onDestroy, which
		 * removes the overlay through finish(). OFFHOOK and RINGING are only logged.
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:

					Log.d("DEBUG", "IDLE" + incomingNumber);

					AudioManager audiod = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					audiod.setSpeakerphoneOn(false);
					audiod.setMicrophoneMute(false);
					audiod.setMode(AudioManager.MODE_NORMAL);
					stopSelf();

					break;

				case TelephonyManager.CALL_STATE_OFFHOOK:
					Log.d("DEBUG", "OFFHOOK" + incomingNumber);


					break;
				case TelephonyManager.CALL_STATE_RINGING:

					Log.d("DEBUG", "RINGING" + incomingNumber);

					break;
			}

		}
	}
}
