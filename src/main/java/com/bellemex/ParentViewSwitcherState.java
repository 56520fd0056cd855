/*
 * Holds one of two states, NORMAL or MOVING_TO_DIALOG, for a view switcher.
 */
package com.bellemex;

public class ParentViewSwitcherState {

	public enum State { NORMAL, MOVING_TO_DIALOG }

	private State state;

	public void setState(State state) {
		this.state = state;
	}
}
