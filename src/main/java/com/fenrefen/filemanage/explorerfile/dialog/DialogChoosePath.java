/*
 * Folder picker dialog. It opens on a screen that offers internal storage and, when an SD path is
 * given, the SD card; choosing one sets pathRoot and shows that volume's folders with a breadcrumb
 * bar. Taps on folders or crumbs and the back key move through getData, which records the open
 * folder in link and refills both lists, while the home button returns to the volume screen. OK
 * reports link to the ResultPath callback and Cancel calls its cancel method; both then close the
 * dialog.
 */
package com.fenrefen.filemanage.explorerfile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrefen.filemanage.explorerfile.R;
import com.fenrefen.filemanage.explorerfile.adapter.AdapterRvAddress;
import com.fenrefen.filemanage.explorerfile.adapter.AdapterRvFile;
import com.fenrefen.filemanage.explorerfile.adapter.OnItemClickResult;
import com.fenrefen.filemanage.explorerfile.custom.MyText;
import com.fenrefen.filemanage.explorerfile.item.ItemData;
import com.fenrefen.filemanage.explorerfile.until.FileManager;
import com.fenrefen.filemanage.explorerfile.until.OtherUntil;

import java.util.ArrayList;

public class DialogChoosePath extends Dialog implements View.OnClickListener {

    private ResultPath resultPath;
    private String title;
    private LinearLayout llMemory;
    private RecyclerView rvData;
    private MyText tvOk;
    /**
     * Breadcrumb list: index 0 is the root label, and each later entry is one path segment below
     * pathRoot.
     */
    private ArrayList<String> arrAdd;
    private ArrayList<ItemData> arrData;
    private AdapterRvAddress adapterRvAddress;
    private AdapterRvFile adapterRvFile;
    private String pathRoot = "";
    /**
     * Holds the folder most recently opened by getData; OK returns this value.
     */
    private String link;
    /**
     * Holds the root of the SD card; when it is null or empty the SD option is hidden.
     */
    private String pathSD;

    public DialogChoosePath(@NonNull Context context, String title, String pathSD, ResultPath resultPath) {
        super(context);
        this.resultPath = resultPath;
        this.title = title;
        this.pathSD = pathSD;
        arrAdd = new ArrayList<>();
        arrData = new ArrayList<>();
        // Both adapters wrap arrAdd and arrData directly, so getData must change these same list
        // objects in place and then notify the adapters, not replace the lists.
        adapterRvAddress = new AdapterRvAddress(context, arrAdd, new AdapterRvAddress.RVAddResult() {
            @Override
            public void onItemClick(int position) {
                // Rebuilds the path from the root and segments 1..position. For example, with
                // pathRoot "/storage/emulated/0" and crumbs [root, DCIM, Camera], tapping position
                // 1 gives "/storage/emulated/0/DCIM".
                StringBuilder path = new StringBuilder(pathRoot);
                for (int i = 1; i < arrAdd.size(); i++) {
                    if (i <= position) {
                        path.append("/").append(arrAdd.get(i));
                    }
                }
                getData(path.toString(), arrAdd.get(0));
            }
        });
        adapterRvFile = new AdapterRvFile(context, arrData, R.layout.item_category_list, new OnItemClickResult() {
            @Override
            public void onItemClick(int position) {
                // Opens the tapped folder by its own path and keeps the current root label as the
                // first crumb.
                getData(arrData.get(position).getData(), arrAdd.get(0));
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_path);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.im_home).setOnClickListener(this);
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        ((MyText) findViewById(R.id.tv_dialog_title)).setText(title);
        LinearLayout llIn = findViewById(R.id.ll_in);
        LinearLayout llSD = findViewById(R.id.ll_sd);
        llIn.setOnClickListener(this);
        llSD.setOnClickListener(this);
        if (pathSD == null || pathSD.isEmpty())
            llSD.setVisibility(View.GONE);
        llMemory = findViewById(R.id.ll_memory);

        rvData = findViewById(R.id.rv_data);
        rvData.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvData.setAdapter(adapterRvFile);
        RecyclerView rvAdd = findViewById(R.id.rv_add);
        rvAdd.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvAdd.setAdapter(adapterRvAddress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                resultPath.cancel();
                cancel();
                break;
            case R.id.tv_ok:
                // Passes link, the folder last opened by getData, to the callback before closing
                // the dialog.
                resultPath.pathResult(link);
                cancel();
                break;
            case R.id.ll_in:
                pathRoot = Environment.getExternalStorageDirectory().getPath();
                getData(pathRoot, "Internal storage");
                break;
            case R.id.ll_sd:
                pathRoot = pathSD;
                getData(pathRoot, "MicroSD");
                break;
            case R.id.im_home:
                // Going home hides the list and the OK button and clears the breadcrumbs; pathRoot
                // and link keep their old values until a volume is chosen again.
                if (llMemory.getVisibility() == View.GONE) {
                    llMemory.setVisibility(View.VISIBLE);
                    rvData.setVisibility(View.GONE);
                    tvOk.setVisibility(View.GONE);
                    arrAdd.clear();
                    adapterRvAddress.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back works on three levels: on the volume screen it closes the dialog, inside a
        // subfolder it opens the parent, and at a volume's root it returns to the volume screen.
        if (llMemory.getVisibility() == View.VISIBLE)
            super.onBackPressed();
        else if (arrAdd.size() > 1) {
            StringBuilder path = new StringBuilder(pathRoot);
            // The loop stops one short of the last crumb to reach the parent: crumbs [root, DCIM,
            // Camera] give pathRoot + "/DCIM".
            for (int i = 1; i < arrAdd.size() - 1; i++) {
                path.append("/").append(arrAdd.get(i));
            }
            getData(path.toString(), arrAdd.get(0));
        } else {
            llMemory.setVisibility(View.VISIBLE);
            rvData.setVisibility(View.GONE);
            tvOk.setVisibility(View.GONE);
        }
    }

    /**
     * Opens folder str and rebuilds both lists from it. str is expected to lie under pathRoot,
     * which must be set first.
     */
    private void getData(String str, String rootName) {
        if (llMemory.getVisibility() == View.VISIBLE) {
            llMemory.setVisibility(View.GONE);
            rvData.setVisibility(View.VISIBLE);
            tvOk.setVisibility(View.VISIBLE);
        }
        link = str;
        arrAdd.clear();
        arrData.clear();
        arrAdd.add(rootName);
        // Cuts pathRoot off the front to leave the part below the root. With pathRoot
        // "/storage/emulated/0" and str "/storage/emulated/0/DCIM", add is "/DCIM"; opening the
        // root itself leaves add empty, so only the root crumb is shown.
        String add = str.substring(str.indexOf(pathRoot) + pathRoot.length());
        if (!add.isEmpty())
            arrAdd.addAll(OtherUntil.string2Arr(add));
        // The list is filled from FileManager.getAllFolder for the opened path, and tapping any
        // row feeds that row's path back into getData.
        arrData.addAll(FileManager.getAllFolder(str));
        adapterRvFile.notifyDataSetChanged();
        adapterRvAddress.notifyDataSetChanged();
    }

    public interface ResultPath {
        void pathResult(String path);

        void cancel();
    }

}
