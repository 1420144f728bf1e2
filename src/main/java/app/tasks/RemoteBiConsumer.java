/*
 * Two-argument callback whose accept may throw RemoteException; TaskApiCall.Builder stores one as
 * its executor.
 */
package app.tasks;

import android.os.RemoteException;

public interface RemoteBiConsumer<API_METHOD_RETURN, LISTENER> {

	void accept(API_METHOD_RETURN result, LISTENER listener) throws RemoteException;
}
