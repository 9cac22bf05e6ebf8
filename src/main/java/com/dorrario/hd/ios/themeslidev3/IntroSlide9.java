/*
 * Setup slide that holds the intro back until this app is an enabled notification listener. Its
 * button takes the user to the system screen where that access is switched on, and canMoveFurther
 * reads the current grant each time it is called instead of keeping it.
 */
package com.dorrario.hd.ios.themeslidev3;

import agency.tango.materialintroscreen.SlideFragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Setup step for notification access, which MyNotificationService needs. Its button opens the
 * notification listener settings.
 */
public class IntroSlide9 extends SlideFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_slide9, container, false);
        view.findViewById(R.id.btn_listener_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        });
        return view;
    }

    @Override
    public boolean canMoveFurther() {
        // Matches this package's own name, so access granted to some other listener does not
        // unlock the slide.
        return NotificationManagerCompat.getEnabledListenerPackages(getActivity()).contains(getActivity().getPackageName());
    }
}
