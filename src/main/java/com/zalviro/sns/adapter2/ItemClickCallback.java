/*
 * Callback for a tap on a list row, receiving the tapped view and the row's position.
 */
package com.zalviro.sns.adapter2;

import android.view.View;

public  interface ItemClickCallback {
	
   void onItemClick(View v, int position) ;
}
