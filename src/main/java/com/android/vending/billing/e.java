/*
 * Binder stub for the IMarketBillingService interface: its constructor registers the object under
 * the interface descriptor, b() turns any IBinder into an IMarketBillingService, and onTransact
 * unpacks incoming calls. Transaction 1 reads an optional Bundle, hands it to the abstract a
 * method, and writes the returned Bundle back. The Binder interface-query code is answered with
 * the descriptor, and every other code goes to Binder's own handling.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class e extends Binder
        implements IMarketBillingService {
    private static final String a = "com.android.vending.billing.IMarketBillingService";
    static final int i = 1;

    public e() {
        attachInterface(this, "com.android.vending.billing.IMarketBillingService");
    }

    /**
     * Returns null for a null binder. A same-process binder whose local interface is an
     * IMarketBillingService is used directly; any other binder gets a new f built around it.
     */
    public static IMarketBillingService b(IBinder obj) {
        IMarketBillingService service;
        if(obj == null) {
            service = null;
        }
        else {
            IInterface local = obj.queryLocalInterface("com.android.vending.billing.IMarketBillingService");
            if(local != null && local instanceof IMarketBillingService) {
                service = (IMarketBillingService)local;
            }
            else {
                service = new f(obj);
            }
        }

        return service;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        switch(code) {
        case 1:
            data.enforceInterface("com.android.vending.billing.IMarketBillingService");
            // An int flag precedes the Bundle: 0 means null, and any other value means a Bundle
            // follows.
            Bundle request = (data.readInt()) != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            Bundle result = this.a(request);
            reply.writeNoException();
            // The reply uses the same flag scheme, so a null result is sent as a single 0.
            if(result == null) {
                reply.writeInt(0);
            }
            else {
                reply.writeInt(1);
                result.writeToParcel(reply, 1);
            }

            break;
        case 1598968902:
            reply.writeString("com.android.vending.billing.IMarketBillingService");
            break;
        default:
            handled = super.onTransact(code, data, reply, flags);
        }

        return handled;
    }
}
