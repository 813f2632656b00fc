/*
 * Declares an empty internal class with no members or behavior.
 */
package com.torvinia.health.ui.frag

internal class ViewCreatedNoop
