/*
 * Callback interface reporting a scroll change as horizontal and vertical deltas.
 */
package com.torvinia.health.util.widget.viewflow;

public interface OnScrollChangedListener {
  void onScrollChanged(int deltaX, int deltaY);
}
