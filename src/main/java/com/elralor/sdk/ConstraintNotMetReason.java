/*
 * A ConstraintStatus value that carries an int reason; two instances are equal exactly when their
 * reasons match, and hashCode uses the same int.
 */
package com.elralor.sdk;

public final class ConstraintNotMetReason extends ConstraintStatus {
    public final int reason;

    public ConstraintNotMetReason(int i) {
        this.reason = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstraintNotMetReason)) {
            return false;
        }
        ConstraintNotMetReason other = (ConstraintNotMetReason) obj;
        return this.reason == other.reason;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Starts the text with ConstraintsNotMet(reason= and hands the reason and the closing
        // parenthesis to RecordProtocolUtil to append.
        return RecordProtocolUtil.appendIntAndString(new StringBuilder("ConstraintsNotMet(reason="), this.reason, ")");
    }
}
