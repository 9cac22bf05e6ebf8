package com.dorrario.hd.ios.themeslidev3;

import agency.tango.materialintroscreen.SlideFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Setup step for drawing over other apps, which the call screen overlays need. Its button opens
 * the system's overlay permission screen for this package.
 */
public class IntroSlide8 extends SlideFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.intro_slide8, container, false);
        view.findViewById(R.id.btn_overlay_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())));
            }
        });
        return view;
    }

    @Override
    public boolean canMoveFurther() {
        return Settings.canDrawOverlays(getActivity());
    }
}
