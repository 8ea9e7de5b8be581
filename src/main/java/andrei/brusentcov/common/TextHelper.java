package andrei.brusentcov.common;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextHelper {
	/**
	 * Grows the size from 10 in 0.7 steps and returns the first size whose measured width exceeds
	 * width, capped at maxFont. Empty or blank text, which has no width at any size, gives 0.
	 */
	public static float GetTextFontToFitSize(String text, int width,
			int maxFont) {
		if (text.trim().length() == 0)
			return 0;

		Paint mPaint = new Paint();
		boolean overFlow = false;
		float size = 10;
		float delta = 0.7f;
		while (!overFlow) {
			mPaint.setTextSize(size);

			Rect bounds = new Rect();
			mPaint.getTextBounds(text, 0, text.length(), bounds);
			overFlow = bounds.width() > width;

			size += delta;
		}

		size -= delta;

		if (size > maxFont)
			size = maxFont;

		return size;
	}
	
	public static int GetTextLength(float fontSize, String text){
		Paint mPaint = new Paint();
		mPaint.setTextSize(fontSize);
		Rect bounds=new Rect();
		mPaint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}
}
