/*
 * Reads a category key and a column count from its arguments in onCreate. In onViewCreated it
 * refills the inherited arrData from the FileManager query that matches the category, sorts it
 * with OtherUntil.arrangementArrayList, and passes it to the inherited showMode with a layout
 * picked from the column count. Only the image, video and music cases set the inherited sel.
 * changeMode flips the saved list/grid preference and redraws with the same column and layout.
 */
package com.fenrefen.filemanage.explorerfile.fragment;

import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenrefen.filemanage.explorerfile.R;
import com.fenrefen.filemanage.explorerfile.until.FileManager;
import com.fenrefen.filemanage.explorerfile.until.MyConst;
import com.fenrefen.filemanage.explorerfile.until.OtherUntil;

/**
 * One home tile's list, newest first: the folders holding images, videos or music, or the
 * compressed files, documents or apps. column is the grid's column count: 2 of item_category_grid
 * folder tiles, or 3 of item_file_grid file cells.
 */
public class FragmentCategory extends FragmentBase {

    private String category;
    private int column;

    /**
     * The category and column travel in the arguments Bundle, which the fragment keeps when it is
     * recreated, so onCreate can always read them back.
     */
    public static FragmentCategory newInstance(String category, int column) {
        FragmentCategory fragmentCategory = new FragmentCategory();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putInt("column", column);
        fragmentCategory.setArguments(bundle);
        return fragmentCategory;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getArguments().getString("category");
        column = getArguments().getInt("column");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first because onViewCreated runs again whenever the view is rebuilt, and addAll
        // would otherwise append a second copy of the list.
        arrData.clear();
        // sel keeps a tapped folder to the category's files, with the dot that
        // FileManager.getAllFileWithPath compares.
        switch (category) {
            case MyConst.F_IMAGE:
                sel = new String[]{".jpg", ".jpeg", ".png", ".gif"};
                arrData.addAll(FileManager.getCategory(getContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MyConst.F_IMAGE));
                break;
            case MyConst.F_VIDEO:
                sel = new String[]{".mp4", ".3gp", ".avi", ".mov"};
                arrData.addAll(FileManager.getCategory(getContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MyConst.F_VIDEO));
                break;
            case MyConst.F_MUSIC:
                sel = new String[]{".mp3", ".wav", ".wma", ".ogg", ".flac", ".aac", ".m4a", ".amr"};
                arrData.addAll(FileManager.getMusic(getContext()));
                break;
            case MyConst.F_ZIP:
                // These extensions carry no dot, unlike the sel arrays above. No sel is set here
                // because these lists show the files themselves rather than folders.
                arrData.addAll(FileManager.getAllFileZipDoc(getContext(), new String[]{"zip", "rar"}));
                break;
            case MyConst.F_DOC:
                arrData.addAll(FileManager.getAllFileZipDoc(getContext(), new String[]{"doc", "pdf", "txt"}));
                break;
            case MyConst.F_APP:
                arrData.addAll(FileManager.getAllFileZipDoc(getContext(), new String[]{"apk"}));
                break;
        }
        // A category string outside the six cases adds nothing, so an empty list is sorted and
        // shown.
        OtherUntil.arrangementArrayList(arrData);
        showMode(column, getGridLayout());
    }

    private int getGridLayout() {
        // Any column other than 2 gets the file-cell layout, so only exactly 2 gives folder tiles.
        return column == 2 ? R.layout.item_category_grid : R.layout.item_file_grid;
    }

    @Override
    public void showHome() {
        activity.showFragment(new FragmentHome(), true, getString(R.string.app_name));
    }

    @Override
    public void changeMode() {
        // The saved preference is flipped before redrawing so that showMode reads the new mode.
        // The preference is stored, not held in this fragment, so later screens open in the same
        // mode.
        shareUntil.putModeList(!shareUntil.isModeList());
        showMode(column, getGridLayout());
    }
}
