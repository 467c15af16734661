package com.ixvonor.gushenjy.ui.tidings;

/**
 * How the chat screens look.
 */
public class ChattingUICustomSample {

	/** Whether a tribe's chat screen shows its title bar (set when a live room's tribe is joined). */
	public static boolean isTitle;
}
