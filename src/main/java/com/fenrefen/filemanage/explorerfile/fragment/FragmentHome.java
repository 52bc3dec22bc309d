/*
 * Home screen with eight category tiles and two storage widgets, one for internal storage and one
 * for the SD card. On each resume a worker thread counts media through MediaStore, counts files by
 * extension, favourites and Download entries, and measures storage. It stores the results in
 * fields and then posts 1 to handler, which writes them into the tiles and drivers on the main
 * thread. Taps open FragmentCategory with a category constant and a number, 2 for image, video and
 * music and 3 for zip, doc and app, or open FragmentFile at a storage path.
 */
package com.fenrefen.filemanage.explorerfile.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrefen.filemanage.explorerfile.MainActivity;
import com.fenrefen.filemanage.explorerfile.R;
import com.fenrefen.filemanage.explorerfile.custom.LayoutHome;
import com.fenrefen.filemanage.explorerfile.custom.ViewDriver;
import com.fenrefen.filemanage.explorerfile.item.ItemSD;
import com.fenrefen.filemanage.explorerfile.until.FileManager;
import com.fenrefen.filemanage.explorerfile.until.MyConst;
import com.fenrefen.filemanage.explorerfile.until.ShareUntil;

import java.io.File;
import java.util.ArrayList;

public class FragmentHome extends Fragment implements View.OnClickListener {

    private LayoutHome[] layoutHomes;
    private ViewDriver viewIN,viewSD;
    private MainActivity activity;
    private ItemSD itemSD;

    private int cImage;
    private int cVideo;
    private int cMusic;
    private int cZip;
    private int cFavorite;
    private int cApp;
    private int cDoc;
    private int cDown;
    private long[] inMemory;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_home,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //..ArrHomeLayout
        layoutHomes = new LayoutHome[8];
        int[] arrId = {R.id.ll_image, R.id.ll_video, R.id.ll_music, R.id.ll_zip, R.id.ll_far, R.id.ll_app, R.id.ll_doc, R.id.ll_download};
        for(int i=0;i<arrId.length;i++){
            layoutHomes[i] = view.findViewById(arrId[i]);
            layoutHomes[i].setOnClickListener(this);
        }
        viewSD = view.findViewById(R.id.view_sd);
        viewIN = view.findViewById(R.id.view_driver);
        viewSD.setOnClickListener(this);
        viewIN.setOnClickListener(this);
        view.findViewById(R.id.mode_share).setOnClickListener(this);
        view.findViewById(R.id.mode_private).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume recounts everything on a worker thread. The results land in fields that the
        // handler reads after message 1. The worker keeps the context it started with, since
        // getContext() is null once the fragment is detached.
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //..Load file anh,video,audio,zip,apk,
                cImage = FileManager.getAllCategory(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);
                cVideo = FileManager.getAllCategory(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
                // The selection keeps only audio rows whose is_music column is non-zero.
                cMusic = FileManager.getAllCategory(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "is_music!= 0", null);
                // Zip counts both zip and rar extensions; apps and documents below use their own
                // extension lists.
                cZip = FileManager.getAllFile(context, new String[]{"zip", "rar"});

               ArrayList<String> arrFavorite =new ShareUntil(context).getArrFavorite();
                // A null or empty favourites list both give a count of 0.
                if(arrFavorite!=null && arrFavorite.size()>0){
                    cFavorite = arrFavorite.size();
                }else{
                    cFavorite = 0;
                }
                cApp = FileManager.getAllFile(context, new String[]{"apk"});
                cDoc = FileManager.getAllFile(context, new String[]{"doc", "pdf", "txt"});

                //..thu muc download
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // Only direct entries of the Download folder are counted, not files in its
                // subfolders; a missing folder or a null from listFiles gives 0.
                File[] downloadFiles = file.exists() ? file.listFiles() : null;
                if (downloadFiles != null) {
                    cDown = downloadFiles.length;
                } else {
                    cDown = 0;
                }

                //..size thẻ nho
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    itemSD = FileManager.getExternalSdCardSize();
                }else{
                    itemSD = null;
                }
                // Index 0 holds the total and index 1 the available internal size, and they reach
                // setDriver in that order. The array is filled before it is set, so the handler
                // never reads a half-filled one.
                inMemory = new long[]{FileManager.getTotalInternalMemorySize(), FileManager.getAvailableInternalMemorySize()};

                handler.sendEmptyMessage(1);
            }
        }).start();

    }

    /**
     * Handler số liệu
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            //..img=0,video=1,music=2,zip=3,far=4,app=5,doc=6,dowload=7
            layoutHomes[0].setValue(cImage);
            layoutHomes[1].setValue(cVideo);
            layoutHomes[2].setValue(cMusic);
            layoutHomes[3].setValue(cZip);
            layoutHomes[4].setValue(cFavorite);
            layoutHomes[5].setValue(cApp);
            layoutHomes[6].setValue(cDoc);
            layoutHomes[7].setValue(cDown);
            //..sizeSD
            if (itemSD==null || itemSD.getSdCard()[0] == 0) {
                //..k có thẻ nhớ
                viewSD.setVisibility(View.GONE);
            } else {
                activity.setPathSD(itemSD.getPath());
                viewSD.setVisibility(View.VISIBLE);
                viewSD.setDriver(itemSD.getSdCard()[0], itemSD.getSdCard()[1]);
            }
            //..sizeIN
            viewIN.setDriver(inMemory[0], inMemory[1]);
            return true;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image:
                activity.showFragment(FragmentCategory.newInstance(MyConst.F_IMAGE, 2), true, "Category");
                break;
            case R.id.ll_video:
                activity.showFragment(FragmentCategory.newInstance(MyConst.F_VIDEO, 2), true, "Category");
                break;
            case R.id.ll_music:
                activity.showFragment(FragmentCategory.newInstance(MyConst.F_MUSIC, 2), true, "Category");
                break;
            case R.id.ll_zip:
                // Zip, doc and app pass 3 where the media categories pass 2.
                activity.showFragment(FragmentCategory.newInstance(MyConst.F_ZIP, 3), true, "Category");
                break;
            case R.id.ll_doc:
                activity.showFragment(FragmentCategory.newInstance(MyConst.F_DOC, 3), true, "Category");
                break;
            case R.id.ll_app:
                activity.showFragment(FragmentCategory.newInstance(MyConst.F_APP, 3), true, "Category");
                break;
            case R.id.view_sd:
                activity.showFragment(FragmentFile.newInstance(itemSD.getPath(),null), true, "SD card");
                break;
            case R.id.view_driver:
                activity.showFragment(FragmentFile.newInstance(Environment.getExternalStorageDirectory().getPath(),null), true, "Internal storage");
                break;
            case R.id.ll_download:
                // The Download folder opens only when it exists; otherwise the tap does nothing.
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (file.exists()){
                    activity.showFragment(FragmentFile.newInstance(file.getPath(),null), true, "Internal storage");
                }
                break;

        }

    }


}
