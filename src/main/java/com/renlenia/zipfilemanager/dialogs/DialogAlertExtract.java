/*
 * Confirmation dialog that extracts the first selected archive path through the 7-Zip command API.
 * Before showing it, the caller sets the selection list and, optionally, a result callback. When
 * OK is pressed, a command is built for the extract folder derived from that path and run on an IO
 * thread while the hosting activity shows progress. Back on the main thread, the dialog hides
 * progress, dismisses itself and reports success only for exit code 0. Cancel and back simply
 * dismiss.
 */
package com.renlenia.zipfilemanager.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hzy.libp7zip.P7ZipApi;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.activities.activity.MainActivity;
import com.renlenia.zipfilemanager.bean.FileUtils;
import com.renlenia.zipfilemanager.core.BaseDialog;
import com.renlenia.zipfilemanager.excute.Command;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class DialogAlertExtract extends BaseDialog {

    /**
     * Only element 0 is used, so the list must be non-null and non-empty before OK is clicked.
     */
    private ArrayList<String> itemSelected;
    /**
     * runCommand casts this to MainActivity, so any other context throws ClassCastException there.
     */
    private Context    context;
    @BindView(R.id.btn_canel_compress)
    RelativeLayout     relativeLayout_cancel;
    @BindView(R.id.btn_ok_compress)
    RelativeLayout     relativeLayout_ok;
    /**
     * onSuccess fires for exit code 0, and onFail fires for every other exit code.
     */
    public interface OnExtractCallback{
        void onSuccess();
        void onFail();
    }

    OnExtractCallback onExtractCallback;

    public DialogAlertExtract(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    @Override
    public int getViewResource() {
        return R.layout.dialog_alert_extract;
    }


    @Override
    public void foundView() {
        setCancelable(true);
        // Removes the default window background so that only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With no selection set there is nothing to extract, so the dialog closes itself.
        if (itemSelected == null)
            dismiss();
    }

    @OnClick(R.id.btn_ok_compress)
    public void clickOK() {
        // Only the first selected path is extracted, even when several are set.
        String folder = FileUtils.getFolderExtractFromPath(itemSelected.get(0));
        String cmd = Command.getExtractCmd(itemSelected.get(0), folder);
        runCommand(cmd);
    }

    @SuppressLint("CheckResult")
    private void runCommand(final String cmd) {
        ((MainActivity)context).showProgressDialog();
        // Emits a single exit code and never completes. An exception thrown here reaches neither
        // callback, because only an onNext consumer is supplied.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int result  = P7ZipApi.executeCommand(cmd);
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer exitCode) throws Exception {
                    ((MainActivity)context).hideProgressDialog();
                    // The dialog is closed before the callback runs, so callbacks always see it
                    // dismissed.
                    dismiss();
                    // The callback is optional, and without one the exit code is discarded.
                    if (onExtractCallback!=null)
                    {
                        if (exitCode == 0)
                        {
                            onExtractCallback.onSuccess();
                        }else{
                            onExtractCallback.onFail();
                        }
                    }
                }
            });
    }

    @OnClick(R.id.btn_canel_compress)
    public void clickCancel() {
        dismiss();
    }

    @Override
    public void notFoundView() {

    }

    public void setItemSelected(ArrayList<String> itemSelected){
        this.itemSelected = itemSelected;
    }

    public void setOnExtractCallback(OnExtractCallback onExtractCallback)
    {
        this.onExtractCallback = onExtractCallback;
    }

    @Override
    public void onBackPressed() {
        // Dismisses explicitly and then lets the default handling run.
        dismiss();
        super.onBackPressed();
    }
}
