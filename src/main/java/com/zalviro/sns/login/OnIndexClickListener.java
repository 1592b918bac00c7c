/*
 * Callback that reports a clicked index.
 */
package com.zalviro.sns.login;

public interface OnIndexClickListener {

    void onClick(int index);

}
