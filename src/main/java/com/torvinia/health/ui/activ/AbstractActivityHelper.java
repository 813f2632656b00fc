/*
 * Declares an empty abstract class with no members for other classes to extend.
 */
package com.torvinia.health.ui.activ;

public abstract class AbstractActivityHelper {
}
