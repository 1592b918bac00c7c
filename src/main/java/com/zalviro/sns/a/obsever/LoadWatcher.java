/*
 * Single-method callback that receives a boolean outcome together with an int position.
 */
package com.zalviro.sns.a.obsever;

public interface LoadWatcher {
	void LoadPicSucess(boolean sucess, int position);
}
