package com.dorrario.hd.ios.themeslidev3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (not a test: the plain test command skips it). Under Robolectric it does the
 * launcher's and the companion app's part: it opens PermissionActivity, then starts InService and
 * OutService for a number with the companion's extras, lets their posted work run and prints what
 * each call screen shows, writing a PNG of each under target/ where native graphics runs.
 *
 * mvn -q test -Dtest=Start -Dnumber=5551234567 -Dname="Ann Lee" [-Dformat=false]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final int[] BUTTONS = {R.id.btn_decline, R.id.btn_remindme, R.id.btn_messageme, R.id.btn_call_decline,
            R.id.btn_mute, R.id.btn_speaker, R.id.btn_keypad, R.id.btn_addcall, R.id.btn_facetime, R.id.btn_contact};

    @Test
    public void run() throws Exception {
        String number = System.getProperty("number", "5551234567");
        String name = System.getProperty("name", "");
        boolean format = Boolean.parseBoolean(System.getProperty("format", "true"));

        Device device = new Device();
        if (!name.isEmpty()) {
            device.contacts.add(name, number, null);
        }
        PermissionActivity setup = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        System.out.println("PermissionActivity: " + (setup.isFinishing() ? "finished"
                : "showing " + setup.getFragmentManager().findFragmentByTag("slide").getClass().getSimpleName()));

        InService in = device.start(InService.class, number, format, true, true, TelephonyManager.CALL_STATE_RINGING);
        show("InService", in.root, R.id.txt_incoming_contact_number, R.id.txt_incoming_contact_name);
        in.onDestroy();

        OutService out = device.start(OutService.class, number, format, true, true, TelephonyManager.CALL_STATE_OFFHOOK);
        show("OutService", out.root, R.id.txt_contact_number, R.id.txt_contact_name);
        out.onDestroy();
    }

    private static void show(String screen, View root, int numberId, int nameId) {
        StringBuilder buttons = new StringBuilder();
        for (int id : BUTTONS) {
            View button = root.findViewById(id);
            if (button != null && button.isShown()) {
                buttons.append(' ').append(root.getResources().getResourceEntryName(id));
            }
        }
        System.out.println(screen + ": number " + ((TextView) root.findViewById(numberId)).getText()
                + ", name " + ((TextView) root.findViewById(nameId)).getText() + ", buttons:" + buttons);
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target", screen + ".png");
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println(screen + ": wrote " + png);
        } catch (Throwable e) {
            System.out.println(screen + ": no picture, native graphics unavailable (" + e + ")");
        }
    }
}
