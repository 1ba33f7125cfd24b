// Stand-in for Firebase Messaging's Play services RPC (a service that can't be had here): a
// request to the messaging service is answered here, on this machine: a token request gets a new
// local token, a delete request succeeds.
package com.google.firebase.messaging;

import android.os.Bundle;
import com.elralor.sdk.CompletionSource;
import com.google.firebase.FirebaseApp;
import java.util.UUID;

public class GmsRpc {
    public final FirebaseApp key;

    public GmsRpc(FirebaseApp app) {
        this.key = app;
    }

    /** Sends a request for sender and scope; the answer bundle holds "registration_id". */
    public CompletionSource sendRequest(String senderId, String scope, Bundle extras) {
        CompletionSource source = new CompletionSource();
        Bundle reply = new Bundle();
        if (extras.getString("delete") != null) {
            reply.putString("registration_id", "");
        } else {
            reply.putString("registration_id", senderId + ":" + UUID.randomUUID());
        }
        source.setResult(reply);
        return source;
    }

    /** The registration id of an answer, or the request's failure. */
    public CompletionSource chainResult(CompletionSource request) {
        CompletionSource source = new CompletionSource();
        request.addListener(() -> {
            if (request.getException() != null) {
                source.setException(request.getException());
            } else {
                source.setResult(((Bundle) request.getResult()).getString("registration_id"));
            }
        });
        return source;
    }
}
