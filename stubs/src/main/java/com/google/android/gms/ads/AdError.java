// Stand-in for Google Mobile Ads: why an ad could not be shown.
package com.google.android.gms.ads;

public class AdError {
}
