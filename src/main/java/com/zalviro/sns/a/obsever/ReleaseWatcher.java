/*
 * Single-method callback that hands a ReleaseActivity.ReleaseType value to its implementer.
 */
package com.zalviro.sns.a.obsever;

import com.zalviro.sns.activity.ReleaseActivity;

public interface ReleaseWatcher {
	void getData(ReleaseActivity.ReleaseType mReleastType);
}
