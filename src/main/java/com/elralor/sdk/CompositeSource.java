/*
 * Declares no members of its own beyond those inherited from SourceBase.
 */
package com.elralor.sdk;

public interface CompositeSource extends SourceBase {
}
