/*
 * Builds a dialog inside ContentDialog's frame that lists apps, one row per MapBean showing its
 * name and icon. setApps and setListener must be called before the dialog is first shown, because
 * createContent reads both when ContentDialog.onCreate runs. Row taps reach the listener through
 * AppItemClickListener, and the cancel button reaches it through AppListCancelListener.
 */
package com.zalviro.sns.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.b.MapBean;
import com.zalviro.sns.util.UiUtils;

import java.util.List;

/**
 * 第三方应用列表对话窗
 * 
 */
public final class AppListDialog extends ContentDialog {

    private Context context;
    private List<MapBean> apps;
    /**
     * Package-visible so the row and cancel listeners can reach it. With no listener,
     * createContent returns the bare layout without rows or handlers.
     */
    AppListListener listener;
    private String title;
    private TextView titleView;
    private LinearLayout appContainer;
    
    public AppListDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
    }
    
    @Override
    protected final View createContent() {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.app_list, null);
        if (listener != null) {
            titleView = (TextView) layout.findViewById(R.id.title);
            appContainer = (LinearLayout) layout.findViewById(R.id.apps);
            // apps must be non-null once a listener is set. An empty list produces no rows.
            int length = apps.size();
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < length; i++) {
                View view = inflater.inflate(R.layout.app_item, null);
                TextView appText = (TextView) view.findViewById(R.id.app);
                // The last row hides its separator so no divider trails the list.
                if (i == length - 1) {
                    view.findViewById(R.id.separator).setVisibility(View.GONE);
                }
                
                MapBean data = apps.get(i);
                appText.setText(data.getAppName());
                Drawable icon = data.getAppIcon();
                // Bounds are set to the icon's intrinsic size, so every MapBean needs a non-null
                // icon.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                appText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                appText.setCompoundDrawablePadding(UiUtils.dpToPx(context, 5.0F));
                
                appText.setOnClickListener(new AppItemClickListener(this, data));
                
                appContainer.addView(view);
            }
            if (title != null) {
                titleView.setText(title);
            }
            layout.findViewById(R.id.app_list_cancel).setOnClickListener(new AppListCancelListener(this));
        }
        return layout;
    }
    
    public final void setApps(List<MapBean> apps) {
        this.apps = apps;
    }
    
    public final void setListener(AppListListener listener) {
        this.listener = listener;
    }
}
