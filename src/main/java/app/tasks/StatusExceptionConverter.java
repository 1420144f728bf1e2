/*
 * Maps a Status to an Exception through its single method, createException.
 */
package app.tasks;

import com.google.android.gms.common.api.Status;

public interface StatusExceptionConverter {

	Exception createException(Status status);
	
}
