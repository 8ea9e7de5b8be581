/*
 * Starts the app. onCreate sets a fresh EntryState as the current state machine state, initialises
 * Env with the application name, shows the entry layout and starts the logo animation.
 */
package andrei.brusentcov.greenpillow;

import andrei.brusentcov.common.android.GUIActivity;
import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.anthem.canada.R;
import andrei.brusentcov.greenpillow.states.EntryState;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class EntryActivity extends GUIActivity 
{
	Object lock = new Object();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		synchronized (lock)
		{
			// The state is replaced before Env.Init and the layout load, so the machine starts
			// from EntryState each time this activity is created.
			State.Current = new EntryState();
			
			Env.Init(Global.ApplciationName);
			
	        setContentView(R.layout.activity_entry);
	        ImageView appLogo = (ImageView)findViewById(R.id.imgApplicationIcon);
	        
	        Animation anim = AnimationUtils.loadAnimation(this, R.anim.animate_application_logo);
	        
	        
	        appLogo.setAnimation(anim);
	        
	        anim.start();	
		}
	}
	
	/**
	 * The body is empty, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() 
	{}
}
