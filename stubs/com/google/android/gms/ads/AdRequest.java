// Stand-in for Google's ad SDK, which no registry here serves: no ads, only what Ad_class calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
