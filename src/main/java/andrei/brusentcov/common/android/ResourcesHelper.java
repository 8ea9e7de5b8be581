/*
 * Thin wrappers that read an activity's resources: decoding a bitmap, fetching a string, and
 * getting the pixel size of one density-independent pixel.
 */
package andrei.brusentcov.common.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

public class ResourcesHelper {
	public static Bitmap GetBitmapResource(Activity activity, int resource) {
		return BitmapFactory.decodeResource(activity.getResources(), resource);
	}

	public static String GetStringResource(Activity activity, int resource) {
		return activity.getResources().getString(resource);
	}

	public static float GetPdSize(Activity activity) {
		// For example, on a screen with density 2.0 this returns 2.0, so sizes in dp are
		// multiplied by it to get pixels.
		float value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1.0F, activity.getResources().getDisplayMetrics());

		return value;
	}
}
