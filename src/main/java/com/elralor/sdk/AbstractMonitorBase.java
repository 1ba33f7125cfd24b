/*
 * Declares an empty abstract class that adds no members to AbstractHelperBase.
 */
package com.elralor.sdk;

public abstract class AbstractMonitorBase extends AbstractHelperBase {
}
