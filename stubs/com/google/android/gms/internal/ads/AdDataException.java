// Stand-in for the ads SDK's exception of ad click processing.
package com.google.android.gms.internal.ads;

public final class AdDataException extends Exception {
}
