// Stand-in for com.android.vending.billing.IMarketBillingService, the Android Market billing
// (v1) AIDL interface, which no Maven artifact serves. a(Bundle) is its sendBillingRequest.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMarketBillingService extends IInterface {

	Bundle a(Bundle request) throws RemoteException;
}
