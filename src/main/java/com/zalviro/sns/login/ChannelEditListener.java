/*
 * Lets a view ask its controller to re-enter edit mode.
 */
package com.zalviro.sns.login;

public interface ChannelEditListener {
    void onEditReset();
}
