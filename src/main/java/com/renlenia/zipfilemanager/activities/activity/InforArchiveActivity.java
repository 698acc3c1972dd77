/*
 * Shows the entries of an archive handed over by the launching intent and at once asks whether to
 * extract it, running 7-Zip commands through P7ZipApi on an IO thread and handling the exit code
 * on the main thread. Confirming the prompt opens a progress dialog and picks
 * runCommandExtractBZ2OrGZ for bz2/gz files, or runCommand for anything else. A non-zero exit code
 * deletes what was written and opens a password dialog whose answer reruns the same method with a
 * password command. Success closes the progress dialog, shows a toast and may show a rating
 * prompt. After a bz2/gz run, archives found in the output folder are extracted in place by
 * runCommandAndRemoveArchiveFile, which reports the archive to EventManager.onRemoveFile on
 * success.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hzy.libp7zip.P7ZipApi;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.adapter.InforArchiveAdapter;
import com.renlenia.zipfilemanager.adapter.PathItemAdapter;
import com.renlenia.zipfilemanager.bean.EventManager;
import com.renlenia.zipfilemanager.bean.FileInfo;
import com.renlenia.zipfilemanager.bean.FileType;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.core.BaseActivity;
import com.renlenia.zipfilemanager.dialogs.DialogExstract;
import com.renlenia.zipfilemanager.dialogs.DialogMessageCompressing;
import com.renlenia.zipfilemanager.dialogs.DialogMessageExtract;
import com.renlenia.zipfilemanager.dialogs.DialogPasswordCompress;
import com.renlenia.zipfilemanager.dialogs.DialogRate;
import com.renlenia.zipfilemanager.excute.Command;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements View.OnClickListener so it can pass itself to PathItemAdapter as the click target;
 * its own onClick does nothing.
 */
public class InforArchiveActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<FileInfo> fileEnable;

    /**
     * Entries shown in the list; foundView creates an empty list, but getData replaces it with the
     * "contentArchive" extra, which is null if that extra is absent.
     */
    private ArrayList<FileInfo> mCurFileInfoList;
    @BindView(R.id.recycler_move)
    RecyclerView recyclerView_move;
    @BindView(R.id.fragment_storage_path_move)
    RecyclerView recyclerView_path_move;
    @BindView(R.id.rela_empty_move)
    RelativeLayout relativeLayout_empty;
    @BindView(R.id.btn_back_move)
    ImageView imageView_back;
    /**
     * Horizontal path strip, built in getData from mPath.
     */
    private PathItemAdapter mFilePathAdapter;
    @BindView(R.id.txt_name_move)
    TextView textView_name;
    @BindView(R.id.layout_move)
    ConstraintLayout constraintLayout_move;
    @BindView(R.id.btn_done_move_ch)
    RelativeLayout relativeLayout_done_move;
    @BindView(R.id.btn_cancel_move_ch)
    RelativeLayout relativeLayout_cane_move;
    /**
     * Created in foundView before getData runs, because getData hands it the entry list.
     */
    private InforArchiveAdapter inforArchiveAdapter;
    /**
     * Public and static so it can be read without an instance; true from foundView until
     * onDestroy.
     */
    public static boolean aBooleanState;
    /**
     * Archive path from the "nametitle" extra; the first extraction and the retries of runCommand
     * and runCommandExtractBZ2OrGZ all build their commands from it.
     */
    String mPath;
    /**
     * Progress dialog created when the user confirms extraction; the success and cancel paths of
     * all three runners dismiss this one instance, and only while
     * DialogMessageCompressing.aBooleanState is set.
     */
    DialogMessageCompressing dialogMessageCompressing;
    @Override
    public int getViewResource() {
        return R.layout.activity_move;
    }

    @Override
    public void foundView(@Nullable View view) {
        aBooleanState =true;
        mCurFileInfoList = new ArrayList<>();
        inforArchiveAdapter =new InforArchiveAdapter();
        // Must follow the adapter's creation on the line above, since getData calls setDataList on
        // it.
        getData();
        constraintLayout_move.setVisibility(View.GONE);
    }

    @Override
    public void notFoundView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Expects the intent extras "contentArchive", "nametitle" and "fileSize"; a missing
     * "nametitle" leaves mPath null, and new File(null) then throws NullPointerException.
     */
    private void getData() {

        Bundle extras = getIntent().getExtras();
        mCurFileInfoList = (ArrayList<FileInfo>) extras.getSerializable("contentArchive");
        mPath = extras.getString("nametitle");
        // Kept as a string and passed to the adapter unparsed.
        String fileSize= extras.getString("fileSize");
        File file = new File(mPath);

        // Only the last path segment is shown, so "/sdcard/a/b.zip" appears as "b.zip".
        textView_name.setText(file.getName());
        textView_name.setTypeface(textView_name.getTypeface(), Typeface.BOLD);

        recyclerView_path_move.setLayoutManager(new LinearLayoutManager(InforArchiveActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_path_move.setAdapter(mFilePathAdapter = new PathItemAdapter( InforArchiveActivity.this, this));
        mFilePathAdapter.setPathView(mPath);
        // Scrolling to getItemCount() - 1 keeps the last item of the path strip in view when the
        // path is longer than the screen.
        recyclerView_path_move.scrollToPosition(mFilePathAdapter.getItemCount() - 1);
        // The empty view is hidden whatever the size of the entry list.
        relativeLayout_empty.setVisibility(View.GONE);
        inforArchiveAdapter.setDataList(mCurFileInfoList, InforArchiveActivity.this,fileSize);
        recyclerView_move.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_move.setAdapter(inforArchiveAdapter);

        // The extraction prompt opens as soon as both lists are set up, with no user action
        // needed.
        startDialogMassageExtract(mPath);
    }
    @OnClick(R.id.btn_back_move)
    public void setEventClickBack() {
        // Result code 1107 is the same one onBackPressed returns, so the caller sees both ways out
        // alike.
        setResult(1107);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag set in foundView.
        aBooleanState =false;
    }



    /**
     * filePath only labels the prompt; the commands built in onClickOk read mPath, which getData
     * passes in here anyway.
     */
    private void startDialogMassageExtract(String filePath) {
        DialogMessageExtract dialogMessageExtract = new DialogMessageExtract();
        dialogMessageExtract.showDialog(InforArchiveActivity.this,filePath);
        dialogMessageExtract.onSetStateClickCallback(new DialogMessageExtract.OnSetStateClickCallback() {
            @Override
            public void onClickOk() {
                // The progress dialog is created before any command starts, because every later
                // success or cancel handler dismisses this field.
                dialogMessageCompressing = new DialogMessageCompressing();
                dialogMessageCompressing.showDialog(InforArchiveActivity.this,getResources().getString(R.string.Extracting));
                // bz2/gz files go to a folder from getFolderExtractFromPathGz and to the runner
                // that looks for archives inside the output; everything else uses
                // getFolderExtractFromPath and runCommand.
                if (FileUtils.isBZ2OrGZ(mPath)) {
                    String extractFolderPath = FileUtils.getFolderExtractFromPathGz(mPath);
                    String cmd = Command.getExtractCmd(mPath, extractFolderPath);
                    runCommandExtractBZ2OrGZ(cmd, extractFolderPath);
                } else {
                    String extractFolderPath = FileUtils.getFolderExtractFromPath(mPath);
                    String cmd = Command.getExtractCmd(mPath, extractFolderPath);

                    runCommand(cmd, extractFolderPath);
                }
            }
        });
    }
    /**
     * The lambda emits the single int returned by P7ZipApi.executeCommand and never completes. The
     * returned Disposable is dropped, which the CheckResult suppression allows.
     */
    @SuppressLint("CheckResult")
    public void runCommand(String cmd, final String extractFolderPath) {

        Observable.create(
                (ObservableOnSubscribe<Integer>) emitter ->
                        emitter.onNext(P7ZipApi.executeCommand(cmd)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer exitCode) throws Exception {
                        // Any non-zero exit code is handled as a password problem, and the output
                        // folder is deleted first so that a retry starts from an empty folder.
                        if (exitCode != 0) {
                            FileUtils.deleteDir(new File(extractFolderPath));
                            DialogExstract dialogExstract = new DialogExstract();
                            dialogExstract.setOnSetPasswordCallback(new DialogPasswordCompress.OnSetPasswordCallback() {
                                @Override
                                public void onPassword(String password) {
                                    // Recomputes the target from mPath in the same way as the
                                    // non-bz2/gz branch of startDialogMassageExtract.
                                    String extractFolderPath = FileUtils.getFolderExtractFromPath(mPath);
                                    String cmd = Command.getExtractPasswordCmd(mPath, extractFolderPath, password);

                                    // Recursion: each wrong password repeats this failure path
                                    // until a run succeeds or the user cancels.
                                    runCommand(cmd, extractFolderPath);
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling leaves the output folder deleted and only closes
                                    // the progress dialog.
                                    if (DialogMessageCompressing.aBooleanState) {
                                        dialogMessageCompressing.dismis();
                                    }
                                }
                            });
                            // The static DialogExstract.showPassword picks the wording:
                            // error_password while it is set, masagepassword otherwise. It is
                            // cleared right after, so the next failure shows masagepassword unless
                            // something sets the flag again.
                            if (DialogExstract.showPassword){
                                dialogExstract.showDialog(InforArchiveActivity.this,getResources().getString(R.string.error_password));
                            }else
                                dialogExstract.showDialog(InforArchiveActivity.this,getResources().getString(R.string.masagepassword));
                            DialogExstract.showPassword = false;

                        } else {
                            // Also cleared on success, so a later archive starts with the first
                            // message.
                            DialogExstract.showPassword = false;
                            if (DialogMessageCompressing.aBooleanState) {
                                dialogMessageCompressing.dismis();
                            }

                            Toast.makeText(InforArchiveActivity.this, getResources().getString(R.string.ExSuccessful), Toast.LENGTH_SHORT).show();
                            // Read before the block is posted, so the block compares against the
                            // value stored before this success.
                            long firstStartTimeStamp = MyPreferenceHelper.getLongValue("TIMESTAMP", InforArchiveActivity.this);
                            // Ask for a rating at most once a day until the user has rated
                            if (!MyPreferenceHelper.getBooleanValue("RATE", InforArchiveActivity.this))
                                runOnUiThread(() -> {
                                    // The subscriber already runs on the main thread, so
                                    // runOnUiThread runs this block at once. A stored value of 0
                                    // means no prompt has ever been recorded, so the prompt shows
                                    // immediately.
                                    if (firstStartTimeStamp != 0) {
                                        // 3600 * 1000 * 24 = 86,400,000 ms, which fits in an int.
                                        // With a stored value T, the prompt shows again only once
                                        // now - T reaches that, e.g. T + 90,000,000 passes and T +
                                        // 80,000,000 does not.
                                        if ((System.currentTimeMillis() - firstStartTimeStamp) >= 3600 * 1000 * 24) {
                                            DialogRate dialogRate = new DialogRate(InforArchiveActivity.this);
                                            dialogRate.show();
                                            // Storing the current time restarts the 24-hour
                                            // window; the "RATE" flag checked above stops the
                                            // prompts altogether.
                                            MyPreferenceHelper.putLongValue("TIMESTAMP", System.currentTimeMillis(), InforArchiveActivity.this);
                                        }
                                    } else {
                                        DialogRate dialogRate = new DialogRate(InforArchiveActivity.this);
                                        dialogRate.show();
                                        MyPreferenceHelper.putLongValue("TIMESTAMP", System.currentTimeMillis(), InforArchiveActivity.this);
                                    }
                                });
                        }
                    }
                });
    }

    /**
     * Same pipeline as runCommand, but on success it scans the output folder for archives and
     * hands each one on instead of finishing.
     */
    @SuppressLint("CheckResult")
    public void runCommandExtractBZ2OrGZ(String cmd, final String extractFolderPath) {

        Observable.create(
                (ObservableOnSubscribe<Integer>) emitter ->
                        emitter.onNext(P7ZipApi.executeCommand(cmd)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer exitCode) throws Exception {
                        // Set when at least one archive was found, so this run skips its own toast
                        // and rating check.
                        boolean nested = false;
                        if (exitCode != 0) {
                            FileUtils.deleteDir(new File(extractFolderPath));
                            DialogExstract dialogExstract = new DialogExstract();
                            dialogExstract.setOnSetPasswordCallback(new DialogPasswordCompress.OnSetPasswordCallback() {
                                @Override
                                public void onPassword(String password) {
                                    // Unlike runCommand, the retry reuses the extractFolderPath
                                    // parameter rather than recomputing it.
                                    runCommandExtractBZ2OrGZ(Command.getExtractPasswordCmd(mPath, extractFolderPath, password), extractFolderPath);
                                }

                                @Override
                                public void onCancel() {
                                    if (DialogMessageCompressing.aBooleanState) {
                                        dialogMessageCompressing.dismis();
                                    }
                                }
                            });
                            if (DialogExstract.showPassword){
                                dialogExstract.showDialog(InforArchiveActivity.this,getResources().getString(R.string.error_password));
                            }else
                                dialogExstract.showDialog(InforArchiveActivity.this,getResources().getString(R.string.masagepassword));
                            DialogExstract.showPassword = false;
                            // Stops the failure path from falling through to the success handling
                            // below.
                            return;
                        } else {
                            // Extract any archive that came out of the decompressed gz/bz2 file
                            File file = new File(extractFolderPath);
                            // Only direct children are scanned, not subfolders. For example, if a
                            // .gz yields a folder holding x.tar and FileUtils types it as
                            // filearchive, x.tar is extracted next to itself.
                            if (file.isDirectory()) {
                                File[] files = file.listFiles();
                                // Each archive found starts its own asynchronous run; the loop
                                // does not wait for any of them.
                                for (int i = 0; i < files.length; i++) {
                                    FileInfo fileInfo = FileUtils.getFileInfoFromPath(files[i].getAbsolutePath());
                                    if (fileInfo.getFileType().equals(FileType.filearchive)) {
                                        setClickExtractInsideGzBz2(fileInfo.getFilePath());
                                        nested = true;
                                    }
                                }
                            }
                        }
                        // A nested archive's run ends the progress and tells how it went.
                        if (nested) return;
                        // Reached only when no archive was found, or when the output path is not a
                        // directory.
                        if (DialogMessageCompressing.aBooleanState) {
                            dialogMessageCompressing.dismis();
                        }
                        Toast.makeText(InforArchiveActivity.this, getResources().getString(R.string.ExSuccessful), Toast.LENGTH_SHORT).show();
                        // Same once-a-day rating check as in runCommand.
                        long firstStartTimeStamp = MyPreferenceHelper.getLongValue("TIMESTAMP", InforArchiveActivity.this);
                        if (!MyPreferenceHelper.getBooleanValue("RATE", InforArchiveActivity.this))
                            runOnUiThread(() -> {
                                if (firstStartTimeStamp != 0) {
                                    if ((System.currentTimeMillis() - firstStartTimeStamp) >= 3600 * 1000 * 24) {
                                        DialogRate dialogRate = new DialogRate(InforArchiveActivity.this);
                                        dialogRate.show();
                                        MyPreferenceHelper.putLongValue("TIMESTAMP", System.currentTimeMillis(), InforArchiveActivity.this);
                                    }
                                } else {
                                    DialogRate dialogRate = new DialogRate(InforArchiveActivity.this);
                                    dialogRate.show();
                                    MyPreferenceHelper.putLongValue("TIMESTAMP", System.currentTimeMillis(), InforArchiveActivity.this);
                                }
                            });
                    }
                });
    }
    /**
     * Extracts into the archive's own parent folder, so /x/out/a.tar unpacks into /x/out beside
     * a.tar.
     */
    public void setClickExtractInsideGzBz2( String filePath) {

        File file = new File(filePath);
        String extractFolderPath = file.getParent();
        String cmd = Command.getExtractCmd(filePath, extractFolderPath);
        runCommandAndRemoveArchiveFile(cmd, extractFolderPath, filePath);
    }
    /**
     * Shows BaseActivity's progress dialog before the command runs; success and cancel hide it,
     * while a password retry shows it again through the recursive call.
     */
    @SuppressLint("CheckResult")
    public void runCommandAndRemoveArchiveFile(String cmd, final String extractFolderPath, final String filePathArchive) {
        showProgressDialog();
        Observable.create(
                (ObservableOnSubscribe<Integer>) emitter ->
                        emitter.onNext(P7ZipApi.executeCommand(cmd)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer exitCode) throws Exception {
                        if (exitCode != 0) {
                            // extractFolderPath holds the nested archive: only what the failed run
                            // wrote goes
                            for (File written : new File(extractFolderPath).listFiles((dir, name) -> !new File(dir, name).getPath().equals(filePathArchive))) {
                                FileUtils.deleteDir(written);
                            }
                            DialogExstract dialogExstract = new DialogExstract();
                            dialogExstract.setOnSetPasswordCallback(new DialogPasswordCompress.OnSetPasswordCallback() {
                                @Override
                                public void onPassword(String password) {
                                    // The retry extracts the nested archive where it lies, as
                                    // setClickExtractInsideGzBz2 does.
                                    String cmd = Command.getExtractPasswordCmd(filePathArchive, extractFolderPath, password);

                                    // Retries against the same nested archive and folder, which
                                    // the failure cleanup above left in place.
                                    runCommandAndRemoveArchiveFile(cmd, extractFolderPath, filePathArchive);
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling closes both BaseActivity's progress dialog and
                                    // the shared dialogMessageCompressing.
                                    hideProgressDialog();
                                    if (DialogMessageCompressing.aBooleanState) {
                                        dialogMessageCompressing.dismis();
                                    }
                                }
                            });
                            if (DialogExstract.showPassword){
                                dialogExstract.showDialog(InforArchiveActivity.this,getResources().getString(R.string.error_password));
                            }else
                                dialogExstract.showDialog(InforArchiveActivity.this,getResources().getString(R.string.masagepassword));
                            DialogExstract.showPassword = false;

                        } else {
                            hideProgressDialog();
                            DialogExstract.showPassword = false;
                            if (DialogMessageCompressing.aBooleanState) {
                                dialogMessageCompressing.dismis();
                            }

                            Toast.makeText(InforArchiveActivity.this, getResources().getString(R.string.ExSuccessful), Toast.LENGTH_SHORT).show();
                            // Only a successful run passes filePathArchive to
                            // EventManager.onRemoveFile; failed or cancelled runs never reach this
                            // call.
                            EventManager.onRemoveFile(filePathArchive);
                            long firstStartTimeStamp = MyPreferenceHelper.getLongValue("TIMESTAMP", InforArchiveActivity.this);
                            if (!MyPreferenceHelper.getBooleanValue("RATE", InforArchiveActivity.this))
                                runOnUiThread(() -> {
                                    if (firstStartTimeStamp != 0) {
                                        if ((System.currentTimeMillis() - firstStartTimeStamp) >= 3600 * 1000 * 24) {
                                            DialogRate dialogRate = new DialogRate(InforArchiveActivity.this);
                                            dialogRate.show();
                                            MyPreferenceHelper.putLongValue("TIMESTAMP", System.currentTimeMillis(), InforArchiveActivity.this);
                                        }
                                    } else {
                                        DialogRate dialogRate = new DialogRate(InforArchiveActivity.this);
                                        dialogRate.show();
                                        MyPreferenceHelper.putLongValue("TIMESTAMP", System.currentTimeMillis(), InforArchiveActivity.this);
                                    }
                                });
                        }
                    }
                });
    }

    private void pushResetDataApp() {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get "reStartApp".
        Intent intent = new Intent("reStartApp");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    @Override
    public void onBackPressed() {
        // Returns the same result code as the back button, and finishes without calling super.
        setResult(1107);
        finish();
    }
}
