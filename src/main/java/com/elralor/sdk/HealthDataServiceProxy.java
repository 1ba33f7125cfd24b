package com.elralor.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.health.platform.client.permission.Permission;

import java.util.List;

/**
 * The Health Connect service on the other side of its binder. Each call sends who calls, the
 * request and the callback binder that the service answers, and returns without waiting.
 */
public final class HealthDataServiceProxy implements HealthDataService {
    public static final String DESCRIPTOR = "androidx.health.platform.client.service.IHealthDataService";

    static final int TRANSACTION_INSERT_DATA = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_DELETE_DATA_RANGE = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_READ_DATA_RANGE = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_AGGREGATE = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_FILTER_GRANTED_PERMISSIONS = IBinder.FIRST_CALL_TRANSACTION + 4;

    private final IBinder remote;

    public HealthDataServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public void insertData(RequestContext context, UpsertRequest request, Binder callback) throws RemoteException {
        send(TRANSACTION_INSERT_DATA, context, request, callback);
    }

    public void deleteDataRange(RequestContext context, DeleteRangeRequest request, Binder callback) throws RemoteException {
        send(TRANSACTION_DELETE_DATA_RANGE, context, request, callback);
    }

    public void readDataRange(RequestContext context, ReadRangeRequest request, Binder callback) throws RemoteException {
        send(TRANSACTION_READ_DATA_RANGE, context, request, callback);
    }

    public void aggregate(RequestContext context, AggregateQueryWrapper request, Binder callback) throws RemoteException {
        send(TRANSACTION_AGGREGATE, context, request, callback);
    }

    public void filterGrantedPermissions(RequestContext context, List<Permission> permissions, Binder callback)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writeParcelable(data, context);
            data.writeTypedList(permissions);
            data.writeStrongBinder(callback);
            remote.transact(TRANSACTION_FILTER_GRANTED_PERMISSIONS, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    private void send(int code, RequestContext context, Parcelable request, Binder callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            writeParcelable(data, context);
            writeParcelable(data, request);
            data.writeStrongBinder(callback);
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    /** A present value is written as 1 and the parcelable, a null one as 0. */
    private static void writeParcelable(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }
}
