/*
 * Package-private holder pairing a code TextView and a name TextView.
 */
package com.ixvonor.gushenjy.adapter;

import android.widget.TextView;

class ViewHolder {
	
	TextView codeTextView; 
	TextView nameTextView; 

}
