/*
 * Client-side base for Binder proxies. newRequestParcel starts a request with the interface token,
 * and the transact helpers send it to the remote binder and recycle every parcel they touch in a
 * finally block.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return binder;
    }

    // Sends the given transaction code with FLAG_ONEWAY, so no reply is read.
    protected final void transactOneWay(int code, Parcel parcel) throws RemoteException {
        try {
            this.binder.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Synchronous call: readException rethrows an exception the remote side wrote into the reply,
     * and the reply's contents are not returned.
     */
    protected final void transactForResult(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    protected final Parcel newRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }
}
