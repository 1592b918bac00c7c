/*
 * Handles delete requests posted on the owner's handler by MarkDialogCallback. For arg1 1 it reads
 * the ImagePoint stored as the view's tag, collects the matching points from the application's
 * shared image-point list, removes them with removeAll, then removes the view and redraws. The
 * owner's context must be a BaseActivity whose application is a YnApplication, or the casts fail.
 */
package com.zalviro.sns.ui.markview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalviro.sns.app.YnApplication;
import com.zalviro.sns.activity.BaseActivity;

import java.util.ArrayList;

final class MarkHandler extends Handler {
    final CImageMarkView owner;

    MarkHandler(CImageMarkView cimagemarkview) {
        owner = cimagemarkview;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.arg1) {
            default:
                break;
            case 1:
                View view = (View) message.obj;
                if (view != null) {
                    YnApplication app = ((YnApplication) ((BaseActivity) owner.context).getApplication());
                    int j = app.getImagePoints().size();
                    ArrayList<ImagePoint> arraylist = app.getImagePoints();
                    ImagePoint point = null;
                    if (view.getTag() != null)
                        point = (ImagePoint) view.getTag();
                    ArrayList<ImagePoint> arraylist1 = new ArrayList<ImagePoint>();
                    for (int i = 0; i < j; i++) {
                        ImagePoint point1 = arraylist.get(i);
                        if (point != null) {
                            // Points match when both mark temp id and x are equal. If the view
                            // carries no tag, nothing is collected, but the view is still removed.
                            if (point1.getMarkTempId() == point.getMarkTempId() && point1.getX() == point.getX()) {
                                arraylist1.add(point1);
                            }
                        }
                    }

                    // Matches are gathered first and removed afterwards, so the list is not
                    // changed while it is being indexed.
                    app.getImagePoints().removeAll(arraylist1);
                    owner.removeView(view);
                    owner.invalidate();
                }
                break;
        }
    }
}
