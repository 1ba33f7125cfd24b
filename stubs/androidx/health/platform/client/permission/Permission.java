// Stands in for androidx.health.connect:connect-client's Permission (a parcelable carrying the
// permission message). The served connect-client 1.1.0 has it, but built on the library's own shaded
// PermissionProto, which the project's message classes are not; this one carries the project's.
package androidx.health.platform.client.permission;

import com.elralor.sdk.MessageLite;
import com.elralor.sdk.ParcelableBase;
import com.elralor.sdk.PermissionProto;

/**
 * A Health Connect client parcelable carrying one PermissionProto, as ProtoParser decodes it.
 */
public final class Permission extends ParcelableBase {
    public final PermissionProto data;

    public Permission(PermissionProto data) {
        this.data = data;
    }

    @Override
    public final MessageLite toMessage() {
        return this.data;
    }
}
