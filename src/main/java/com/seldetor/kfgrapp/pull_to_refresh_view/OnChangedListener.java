/*
 * Callback with one method that receives a single boolean flag.
 */
package com.seldetor.kfgrapp.pull_to_refresh_view;

public interface OnChangedListener {

	public abstract void OnChanged(boolean flag);
}
