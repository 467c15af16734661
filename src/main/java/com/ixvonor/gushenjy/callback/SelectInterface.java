/*
 * Callback that receives a selection type, or a type with a title and Button.
 */
package com.ixvonor.gushenjy.callback;

import android.widget.Button;

public interface SelectInterface {
	
	abstract void selectCallBack(int type);
	
	abstract void selectSizeCallBack(int type,String title, Button button);

}
