/*
 * Lets the user enter a new shop address or edit an existing one: name, phone, a region picked in
 * a dialog, an optional street, a detail address and a postcode. onCreate starts loading the
 * province list and fills the form from a MyProfileBean passed in the intent, where an aid of 0
 * marks a new address. Region and street picks and field edits feed updateSubmitState, which sets
 * canSubmit and the submit button's look. Submit copies the form into a bean and calls
 * updateAddress. UserService replies come back through onSuccess/onError and are reposted to
 * mHandler, where loadState decides whether a city list reply holds provinces or streets.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnFocusChange;
import com.zalviro.sns.R;
import com.zalviro.sns.activity.bean.CityListBean;
import com.zalviro.sns.activity.bean.MyProfileBean;
import com.zalviro.sns.activity.callback.ResultCallback;
import com.zalviro.sns.activity.loader.UserService;
import com.zalviro.sns.dialog.CityPickerDialog;
import com.zalviro.sns.dialog.LoadingDialog;
import com.zalviro.sns.dialog.DistrictPickerDialog;
import com.zalviro.sns.dialog.SelectionCallback;
import com.zalviro.sns.util.NetworkUtil;
import com.zalviro.sns.util.UiUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddMyShopAddressActivity extends BaseActivity implements OnClickListener,OnFocusChangeListener,ResultCallback,SelectionCallback {
	@ViewInject(R.id.my_shop_title_sb)
	private TextView 	submitView;

	/**
	 * Address passed under the "bean" extra, or null when none was passed; in edit mode this same
	 * object is overwritten with the form values and sent on submit.
	 */
	private MyProfileBean			profile;
	/**
	 * Gate for the submit click, computed only by updateSubmitState; while false a submit tap does
	 * nothing.
	 */
	private boolean 				canSubmit;

	private UserService				userService;
	/**
	 * Only set by a 3089 reply while loadState is codeProvince; the region picker will not open
	 * while it is null.
	 */
	private ArrayList<CityListBean>	provinces;
	/**
	 * Street list for the current district, replaced by each 3089 reply received while loadState
	 * is codeStreet.
	 */
	private ArrayList<CityListBean>	streets;
	/**
	 * Zero means "not chosen"; on submit the most specific non-zero id becomes the citycode.
	 */
	private int provinceId,cityId,districtId;

	/**
	 * Reset to 0 whenever a new region is picked or street loading fails, so a street from an old
	 * district is never submitted.
	 */
	int streetId;
	/**
	 * Values for loadState, telling handleMessage which list the next 3089 reply holds.
	 */
	private final int codeProvince=1;
	private final int codeStreet=4;
	@ViewInject(R.id.add_shop_address_street_group)
	private RelativeLayout streetLayout;
	@ViewInject(R.id.add_shop_address_name_clear)ImageView clearName;
	@ViewInject(R.id.add_shop_address_phone_clear)ImageView clearPhone;
	@ViewInject(R.id.add_shop_address_desc_clear)ImageView clearAddress;
	@ViewInject(R.id.add_shop_address_postcode_clear)ImageView clearPostcode;
	@ViewInject(R.id.add_shop_address_name_et)EditText nameEdit;
	@ViewInject(R.id.add_shop_address_phone_et)EditText phoneEdit;
	@ViewInject(R.id.add_shop_address_desc_et)EditText addressEdit;
	@ViewInject(R.id.add_shop_address_postcode_et)EditText postcodeEdit;

	@ViewInject(R.id.add_shop_address_name_selected_tv)private TextView regionText;
	@ViewInject(R.id.add_shop_address_street_tv)TextView streetText;

	@ViewInject(R.id.add_shop_address_name_line)private View nameIndicator;
	@ViewInject(R.id.add_shop_address_phone_line)private View phoneIndicator;
	@ViewInject(R.id.add_shop_address_name_selected_line)private View regionIndicator;
	@ViewInject(R.id.add_shop_address_street_selected_line)private View streetIndicator;
	@ViewInject(R.id.add_shop_address_desc_line)private View addressIndicator;
	@ViewInject(R.id.add_shop_address_postcode_line)private View postcodeIndicator;

	private TextWatcher nameWatcher;
	private TextWatcher phoneWatcher;
	private TextWatcher addressWatcher;
	private TextWatcher postcodeWatcher;

	/**
	 * Index-aligned with indicators: editTexts[i] owns indicators[i]; slots 2 and 3 are null
	 * because region and street are not edit fields.
	 */
	private EditText[] editTexts=null;
	private View[]                     indicators=null;

	private boolean isNewAddress = true;

	/**
	 * Watchers are built with a reference to this activity before any view exists; they are
	 * attached to the fields in onCreate.
	 */
	public AddMyShopAddressActivity() {
		nameWatcher=new AddShopAddressNameWatcher(this);
		phoneWatcher=new AddShopAddressPhoneWatcher(this);
		addressWatcher=new AddShopAddressDescWatcher(this);
		postcodeWatcher=new AddShopAddressPostcodeWatcher(this);
	}

	/**
	 * The bean travels under the "bean" extra, which onCreate reads back.
	 */
	public static Intent createIntent(Context sContext,
									  MyProfileBean sBean) {
		Intent lIntent = new Intent(sContext, AddMyShopAddressActivity.class);
		lIntent.putExtra("bean", sBean);
		return lIntent;
	}

	/**
	 * Starts at 0, which matches neither code, so a list reply arriving in that state is ignored.
	 */
	private int loadState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_shop_address);
		ViewUtils.inject(this);

		userService=new UserService(this, app);
		// provinces is only set by a later 3089 reply, so a fresh instance always requests the
		// list here.
		if(provinces==null){
			loadState=codeProvince;
			userService.loadCityList("2","1");
		}

		if(getIntent()!=null&&getIntent().getSerializableExtra("bean")!=null)
		{
			profile = (MyProfileBean)getIntent().getSerializableExtra("bean") ;
			// A non-zero aid switches submit to the edit path ("3") and makes updateSubmitState
			// compare against the stored values.
			if(profile.getAid()==0){
				isNewAddress=true;
			}else{
				isNewAddress=false;
			}

		}

		getTitleBar().setVisible(false);
		nameEdit.addTextChangedListener(nameWatcher);
		phoneEdit.addTextChangedListener(phoneWatcher);
		addressEdit.addTextChangedListener(addressWatcher);
		postcodeEdit.addTextChangedListener(postcodeWatcher);
		// setText here also fires the text watchers attached just above; the street row is hidden
		// when the profile has no street.
		if(profile!=null){
			regionText.setText(profile.getProvince()+" "+profile.getCity()+" "+profile.getDistrict());
			streetText.setText(profile.getStreet());
			streetLayout.setVisibility(TextUtils.isEmpty(profile.getStreet())?View.GONE:View.VISIBLE);
			streetText.setTextColor(getResources().getColor(R.color.blue));
			regionText.setTextColor(getResources().getColor(R.color.blue));
			addressEdit.setText(profile.getAddress());
			nameEdit.setText(profile.getUsername());
			phoneEdit.setText(profile.getMobile());
			postcodeEdit.setText(profile.getPostcode());

			// cityId is not taken from the profile and stays 0 until the picker reports one, so
			// the citycode fallback skips straight from district to province.
			provinceId = profile.getProvince_id();
			streetId = profile.getStreet_id();
			districtId = profile.getDistrict_id();
		}

		// 标题
		canSubmit = false;
		// Submit starts disabled until updateSubmitState finds a complete form.
		submitView.setBackgroundResource(R.drawable.gray_btn_selector2);
	}



	@Override
	@OnClick({R.id.my_shop_title_sb, R.id.action_bar_back_lt,R.id.add_shop_address_name_selected_tv,
			R.id.add_shop_address_name_clear,R.id.add_shop_address_postcode_clear,
			R.id.add_shop_address_desc_clear,R.id.add_shop_address_phone_clear,
			R.id.add_shop_address_street_tv,R.id.add_shop_address_name_selected,
			R.id.add_shop_address_street_group})
	public void onClick(View sV) {
		switch (sV.getId()) {
			case R.id.action_bar_back_lt:
				exitActivity();
				break;
			case R.id.my_shop_title_sb:
				if (canSubmit) {

					// Names of 10 or more characters are rejected before any request is made.
					if(nameEdit.getText().toString().length()>=10){
						UiUtils.showToast(app,getResources().getString(R.string.address_name_tips));
						return;
					}else{

						// canSubmit is only true after updateSubmitState saw a non-empty address,
						// so taking the first character cannot fail here.
						String substring = addressEdit.getText().toString().substring(0, 1);
						// Applied to one character, this matches only when that character is a
						// digit, e.g. "8 Park Road" is rejected.
						Pattern p = Pattern.compile("[0-9]*");
						Matcher m = p.matcher(substring);
						if(m.matches()){
							UiUtils.showToast(app,getResources().getString(R.string.address_address_sub_tips));
							return;
						}
					}

					// Dismissed in handleMessage on 2905, in onCancelled, or left to the exit on
					// 2904.
					LoadingDialog.showLoading(this, this
							.getResources().getString(
									R.string.profile_set_info_taost));

					if (isNewAddress) {
						MyProfileBean bean  = new MyProfileBean();
						// Most specific id wins: with streetId 0, districtId 37 and cityId 5, the
						// citycode is "37".
						if (streetId != 0) {
							bean.setCitycode(streetId + "");
						} else if (districtId != 0) {
							bean.setCitycode(districtId + "");
						} else if (cityId != 0) {
							bean.setCitycode(cityId + "");
						} else {
							bean.setCitycode(provinceId + "");
						}

						bean.setPostcode(postcodeEdit.getText().toString().trim());
						bean.setUsername(nameEdit.getText().toString().trim());
						bean.setAddress(addressEdit.getText().toString().trim());
						bean.setMobile(phoneEdit.getText().toString().trim());

						// "2" creates an address; the edit path below sends "3"; both replies
						// arrive as code 2904.
						userService.updateAddress(bean, token
								,"2");
					} else {
						if (streetId != 0) {
							profile.setCitycode(streetId + "");
						} else if (districtId != 0) {
							profile.setCitycode(districtId + "");
						} else if (cityId != 0) {
							profile.setCitycode(cityId + "");
						} else {
							profile.setCitycode(provinceId + "");
						}

						profile.setPostcode(postcodeEdit.getText().toString().trim());
						profile.setUsername(nameEdit.getText().toString().trim());
						profile.setAddress(addressEdit.getText().toString().trim());
						profile.setMobile(phoneEdit.getText().toString().trim());

						userService.updateAddress(profile, token
								,"3");
					}
				}

				break;
			case R.id.add_shop_address_name_clear:
				// Emptying the field goes through the watcher like any other edit.
				nameEdit.setText("");
				nameEdit.getText().clear();
				break;
			case R.id.add_shop_address_phone_clear:
				phoneEdit.setText("");
				phoneEdit.getText().clear();
				break;

			case R.id.add_shop_address_desc_clear:
				addressEdit.setText("");
				addressEdit.getText().clear();
				break;
			case R.id.add_shop_address_postcode_clear:
				postcodeEdit.setText("");
				postcodeEdit.getText().clear();
				break;
			case R.id.add_shop_address_name_selected_tv:
			case R.id.add_shop_address_name_selected:
				// Needs a network and a loaded province list; the dialog is shown, then
				// preselected, then shown again.
				if(!NetworkUtil.isNetworkConnected(app)){
					UiUtils.showToast(this, getResources().getString(R.string.network_error_common));
				}else if(provinces!=null){
					DistrictPickerDialog pickerDialog = new DistrictPickerDialog(this,this);
					pickerDialog.show();
					if(profile!=null){
						// When nothing has been picked yet, the profile's own ids preselect the
						// dialog.
						if(provinceId == 0 && cityId == 0 && districtId == 0)
							pickerDialog.setSelection(profile.getProvince_id(),
									profile.getCity_id(),
									profile.getDistrict_id(),provinces);
						else
							pickerDialog.setSelection(provinceId,
									cityId,
									districtId,
									provinces);
					}else{
						// Without a profile and with nothing picked, the dialog only gets the list
						// and starts unselected.
						if(provinceId == 0 && cityId == 0 && districtId == 0)
							pickerDialog.setRegions(provinces);
						else
							pickerDialog.setSelection(provinceId,
									cityId,
									districtId,
									provinces);
					}

					pickerDialog.show();
				}else{
					UiUtils.showToast(this, getResources().getString(R.string.address_loading_area_list_failure));
				}
				// Moves the highlight to the region row even when the dialog did not open.
				changeEditViewStatus(sV);
				break;
			case R.id.add_shop_address_street_tv:
			case R.id.add_shop_address_street_group:
				if(!NetworkUtil.isNetworkConnected(app)){
					UiUtils.showToast(this, getResources().getString(R.string.network_error_common));
				}else if(districtId!=0){
					if(streets!=null&&!streets.isEmpty()){
						// Preselects the street chosen in this session, else the profile's street,
						// else none (0).
						int sStreetId = 0;
						if(streetId!=0){
							sStreetId = streetId;
						}else if(profile!=null){
							sStreetId = profile.getStreet_id();
						}
						// The picked street goes to an AddAddressCallback wrapping this activity,
						// not to this class directly.
						CityPickerDialog pickerDialog = new CityPickerDialog(this, new AddAddressCallback(this),
								sStreetId);
						pickerDialog.show();
						pickerDialog.setCities(streets);
						pickerDialog.show();
					}else{
						UiUtils.showToast(app, getResources().getString(R.string.address_no_street));
					}
				}else{
					UiUtils.showToast(app, getResources().getString(R.string.address_no_loading_street));
				}
				changeEditViewStatus(sV);
				break;

		}
	}

	@Override
	@OnFocusChange({R.id.add_shop_address_name_et,
			R.id.add_shop_address_phone_et,
			R.id.add_shop_address_desc_et,
			R.id.add_shop_address_postcode_et})
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus moves the highlight; losing it leaves the indicators as they are.
		if(hasFocus)
			changeEditViewStatus(v);
	}


	@SuppressWarnings("deprecation")
	@Override
	protected void onStart(){
		super.onStart();
		// Built in onStart, so changeEditViewStatus finds them after the first start; the order
		// must match the layout rows so that slot i pairs each field with its line.
		indicators=new View[]{nameIndicator,phoneIndicator,regionIndicator,streetIndicator,addressIndicator,postcodeIndicator};
		editTexts=new EditText[]{nameEdit,phoneEdit,null,null,addressEdit,postcodeEdit};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		indicators=null;
		editTexts=null;
		System.gc();
	}

	/**
	 * A new region always clears the street: district 0 hides the street row, otherwise the street
	 * list is requested and its reply is routed by loadState codeStreet.
	 */
	@Override
	public final void onSelected(int province, int city, int district,
								 String selectDes) {
		provinceId=province;
		cityId=city;
		districtId=district;

		regionText.setText(selectDes);
		regionText.setTextColor(getResources().getColor(R.color.blue));


		streetText.setText(getResources().getString(R.string.add_shop_address_street));
		streetText.setTextColor(getResources().getColor(R.color.gray2));
		loadState = codeStreet;
		if(district==0){
			streetId=0;
			streetLayout.setVisibility(View.GONE);
		}else{
			streetId=0;
			userService.loadCityList("2", String.valueOf(district));
		}
		updateSubmitState();
	}

	/**
	 * Requires the five fields; a visible street row still showing its placeholder keeps submit
	 * off. A new address is then enabled; an edit is enabled only if phone, postcode, name,
	 * address, street id or district id differs from the profile, e.g. changing only the postcode
	 * enables it.
	 */
	public final synchronized void updateSubmitState(){
		if (!TextUtils.isEmpty(nameEdit.getText().toString()) &&
				!TextUtils.isEmpty(phoneEdit.getText().toString()) &&
				!TextUtils.isEmpty(regionText.getText().toString()) &&
				!TextUtils.isEmpty(addressEdit.getText().toString()) &&
				!TextUtils.isEmpty(postcodeEdit.getText().toString())) {
			if(streetId!=0 && !TextUtils.isEmpty(streetText.getText().toString())&& streetLayout.getVisibility()==View.VISIBLE){
				getResources().getString(R.string.add_shop_address_street)
						.toString().equals(streetText.getText().toString().trim());
			}
			if(streetId==0&&streetLayout.getVisibility()==View.GONE){

			}
			if(getResources().getString(R.string.add_shop_address_street).toString().equals(streetText.getText().toString().trim()) &&
					streetLayout.getVisibility()==View.VISIBLE ){
				submitView.setBackgroundResource( R.drawable.gray_btn_selector2);
				canSubmit=false;
			} else {
				if(isNewAddress){
					submitView.setBackgroundResource(R.drawable.orange_btn_selector);
					canSubmit=true;
				}else{
					if (profile.getMobile().equals(phoneEdit.getText().toString().trim())&&
							profile.getPostcode().equals(postcodeEdit.getText().toString().trim())&&
							profile.getUsername().trim().equals(nameEdit.getText().toString().trim())&&
							profile.getAddress().trim().equals(addressEdit.getText().toString().trim())&&
							profile.getStreet_id() == streetId &&
							profile.getDistrict_id() == districtId) {
						submitView.setBackgroundResource( R.drawable.gray_btn_selector2);
						canSubmit=false;
					} else {
						submitView.setBackgroundResource(R.drawable.orange_btn_selector);
						canSubmit=true;
					}
				}
			}
		} else {
			submitView.setBackgroundResource( R.drawable.gray_btn_selector2);
			canSubmit=false;
		}
	}




	/**
	 * For an edit field, its own indicator gets stroke_bg2 and every other slot gets stroke_bg1.
	 * E.g. focusing phoneEdit marks index 1, phoneIndicator, and resets region and street through
	 * their null slots. For the region or street views, that row is highlighted, the other is
	 * reset and all field indicators are reset.
	 */
	@SuppressWarnings("deprecation")
	public synchronized void changeEditViewStatus(View view) {
		if (indicators != null && view != null && view instanceof EditText) {
			int i = 0;
			for (EditText editText : editTexts) {
				if (editText != null) {
					indicators[i].setBackgroundResource((editText.getId() == view.getId()) ? R.drawable.stroke_bg2
							: R.drawable.stroke_bg1);
				} else {
					indicators[i].setBackgroundResource((R.drawable.stroke_bg1));
				}
				i++;
			}
		} else if (view != null && (view instanceof TextView ||
				view instanceof RelativeLayout)) {
			if(view.getId()==R.id.add_shop_address_name_selected_tv ||
					view.getId()==R.id.add_shop_address_name_selected){
				regionIndicator.setBackgroundResource(R.drawable.stroke_bg2);
				streetIndicator.setBackgroundResource(R.drawable.stroke_bg1);
			}else if(view.getId()==R.id.add_shop_address_street_tv ||
					view.getId()==R.id.add_shop_address_street_group){
				streetIndicator.setBackgroundResource(R.drawable.stroke_bg2);
				regionIndicator.setBackgroundResource(R.drawable.stroke_bg1);
			}
			int i = 0;
			for (EditText editText : editTexts) {
				if (editText != null) {
					indicators[i].setBackgroundResource(R.drawable.stroke_bg1);
				}
				i++;
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message sMsg) {
		switch (sMsg.what) {
			case 2904:
				UiUtils.showToast(app,getResources().getString(R.string.profile_set_info_success));
				LoadingDialog.dismissLoading();
				exitActivity();
				break;
			case 2905:
				String msg = (String)sMsg.obj;
				// Drops the four-character "101:" prefix, e.g. "101:Bad phone" shows as "Bad
				// phone".
				msg = msg.substring("101:".length());
				UiUtils.showToast(app,msg);
				LoadingDialog.dismissLoading();

				break;
			case 3089:
				switch(loadState){
					case codeProvince:
						provinces=(ArrayList<CityListBean>)sMsg.obj;
						// When a district is already known (from the profile), the street list is
						// requested only after provinces arrive, because one loadState value can
						// route only one pending list request.
						if(districtId!=0){
							loadState = codeStreet;
							userService.loadCityList("2", districtId+"");
						}
						break;
					case codeStreet:
						streets=(ArrayList<CityListBean>)sMsg.obj;
						// The street row is shown only when the district has streets;
						// updateSubmitState then re-checks whether a street must still be picked.
						if(streets!=null&&!streets.isEmpty()){
							streetLayout.setVisibility(View.VISIBLE);
						}else{
							streetLayout.setVisibility(View.GONE);
						}
						updateSubmitState();
						break;
				}
				break;
			// 4190 is 3089 + 1101, posted by onError when a list load fails; the street is dropped
			// and its row hidden.
			case 4190:
				streetId=0;
				streetLayout.setVisibility(View.GONE);
				updateSubmitState();
				break;
		}
		return super.handleMessage(sMsg);
	}

	@Override
	public final void onCancelled(int resultCode) {
		LoadingDialog.dismissLoading();
	}

	@Override
	public final void onSuccess(int resultCode, Object obj) {
		switch (resultCode) {
			case 3089:
				Message SmsgLocation = Message.obtain();
				SmsgLocation.what = resultCode;
				SmsgLocation.obj = obj;
				mHandler.sendMessage(SmsgLocation);
				break;
			case 2904:
				mHandler.sendEmptyMessage(resultCode);

				break;
			default:
				break;
		}
	}

	@Override
	public final void onError(int resultCode, Exception e) {

		switch (resultCode) {
			case 3089:
				Message SmsgLocation = Message.obtain();
				// Failure of either list load becomes 4190, whichever list was being loaded.
				SmsgLocation.what = resultCode+1101;
				mHandler.sendMessage(SmsgLocation);
				break;
			case 2904:
				SmsgLocation = Message.obtain();
				// 2904 + 1 = 2905, carrying the exception message that handleMessage shows after
				// stripping its prefix.
				SmsgLocation.what = resultCode+1;
				String sErrMsg = e.getMessage();
				SmsgLocation.obj = sErrMsg;
				mHandler.sendMessage(SmsgLocation);
				break;
			default:
				break;
		}

	}
}
