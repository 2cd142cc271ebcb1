// Stand-in for Google's ad SDK, which no registry here serves: no ads, only what Ad_class calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public abstract void onAdFailedToLoad(LoadAdError error);
}
