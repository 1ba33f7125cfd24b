// Stand-in for an outside callback under its leftover short name (the call doesn't show which):
// what U60.x's posted TG and tg deliver to, a kind with a value or with a code and an argument.
package com.elralor.sdk;

public interface tN {
    void onResult(int kind, Object value);

    void onError(int code, int argument);
}
