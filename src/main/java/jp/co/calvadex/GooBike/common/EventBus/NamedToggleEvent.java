/*
 * Announces that the item identified by name was switched on or off. Both values are fixed at
 * construction.
 */
package jp.co.calvadex.GooBike.common.EventBus;

public class NamedToggleEvent {
	
	private String name;
	private boolean enabled;
    public NamedToggleEvent (String name, boolean enabled) {
		super();
		this.name = name;
		this.enabled = enabled;
	}
    public String getName() {
    	return this.name;
    }
    public boolean getEnabled() {
    	return enabled;
    }
	
}
