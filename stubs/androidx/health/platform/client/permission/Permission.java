// Stands in for androidx.health.connect:connect-client's Permission (a parcelable carrying the
// permission message), which no registry here serves.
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
