package com.google.android.gms.internal.ads;

/** One round applied to a shared state; the rounds here do not read the byte arrays. */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
