/*
 * Runs one of two token operations on a FirebaseMessaging instance and reports the outcome through
 * a CompletionSource. Kind 0 completes the source with whatever messaging.a() returns. Any other
 * kind sends a request carrying delete=1 and waits for it, then removes the cached token entry
 * from SharedPreferences and completes with null. In both branches a thrown exception completes
 * the source exceptionally instead of escaping run().
 */
package com.elralor.sdk;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.GmsRpc;

// 설명: kind가 0이면 FCM 토큰을 가져오고, 그 외에는 토큰을 삭제합니다.
public final class TokenTask implements Runnable {
    public final int kind;
    public final FirebaseMessaging messaging;
    public final CompletionSource callback;

    /**
     * kind chooses the branch in run: 0 fetches, every other value deletes.
     */
    public TokenTask(FirebaseMessaging firebaseMessaging, CompletionSource cacheChoice, int kind)
    {
        super();
        this.kind = kind;
        this.messaging = firebaseMessaging;
        this.callback = cacheChoice;
    }

    @Override
    public final void run()
    {
        switch (this.kind) {
            case 0: {
                CompletionSource cacheChoice = this.callback;
                TokenStore store = FirebaseMessaging.l;
                FirebaseMessaging firebaseMessaging = this.messaging;
                try {
                    cacheChoice.setResult(firebaseMessaging.a());
                } catch (Exception exception) {
                    cacheChoice.setException(exception);
                }
                break;
            }
            default: {
                FirebaseMessaging firebaseMessaging = this.messaging;
                CompletionSource cacheChoice = this.callback;
                TokenStore store = FirebaseMessaging.l;
                try {
                    GmsRpc manager = firebaseMessaging.c;
                    Bundle bundle = new Bundle();
                    bundle.putString("delete", "1");
                    // The cache removal below runs only after waitFor returns for the chained
                    // request; if waitFor throws, the catch reports the exception and the cached
                    // entry stays.
                    TaskUtil.waitFor(manager.chainResult(manager.sendRequest(SenderIdUtil.getSenderId(manager.key), "*", bundle)));
                    TokenStore tokenStore = FirebaseMessaging.d(firebaseMessaging.b);
                    String subtype = firebaseMessaging.e();
                    String senderId = SenderIdUtil.getSenderId(firebaseMessaging.a);
                    // The entry, keyed by subtype and sender ID, is removed while holding the
                    // token store's lock, and commit writes synchronously, so setResult runs only
                    // after the removal has been persisted.
                    synchronized (tokenStore) {
                        String key = TokenStore.keyFor(subtype, senderId);
                        SharedPreferences.Editor editor = tokenStore.prefs.edit();
                        editor.remove(key);
                        editor.commit();
                    }
                    cacheChoice.setResult(null);
                } catch (Exception exception) {
                    cacheChoice.setException(exception);
                }
                break;
            }
        }
    }
}
