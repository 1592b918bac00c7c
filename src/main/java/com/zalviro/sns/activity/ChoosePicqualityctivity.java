/*
 * Lets the user choose one of three picture qualities and stores it in the "zalviro" shared
 * preferences. onCreate reads "picquality" and marks the matching image selected. onClick, bound
 * through xUtils annotations, moves the selection, writes the new value and sets "ischoosepicmode"
 * to true. Back, from the button or the key, goes through exitActivity.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalviro.sns.R;

public class ChoosePicqualityctivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.setting_choosepic_option0_check)
    private ImageView qualityOption1;
    @ViewInject(R.id.setting_choosepic_option1_check)
    private ImageView qualityOption0;
    @ViewInject(R.id.setting_choosepic_optionsource_check)
    private ImageView qualityOptionSource;


    /**
     * Records that the user has chosen a quality explicitly. It is called after each of the three
     * quality writes in onClick.
     */
    private void  saveChooseMode(){
        SharedPreferences mSharedPreferences = app.getSharedPreferences(
                "zalviro", Context.MODE_PRIVATE);
        Editor editor = mSharedPreferences.edit();
        editor.putBoolean("ischoosepicmode",true).commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_picquality);
		setActionBarVisible(false);
        ViewUtils.inject(this);
        SharedPreferences share = app.getSharedPreferences("zalviro", Context.MODE_PRIVATE);
        // -1 means nothing is stored yet, and in that case no option is shown selected.
        int i = share.getInt("picquality",-1);
        if (i==0){
            qualityOption0.setSelected(true);
        } else if (i==1){
            qualityOption1.setSelected(true);
        } else if (i==2){
            qualityOptionSource.setSelected(true);
        }
    }

    @Override
    @OnClick({R.id.setting_choosepic_option1,R.id.setting_choosepic_option0,R.id.setting_choosepic_optionsource,R.id.backButton})
    public void onClick(View view){
        switch (view.getId()) {
                // The row id setting_choosepic_option1 stores 0 and highlights qualityOption0,
                // which is injected from setting_choosepic_option1_check. Keep each id, image and
                // value paired exactly as onCreate reads them back.
                case R.id.setting_choosepic_option1:
                    qualityOption0.setSelected(true);
                    qualityOption1.setSelected(false);
                    qualityOptionSource.setSelected(false);
                    // commit writes synchronously, so the value is saved before saveChooseMode
                    // runs.
                    app.getSharedPreferences("zalviro",Context.MODE_PRIVATE).edit().putInt("picquality",0).commit();
                    saveChooseMode();

                    break;
                case R.id.setting_choosepic_option0:
                    qualityOption1.setSelected(true);
                    qualityOption0.setSelected(false);
                    qualityOptionSource.setSelected(false);
                    app.getSharedPreferences("zalviro",Context.MODE_PRIVATE).edit().putInt("picquality",1).commit();
                    saveChooseMode();

                    break;
                case R.id.setting_choosepic_optionsource:
                    qualityOptionSource.setSelected(true);
                    qualityOption0.setSelected(false);
                    qualityOption1.setSelected(false);
                    app.getSharedPreferences("zalviro",Context.MODE_PRIVATE).edit().putInt("picquality",2).commit();
                    saveChooseMode();

                    break;

                case R.id.backButton:
                    exitActivity();
                    break;
                default:
                    break;
            }
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
		    // Back is not consumed here. super.onKeyDown still runs after exitActivity, so the
		    // default back handling follows.
		    exitActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}
