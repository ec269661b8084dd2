/*
 * Lets the user switch dark mode and pick the app language. The switch shows the saved theme flag;
 * when toggled, it saves the new flag and calls switchToDarkMode. The language row opens a bottom
 * sheet whose list reuses the single adapter built in onCreate. Picking a language saves its
 * display name, shows its flag, saves its code and recreates the activity. The toolbar arrow and
 * the system back button both start DashboardActivity.
 */
package com.selnotra.bookpub;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.dashboard.adapters.LanuageAdapter;
import com.selnotra.bookpub.utils.SharedPrefUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SettingActivity extends BaseActivity {

    ImageView ivLanguage;
    TextView tvLanguage;
    LanuageAdapter languageAdapter;

    /**
     * The adapter position i indexes this array, codes and the Language string array alike, so all
     * three must keep the same order.
     */
    private int[] mCountryImg = {
            R.drawable.ic_us,
            R.drawable.ic_afghanistan,
            R.drawable.ic_germany,
            R.drawable.ic_spain,
            R.drawable.ic_french_polynesia,
            R.drawable.ic_india,
            R.drawable.ic_indonesia,
            R.drawable.ic_portugal,
            R.drawable.ic_turkey,
            R.drawable.ic_arabic,
    };
    private String[] codes = {
            "en",
            "af",
            "de",
            "es",
            "fr",
            "hi",
            "id",
            "pt",
            "tr",
            "ar"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);

        ivLanguage = findViewById(R.id.ivLanguage);
        tvLanguage = findViewById(R.id.tvLanguage);
        setToolBar(getString(R.string.lbl_setting));


        toolbar.setNavigationOnClickListener(view -> startActivity(DashboardActivity.class));

        LinearLayout llLanguage = findViewById(R.id.llLanguage);

        SwitchCompat switchNightMode=findViewById(R.id.switchNightMode);

        // The checked state is set before the listener is attached, so restoring the saved theme
        // does not fire a theme change.
        if (GranthApp.isDarkTheme()){
            switchNightMode.setChecked(true);
        }else{
            switchNightMode.setChecked(false);
        }



        llLanguage.setOnClickListener(view -> showLanguageSheet());

        languageAdapter =new LanuageAdapter(getApplicationContext(),mCountryImg,getResources().getStringArray(R.array.Language));
        switchNightMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GranthApp.changeAppTheme(isChecked);
            switchToDarkMode(isChecked);
        });

        // Shows the saved display name, stored under the "language" key, or "English" if none is
        // saved.
        tvLanguage.setText(SharedPrefUtils.getString(GranthApp.getAppInstance(),
                "launguage", "language","English"));
    }


    private void showLanguageSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_launguage);
        RecyclerView rvLanguage = dialog.findViewById(R.id.rvLanguage);
        rvLanguage.setHasFixedSize(true);
        rvLanguage.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        rvLanguage.setAdapter(languageAdapter);
        // The listener is set again each time the sheet opens, so it captures the dialog that is
        // currently showing and dismisses that one.
        languageAdapter.setListener((itemView, selected, i) -> {
            SharedPrefUtils.setString(GranthApp.getAppInstance(), "launguage",
                    "language", getResources().getStringArray(R.array.Language)[i]);
            ivLanguage.setImageDrawable(getResources().getDrawable(mCountryImg[i]));
            dialog.dismiss();
            // Example: i = 5 shows ic_india and passes "hi" here.
            setNewLocale(codes[i]);
        });
        dialog.show();

    }


    /**
     * Saves the code under the "launguage" key, which GranthApp.getLanguage reads, then recreates
     * the activity.
     */
    private void setNewLocale(String language) {
        SharedPrefUtils.setString(GranthApp.getAppInstance(), "launguage",
                "launguage",
                language);
        Log.e("lan", String.valueOf(language));
        recreate();
        setResult(RESULT_OK);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(DashboardActivity.class);
    }
}
