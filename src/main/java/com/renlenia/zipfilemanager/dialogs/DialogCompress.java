/*
 * Gathers archive options for a list of selected paths and runs the compression through P7ZipApi
 * commands. The caller hands over the paths with setItemSelected, and optionally a callback and
 * the save-location flag, before the user presses OK. clickOK checks free space, the name and
 * duplicate entry names. It then either calls compress() directly or first walks the list,
 * recompressing each image into the Temp folder and swapping its path in. compress() picks zip, gz
 * or bz2 from the radio group, builds the output path, optionally asks for a password, and runs
 * one command for zip or a tar step followed by a gz/bz2 step. Exit codes are handled on the main
 * thread and reported through OnCompressCallback, while every cancel path broadcasts one of three
 * local actions chosen from fragment state flags.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hzy.libp7zip.P7ZipApi;
import com.renlenia.zipfilemanager.MainApplication;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.core.BaseActivity;
import com.renlenia.zipfilemanager.core.BaseDialog;
import com.renlenia.zipfilemanager.excute.Command;
import com.renlenia.zipfilemanager.fragment.ChildenItemFragment;
import com.renlenia.zipfilemanager.fragment.ChildenSelectFragment;
import com.renlenia.zipfilemanager.utils.CheckPath;
import com.renlenia.zipfilemanager.utils.MyPreferenceHelper;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DialogCompress extends BaseDialog {

    @BindView(R.id.font_UTMAvo2)
    TextView textView_title;

    @BindView(R.id.btn_canel_compress)
    RelativeLayout relativeLayout_cancel;

    @BindView(R.id.btn_ok_compress)
    RelativeLayout relativeLayout_ok;

    @BindView(R.id.switch_password)
    Switch passwordSwitch;
    @BindView(R.id.switch_resize)
    Switch resizeSwitch;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.edit_compress)
    EditText edtName;

    @BindView(R.id.radio_bz2)
    RadioButton radioButton_bz2;
    @BindView(R.id.radio_zip)
    RadioButton radioButton_zip;
    @BindView(R.id.radio_gz)
    RadioButton radioButton_gz;

    @BindView(R.id.btn_ok)
    TextView textView_ok;

    @BindView(R.id.font_UTMAvo10)
    TextView textView_archive;

    @BindView(R.id.font_UTMAvo18)
    TextView textView_resizeImage;

    /**
     * Private copy of the caller's paths; resizing replaces image entries with their Temp copies,
     * so by the time compress() runs it holds the paths that are actually archived.
     */
    private ArrayList<String> itemSelected;

    private OnCompressCallback onCompressCallback;

    /**
     * Raw text from the name box; every use trims it before building the output or temp tar name.
     */
    private String mNameinPut;

    /**
     * Becomes "zip", "gz" or "bz2" once the radio group or compress() sets it; while it is still
     * empty, the password switch's click check matches neither gz nor bz2.
     */
    private String type = "";

    /**
     * Set by compress() and passed to onSuccess only after the command, or both tar and gz/bz2
     * steps, exit with 0.
     */
    private String outPath = "";

    /**
     * When true, compress() writes into the app's main folder on external storage instead of next
     * to the first selected item.
     */
    private boolean saveCompressFileInMyFile = false;
    private Context context;

    /**
     * Original path of the first item, saved when resizing swaps it for a Temp copy, so compress()
     * still puts the archive beside the user's file rather than in Temp.
     */
    String previousPath = null;
    private String nameFile;

    /**
     * Prefills the name box with the file name minus its last extension, while a directory keeps
     * its whole name: "/sdcard/Docs/report.final.pdf" gives "report.final", and a folder
     * "backup.old" stays "backup.old". The resize switch stays enabled only when CheckPath reports
     * an image.
     */
    public DialogCompress(@NonNull Context context, int themeResId, String fileAbsolutePath) {
        super(context, themeResId);
        this.context = context;
        this.nameFile = fileAbsolutePath;
        File file = new File(fileAbsolutePath);
        String fileName = file.getName();
        if (!file.isDirectory() && fileName.lastIndexOf(".") >= 0) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }

        edtName.setText(fileName);

        if (!CheckPath.isImageFile(fileAbsolutePath)) {
            resizeSwitch.setEnabled(false);
            textView_resizeImage.setTextColor(mContext.getResources().getColor(R.color.color_title));
        } else {
            textView_resizeImage.setTextColor(mContext.getResources().getColor(R.color.color_black));
        }
    }

    @Override
    public int getViewResource() {
        return R.layout.dialog_compress;
    }

    @Override
    public void notFoundView() {

    }

    @Override
    public void foundView() {
        setCancelable(false);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        textView_ok.setTypeface(textView_ok.getTypeface(), Typeface.BOLD);
        // Without a path list there is nothing to compress, so the dialog is closed, although the
        // listener setup below still runs.
        if (itemSelected == null) {
            dismiss();
        }
        textView_title.setTypeface(textView_title.getTypeface(), Typeface.BOLD);
        // With status "NOT_SUB" the password switch cannot stay on: every click unchecks it again
        // and opens DialogSub instead.
        if (MyPreferenceHelper.getStringValue("STATUS", mContext).equals("NOT_SUB")) {
            passwordSwitch.setChecked(false);
            passwordSwitch.setOnClickListener(view -> {
                passwordSwitch.setChecked(false);
                mContext.startActivity(new Intent(mContext, DialogSub.class));
            });
        } else {
            passwordSwitch.setOnClickListener(view -> {
                // A password is only offered for zip here. Clicking while gz or bz2 is chosen
                // moves the group to zip, whose listener below re-enables the switch, and a toast
                // explains the switch.
                if (type.equals("bz2") || type.equals("gz")) {
                    radioGroup.check(R.id.radio_zip);
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.mesageSwitch), Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Keeps type and the password switch in step with the format: gz and bz2 force the switch
        // off and disabled and grey its label, while zip enables it again.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_bz2:
                    type = "bz2";
                    passwordSwitch.setChecked(false);
                    passwordSwitch.setEnabled(false);
                    textView_archive.setTextColor(mContext.getResources().getColor(R.color.color_title));
                    break;
                case R.id.radio_zip:
                    type = "zip";
                    passwordSwitch.setEnabled(true);
                    textView_archive.setTextColor(mContext.getResources().getColor(R.color.color_black));
                    break;
                case R.id.radio_gz:
                    type = "gz";
                    passwordSwitch.setChecked(false);
                    passwordSwitch.setEnabled(false);
                    textView_archive.setTextColor(mContext.getResources().getColor(R.color.color_title));
                    break;
                default:
                    type = "zip";
                    break;
            }
        });
    }

    /**
     * Checks run in order (free space, non-blank name, unique entry names), and any failure
     * returns before work starts; only then does resizing or compression begin.
     */
    @SuppressLint({"CheckResult", "WrongConstant"})
    @OnClick({R.id.btn_ok_compress})
    public void clickOK() {
        String fileName = edtName.getText().toString();

        if (itemSelected != null) {
            // Adds up each path's File.length(); a directory's length does not include its
            // contents. The total is compared with free space on the partition holding
            // Environment.getDataDirectory().
            long fileSize = 0;
            for (int i = 0; i < itemSelected.size(); i++) {
                String path = itemSelected.get(i);
                File file = new File(path);
                fileSize += file.length();
            }

            if (fileSize > getAvailableInternalMemorySize(Environment.getDataDirectory())) {
                Toast.makeText(context, context.getResources().getString(R.string.errorstorage), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // A name that is empty or only spaces is rejected here.
        if (fileName.trim().equals("")) {
            Toast.makeText(context, context.getResources().getString(R.string.nameempty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (fileName.isEmpty()) {
            edtName.setError("Only space is not allowed");
            Toast.makeText(mContext, "Only space is not allowed", 5000).show();
            return;
        }

        this.mNameinPut = fileName;
        // refuse to compress several entries that share the same file name
        for (int i = 0; i < itemSelected.size(); i++) {
            for (int j = i + 1; j < itemSelected.size(); j++) {
                // Pairwise check of base names, so "/a/x.txt" and "/b/x.txt" collide. Passing it
                // also means resized images, which are copied into Temp under their base names,
                // cannot overwrite each other there.
                if (new File(itemSelected.get(i)).getName().equals(new File(itemSelected.get(j)).getName())) {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.erorrcompress), Toast.LENGTH_SHORT).show();
                    // The cancel action broadcast depends on the fragment flags, checked with the
                    // select screen first.
                    if (ChildenSelectFragment.aBooleanState) {
                        setCancelProgessBar("selectacyivity_exist");
                        dismiss();
                        return;
                    } else if (ChildenItemFragment.isStateChildent) {
                        setCancelProgessBar("childent_exist");
                    } else {
                        setCancelProgessBar("mainacyivity_exist");
                    }
                    dismiss();
                    return;
                }
            }
        }

        // Starting at -1 makes the image scan begin at index 0; compress() runs once the scan
        // finds no more images.
        if (resizeSwitch.isChecked()) {
            getNextImageFileFromPositionAndCompressImageFile(-1);
        } else {
            compress();
        }
    }

    private void compress() {
        // Reads the format straight from the radio group instead of trusting type, and falls back
        // to zip when nothing is checked (-1).
        final int checkedId = radioGroup.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.radio_zip:
                type = "zip";
                break;
            case R.id.radio_gz:
                type = "gz";
                resizeSwitch.setEnabled(false);
                break;
            case R.id.radio_bz2:
                type = "bz2";
                resizeSwitch.setEnabled(false);
                break;
            default:
                type = "zip";
                break;
        }

        File file;
        // previousPath takes priority because after resizing, item 0 may point into Temp.
        if (previousPath != null) {
            file = new File(previousPath);
        } else {
            file = new File(itemSelected.get(0));
        }
        // For example, name " photos " with gz and this flag set passes base "<external
        // storage>/<main folder>/photos" and extension "tar.gz" to getArchiveFromPath.
        if (saveCompressFileInMyFile) {
            if (type.equals("bz2") || type.equals("gz")) {
                outPath = FileUtils.getArchiveFromPath(Environment.getExternalStorageDirectory() + "/" + MainApplication.Companion.getFolder_main() + "/" + mNameinPut.trim(), "tar." + type);
            } else {
                outPath = FileUtils.getArchiveFromPath(Environment.getExternalStorageDirectory() + "/" + MainApplication.Companion.getFolder_main() + "/" + mNameinPut.trim(), type);
            }
        } else {
            // bz2 and gz hold a tar, so both get the "tar." prefix here as in the main folder.
            if (type.equals("bz2") || type.equals("gz")) {
                outPath = FileUtils.getArchiveFromPath((file.getParent() + "/" + mNameinPut.trim()), "tar." + type);
            } else {
                outPath = FileUtils.getArchiveFromPath((file.getParent() + "/" + mNameinPut.trim()), type);
            }
        }

        String tempTar = null;

        // bz2 and gz compress a single stream, so the entries are packed into a temporary tar first
        if (type.equals("bz2") || type.equals("gz")) {
            FileUtils.checkTempFolder();
            // The intermediate tar takes the archive's trimmed name with a "tar" extension inside
            // the main folder's Temp directory.
            tempTar = FileUtils.getArchiveFromPath(Environment.getExternalStorageDirectory() + "/" + MainApplication.Companion.getFolder_main() + "/Temp/" + mNameinPut.trim(), "tar");
        }


        if (passwordSwitch.isChecked()) {
            DialogPasswordCompress dialogPasswordCompress = new DialogPasswordCompress(context, 0);
            // Snapshots tempTar and type for the callback so its commands use the format worked
            // out when OK was pressed.
            final String finalTempTar = tempTar;
            final String finalType = type;
            dialogPasswordCompress.setOnSetPasswordCallback(new DialogPasswordCompress.OnSetPasswordCallback() {
                @Override
                public void onPassword(final String pass) {
                    if (finalType.equals("bz2") || finalType.equals("gz")) {
                        if (finalTempTar != null) {
                            // One item uses the single-path command form and several use the list
                            // form; for gz/bz2 the password goes only to the second step, never to
                            // the tar step.
                            String cmdTar = itemSelected.size() == 1 ? Command.getCompressCmd(itemSelected.get(0), finalTempTar, "tar") : Command.getCompressCmd(itemSelected, finalTempTar, "tar");
                            String cmdGz = Command.getCompressPasswordCmd(finalTempTar, outPath, finalType, pass);
                            runCommandTarGZ(cmdTar, cmdGz);
                        }
                    } else {
                        String cmd = itemSelected.size() == 1 ? Command.getCompressPasswordCmd(itemSelected.get(0), outPath, finalType, pass) : Command.getCompressPasswordCmd(itemSelected, outPath, finalType, pass);
                        runCommand(cmd);
                    }
                    // This dialog closes only after a password is given; onCancel broadcasts a
                    // cancel action but leaves this dialog open.
                    dismiss();
                }

                @Override
                public void onCancel() {
                    if (ChildenSelectFragment.aBooleanState) {
                        setCancelProgessBar("selectacyivity_exist");
                    } else if (ChildenItemFragment.isStateChildent) {
                        setCancelProgessBar("childent_exist");
                    } else {
                        setCancelProgessBar("mainacyivity_exist");
                    }
                }
            });
            dialogPasswordCompress.show();
        } else {
            if (type.equals("bz2") || type.equals("gz")) {
                if (tempTar != null) {
                    String cmdTar = itemSelected.size() == 1 ? Command.getCompressCmd(itemSelected.get(0), tempTar, "tar") : Command.getCompressCmd(itemSelected, tempTar, "tar");
                    String cmdGz = Command.getCompressCmd(tempTar, outPath, type);
                    runCommandTarGZ(cmdTar, cmdGz);
                }
            } else {
                String cmd = itemSelected.size() == 1 ? Command.getCompressCmd(itemSelected.get(0), outPath, type) : Command.getCompressCmd(itemSelected, outPath, type);
                runCommand(cmd);
            }
            // Closes right away because the command runs on the io scheduler and reports through
            // the callback later.
            dismiss();
        }
    }

    /**
     * Recompresses one image at quality 50 on the io scheduler. On the main thread it then copies
     * the result into Temp under the image's base name, stores that path at position, and resumes
     * the scan from there. Any failure closes the dialog and reports onFail, which ends the chain
     * without archiving.
     */
    @SuppressLint("CheckResult")
    private void compressImageFile(File file, int position) {
        FileUtils.checkTempFolder();
        new Compressor(context)
                .setQuality(50)
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(compressedFile -> {
                    String newPath = Environment.getExternalStorageDirectory() + "/" + MainApplication.Companion.getFolder_main() + "/Temp/" + file.getName();
                    try (InputStream in = new FileInputStream(compressedFile);
                         // Both streams are closed however the copy ends.
                         OutputStream out = new FileOutputStream(newPath)) {
                        // Copies in 1 KB chunks until read signals end of stream.
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        // A failed copy fails the job as a failed recompression does, so no
                        // incomplete copy is archived in place of the user's image.
                        e.printStackTrace();
                        dismiss();
                        if (onCompressCallback != null) {
                            onCompressCallback.onFail();
                        }
                        return;
                    }

                    // Only index 0 needs saving, since compress() takes its output folder from the
                    // first item.
                    if (position == 0) {
                        previousPath = itemSelected.get(0);
                    }

                    // itemSelected is the dialog's own copy, so the caller's list keeps the
                    // user's paths.
                    itemSelected.set(position, newPath);
                    getNextImageFileFromPositionAndCompressImageFile(position);
                }, throwable -> {
                    throwable.printStackTrace();
                    dismiss();
                    if (onCompressCallback != null) {
                        onCompressCallback.onFail();
                    }
                });
    }


    /**
     * Hands the next image after position to compressImageFile, which calls back here with its own
     * index, and runs compress() when none remain. For [a.jpg, b.txt, c.png], -1 finds 0, then 0
     * finds 2, then 2 finds none, and compress() archives [Temp/a.jpg, b.txt, Temp/c.png] with
     * previousPath set to a.jpg's path.
     */
    private void getNextImageFileFromPositionAndCompressImageFile(int position) {
        for (int i = position + 1; i < itemSelected.size(); i++) {
            if (FileUtils.isImage(itemSelected.get(i))) {
                compressImageFile(new File(itemSelected.get(i)), i);
                return;
            }
        }
        compress();
    }

    /**
     * Runs one command on the io scheduler and handles its exit code on the main thread, where 0
     * means success. The context must be a BaseActivity, because it is cast to hide the progress
     * dialog; with no callback set, the dialog still closes but no result is reported.
     */
    @SuppressLint("CheckResult")
    private void runCommand(String cmd) {
        Observable.create((ObservableOnSubscribe<Integer>) observableEmitter -> {
            int result = P7ZipApi.executeCommand(cmd);
            observableEmitter.onNext(result);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exitCode -> {
                    ((BaseActivity) context).hideProgressDialog();
                    dismiss();
                    if (onCompressCallback != null) {
                        if (exitCode == 0) {
                            // Temp is removed only on success, once the resized copies are no
                            // longer needed.
                            FileUtils.removeTempFolder();
                            onCompressCallback.onSuccess(outPath);
                        } else {
                            onCompressCallback.onFail();
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void runCommandTarGZ(String cmdTar, String cmdGz) {
        // the second step's result is offset by 1000 so both results can be told apart; it runs
        // only once the tar step has succeeded
        Observable.create(emitter -> {
            int resultTar = P7ZipApi.executeCommand(cmdTar);
            emitter.onNext(resultTar);
            if (resultTar == 0) {
                int resultGz = P7ZipApi.executeCommand(cmdGz);
                emitter.onNext(1000 + resultGz);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (onCompressCallback != null) {
                        // Tar exit 0 emits 0, which is ignored here. The gz/bz2 step then emits
                        // 1000 on success, or 1002 for exit 2, which fails. A tar exit of 2 emits
                        // 2, which fails, and the second step never runs.
                        if ((int) result == 1000) {
                            ((BaseActivity) context).hideProgressDialog();
                            dismiss();
                            FileUtils.removeTempFolder();
                            onCompressCallback.onSuccess(outPath);
                        } else if ((int) result != 0) {
                            ((BaseActivity) context).hideProgressDialog();
                            dismiss();
                            onCompressCallback.onFail();
                        }
                    }
                });
    }

    /**
     * On the select screen it returns after its broadcast without hiding the keyboard; the other
     * branches also try to hide it and ignore any exception from that.
     */
    @OnClick({R.id.btn_canel_compress})
    public void clickCancel() {
        if (ChildenSelectFragment.aBooleanState) {
            setCancelProgessBar("selectacyivity_exist");
            dismiss();
            return;
        } else if (ChildenItemFragment.isStateChildent) {
            setCancelProgessBar("childent_exist");
        } else {
            setCancelProgessBar("mainacyivity_exist");
        }
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(edtName.getWindowToken(), 0);
        } catch (Exception ignore) {
        }
        dismiss();
    }

    /**
     * Must be called before OK is pressed; passing null throws from the ArrayList copy
     * constructor.
     */
    public void setItemSelected(ArrayList<String> itemSelected) {
        this.itemSelected = new ArrayList<>(itemSelected);
    }

    public void setOnCompressCallback(OnCompressCallback onCompressCallback) {
        this.onCompressCallback = onCompressCallback;
    }

    public void setSaveCompressFileInMyFile(boolean saveCompressFileInMyFile) {
        this.saveCompressFileInMyFile = saveCompressFileInMyFile;
    }

    /**
     * onSuccess receives outPath; onFail carries no detail about which step failed.
     */
    public interface OnCompressCallback {
        void onSuccess(String archiveFilePath);

        void onFail();
    }

    /**
     * Sends an Intent whose action is the key, reaching only receivers registered with
     * LocalBroadcastManager for that action.
     */
    private void setCancelProgessBar(String key) {
        Intent intent = new Intent(key);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends the same cancel broadcasts as clickCancel, but only the non-select branches go on to
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (ChildenSelectFragment.aBooleanState) {
            setCancelProgessBar("selectacyivity_exist");
            dismiss();
            return;
        } else if (ChildenItemFragment.isStateChildent) {
            setCancelProgessBar("childent_exist");
        } else {
            setCancelProgessBar("mainacyivity_exist");
        }
        dismiss();
        super.onBackPressed();
    }

    /**
     * Multiplies available blocks by block size in long arithmetic: 1,000,000 blocks of 4096 bytes
     * gives 4,096,000,000 bytes, which is past the int range.
     */
    private long getAvailableInternalMemorySize(File path) {
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

}
