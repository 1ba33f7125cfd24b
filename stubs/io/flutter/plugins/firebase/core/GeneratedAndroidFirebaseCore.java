// Stand-in for firebase_core's Pigeon-generated host API (the Flutter plug-in's own half, not held
// by the project): the FirebaseAppHostApi calls and their channel handlers, which decode the
// message's argument list, call the API and reply with a one-element list (or code, message,
// details on error).
package io.flutter.plugins.firebase.core;

import io.flutter.plugin.common.BasicMessageChannel;
import java.util.ArrayList;
import java.util.List;

public class GeneratedAndroidFirebaseCore {

    public interface Result<T> {
        void success(T result);

        void error(Throwable error);
    }

    static ArrayList<Object> wrapError(Throwable exception) {
        ArrayList<Object> errorList = new ArrayList<>(3);
        errorList.add(exception.toString());
        errorList.add(exception.getClass().getSimpleName());
        errorList.add(null);
        return errorList;
    }

    static Result<Void> replyTo(BasicMessageChannel.Reply<Object> reply) {
        return new Result<Void>() {
            @Override
            public void success(Void result) {
                ArrayList<Object> wrapped = new ArrayList<>();
                wrapped.add(null);
                reply.reply(wrapped);
            }

            @Override
            public void error(Throwable error) {
                reply.reply(wrapError(error));
            }
        };
    }

    public interface FirebaseAppHostApi {
        void setAutomaticDataCollectionEnabled(String appName, Boolean enabled, Result<Void> result);

        void setAutomaticResourceManagementEnabled(String appName, Boolean enabled, Result<Void> result);

        void delete(String appName, Result<Void> result);

        /** Handler of setAutomaticDataCollectionEnabled: [appName, enabled]. */
        static void f(FirebaseAppHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<Object> args = (List<Object>) message;
            api.setAutomaticDataCollectionEnabled((String) args.get(0), (Boolean) args.get(1), replyTo(reply));
        }

        /** Handler of setAutomaticResourceManagementEnabled: [appName, enabled]. */
        static void b(FirebaseAppHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<Object> args = (List<Object>) message;
            api.setAutomaticResourceManagementEnabled((String) args.get(0), (Boolean) args.get(1), replyTo(reply));
        }

        /** Handler of delete: [appName]. */
        static void c(FirebaseAppHostApi api, Object message, BasicMessageChannel.Reply<Object> reply) {
            List<Object> args = (List<Object>) message;
            api.delete((String) args.get(0), replyTo(reply));
        }
    }
}
