/*
 * Runs a yes/no branch in the state machine. When its UI action runs, it tests a Condition and
 * posts a private Yes or No message, and its transition map sends those to the two state classes
 * given to the constructor. A fatal error message leads back to EntryState.
 */
package andrei.brusentcov.fsm.states;

import andrei.brusentcov.common.Condition;
import andrei.brusentcov.fsm.Msg;
import andrei.brusentcov.fsm.State;
import andrei.brusentcov.greenpillow.states.EntryState;

import java.util.HashMap;

public class ConditionalState extends State
{
	final Condition condition;
	
	final Class<?> Yes;
	final Class<?> No;
	
	public ConditionalState(Condition condition, Class<?> yes, Class<?> no)
	{
		this.condition = condition;
		
		// Yes and No must be assigned before GetTransitions runs, because the map reads them;
		// building StateMap first would store null targets.
		Yes = yes;
		No = no;
		
		StateMap = GetTransitions();
	}
	
	protected void UIAction() 
	{	
		// The condition is checked each time the UI action runs, so its result can differ from one
		// visit to the next.
		if(condition.is())
			PostAbstract(ConditionalMessages.Yes);
		else
			PostAbstract(ConditionalMessages.No);
	}
	
	protected void LogicFuncAction() {}
	protected HashMap<Enum<?>, Class<?>> GetTransitions() 
	{
		HashMap<Enum<?>, Class<?>> map = new HashMap<Enum<?>, Class<?>>();
		
		map.put(ConditionalMessages.Yes, Yes);
		map.put(ConditionalMessages.No, No);
		map.put(Msg.Error.Fatal, EntryState.class);
		
		return map;
	}
	
	private enum ConditionalMessages
	{
		Yes,
		No
	}
}
