/*
 * Stand-in for the device's "phone" system service (Robolectric's own answers none of the app's
 * calls). Its interface object is the framework's ITelephony and also the app's
 * com.a.a.a.ITelephony, whose endCall the paths that look it up by reflection find. Ending a
 * call makes the phone report CALL_STATE_IDLE to the listeners on the TelephonyManager, as a real
 * phone would.
 */
package device;

import android.content.Context;
import android.os.IInterface;
import android.os.ServiceManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

public final class PhoneStandIn implements InvocationHandler {

    /** Registers the "phone" service; ended calls are reported on the app's TelephonyManager. */
    public static void install() {
        install(ITelephony.class, com.a.a.a.ITelephony.class);
    }

    /** Registers a "phone" service whose interface object has only the given interfaces. */
    public static void install(Class<?>... interfaces) {
        Object service = Proxy.newProxyInstance(PhoneStandIn.class.getClassLoader(), interfaces, new PhoneStandIn());
        ShadowServiceManager.addBinderService(Context.TELEPHONY_SERVICE, ITelephony.class, (IInterface) service);
        // TelephonyManager keeps the first interface object it finds; a new phone replaces it.
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sITelephony", null);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "endCall":
                Context app = RuntimeEnvironment.getApplication();
                shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
                return true;
            case "asBinder":
                return ServiceManager.getService(Context.TELEPHONY_SERVICE);
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            case "toString":
                return "PhoneStandIn";
            default:
                throw new UnsupportedOperationException(method.getName());
        }
    }
}
