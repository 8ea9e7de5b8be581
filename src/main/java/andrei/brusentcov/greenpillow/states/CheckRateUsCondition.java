/*
 * Runs once per application start as the condition of a conditional state whose two targets are
 * both ShowSongScreen, so the next state is the same either way and the work lies in the side
 * effects. It reads and increments a start counter in the "MainActivity" preferences, reports the
 * start to analytics and publishes "CanRate" through Env.Exchange.
 */
package andrei.brusentcov.greenpillow.states;

import andrei.brusentcov.common.Condition;
import andrei.brusentcov.common.android.GUIActivity;
import andrei.brusentcov.env.Env;
import andrei.brusentcov.fsm.states.ConditionalState;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class CheckRateUsCondition extends ConditionalState
{
	/**
	 * Start count at which rating is offered; "CanRate" stays true from this count onward.
	 */
	private static final int RateUsRunTimes = 4;
	
	public CheckRateUsCondition()
	{
		super(GetCondition(), ShowSongScreen.class, ShowSongScreen.class);
	}
	
	// Counts application starts; true only on the start when rating should be offered
	private static Condition GetCondition()
	{
		return new Condition()
		{
			@Override
			public boolean is()
			{
				final SharedPreferences settings = GUIActivity.Current.getSharedPreferences("MainActivity", Context.MODE_PRIVATE); 
			    int runTimes = settings.getInt("runTimes", 0);
			    
			    // A count of 0 is the default when the key is absent, so the first start is
			    // reported as an installation; later starts report the count before the increment,
			    // for example the fourth start reports 3.
			    if (runTimes == 0)
				{
			    	GoogleAnalyticsTracker.getInstance().trackEvent("Global", "Installation", "Installation", 1);
				}
			    else
			    {
			    	GoogleAnalyticsTracker.getInstance().trackEvent("Global", "ApplicationStart", "Times", runTimes );
			    }
			     
			    runTimes++;
			    
			    SharedPreferences.Editor editor = settings.edit();
			    editor.putInt("runTimes", runTimes);
			    editor.commit();
			    
			    Env.Exchange.put("CanRate", runTimes >= RateUsRunTimes);
			     
			    // True only when the new count equals 4 exactly; later starts return false.
			    return runTimes == RateUsRunTimes;
			}
		};
	}
}
