package com.a.a.a;

import android.os.RemoteException;

/**
 * The phone's internal telephony interface, as InService's decline sees the object that
 * TelephonyManager.getITelephony() returns: endCall() ends the current call.
 */
public interface ITelephony {
    boolean endCall() throws RemoteException;
}
