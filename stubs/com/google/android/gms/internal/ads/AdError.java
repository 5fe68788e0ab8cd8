// Stand-in for the ads SDK's ad error value.
package com.google.android.gms.internal.ads;

public final class AdError {

    public final int code;
    public final String message;
    public final String domain;

    private AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public static AdError create(int code, String message, String domain) {
        return new AdError(code, message, domain);
    }

    @Override
    public String toString() {
        return "code " + code + " (" + message + ", " + domain + ")";
    }
}
