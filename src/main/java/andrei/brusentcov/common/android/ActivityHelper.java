/*
 * Static helpers for Android activities: opening a link, reading the display size, showing or
 * hiding a view, and starting an activity from the current screen.
 */
package andrei.brusentcov.common.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;

public class ActivityHelper {
	public static void OpenLink(String url, Activity activity) {
		// The system picks whatever handles a VIEW of that URI, such as a browser or the market
		// app.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@SuppressWarnings("deprecation")
	public static Point GetDispalyDimentions(Activity activity) {
		Point size = new Point();
		// Fills size with the display's width and height in pixels.
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}

	/**
	 * Shows the view, or hides it taking no room in the layout.
	 */
	public static void ToggleVisibility(View view, boolean show) {
		view.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Starts the activity from the current screen, GUIActivity.Current.
	 */
	public static void StartActivity(Class<?> activityClass) {
		// This needs a current screen: when GUIActivity.Current is null, it throws
		// NullPointerException.
		Activity current = GUIActivity.Current;
		current.startActivity(new Intent(current, activityClass));
	}
}
