package com.torvinia.health.util.widget.viewflow;

/**
 * Classes implementing this interface are responsible to display the user
 * a visual feedback of his current ViewFlow-position.
 * 
 *
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener{

	/**
	 * Set the current ViewFlow. This method is called by the ViewFlow when the
	 * FlowIndicator is attached to it.
	 * 
	 * @param view the viewflow
	 */
	public void setViewFlow(ViewFlow view);
	
	/**
	 * Argument order follows View.onScrollChanged: new horizontal and vertical offsets first, then
	 * the previous ones.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);
}
