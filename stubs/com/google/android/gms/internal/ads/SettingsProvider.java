// Stand-in for the ads SDK's settings provider value.
package com.google.android.gms.internal.ads;

public final class SettingsProvider {
}
