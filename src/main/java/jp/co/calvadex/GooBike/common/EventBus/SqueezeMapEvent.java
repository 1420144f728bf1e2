/*
 * Carries a map of Squeeze entries keyed by Integer through the event bus.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.calvadex.GooBike.models.Entity.Squeeze;

public class SqueezeMapEvent {

	private Map<Integer, Squeeze> squeezes =
			new LinkedHashMap<Integer, Squeeze>();

    /**
     * Replaces the initial empty LinkedHashMap with the caller's map, so getSqueezes() returns
     * that same object.
     */
    public SqueezeMapEvent(Map<Integer, Squeeze> squeezes) {
		super();
		this.squeezes = squeezes;
	}

	public Map<Integer, Squeeze> getSqueezes() {
		return this.squeezes;
	}

}
