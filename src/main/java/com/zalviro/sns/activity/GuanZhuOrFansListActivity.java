/*
 * Hosts a FansFragment list built from a user id, a list type and a who-type, all passed as intent
 * extras.
 */
package com.zalviro.sns.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalviro.sns.fragment.FansFragment;

public class GuanZhuOrFansListActivity extends MoreFragmentActivity {
    private int userId = 0;
    private int listType = 0;
    private int whoType = 0;
    private int tabIndex = 0;

    /**
     * Stores the three values under the keys "uid", "type" and "iswho", which onCreate reads back.
     */
    public static Intent createIntent(Context context, int userID, int type, int whoType) {
        Intent intent = new Intent(context, GuanZhuOrFansListActivity.class);
        intent.putExtra("uid", userID);
        intent.putExtra("type", type);
        intent.putExtra("iswho", whoType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The defaults of 0, 1 and 1 apply only to an intent that lacks these extras, since
        // createIntent always sets all three.
        showListFragment(FansFragment.newInstance(getIntent().getIntExtra("uid", 0),
                getIntent().getIntExtra("type", 1),
                getIntent().getIntExtra("iswho", 1)));
    }
}
