/*
 * Hosts one fragment container and a navigation drawer, swapping fragments into the frame through
 * showFragment and writing titles into its own title view. The drawer's three entries open the
 * home fragment, an internal-storage file browser or an SD card browser. Each of these closes the
 * drawer and asks the full-screen ad helper to load. The SD path lives in this activity: setPathSD
 * stores it and shows or hides the SD entry. initView must run after setContentView because it
 * looks up views that the layout creates.
 */
package com.fenrefen.filemanage.explorerfile;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mymy.AdBanner;
import com.example.mymy.AdFull;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.fenrefen.filemanage.explorerfile.fragment.FragmentFile;
import com.fenrefen.filemanage.explorerfile.fragment.FragmentHome;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout mDrawerLayout;
    private LinearLayout llDrawer, llSd;
    private TextView tvTitle;
    /**
     * Starts empty, so the SD entry passes an empty path to FragmentFile until setPathSD supplies
     * a real one.
     */
    private String pathSD = "";

    private AdFull adFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();

        // The ad SDK is initialized before the banner is asked to load ads.
        MobileAds.initialize(this, getString(R.string.app));
        ((AdBanner) findViewById(R.id.ad_banner)).addAds(AdSize.SMART_BANNER);

        adFull = new AdFull(this, false);
    }

    private void initView() {
        findViewById(R.id.im_menu).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        llDrawer = findViewById(R.id.linearLayout);
        llDrawer.setOnClickListener(this);

        findViewById(R.id.ll_in).setOnClickListener(this);
        llSd = findViewById(R.id.ll_sd);
        llSd.setOnClickListener(this);
        findViewById(R.id.ll_home).setOnClickListener(this);

        // The first fragment is not put on the back stack, so pressing back from home leaves the
        // activity rather than showing an empty frame.
        showFragment(new FragmentHome(), false, getString(R.string.app_name));

    }

    /**
     * Replaces whatever fragment is in the frame; with backstack true, pressing back restores the
     * previous fragment.
     */
    public void showFragment(Fragment fragment, boolean backstack, String title) {
        setTitle(title);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, fragment);
        if (backstack) {
            transaction.addToBackStack(fragment.getTag());
        }
        transaction.commit();
    }

    /**
     * This is a new String overload rather than an override, and it writes to the layout's title
     * view; tvTitle must already be set by initView.
     */
    public void setTitle(String s) {
        tvTitle.setText(s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sd:
                // Uses whatever path setPathSD last stored, which may still be the initial empty
                // string.
                showFragment(FragmentFile.newInstance(pathSD, null), true, "SD card");
                mDrawerLayout.closeDrawer(llDrawer);
                adFull.loadAdWithDialogNow(null);
                break;
            case R.id.im_menu:
                mDrawerLayout.openDrawer(llDrawer);
                break;
            case R.id.ll_in:
                showFragment(FragmentFile.newInstance(Environment.getExternalStorageDirectory().getPath(), null), true, "Internal storage");
                mDrawerLayout.closeDrawer(llDrawer);
                adFull.loadAdWithDialogNow(null);
                break;
            case R.id.ll_home:
                showFragment(new FragmentHome(), true, getString(R.string.app_name));
                mDrawerLayout.closeDrawer(llDrawer);
                adFull.loadAdWithDialogNow(null);
                break;
        }
    }

    public String getPathSD() {
        return pathSD;
    }

    /**
     * A null or empty path hides the SD entry. llSd must already exist, so this is only valid
     * after onCreate has run initView.
     */
    public void setPathSD(String pathSD) {
        this.pathSD = pathSD;
        if (pathSD != null && !pathSD.isEmpty()) {
            llSd.setVisibility(View.VISIBLE);
        } else {
            llSd.setVisibility(View.GONE);
        }
    }
}
