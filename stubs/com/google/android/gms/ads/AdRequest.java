/*
 * Unlike the library's, this request uses a static test flag.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request. No ad server is here: every load fails with no fill
 * unless a test's own call has set a fill.
 */
public class AdRequest {
    private static boolean fill;

    public static void setFill(boolean fill) {
        AdRequest.fill = fill;
    }

    public boolean isFilled() {
        return fill;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
