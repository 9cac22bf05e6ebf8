package com.dorrario.hd.ios.themeslidev3;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import device.ContactsStandIn;
import device.PhoneStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone and the companion app for the call screen tests and the start command: the
 * contacts and phone stand-ins, a call in a given state, and the services started with the
 * companion's extras.
 */
final class Device {

    final Application app = RuntimeEnvironment.getApplication();
    final ContactsStandIn contacts = ContactsStandIn.install();
    final TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    Device() {
        PhoneStandIn.install();
        // Android creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
    }

    /** Starts the service as the companion app does for a call in the given state. */
    <T extends Service> T start(Class<T> service, String number, boolean numberFormat, boolean backpress,
                                boolean callBack, int callState) {
        Intent intent = new Intent(app, service)
                .putExtra("OutNumber", number)
                .putExtra("NumberFormat", numberFormat)
                .putExtra("Backpress", backpress)
                .putExtra("CallBack", callBack);
        shadowOf(telephony).setCallState(callState, number);
        T started = Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
        idle(2000);
        return started;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The overlay windows attached now. */
    List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }
}
