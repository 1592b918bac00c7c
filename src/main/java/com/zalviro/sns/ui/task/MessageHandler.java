/*
 * Plain Handler subclass used as the shared type for task handlers.
 */
package com.zalviro.sns.ui.task;

import android.os.Handler;

public class MessageHandler extends Handler {
}
