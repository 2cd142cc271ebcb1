// Stand-in for Google's ad SDK, which no registry here serves: no ads, only what Ad_class calls.
package com.google.android.gms.ads;

public class LoadAdError {
    /** The reason every load gets from this stand-in. */
    public static final LoadAdError NO_FILL = new LoadAdError("No ad to show.");

    private final String message;

    private LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
