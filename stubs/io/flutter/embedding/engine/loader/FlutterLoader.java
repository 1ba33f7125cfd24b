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
}
