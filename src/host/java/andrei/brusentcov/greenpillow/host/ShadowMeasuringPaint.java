/*
 * Shadows Paint through @Implements and overrides only getTextBounds, leaving all other
 * measurement to ShadowPaint.
 */
package andrei.brusentcov.greenpillow.host;

import android.graphics.Paint;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * The host's text measuring: Robolectric's legacy graphics leave text bounds empty, so each
 * character is given half the text size in width and the text size in height. As on a phone, the
 * bounds are those of the ink: blanks at either end take no room, and blank text has none.
 */
@Implements(Paint.class)
public class ShadowMeasuringPaint extends ShadowPaint {
	@Implementation
	protected void getTextBounds(String text, int start, int end, Rect bounds) {
		// Trimming drops blanks at both ends, so " ab " at text size 20 gives bounds 0, 0, 20, 20:
		// two characters at 10 wide each, and 20 high.
		String ink = text.substring(start, end).trim();
		if (ink.isEmpty())
			bounds.setEmpty();
		else
			bounds.set(0, 0, Math.round(ink.length() * getTextSize() / 2), Math.round(getTextSize()));
	}
}
