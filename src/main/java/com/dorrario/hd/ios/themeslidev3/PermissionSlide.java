package com.dorrario.hd.ios.themeslidev3;

import agency.tango.materialintroscreen.SlideFragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Setup step for the runtime permissions that the call screens use. The intro screen asks for
 * them when the user goes on, and the step is done once all of them are granted.
 */
public class PermissionSlide extends SlideFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.permission_slide, container, false);
    }

    @Override
    public String[] neededPermissions() {
        // ANSWER_PHONE_CALLS exists from O on; an older release would never grant it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
