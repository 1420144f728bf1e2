/*
 * Contract for objects that expose a vehicle type through a single getter.
 */
package app.contract;

import app.model.VehicleType;

public interface TypeHolder {

    public VehicleType getType();

}
