/*
 * An immutable description of an exception made of its type, reason, stack frames, an optional
 * cause and overflowCount. equals and hashCode both cover all five fields and treat reason and
 * causedBy as possibly null, so records built from the same values compare and hash alike.
 * toString lists the same five fields.
 */
package com.elralor.sdk;

import java.util.List;

public final class ExceptionRecord extends ExceptionInfo {
    public final String type;
    public final String reason;
    public final List frames;
    public final ExceptionInfo causedBy;
    public final int overflowCount;

    public ExceptionRecord(String type, String reason, List frames, ExceptionInfo causedBy,
            int overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }

    /**
     * type must be non-null, because both equals and hashCode call it directly. reason and
     * causedBy may be null, and a null one matches only null.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ExceptionInfo) {
            ExceptionInfo other = (ExceptionInfo) obj;
            if (this.type.equals(((ExceptionRecord) other).type)) {
                String str = this.reason;
                if (str == null ? ((ExceptionRecord) other).reason == null
                        : str.equals(((ExceptionRecord) other).reason)) {
                    if (!this.frames.equals(((ExceptionRecord) other).frames)) {
                        return false;
                    }
                    ExceptionInfo otherCausedBy = ((ExceptionRecord) other).causedBy;
                    ExceptionInfo ownCausedBy = this.causedBy;
                    // The causes are compared through their own equals, so whole chains of causes
                    // are compared link by link.
                    if ((ownCausedBy != null ? ownCausedBy.equals(otherCausedBy) : otherCausedBy == null)
                            && this.overflowCount == ((ExceptionRecord) other).overflowCount) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // Each field's hash is XORed into the running value, which is then multiplied by 1000003,
        // and int overflow wraps silently. The first step, for example, is (type.hashCode() ^
        // 1000003) * 1000003. A null reason or cause adds 0, and overflowCount is XORed in last
        // without a multiply.
        int hashCode = ((this.type.hashCode() ^ 1000003) * 1000003);
        String str = this.reason;
        int hashCode2 = ((((hashCode ^ (str == null ? 0 : str.hashCode())) * 1000003)
                ^ this.frames.hashCode()) * 1000003);
        ExceptionInfo cause = this.causedBy;
        return ((hashCode2 ^ (cause != null ? cause.hashCode() : 0)) * 1000003) ^ this.overflowCount;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Exception{type=");
        sb.append(this.type);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", frames=");
        sb.append(this.frames);
        sb.append(", causedBy=");
        sb.append(this.causedBy);
        sb.append(", overflowCount=");
        sb.append(this.overflowCount);
        sb.append("}");
        return sb.toString();
    }
}
