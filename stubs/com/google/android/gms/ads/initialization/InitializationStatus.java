/* Stand-in for the Google Mobile Ads SDK, which is not served here: only what the app calls. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
