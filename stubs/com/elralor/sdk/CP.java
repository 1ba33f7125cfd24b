// Stand-in for the library exception base that MessageException extends by a leftover short name
// (the file doesn't show which library's class it is): an exception that carries only its message.
package com.elralor.sdk;

public class CP extends Exception {
    public CP(String message) {
        super(message);
    }
}
