/*
 * Callback that reports a checked state together with the affected item's position.
 */
package com.ixvonor.gushenjy.callback;

public interface CheckInterface {
	public void CheckState(boolean ischeck, int position);

}
