/*
 * Shows a decoded result text and its barcode image, both passed in the launching intent's extras.
 * "result" fills the text view, "width" and "height" size the image view, and "barcode_bitmap"
 * holds encoded image bytes. With no extras the layout keeps its defaults.
 */
package com.zalviro.sns.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviro.sns.R;

public class ResultActivity extends Activity {
  private TextView resultView;
  private ImageView barcodeView;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.result);

    Bundle bundle = getIntent().getExtras();
    barcodeView = (ImageView) findViewById(R.id.barcodeView);
    resultView = (TextView) findViewById(R.id.resultView);
    if (bundle != null) {
      int w = bundle.getInt("width");
      int h = bundle.getInt("height");
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
      // Margins are given in dip and converted to pixels for the current screen. At density 2.0
      // the 30 dip top margin becomes 60 px and the 20 dip side margins become 40 px.
      lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
      lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
      lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
      barcodeView.setLayoutParams(lp);
      String result = bundle.getString("result");
      resultView.setText(result);
      // Stays null when no bytes were passed, so setImageBitmap then clears the view.
      Bitmap bitmap = null;
      byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
      if (compressedBitmap != null) {
        bitmap = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
        // Replaces the decoded image with a mutable RGB_565 copy.
        bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
      }
      barcodeView.setImageBitmap(bitmap);
    }
  }
}
