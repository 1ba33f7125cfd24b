/*
 * An abstract base type with no members for other classes to extend.
 */
package com.elralor.sdk;

public abstract class SceneBase {

}
