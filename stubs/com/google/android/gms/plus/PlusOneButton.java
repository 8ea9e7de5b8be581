// Stand-in for the Google +1 button (the service is not rebuilt here): a plain "+1" button that
// a layout inflates, disabled until initialize gives it a client.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
		setEnabled(false);
	}

	public void initialize(PlusClient plusClient, String url, int activityRequestCode) {
		// The url and request code are ignored here; the real button +1s that url.
		setEnabled(plusClient != null);
	}
}
