/*
 * Lets the user browse folders below the "ZipFile" folder on external storage and pick one as a
 * destination. The static mNamePath tracks the folder on screen. A click on a folder entry appends
 * its name and reloads through getAllDataInfolder. Back strips the last segment, and closes the
 * screen when it would leave ZipFile. Done returns mNamePath under the "path" extra with
 * RESULT_OK, and Cancel returns result code 1104 with no data; as a static field, mNamePath
 * outlives each screen until pathMain is shown again.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.adapter.ListMoveAdapter;
import com.renlenia.zipfilemanager.adapter.PathItemAdapter;
import com.renlenia.zipfilemanager.bean.EventManager;
import com.renlenia.zipfilemanager.bean.FileInfo;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.core.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class MoveActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener, ListMoveAdapter.ClickListener {

    @BindView(R.id.txt_name_move)
    TextView textView_name;
    @BindView(R.id.btn_back_move)
    ImageView imageView_back;
    @BindView(R.id.layout_move)
    ConstraintLayout constraintLayout_move;
    @BindView(R.id.recycler_move)
    RecyclerView recyclerView_move;

    @BindView(R.id.fragment_storage_path_move)
    RecyclerView recyclerView_path_move;
    @BindView(R.id.btn_done_move_ch)
    RelativeLayout relativeLayout_done_move;
    @BindView(R.id.btn_cancel_move_ch)
    RelativeLayout relativeLayout_cane_move;
    @BindView(R.id.rela_empty_move)
    RelativeLayout relativeLayout_empty;

    /**
     * Every navigation method must set this before calling getAllDataInfolder, because the path
     * bar is drawn from it and not from the argument. Example: ".../ZipFile" plus a click on
     * "Docs" gives ".../ZipFile/Docs".
     */
    public static String mNamePath = Environment.getExternalStorageDirectory().toString() + "/ZipFile";
    private String pathMain= Environment.getExternalStorageDirectory().toString()+"/ZipFile";
    /**
     * Holds the last clicked entry's path, not the folder being shown; Done returns the folder
     * shown (mNamePath).
     */
    private String mPath=pathMain;

    /**
     * Entries of the folder shown. Positions reported by listMoveAdapter index into this list,
     * because fileEnable is the same list object.
     */
    private ArrayList<FileInfo> mCurFileInfoList;
    private ArrayList<FileInfo> fileEnable;

    private ListMoveAdapter listMoveAdapter;
    private PathItemAdapter mFilePathAdapter;

    private File[] files;

    private int pos=-1;

    @Override
    public int getViewResource() {
        return R.layout.activity_move;
    }

    @Override
    public void foundView(@Nullable View view) {
        this.textView_name.setText(getString(R.string.str_move_to));
        textView_name.setTypeface(this.textView_name.getTypeface(), Typeface.BOLD);
        this.mCurFileInfoList = new ArrayList<>();
        listMoveAdapter = new ListMoveAdapter(this, this, this);
        getAllDataInfolder(pathMain);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void notFoundView() {

    }

    /**
     * Rebuilds both lists for path. A new horizontal path adapter is fed from mNamePath, and the
     * vertical entry list comes from FileUtils. An empty placeholder replaces the list when the
     * folder has no entries, and the title becomes the folder name.
     */
    public void getAllDataInfolder(String path) {
        // Showing the root by any route resets the static path, so a fresh screen starts at
        // ZipFile whatever an earlier screen left there.
        if (path.equals(pathMain)){
            mNamePath=pathMain;
        }
        files = new File(path).listFiles();
        recyclerView_path_move.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_path_move.setAdapter(mFilePathAdapter = new PathItemAdapter(this,this));
        mFilePathAdapter.setPathView(mNamePath);
        recyclerView_path_move.scrollToPosition(mFilePathAdapter.getItemCount() - 1);
        // The placeholder is hidden first because the same views are reused across navigations;
        // the check below shows it again only for an empty folder.
        this.relativeLayout_empty.setVisibility(View.GONE);
        this.mCurFileInfoList = (ArrayList<FileInfo>) FileUtils.getInfoListFromPath(path);//get file in Path
        fileEnable=mCurFileInfoList;
        listMoveAdapter.setDataList(fileEnable);
        listMoveAdapter.setOnItemClickListener(this);
        recyclerView_move.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_move.setAdapter(listMoveAdapter);
        recyclerView_move.setVisibility(View.VISIBLE);

        if (mCurFileInfoList.size()==0){
            // INVISIBLE keeps the list's space in the layout while the placeholder shows.
            recyclerView_move.setVisibility(View.INVISIBLE);
            relativeLayout_empty.setVisibility(View.VISIBLE);
        }
        String textPath = EventManager.getTextPath(path);
        // Takes the part after the last "/"; for ".../ZipFile/Docs" the title becomes "Docs",
        // while any folder named "ZipFile" gets "Move to".
        String folderName = textPath.substring(textPath.lastIndexOf("/") + 1);
        if (folderName.equals("ZipFile")){
            this.textView_name.setText("Move to");
            textView_name.setTypeface(this.textView_name.getTypeface(), Typeface.BOLD);
        }else {
            this.textView_name.setText(folderName);
            textView_name.setTypeface(this.textView_name.getTypeface(), Typeface.BOLD);
        }

    }


    @Override
    public void onPositionClicked(int pos) {
        this.pos=pos;
        // mPath is set before the directory check, so it may name a file; Done returns the folder
        // shown.
        mPath=mCurFileInfoList.get(pos).getFilePath();
        boolean isFolder = new File(mPath).isDirectory();
        if (isFolder == true) {
            // The new path is built from mNamePath plus the entry name, not from mPath, so it
            // stays in step with the path bar.
            mNamePath = mNamePath + "/" + mCurFileInfoList.get(pos).getFileName();
            getAllDataInfolder(mNamePath);
        } else {
            Toast.makeText(this,"Can't move here!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBackPressed() {
        // Example: at ".../ZipFile/Docs" the parent ".../ZipFile" is reloaded; at ".../ZipFile"
        // the parent is the storage root, which matches the check below.
        mNamePath=new File(mNamePath).getParent();

        // Going above the ZipFile folder closes the screen and resets the path
        if (mNamePath.equals(new File(pathMain).getParent())){
            // Restores the root path before closing so the static field does not stay at the
            // storage root.
            mNamePath=mNamePath+"/ZipFile";
            super.onBackPressed();
        }else {
            getAllDataInfolder(mNamePath);
        }

    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
    @Override
    public void onLongClicked(int position) {
    }

    @OnClick(R.id.btn_done_move_ch)
    public void setEventDoneMove() {
        Intent intentDone=new Intent();
        intentDone.putExtra("path",mNamePath);
        setResult(RESULT_OK,intentDone);
        finish();

    }
    @OnClick(R.id.btn_cancel_move_ch)
    public void setEventCanelMove() {
        // Result code 1104 with no intent, so the caller can tell Cancel apart from Done
        // (RESULT_OK).
        setResult(1104);
        finish();
    }

    @OnClick(R.id.btn_back_move)
    public void setEventback() {
        // The back arrow takes the same route as the system back key, one folder up per tap.
        onBackPressed();
    }
}
