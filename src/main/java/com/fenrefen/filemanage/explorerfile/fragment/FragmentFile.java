/*
 * Takes a folder path and an optional extension filter from its arguments. It splits the path into
 * breadcrumb segments in the inherited arrAddress and fills arrData through
 * FileManager.getAllFileWithPath, always shown with column 2 and the folder-tile layout. The add
 * button opens DialogAddFolder, whose name callback creates the folder under path and reloads the
 * list. A breadcrumb tap opens a new FragmentFile through the activity instead of reloading this
 * one.
 */
package com.fenrefen.filemanage.explorerfile.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenrefen.filemanage.explorerfile.R;
import com.fenrefen.filemanage.explorerfile.dialog.DialogAddFolder;
import com.fenrefen.filemanage.explorerfile.until.FileManager;
import com.fenrefen.filemanage.explorerfile.until.OtherUntil;

import java.io.File;

/**
 * Browses one folder: its entries, or with sel only its files with those extensions, a breadcrumb
 * of its path and an add button for a new folder.
 */
public class FragmentFile extends FragmentBase {

    private String path;

    public static FragmentFile newInstance(String path, String[] sel) {
        FragmentFile fragmentFile = new FragmentFile();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putStringArray("sel", sel);
        fragmentFile.setArguments(bundle);
        return fragmentFile;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getArguments().getString("path");
        sel = getArguments().getStringArray("sel");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imAdd = view.findViewById(R.id.im_add);
        imAdd.setVisibility(View.VISIBLE);
        imAdd.setOnClickListener(this);
        // Cleared before refilling so that a rebuilt view starts from this path's segments alone.
        arrAddress.clear();
        arrAddress.addAll(OtherUntil.string2Arr(path));
        dataChange();
        loadData();
    }

    private void loadData() {
        arrData.clear();
        // The list is read from disk on every call, so a folder made through the dialog shows up
        // once the callback calls this.
        arrData.addAll(FileManager.getAllFileWithPath(path, sel));
        showMode(2, R.layout.item_category_grid);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_add) {
            new DialogAddFolder(getContext(), new DialogAddFolder.DialogNameResult() {
                @Override
                public void nameResult(String name) {
                    // The boolean that mkdir returns is ignored. If the name already exists or
                    // cannot be created, the reload simply shows the folder as it was.
                    new File(path, name).mkdir();
                    loadData();
                }
            }).show();
        } else {
            // Every other view goes to FragmentBase's handler, so this override adds only the
            // im_add case.
            super.onClick(v);
        }
    }

    @Override
    public void showHome() {
        activity.showFragment(new FragmentHome(), true, getString(R.string.app_name));
    }

    @Override
    public void changeMode() {
        shareUntil.putModeList(!shareUntil.isModeList());
        showMode(2, R.layout.item_category_grid);
    }

    /**
     * A breadcrumb tap opens the path up to that segment: segment 1 of [storage, emulated, 0] is
     * /storage/emulated.
     */
    @Override
    public void onItemClick(int position) {
        // Each segment gets a leading slash, so the rebuilt path is always absolute even though
        // string2Arr drops empty segments. For example, position 0 gives /storage.
        StringBuilder pathStep = new StringBuilder();
        for (int i = 0; i <= position; i++) {
            pathStep.append("/").append(arrAddress.get(i));
        }
        // The same sel is passed along, so a filtered folder stays filtered as the user moves up
        // its path. The title is left empty.
        activity.showFragment(FragmentFile.newInstance(pathStep.toString(), sel), true, "");
    }
}
