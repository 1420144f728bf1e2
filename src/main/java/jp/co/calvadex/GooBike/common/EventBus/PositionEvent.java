/*
 * Carries a single int position through the event bus, set once at construction.
 */
package jp.co.calvadex.GooBike.common.EventBus;

public class PositionEvent {

	final int position;
    public PositionEvent (int position) {
		super();
		this.position = position;
	}
    public int getPosition() {
    	return this.position;    	    	
    }	
	
}
