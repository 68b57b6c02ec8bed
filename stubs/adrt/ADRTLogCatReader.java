package adrt;

import android.content.Context;

/**
 * Stand-in for the log bridge of the IDE the app was written in, which forwards the app's log to
 * that IDE. The IDE is a host program and is not rebuilt here: this does nothing.
 */
public class ADRTLogCatReader {
    public static void onContext(Context context, String idePackage) {
    }
}
