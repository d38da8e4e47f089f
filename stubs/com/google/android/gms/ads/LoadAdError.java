package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads load error; here always a no-fill. */
public class LoadAdError extends AdError {
}
