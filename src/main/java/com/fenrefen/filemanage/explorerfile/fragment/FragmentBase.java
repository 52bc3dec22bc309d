/*
 * Base fragment that lists file rows from arrData in a RecyclerView, with a horizontal path bar
 * bound to arrAddress and a selection mode. A long press selects a row and shows the copy bar,
 * taps then toggle rows, and tvNumFile shows how many are chosen. Copy, cut and delete work on the
 * chosen rows' paths on a worker thread, then post a code to h, which runs on the main thread,
 * closes the loading dialog and refreshes the list through updateStatus. showMode creates
 * adapterRvFile, so it must run before any row click or showLayoutCopy call.
 */
package com.fenrefen.filemanage.explorerfile.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrefen.filemanage.explorerfile.MainActivity;
import com.fenrefen.filemanage.explorerfile.R;
import com.fenrefen.filemanage.explorerfile.adapter.AdapterRvAddress;
import com.fenrefen.filemanage.explorerfile.adapter.AdapterRvFile;
import com.fenrefen.filemanage.explorerfile.adapter.OnItemClickResult;
import com.fenrefen.filemanage.explorerfile.custom.MyText;
import com.fenrefen.filemanage.explorerfile.dialog.DialogChoosePath;
import com.fenrefen.filemanage.explorerfile.dialog.DialogConfirm;
import com.fenrefen.filemanage.explorerfile.dialog.DialogLoading;
import com.fenrefen.filemanage.explorerfile.item.ItemData;
import com.fenrefen.filemanage.explorerfile.until.FileManager;
import com.fenrefen.filemanage.explorerfile.until.OtherUntil;
import com.fenrefen.filemanage.explorerfile.until.ShareUntil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FragmentBase extends Fragment implements View.OnClickListener,AdapterRvAddress.RVAddResult {
    RecyclerView rvData;
    AdapterRvFile adapterRvFile;
    MainActivity activity;
    ArrayList<ItemData> arrData;
    //..Address
    ArrayList<String> arrAddress;
    ImageView imMode;
    private AdapterRvAddress adapterRvAddress;
    LinearLayout llCopy;
    MyText tvNumFile;
    TextView tvEmpty;
    DialogLoading dialogLoading;
    Handler handler;
    String[] sel;
    /**
     * Kết quả xử lý nền
     *
     * 1: xóa các item đang được chọn khỏi list, ẩn layout copy
     * 2: bỏ chọn hết item, ẩn layout copy
     * 3: báo lỗi
     */
    private Handler h;
    ShareUntil shareUntil;
    ImageView imAdd;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arrAddress = new ArrayList<>();
        dialogLoading = new DialogLoading(getContext());
        shareUntil = new ShareUntil(getContext());
        activity = (MainActivity) getActivity();
        arrData = new ArrayList<>();
        // h is built in onCreate, so its callback runs on the main thread even though the worker
        // threads send to it; that is what lets them touch views indirectly.
        h = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Every message closes the loading dialog first, so a 3 sent for a failed path
                // closes it before the final 1 or 2 arrives.
                if(dialogLoading.isShowing()){
                    dialogLoading.cancel();
                }
                if(message.what == 1){
                    updateStatus(true);
                }else if(message.what == 2){
                  updateStatus(false);
                }else if(message.what == 3){
                    Toast.makeText(activity,"Error",Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvData = view.findViewById(R.id.rv_show);
        view.findViewById(R.id.im_home).setOnClickListener(this);
        imMode = view.findViewById(R.id.im_mode);
        imMode.setOnClickListener(this);

        //..init recycleview address
        RecyclerView rvStep = view.findViewById(R.id.rv_step);
        rvStep.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The address adapter holds the same arrAddress list that onCreate made, so callers change
        // that list in place and then call dataChange.
        adapterRvAddress = new AdapterRvAddress(getContext(), arrAddress, this);
        rvStep.setAdapter(adapterRvAddress);
        tvEmpty = view.findViewById(R.id.tv_empty);

        llCopy = view.findViewById(R.id.ll_copy);
        tvNumFile = view.findViewById(R.id.tv_num_file);
        view.findViewById(R.id.im_copy).setOnClickListener(this);
        view.findViewById(R.id.im_cut).setOnClickListener(this);
        view.findViewById(R.id.im_del).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_home:
                showHome();
                break;
            case R.id.im_mode:
                changeMode();
                break;
                case R.id.im_copy:
                    showDialogPath("Copy to",false);
                    break;
            case R.id.im_cut:
                showDialogPath("Cut to",true);
                break;
            case R.id.im_del:
                // Delete always asks for confirmation first; nothing is removed unless confirmOk
                // runs.
                new DialogConfirm(getContext(), new DialogConfirm.ConfirmResult() {
                    @Override
                    public void confirmOk() {
                        delFile();
                    }
                }).show();
                break;
        }
    }

    private void showDialogPath(String title, final boolean isCut){
        // On a chosen path the copy runs off the main thread while dialogLoading is shown; on
        // cancel nothing is copied and every row is unchosen.
        DialogChoosePath.ResultPath resultPath = new DialogChoosePath.ResultPath() {
            @Override
            public void pathResult(final String path) {
                dialogLoading.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> arrPathChoose = new ArrayList<>();
                        // Chosen paths are gathered into a separate list before any file work
                        // starts, scanning from the last row to the first.
                        for (int i = arrData.size() - 1; i >= 0; i--) {
                            if (arrData.get(i).isChoose()) {
                                arrPathChoose.add(arrData.get(i).getData());
                            }
                        }
                        for(String s : arrPathChoose){
                            try {
                                FileManager.copyDirectory(new File(s),new File(path));
                                // For a cut the source is deleted only when copyDirectory returned
                                // without throwing, so a failed copy keeps its source and its row.
                                if(isCut){ //..delete file
                                    FileManager.deleteRecursive(new File(s));
                                }
                            } catch (IOException e) {
                                // An IOException sends 3 for that path and the loop goes on with
                                // the next path, so several failures give several toasts.
                                h.sendEmptyMessage(3);
                            }
                        }
                        // A copy keeps the rows and just unselects them. A cut sends 1 so the
                        // chosen rows whose sources are gone are removed.
                        if(!isCut){
                            h.sendEmptyMessage(2);
                        }else{
                            h.sendEmptyMessage(1);
                        }
                    }
                }).start();
            }

            @Override
            public void cancel() {
                updateStatus(false);
            }
        };
        //..choose path
        new DialogChoosePath(getContext(),title, activity.getPathSD(),resultPath).show();
    }

    /**
     * List address neu co thay doi
     */
    public void dataChange() {
        adapterRvAddress.notifyDataSetChanged();
    }

    public void showHome() {
    }

    public void initAdapter(int type) {
        // adapterRvFile.isChoose() splits taps in two: outside selection mode a tap opens the row,
        // inside it a tap toggles the row's choice.
        adapterRvFile = new AdapterRvFile(getContext(), arrData, type, new OnItemClickResult() {
            @Override
            public void onItemClick(int position) {
                //...xét xem đang trong trạng thái ko hay co
                if (!adapterRvFile.isChoose()) {
                    onClickFile(position);
                } else {
                    //đang có
                    //check xem click vao item này status có ko
                    if (!arrData.get(position).isChoose()) {
                        arrData.get(position).setChoose(true);
                        // A newly chosen row needs this refresh to redraw; unchoosing goes through
                        // checkChoose, which refreshes or leaves selection mode.
                        adapterRvFile.notifyDataSetChanged();
                    }else{
                        checkChoose(position);
                    }
                    // The count is rebuilt from a full scan after every tap. With rows 0 and 3
                    // chosen, tapping row 3 leaves 1; tapping row 0 next leaves none, and
                    // checkChoose hides the bar.
                    tvNumFile.setText(getItemChoose()+"");
                }
            }

            @Override
            public void onItemLongClick(int position) {
                // The first long press enters selection mode through showLayoutCopy(true); a long
                // press on an unchosen row while the bar already shows calls it again and replays
                // the fade-in.
                if (!arrData.get(position).isChoose()) {
                    arrData.get(position).setChoose(true);
                    showLayoutCopy(true);
                }else{
                    checkChoose(position);
                }
                tvNumFile.setText(getItemChoose()+"");
            }
        });
    }
    /**
     * Unchooses one row, then keeps selection mode only while some other row is still chosen; with
     * none left it leaves through showLayoutCopy(false) instead of refreshing here.
     */
    private void checkChoose(int position){
        arrData.get(position).setChoose(false);
        //check xem còn item nào đc chọn ko
        boolean isChoose = false;
        for(ItemData data : arrData){
            if(data.isChoose()){
                isChoose = true;
                break;
            }
        }
        if(isChoose){
            adapterRvFile.notifyDataSetChanged();
        }else{
            showLayoutCopy(false);
        }
    }
    /**
     * Counts chosen rows by walking all of arrData; an empty list gives 0.
     */
    private int getItemChoose(){
        int num =0;
        for(ItemData item : arrData){
            if(item.isChoose())
                num++;
        }
        return num;
    }

    public void onClickFile(int position) {
        // Folders open a new FragmentFile on the row's path, carrying sel along; any other row is
        // handed to OtherUntil.openFile.
        if (arrData.get(position).isFolder()) {
            activity.showFragment(FragmentFile.newInstance(arrData.get(position).getData(), sel), true, "");
        } else {
            OtherUntil.openFile(getContext(), arrData.get(position).getData());
        }
    }

    public void changeMode() {

    }

    /**
     * Shows arrData as ShareUntil keeps the mode: a list of item_category_list rows, or a grid of
     * columns with layoutGrid cells. The mode button shows the current mode.
     */
    void showMode(int columns, int layoutGrid) {
        if (shareUntil.isModeList()) {
            rvData.setLayoutManager(new LinearLayoutManager(getContext()));
            initAdapter(R.layout.item_category_list);
            imMode.setImageResource(R.drawable.ic_list);
        } else {
            rvData.setLayoutManager(new GridLayoutManager(getContext(), columns));
            initAdapter(layoutGrid);
            imMode.setImageResource(R.drawable.ic_grid);
        }
        rvData.setAdapter(adapterRvFile);
        // The empty text reflects arrData only at the moment showMode runs.
        tvEmpty.setVisibility(arrData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * Del file
     */
    private void delFile(){
        // The check keeps a second show call away when the dialog is already open.
        if(!dialogLoading.isShowing()){
            dialogLoading.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Paths are copied out of arrData before deleting, so the delete loop does not
                // read rows while it works.
                ArrayList<String> arrPathChoose = new ArrayList<>();
                for (int i = arrData.size() - 1; i >= 0; i--) {
                    if (arrData.get(i).isChoose()) {
                        arrPathChoose.add(arrData.get(i).getData());
                    }
                }
                for(String s : arrPathChoose){
                    FileManager.deleteRecursive(new File(s));
                }
                // 1 is sent whatever each deleteRecursive did, and each chosen row whose file is
                // gone leaves the list.
                h.sendEmptyMessage(1);
            }
        }).start();
    }
    private void delArrData(){
        // This loop walks backwards so a removal never shifts an index still to visit. With rows 1
        // and 2 chosen, a forward walk would remove 1, move 2 to index 1 and skip it. A chosen row
        // whose file still exists, because its move or delete failed, stays.
        for (int i = arrData.size() - 1; i >= 0; i--) {
            if (arrData.get(i).isChoose() && !new File(arrData.get(i).getData()).exists()) {
                arrData.remove(i);
            }
        }
        // One refresh after all removals, rather than one per removed row.
        adapterRvFile.notifyDataSetChanged();
    }

    /**
     * With isDel, chosen rows whose files are gone are removed first, and the unchoose loop then
     * clears the rest. Either way the copy bar ends hidden.
     */
    private void updateStatus(boolean isDel){
        if(isDel) {
            delArrData();
        }
        // This pass clears the choice on every row still chosen, including rows kept because their
        // file still exists.
        for(int i=0;i<arrData.size();i++){
            if (arrData.get(i).isChoose()) {
                arrData.get(i).setChoose(false);
            }
        }
        showLayoutCopy(false);
    }
    /**
     * Show/hide layout copy
     */
    private void showLayoutCopy(boolean isShow){
        // The copy bar and imAdd swap places: when imAdd is set, it is hidden while the bar shows
        // and comes back when the bar hides. Each change of visibility plays a fade animation.
        if(isShow){
            adapterRvFile.change(true);
            llCopy.setVisibility(View.VISIBLE);
            llCopy.startAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_in));
            if(imAdd!=null){
                imAdd.setVisibility(View.GONE);
                imAdd.startAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_out));
            }
        }else{
            llCopy.setVisibility(View.GONE);
            llCopy.startAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_out));
            if(imAdd!=null){
                imAdd.setVisibility(View.VISIBLE);
                imAdd.startAnimation(AnimationUtils.loadAnimation(getContext(),android.R.anim.fade_in));
            }
            // Selection mode in the adapter is turned off after the bar is hidden, so the next tap
            // opens a row again.
            adapterRvFile.change(false);
        }
    }
}
