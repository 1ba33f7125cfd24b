/*
 * Dispatches one of several callback jobs, chosen by kind, from a single Runnable so that it can
 * be handed to executors. The jobs cover task continuations and listener delivery, sign-in
 * completion, error resolution UI and messenger IPC connection and timeout handling. Each kind
 * reads the two untyped fields primary and secondary as different types and casts them inside its
 * branch, so a constructor call must pair a kind with matching objects. Listener branches lock the
 * holder's target object, and IPC branches lock the client, so the shared state they touch is read
 * and changed atomically with respect to other code using the same locks.
 */
package com.elralor.sdk;

import kotlin.coroutines.Continuation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.IAccountAccessor$Stub;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceTask implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;

    /**
     * The argument order differs from the other constructor: the first argument becomes secondary
     * and the second becomes primary. The boolean is ignored.
     */
    public ServiceTask(Object secondary, Object primary, int kind, boolean unused4) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * The first argument becomes primary and the third becomes secondary.
     */
    public ServiceTask(Object obj1, int kind, Object obj2) {
        this.kind = kind;
        this.primary = obj1;
        this.secondary = obj2;
    }

    /**
     * The listener is read under the holder's target lock so that it cannot be cleared between the
     * null check and the call. A null listener means nothing is delivered.
     */
    private void notifySuccess() {
        synchronized (((ListenerHolder) this.secondary).target) {
            SuccessListener listener = (SuccessListener) ((ListenerHolder) this.secondary).listener;
            if (listener != null) {
                listener.onSuccess(((ResultData) this.primary).getResult());
            }
        }
    }

    /**
     * The request is failed only if it is still in the pending map. If a response already removed
     * it, the timeout does nothing.
     */
    private void timeoutRequest() {
        IpcClient ipcClient = (IpcClient) this.primary;
        int reqId = ((IpcRequest) this.secondary).requestId;
        synchronized (ipcClient) {
            IpcRequest req = (IpcRequest) ipcClient.pendingRequests.get(reqId);
            if (req != null) {
                Log.w("MessengerIpcClient", "Timing out request: " + reqId);
                // Removed before being failed, so a response that arrives later finds no pending
                // entry. drain() then lets the client continue with its remaining requests.
                ipcClient.pendingRequests.remove(reqId);
                req.fail(new RequestException("Timed out waiting for response", null));
                ipcClient.drain();
            }
        }
    }

    public final void run() {
        int result;
        Callback d;
        IpcClient ipcClient;
        Context applicationContext;
        switch (this.kind) {
            case 0:
                ValueHolder biCallback = (ValueHolder) this.primary;
                ByteSink callback = (ByteSink) this.secondary;
                ByteUtil data = (ByteUtil) biCallback.value;
                // A null value means nothing is passed to the sink.
                if (data != null) {
                    callback.accept(data);
                }
                return;
            case 1: {
                SignInOptions x = zact.x;
                SignInResponse signInResponse = (SignInResponse) this.primary;
                ResultStatus connectionResult = signInResponse.code;
                // A code of 0 marks success. Any other code is dispatched as the failure, and the
                // client is disconnected below.
                boolean success = connectionResult.code == 0;
                zact handler = (zact) this.secondary;
                IAccountAccessor accountAccessor = null;
                if (success) {
                    ResolveAccountResponse resolveAccountResponse = signInResponse.resolveAccount;
                    BundleUtil.checkNotNull(resolveAccountResponse);
                    ResultStatus connectionResult2 = resolveAccountResponse.connectionResult;
                    // Even when sign-in itself succeeds, a non-zero account resolution code is
                    // reported as the failure and the client is disconnected. This path returns
                    // early, before the shared disconnect at the end.
                    if (connectionResult2.code != 0) {
                        String valueOf = String.valueOf(connectionResult2);
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), exc);
                        handler.w.dispatchEvent(connectionResult2);
                        handler.v.disconnect();
                        return;
                    }
                    MediaSourceRegistry clientCallback1 = handler.w;
                    IBinder iBinder = resolveAccountResponse.accountBinder;
                    // With no binder, the accessor stays null, and that leads to the status-4
                    // failure below.
                    if (iBinder != null) {
                        accountAccessor = IAccountAccessor$Stub.asInterface(iBinder);
                    }
                    Set scopes = handler.t;
                    clientCallback1.getClass();
                    // Either the accessor or the scopes being absent is treated as a failed
                    // response and reported with status 4 instead of success.
                    if (accountAccessor == null || scopes == null) {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        clientCallback1.dispatchEvent(new ResultStatus(4));
                    } else {
                        // The accessor and scopes are stored on the callback even when it is not
                        // yet initialized. onSignInSuccess is called right away only if it is.
                        clientCallback1.mediaIdMap = accountAccessor;
                        clientCallback1.dataSourceFactory = scopes;
                        if (clientCallback1.initialized) {
                            ((ConnectedClient)clientCallback1.lock).onSignInSuccess(accountAccessor, scopes);
                        }
                    }
                } else {
                    handler.w.dispatchEvent(connectionResult);
                }
                // Each branch of this case, success or failure, ends by disconnecting the sign-in
                // client.
                handler.v.disconnect();
                return;
            }
            case 2:
                // Nothing happens unless the lifecycle is still resolving an error.
                if (((ErrorLifecycle) this.secondary).resolving) {
                    ResultStatus connectionResult = ((FailureInfo) this.primary).result;
                    // Resolution through an activity is chosen only when the code is non-zero and
                    // a pending intent exists. For example, code 4 with a null resolution falls
                    // through to the dialog checks below, and code 0 never resolves.
                    if ((connectionResult.code == 0 || connectionResult.resolution == null) ? false : true) {
                        LifecycleCallback lifecycle = (ErrorLifecycle) this.secondary;
                        Object host = lifecycle.a;
                        Activity activity = lifecycle.getActivity();
                        PendingIntent resolution = connectionResult.resolution;
                        BundleUtil.checkNotNull(resolution);
                        int i = ((FailureInfo) this.primary).clientId;
                        int activityCode = GoogleApiActivity.b;
                        Intent intent = new Intent(activity, GoogleApiActivity.class);
                        intent.putExtra("pending_intent", resolution);
                        intent.putExtra("failing_client_id", i);
                        intent.putExtra("notify_manager", false);
                        ((FragmentHost) host).startActivityForResult(intent, 1);
                        return;
                    } else {
                        ErrorLifecycle errorLifecycle = (ErrorLifecycle) this.secondary;
                        int errorCode = connectionResult.code;
                        // If the availability helper can build a resolution for this code, it
                        // shows its standard error dialog, with the lifecycle as the dialog's
                        // owner.
                        if (errorLifecycle.apiAvailability.getErrorResolution(errorLifecycle.getActivity(), errorCode, null) != null) {
                            ErrorLifecycle dialogLifecycle = (ErrorLifecycle) this.secondary;
                            dialogLifecycle.apiAvailability.showErrorDialog(dialogLifecycle.getActivity(), (FragmentHost) dialogLifecycle.a, connectionResult.code, dialogLifecycle);
                            return;
                        } else if (connectionResult.code == 18) {
                            ErrorLifecycle updatingLifecycle = (ErrorLifecycle) this.secondary;
                            AvailabilityHelper availability = updatingLifecycle.apiAvailability;
                            Activity activity = updatingLifecycle.getActivity();
                            availability.getClass();
                            ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
                            progressBar.setIndeterminate(true);
                            progressBar.setVisibility(0);
                            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                            dialog.setView(progressBar);
                            String message = ErrorMessages.getErrorMessage(activity, 18);
                            dialog.setMessage(message);
                            // The positive button has an empty label and no listener.
                            dialog.setPositiveButton("", null);
                            AlertDialog updatingDialog = dialog.create();
                            AvailabilityHelper.attachDialog(activity, updatingDialog, "GooglePlayServicesUpdatingDialog", updatingLifecycle);
                            // The receiver listens for package installs and is given the updating
                            // dialog through the listener, so it can react once a package is
                            // added.
                            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                            filter.addDataScheme("package");
                            ErrorLifecycle receiverLifecycle = (ErrorLifecycle) this.secondary;
                            Context appContext = receiverLifecycle.getActivity().getApplicationContext();
                            LogTag updateListener = new LogTag(this, updatingDialog);
                            receiverLifecycle.apiAvailability.getClass();
                            PackageAddedReceiver receiver = new PackageAddedReceiver(updateListener);
                            // On API 33 and later, registration goes through the overload that
                            // takes a flags argument. Older versions use the two-argument form.
                            int sdkInt = Build.VERSION.SDK_INT;
                            if (sdkInt >= 33) {
                                if (sdkInt < 33) {
                                    result = 0;
                                } else {
                                    result = 2;
                                }
                                appContext.registerReceiver(receiver, filter, result);
                            } else {
                                appContext.registerReceiver(receiver, filter);
                            }
                            // The receiver keeps the context it was registered with, so the
                            // unregister step below knows which context to use.
                            receiver.context = appContext;
                            // If the check passes, the receiver and dialog stay in place and this
                            // task ends. Otherwise the pending state is cleared, message 3 is
                            // sent, and the dialog and receiver are torn down.
                            if (PackageChecker.isInstalled(appContext)) {
                                return;
                            } else {
                                ErrorLifecycle pendingLifecycle = (ErrorLifecycle) this.secondary;
                                pendingLifecycle.pendingRef.set(null);
                                Handler messageHandler = pendingLifecycle.errorHandler.handler;
                                messageHandler.sendMessage(messageHandler.obtainMessage(3));
                                if (updatingDialog.isShowing()) {
                                    updatingDialog.dismiss();
                                }
                                // The receiver's context is read and cleared under the receiver's
                                // lock, so it is unregistered at most once even if other code also
                                // tears it down.
                                synchronized (receiver) {
                                    applicationContext = receiver.context;
                                    if (applicationContext != null) {
                                        applicationContext.unregisterReceiver(receiver);
                                    }
                                    receiver.context = null;
                                }
                                return;
                            }
                        } else {
                            ErrorLifecycle failedLifecycle = (ErrorLifecycle) this.secondary;
                            int failingClientId = ((FailureInfo) this.primary).clientId;
                            // The pending reference is cleared before the error handler is called
                            // for any code that has no resolution, no dialog and is not 18.
                            failedLifecycle.pendingRef.set(null);
                            failedLifecycle.errorHandler.handleError(connectionResult, failingClientId);
                            return;
                        }
                    }
                } else {
                    return;
                }
            case 3: {
                // A cancellation request on the antecedent task cancels the result without running
                // the continuation.
                if (((TaskCompletionSource) ((ResultData) this.primary)).cancelRequested) {
                    ((ContinuationRunner) this.secondary).completionSource.setCanceled();
                    return;
                }
                Object value;
                try {
                    value = ((ContinuationRunner) this.secondary).continuation.apply((ResultData) this.primary);
                } catch (WrappedRuntimeException ex) {
                    // A wrapped exception is unwrapped when its cause is an Exception. For a
                    // non-Exception cause, the wrapper itself becomes the failure.
                    if (ex.getCause() instanceof Exception) {
                        ((ContinuationRunner) this.secondary).completionSource.setException((Exception) ex.getCause());
                        return;
                    } else {
                        ((ContinuationRunner) this.secondary).completionSource.setException(ex);
                        return;
                    }
                } catch (Exception ex) {
                    ((ContinuationRunner) this.secondary).completionSource.setException(ex);
                    return;
                }
                ((ContinuationRunner) this.secondary).completionSource.setResult(value);
                return;
            }
            case 4: {
                ContinuationRunner runner = (ContinuationRunner) this.secondary;
                ResultData task;
                try {
                    // The continuation here returns another task instead of a value, and the
                    // runner is chained to that task's outcome.
                    task = (ResultData) runner.continuation.apply((ResultData) this.primary);
                } catch (WrappedRuntimeException ex) {
                    if (ex.getCause() instanceof Exception) {
                        runner.completionSource.setException((Exception) ex.getCause());
                        return;
                    } else {
                        runner.completionSource.setException(ex);
                        return;
                    }
                } catch (Exception ex) {
                    runner.completionSource.setException(ex);
                    return;
                }
                // A null task fails the result with a NullPointerException rather than leaving it
                // incomplete.
                if (task == null) {
                    runner.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                } else {
                    LruCache2 executor = Defaults.defaultPool;
                    // The runner is registered for success, failure and cancellation of the
                    // returned task, all on the default pool.
                    task.addOnSuccessListener(executor, runner);
                    task.addOnFailureListener(executor, runner);
                    TaskCompletionSource source = (TaskCompletionSource)task;
                    ListenerHolder cancelHolder = new ListenerHolder(executor, (OnCanceledListener) runner);
                    // The cancel listener is appended straight to the task's listener list, and
                    // notifyListeners is called right after.
                    source.listeners.add(cancelHolder);
                    source.notifyListeners();
                    return;
                }
            }
            case 5:
                synchronized (((ListenerHolder) this.secondary).target) {
                    d = (Callback) ((ListenerHolder) this.secondary).listener;
                    if (d != null) {
                        ((Callback) d).onComplete((ResultData) this.primary);
                    }
                }
                return;
            case 6:
                ipcClient = (IpcClient) this.primary;
                IBinder binder = (IBinder) this.secondary;
                synchronized (ipcClient) {
                    // A null binder fails every pending request, and the client is not changed.
                    if (binder == null) {
                        ipcClient.failPending("Null service connection");
                        return;
                    }
                    try {
                        // State 2 is set only after the client is built. If building it throws a
                        // RemoteException, the pending requests are failed with that message and
                        // the state stays as it was.
                        ipcClient.client = new DeviceCommandClient(binder);
                        ipcClient.state = 2;
                        ((ScheduledExecutorService) ipcClient.config.executor).execute(new IpcTask(ipcClient, 0));
                        return;
                    } catch (RemoteException remoteException) {
                        ipcClient.failPending(remoteException.getMessage());
                        return;
                    }
                }
            case 7:
                synchronized (((ListenerHolder) this.secondary).target) {
                    FailureListener e = (FailureListener) ((ListenerHolder) this.secondary).listener;
                    if (e != null) {
                        Exception exception = ((ResultData) this.primary).getException();
                        // A failure callback must be given a non-null exception, so this check
                        // fails fast if the task reports none.
                        BundleUtil.checkNotNull(exception);
                        ((FailureListener) e).onFailure(exception);
                    }
                }
                return;
            case 8:
                notifySuccess();
                return;
            case 9:
                timeoutRequest();
                return;
            case 10: {
                ListenerHolder holder = (ListenerHolder) this.secondary;
                TaskCompletionSource task2;
                try {
                    // The success continuation gets the antecedent task's result and returns a new
                    // task whose outcome drives the holder.
                    task2 = ((SuccessContinuation) holder.target).then(((ResultData) this.primary).getResult());
                } catch (WrappedRuntimeException ex) {
                    if (ex.getCause() instanceof Exception) {
                        holder.onFailure((Exception) ex.getCause());
                        return;
                    } else {
                        holder.onFailure(ex);
                        return;
                    }
                } catch (CancellationException unused) {
                    holder.cancel();
                    return;
                } catch (Exception ex) {
                    holder.onFailure(ex);
                    return;
                }
                // A null returned task is turned into a NullPointerException failure.
                if (task2 == null) {
                    holder.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                } else {
                    LruCache2 executor2 = Defaults.defaultPool;
                    task2.addOnSuccessListener(executor2, holder);
                    task2.addOnFailureListener(executor2, holder);
                    TaskCompletionSource source = (TaskCompletionSource)task2;
                    ListenerHolder cancelHolder = new ListenerHolder(executor2, (OnCanceledListener) holder);
                    source.listeners.add(cancelHolder);
                    source.notifyListeners();
                    return;
                }
            }
            default:
                // Any kind not handled above runs the callable and completes the source with its
                // value.
                try {
                    ((TaskCompletionSource) this.primary).setResult(((Callable) this.secondary).call());
                    return;
                } catch (Exception e2) {
                    ((TaskCompletionSource) this.primary).setException(e2);
                    return;
                } catch (Throwable e3) {
                    ((TaskCompletionSource) this.primary).setException(new RuntimeException(e3));
                    return;
                }
        }
    }
}
