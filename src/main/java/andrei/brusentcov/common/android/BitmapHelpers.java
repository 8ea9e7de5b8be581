/*
 * Resizes bitmaps to fit a box while keeping their proportions.
 */
package andrei.brusentcov.common.android;

import android.graphics.Bitmap;

public class BitmapHelpers {
	/**
	 * Scales the bitmap, keeping its proportions, to the largest size that fits width x height.
	 */
	public static Bitmap Fit(Bitmap bitmap, int width, int height) {
		// The smaller ratio wins: a 400×200 bitmap fitted into 100×100 takes scale 0.25 and
		// becomes 100×50. Each side is kept at least 1 pixel.
		float scale = Math.min((float) width / bitmap.getWidth(),
				(float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap,
				Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
