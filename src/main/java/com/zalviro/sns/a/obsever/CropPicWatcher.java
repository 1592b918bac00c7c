/*
 * Callback that receives the boolean outcome broadcast by CropPicSucessObserver.notifiAll.
 */
package com.zalviro.sns.a.obsever;

public interface CropPicWatcher {
	void cropPicSucess(boolean sucess);
}
