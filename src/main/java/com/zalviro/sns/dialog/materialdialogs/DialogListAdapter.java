/*
 * Fills the rows of a MaterialDialog list from the builder's item array. Each row gets a title
 * and, depending on the dialog's list type, a tinted radio button or checkbox. getView reads
 * several builder values: the items, the selected index, the accent color, the item color and the
 * typeface. Radio rows are checked against builder.selectedIndex, while checkbox rows are checked
 * against dialog.selectedIndices. After the control state is set, the row's two children are
 * reordered so the compound button sits on the side given by the item gravity in the current
 * layout direction.
 */
package com.zalviro.sns.dialog.materialdialogs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalviro.sns.R;
import com.zalviro.sns.util.ThemeUtils;

final class DialogListAdapter extends BaseAdapter {
   /**
    * While true, getView stores the checked radio of the row it is binding in checkedRadio;
    * nothing in this class sets it back to false.
    */
   public boolean initialSelect;
   public RadioButton checkedRadio;
   private final MaterialDialog dialog;
   private final int itemLayoutRes;
   private final DialogGravity itemGravity;

   public DialogListAdapter(MaterialDialog dialog, int itemLayoutRes) {
      this.dialog = dialog;
      this.itemLayoutRes = itemLayoutRes;
      // Gravity is read once here, so later changes to the builder's itemGravity do not affect
      // this adapter.
      this.itemGravity = dialog.builder.itemGravity;
   }

   public final boolean hasStableIds() {
      // Ids are the positions themselves (see getItemId), so they stay stable only while the items
      // array keeps its order.
      return true;
   }

   public final int getCount() {
      // A null items array yields zero rows, so ListView never calls getItem or getView for it.
      return this.dialog.builder.items != null?this.dialog.builder.items.length:0;
   }

   public final Object getItem(int position) {
      // No bounds check; this relies on the ListView asking only for positions below getCount.
      return this.dialog.builder.items[position];
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   @SuppressLint({"WrongViewCast"})
   public final View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row keeps the previous row's check state, tint and child order, so every step
      // below is reapplied on each bind.
      if(convertView == null) {
         convertView = LayoutInflater.from(this.dialog.getContext()).inflate(this.itemLayoutRes, parent, false);
      }

      TextView title = (TextView)convertView.findViewById(R.id.title);
      boolean selected = false;
      ColorStateList tintList;
      Drawable buttonDrawable;
      // listType is 1-based, hence the -1, and it indexes ListTypeSwitchMap.cases; case 1 binds a
      // radio button, case 2 a checkbox, and any other case leaves the control untouched.
      switch(ListTypeSwitchMap.cases[this.dialog.listType - 1]) {
      case 1:
         RadioButton radio = (RadioButton)convertView.findViewById(R.id.control);
         if(this.dialog.builder.selectedIndex == position) {
            selected = true;
         } else {
            selected = false;
         }

         boolean checked = selected;
         // Two-state tint: the negated attribute matches the unchecked state and uses the theme's
         // colorControlNormal (0 if unresolved); the checked state uses the builder's accentColor.
         tintList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{ThemeUtils.getThemeColor(radio.getContext(), R.attr.colorControlNormal, 0), this.dialog.builder.accentColor});
         // From API 21 the button is tinted directly; older versions wrap the AppCompat radio
         // drawable and tint it through DrawableCompat.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            radio.setButtonTintList(tintList);
         } else {
            buttonDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(radio.getContext(), R.drawable.abc_btn_radio_material));
            DrawableCompat.setTintList(buttonDrawable, tintList);
            radio.setButtonDrawable(buttonDrawable);
         }

         radio.setChecked(checked);
         // Only the row that is checked at the moment initialSelect is true is captured.
         if(checked && this.initialSelect) {
            this.checkedRadio = radio;
         }
         break;
      case 2:
         CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.control);
         // Multi-choice rows are checked by membership of this position in the dialog's
         // selectedIndices.
         boolean contains = this.dialog.selectedIndices.contains(position);
         tintList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{ThemeUtils.getThemeColor(checkBox.getContext(), R.attr.colorControlNormal, 0), this.dialog.builder.accentColor});
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkBox.setButtonTintList(tintList);
         } else {
            buttonDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(checkBox.getContext(), R.drawable.abc_btn_check_material));
            DrawableCompat.setTintList(buttonDrawable, tintList);
            checkBox.setButtonDrawable(buttonDrawable);
         }

         checkBox.setChecked(contains);
      }

      title.setText(this.dialog.builder.items[position]);
      title.setTextColor(this.dialog.builder.itemColor);
      MaterialDialog.applyTypeface(title, this.dialog.builder.typeface);
      // Tag format is "position:item", for example "3:Red" for the fourth item Red.
      convertView.setTag(position + ":" + this.dialog.builder.items[position]);
      ViewGroup group = (ViewGroup)convertView;
      ((LinearLayout)group).setGravity(Gravity.CENTER_VERTICAL | this.itemGravity.toGravity());
      // Move the compound button to the side matching the item gravity and layout direction
      if(group.getChildCount() == 2) {
         // END gravity in left-to-right layout with the button first: the button is moved after
         // the text, and the text's left and right paddings are swapped so its inner spacing faces
         // the button, e.g. left 16 and right 0 become left 0 and right 16.
         if(this.itemGravity == DialogGravity.END && !this.isRtl() && group.getChildAt(0) instanceof CompoundButton) {
            CompoundButton button = (CompoundButton)group.getChildAt(0);
            group.removeView(button);
            TextView text = (TextView)group.getChildAt(0);
            group.removeView(text);
            text.setPadding(text.getPaddingRight(), text.getPaddingTop(), text.getPaddingLeft(), text.getPaddingBottom());
            group.addView(text);
            group.addView(button);
         } else if(this.itemGravity == DialogGravity.START && this.isRtl() && group.getChildAt(1) instanceof CompoundButton) {
            // Mirror case: START gravity in right-to-left layout with the button last; the button
            // is moved in front of the text, with the same padding swap.
            CompoundButton button = (CompoundButton)group.getChildAt(1);
            group.removeView(button);
            TextView text = (TextView)group.getChildAt(0);
            group.removeView(text);
            text.setPadding(text.getPaddingRight(), text.getPaddingTop(), text.getPaddingLeft(), text.getPaddingBottom());
            group.addView(button);
            group.addView(text);
         }
      }

      // On API 21 and later, the background of whichever of the two children is the compound
      // button is cleared.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         group = (ViewGroup)convertView;
         if(group.getChildCount() == 2) {
            if(group.getChildAt(0) instanceof CompoundButton) {
               group.getChildAt(0).setBackground((Drawable)null);
            } else if(group.getChildAt(1) instanceof CompoundButton) {
               group.getChildAt(1).setBackground((Drawable)null);
            }
         }
      }

      return convertView;
   }

   @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
   private boolean isRtl() {
      // Before API 17 the layout is always treated as left-to-right; otherwise the direction comes
      // from the builder context's configuration.
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && this.dialog.getBuilder().getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
   }
}
