// Stand-in for the Flutter embedding's FlutterLoader: there is no Dart code to load here, it only notes
// that initialization was completed and with which arguments.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public boolean initialized;
    public String[] shellArgs;

    public void ensureInitializationComplete(String[] args) {
        shellArgs = args;
        initialized = true;
    }

    public boolean started;

    /** Notes that loading started; nothing is loaded here. */
    public void startInitialization(android.content.Context applicationContext) {
        started = true;
    }

    /**
     * Completes a started initialization and posts callback on callbackHandler; one never started is
     * refused.
     */
    public void ensureInitializationCompleteAsync(android.content.Context applicationContext, String[] args,
            android.os.Handler callbackHandler, Runnable callback) {
        if (!started) {
            throw new IllegalStateException("ensureInitializationComplete must be called after startInitialization");
        }
        ensureInitializationComplete(args);
        callbackHandler.post(callback);
    }
}
