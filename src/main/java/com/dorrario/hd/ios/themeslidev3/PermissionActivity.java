/*
 * Builds a setup slide sequence holding only the steps still outstanding: runtime permissions,
 * drawing over other apps, and notification listener access. Each check runs once in onCreate.
 */
package com.dorrario.hd.ios.themeslidev3;

import agency.tango.materialintroscreen.MaterialIntroActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.util.Set;

public class PermissionActivity extends MaterialIntroActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A single PermissionSlide is added if any of the five permissions is missing, not one
		// slide per permission.
		if (Build.VERSION.SDK_INT >= 23) {
			int phone = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
			int cont = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
			int state = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
			// ANSWER_PHONE_CALLS exists from O on; an older release reports it as denied.
			int answer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ActivityCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS) : PackageManager.PERMISSION_GRANTED;
			int externalStorage = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (phone != PackageManager.PERMISSION_GRANTED ||
					cont != PackageManager.PERMISSION_GRANTED ||
					state != PackageManager.PERMISSION_GRANTED ||
					answer != PackageManager.PERMISSION_GRANTED ||
					externalStorage != PackageManager.PERMISSION_GRANTED) {
				addSlide(new PermissionSlide());
			}
		}

		if (Build.VERSION.SDK_INT >= 23) {
			if (!Settings.canDrawOverlays(this)) {
				addSlide(new IntroSlide8());
			}
		}

		// The listener slide is added when no package has notification listener access, or when
		// getPackageName() is not found in the string form of the enabled set.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(this);
			if (packageNames.isEmpty()) {
				addSlide(new IntroSlide9());
			} else {
				if (!packageNames.toString().contains(getPackageName())) {
					addSlide(new IntroSlide9());
				}
			}
		}
	}

	/**
	 * Back sends the user to the home screen, finishes this activity and then ends the whole
	 * process.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		System.exit(0);
	}

	@Override
	public void onFinish() {
		finish();
	}
}
