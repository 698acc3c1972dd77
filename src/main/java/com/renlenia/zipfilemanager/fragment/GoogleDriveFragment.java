/*
 * Shows a Google Drive listing in a RecyclerView, starting from a list passed in the fragment
 * arguments. Item taps are handed to the hosting SelectActivity, which opens folders and downloads
 * files and later pushes new listings back through updateData. A stack of opened folder names
 * drives the title: a folder tap pushes a name, and updateNameFolder pops back to the parent. A
 * local broadcast with action "drive" signs the user out and leaves the screen. Two static flags
 * let other code see whether this fragment is alive and whether a sign-out happened.
 */
package com.renlenia.zipfilemanager.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.activities.activity.SelectActivity;
import com.renlenia.zipfilemanager.adapter.DriveAdapter;
import com.renlenia.zipfilemanager.core.BaseFragment;
import com.renlenia.zipfilemanager.dialogs.DialogImportFileDrive;
import com.renlenia.zipfilemanager.dialogs.DialogMessageDropBox;
import com.renlenia.zipfilemanager.model.DataDrive;

import java.util.ArrayList;
import java.util.List;

public class GoogleDriveFragment extends BaseFragment implements DriveAdapter.ClickListener {

    @BindView(R.id.recyclerViewDrive)
    RecyclerView recyclerView_drive;
    @BindView(R.id.btn_back_drive)
    ImageView imageView_back;
    @BindView(R.id.rela_logout_drive)
    RelativeLayout relativeLayout_logout;
    @BindView(R.id.layout_empty_drive)
    RelativeLayout relativeLayout_empty;
    @BindView(R.id.txt_name_drive)
    TextView textView_name;
    private DriveAdapter driveAdapter;
    /**
     * True from retrieveData until onDestroy. It is static, so it is read without an instance and
     * is shared by all instances.
     */
    public static  boolean aBooleanExist;
    private ArrayList<DataDrive> dataDriveArrayList;
    /**
     * Names of the opened folders, most recent last. The title shows the last entry, and
     * updateNameFolder needs at least two entries.
     */
    private List<String> stringListNameFilder;
    /**
     * Set to true once the sign-out receiver has run and is never reset here, so any reset must
     * happen elsewhere.
     */
    public static  boolean aBooleanLogout;

    @Override
    public int getViewResource() {
        return R.layout.activity_google_driver;
    }

    @Override
    public void setListener() {

    }

    /**
     * Registers the sign-out receiver before loading data. The matching unregister is in
     * onDestroyView, so the two must stay paired.
     */
    @Override
    public void retrieveData() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(logoutDrive, new IntentFilter("drive"));
        aBooleanExist = true;
        dataDriveArrayList = new ArrayList<>();
        stringListNameFilder = new ArrayList<>();
        textView_name.setTypeface(textView_name.getTypeface(), Typeface.BOLD);

        getData();
    }

    private void getData() {
        // Expects the arguments bundle to hold an ArrayList of DataDrive under the key
        // "dataDriveArrayList". getActivity() must also be a SelectActivity for item taps to work.
        dataDriveArrayList = (ArrayList<DataDrive>) getArguments().getSerializable("dataDriveArrayList");
        recyclerView_drive.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        driveAdapter = new DriveAdapter(getActivity());
        recyclerView_drive.setAdapter(driveAdapter);
        driveAdapter.setOnItemClickListener(this);
        driveAdapter.setData(dataDriveArrayList);
        // The empty-state layout is shown only when the starting list has zero items.
        if (dataDriveArrayList.size() == 0) {
            relativeLayout_empty.setVisibility(View.VISIBLE);
        } else {
            relativeLayout_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Uses default sign-in options to get a client, then signs out. It then sets aBooleanLogout
     * and navigates back through the activity, in that order.
     */
    private BroadcastReceiver logoutDrive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
            mGoogleSignInClient.signOut();
            aBooleanLogout = true;
            getActivity().onBackPressed();
        }
    };

    /**
     * Folders open in place. Google Docs and Sheets first show an import dialog that picks a format
     * and file name. Any other type is downloaded directly.
     */
    @Override
    public void onPositionClicked(int position, final String fileId, final String mimeType, final String itemName) {
        // In the folder case, the name is pushed onto the stack before the activity queries the
        // folder, so updateNameFolder can later return to it.
        switch (mimeType) {
            case "application/vnd.google-apps.folder":
                textView_name.setText(itemName);
                stringListNameFilder.add(itemName);
                ((SelectActivity) getActivity()).queryFolder(fileId);
                break;
            case "application/vnd.google-apps.document":
                final DialogImportFileDrive dialogImportFileDrive = new DialogImportFileDrive();
                dialogImportFileDrive.showDialog(getActivity(), "document", itemName);
                // The download starts only when the dialog returns a format and file name.
                dialogImportFileDrive.setCallback((format, fileName) -> {
                    ((SelectActivity) getActivity()).downloadFile(itemName, format, fileId, mimeType, fileName);
                });
                break;
            case "application/vnd.google-apps.spreadsheet":
                final DialogImportFileDrive dialogImportFileDriveSheet = new DialogImportFileDrive();
                dialogImportFileDriveSheet.showDialog(getActivity(), "spreadsheet", itemName);
                dialogImportFileDriveSheet.setCallback((format, fileName) -> {
                    ((SelectActivity) getActivity()).downloadFile(itemName, format, fileId, mimeType, fileName);
                });
                break;
            // All other types, for example ordinary files and any Google type not listed above,
            // skip the dialog and go straight to downloadFileNotShow.
            default:
                ((SelectActivity) getActivity()).downloadFileNotShow(mimeType, itemName, fileId);
                break;
        }

    }

    @OnClick(R.id.btn_back_drive)
    public void setEventBack() {
        getActivity().onBackPressed();
    }

    /**
     * Only shows the confirmation dialog with the Google icon and the tag "drive". The actual
     * sign-out runs in logoutDrive when a local broadcast with action "drive" arrives.
     */
    @OnClick(R.id.rela_logout_drive)
    public void setEventLogout() {
        DialogMessageDropBox dialogMessageDropBox = new DialogMessageDropBox();
        dialogMessageDropBox.showDialog(getActivity(), getString(R.string.messageLogoutDriver), R.drawable.ic_google, "drive");
    }

    /**
     * Rebuilds the layout manager and adapter for a new listing, as getData does. The parameter
     * shadows the field, so dataDriveArrayList keeps the original list.
     */
    public void updateData(ArrayList<DataDrive> dataDriveArrayList) {
        recyclerView_drive.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        driveAdapter = new DriveAdapter(getActivity());
        recyclerView_drive.setAdapter(driveAdapter);
        driveAdapter.setOnItemClickListener(this);
        driveAdapter.setData(dataDriveArrayList);
        if (dataDriveArrayList.size() == 0) {
            relativeLayout_empty.setVisibility(View.VISIBLE);
        } else {
            relativeLayout_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the second-to-last name, the parent folder, and drops the last. The list must hold at
     * least two names: with names [A, B], the title becomes A and the list becomes [A].
     */
    public void updateNameFolder() {
        textView_name.setText(stringListNameFilder.get(stringListNameFilder.size() - 2));
        stringListNameFilder.remove(stringListNameFilder.size() - 1);
    }

    /**
     * Resets the title to the root label but leaves stringListNameFilder unchanged.
     */
    public void updateNameFolderMain() {
        textView_name.setText("Google Drive");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static flag tells other code that no live instance remains.
        aBooleanExist = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in retrieveData. After this, a "drive" broadcast no
        // longer signs out through this fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(logoutDrive);
    }
}
