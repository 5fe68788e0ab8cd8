// Stand-in for the ads SDK's processor of ad click URLs.
package adweb;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.ads.AdDataException;

public interface ClickProcessor {

    Uri process(Uri uri, Context context, View view, Activity activity) throws AdDataException;
}
