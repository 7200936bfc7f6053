// Stand-in for Google Mobile Ads: the state of the SDK once started.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    @Override
    public String toString() {
        return "InitializationStatus{ready}";
    }
}
