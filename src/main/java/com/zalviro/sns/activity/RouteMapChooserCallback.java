/*
 * Acts on the map app picked in an app list dialog on the route screen. It builds a navigation
 * intent to the cloud item's location for Baidu Maps or Amap, starts it, and closes the dialog on
 * every path, cancel included.
 */
package com.zalviro.sns.activity;

import android.content.Intent;
import android.net.Uri;

import com.zalviro.sns.config.ApiConfig;
import com.zalviro.sns.dialog.AppListDialog;
import com.zalviro.sns.dialog.AppListListener;
import com.zalviro.sns.b.MapBean;

import java.net.URISyntaxException;

final class RouteMapChooserCallback implements AppListListener {

    final RouteMapActivity activity;
    final AppListDialog dialog;

    RouteMapChooserCallback(RouteMapActivity activity, AppListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        this.dialog.dismiss();
    }

    @Override
    public void onAppSelected(MapBean app) {
        // The intent stays null for any other map type or when parsing fails, and then nothing is
        // started.
        Intent intent = null;
        // Map type 1 opens Baidu Maps, type 2 opens Amap navigation
        if (app.getMapType() == 1) {
            try {
                // The origin is the pair ApiConfig.density, ApiConfig.scale, named by the
                // activity's address. The destination is the item's point, named by its snippet.
                // Both names are URL-encoded, the coordinates are marked gcj02 and the mode is
                // driving.
                intent = Intent.getIntent(new StringBuilder(String.valueOf("intent://map/direction?origin=latlng:")).append(ApiConfig.density).append(",").append(ApiConfig.scale).append("|name:").append(Uri.encode(String.valueOf(this.activity.address))).append("&destination=latlng:").append(this.activity.cloudItem.getLatLonPoint().getLatitude()).append(",").append(this.activity.cloudItem.getLatLonPoint().getLongitude()).append("|name:").append(Uri.encode(String.valueOf(this.activity.cloudItem.getSnippet()))).append("&mode=driving&coord_type=gcj02&src=SampleCompany|sampleapp").append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end").toString());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (app.getMapType() == 2) {
            intent = new Intent();
            // Amap is sent straight to navigation to the item's point, with the item's title as
            // the place name.
            intent.setData(Uri.parse(new StringBuilder(String.valueOf("androidamap://navi?sourceApplication=sampleapp&poiname=")).append(Uri.encode(String.valueOf(this.activity.cloudItem.getTitle()))).append("&lat=").append(this.activity.cloudItem.getLatLonPoint().getLatitude()).append("&lon=").append(this.activity.cloudItem.getLatLonPoint().getLongitude()).append("&dev=1").append("&style=2").toString()));
        }
        if (intent != null) {
            this.activity.startActivity(intent);
        }
        // The dialog is closed even when no app was launched.
        this.dialog.dismiss();
    }
}
