/*
 * Shows the files of a list passed in the intent as swipeable pages, starting at a given position,
 * with the current file's name as the title. When "abBooleansShowChoise" is true, a check button
 * toggles the selected flag of the page's FileManagerInfo in that list. Leaving by the back arrow
 * or the back key returns the whole list under "previewImage", with "typeFile" set to "notUpDate"
 * and result code 1105. A local broadcast named "MssSetDisableLayout" hides and shows the toolbar
 * in turn; its receiver is registered in setListener and removed in onDestroy.
 */
package com.renlenia.zipfilemanager.activities.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlenia.zipfilemanager.R;
import com.renlenia.zipfilemanager.adapter.ViewPagerImageAdapter;
import com.renlenia.zipfilemanager.core.BaseActivity;
import com.renlenia.zipfilemanager.model.FileManagerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreViewImageActivity extends BaseActivity {


    @BindView(R.id.txt_name_pre)
    TextView textView_name;
    @BindView(R.id.btn_choise_preview)
    ImageView imageView_choise;
    @BindView(R.id.btn_back_preview)
    ImageView imageView_back;
    @BindView(R.id.layout_pre)
    ConstraintLayout constraintLayout_pre;
    @BindView(R.id.rela_previewImage)
    ConstraintLayout constraintLayout_toolbal_pre;


    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * List read from the "listpath" extra. Selection changes are written into its items, and this
     * list is what the result carries back.
     */
    private ArrayList<FileManagerInfo> fileManagerInfos;
    /**
     * Paths in the same order as fileManagerInfos, so a pager position indexes both lists.
     */
    private ArrayList<String> sentListPath;
    private String mediaCategory;
    /**
     * Opening page from the "pos" extra, or -1 when the extra is absent.
     */
    private int posItemCllicked;
    private boolean abBooleansShowChoise;
    // -1 until a page has been selected by the user
    private int positionClicked = -1;
    private Animation animation_up;
    private List<String> listChoise = new ArrayList<>();
    /**
     * False until the first broadcast, and each broadcast flips it, so the toolbar is hidden after
     * an odd count and shown after an even one.
     */
    private boolean stateDisable = false;



    @Override
    public int getViewResource() {
        return R.layout.activity_preview_image;
    }

    @Override
    public void foundView( @Nullable View view) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        listChoise = new ArrayList<>();

    }

    @Override
    public void setListener() {
        LocalBroadcastManager.getInstance(this).registerReceiver(setDisableLayout, new IntentFilter("MssSetDisableLayout"));

        // Must exist before getData runs, because getData appends to it.
        sentListPath = new ArrayList<>();
        getData();

        animation_up = AnimationUtils.loadAnimation(this, R.anim.animation_traslate_up);



        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                positionClicked= position;
                String pagePath = sentListPath.get(position);
                File file = new File(pagePath);
                String name = file.getName();
                textView_name.setText(name);
                // Filled again at each page change, so toggles in setEventChoise count.
                listChoise.clear();
                for (int i = 0; i < fileManagerInfos.size(); i++) {
                    if (fileManagerInfos.get(i).isSelected()) {
                        listChoise.add(fileManagerInfos.get(i).getPath());
                    }
                }
                // Unchecked unless the loop finds the page among the selected ones.
                imageView_choise.setImageResource(R.drawable.ic_uncheck);
                // Compares paths ignoring case. With selected paths ".../a.jpg" and ".../b.jpg"
                // and the page at ".../B.JPG", the second pass matches, sets the check icon and
                // breaks.
                for (int j = 0; j < listChoise.size(); j++) {
                    if (fileManagerInfos.get(position).getPath().equalsIgnoreCase(listChoise.get(j).toString())) {
                        imageView_choise.setImageResource(R.drawable.ic_circle_check);
                        break;
                    } else {
                        imageView_choise.setImageResource(R.drawable.ic_uncheck);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tap on the pager slides the toolbar up and hides it.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                constraintLayout_toolbal_pre.startAnimation(animation_up);
                constraintLayout_toolbal_pre.setVisibility(View.GONE);
            }
        });
    }

    private BroadcastReceiver setDisableLayout = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                if (stateDisable==false){
                    constraintLayout_toolbal_pre.setVisibility(View.GONE);
                    stateDisable=true;
                }else {
                    constraintLayout_toolbal_pre.setVisibility(View.VISIBLE);
                    stateDisable=false;
                }

        }
    };

    @Override
    public void notFoundView() {

    }

    private void getData() {
        fileManagerInfos = new ArrayList<>();
        Intent intent = getIntent();
        // Replaces the list created just above with the one from the intent; everything below
        // indexes it by posItemCllicked.
        fileManagerInfos = (ArrayList<FileManagerInfo>) intent.getSerializableExtra("listpath");
        posItemCllicked = intent.getIntExtra("pos", -1);
        mediaCategory = intent.getStringExtra("KeyEvent");
        abBooleansShowChoise = intent.getBooleanExtra("abBooleansShowChoise", false);
        File fileText = new File(fileManagerInfos.get(posItemCllicked).getPath());
        String name = fileText.getName();
        // Only the selected case is set here; otherwise the icon keeps its layout default. The
        // first page's title and icon are set directly because positionClicked stays -1 until
        // onPageSelected runs.
        if (fileManagerInfos.get(posItemCllicked).isSelected()) {
            imageView_choise.setImageResource(R.drawable.ic_circle_check);
        }
        textView_name.setText(name);


        for (int i = 0; i < fileManagerInfos.size(); i++) {
            sentListPath.add(fileManagerInfos.get(i).getPath());
        }

         // Without selection mode the check button leaves the layout, so setEventChoise cannot be
         // reached.
         if (abBooleansShowChoise == false) {
            imageView_choise.setVisibility(View.GONE);
        }

        // The adapter receives the paths, the opening position and the "KeyEvent" category.
        ViewPagerImageAdapter adapter = new ViewPagerImageAdapter(getSupportFragmentManager(), sentListPath, posItemCllicked, mediaCategory);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(posItemCllicked);
        // ViewPager raises a limit below 1 to 1, so one neighbour page on each side is still kept.
        viewPager.setOffscreenPageLimit(0);


    }

    @OnClick(R.id.btn_back_preview)
    public void setEventback() {
        Intent intentBack = new Intent();
        // Sends back every item, changed or not, rather than only the toggled ones.
        intentBack.putExtra("previewImage", fileManagerInfos);
        intentBack.putExtra("typeFile", "notUpDate");
        setResult(1105, intentBack);
        finish();
    }

    @OnClick(R.id.btn_choise_preview)
    public void setEventChoise() {
        // Before any swipe the toggle applies to the opening page; opened at 3 with no swipe, item
        // 3 flips.
        if (positionClicked==-1){
            positionClicked=posItemCllicked;
        }

        // Only the item's flag and the icon change here; listChoise is rebuilt at the next page
        // change.
        if (fileManagerInfos.get(positionClicked).isSelected() == true) {
            fileManagerInfos.get(positionClicked).setSelected(false);
            imageView_choise.setImageResource(R.drawable.ic_uncheck);
        } else {
            fileManagerInfos.get(positionClicked).setSelected(true);
            imageView_choise.setImageResource(R.drawable.ic_circle_check);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setListener so the receiver is removed with the screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(setDisableLayout);
    }

    @Override
    public void onBackPressed() {
        // Same result as the back arrow, so both ways out report the selection changes.
        Intent intentBack= new Intent();
        intentBack.putExtra("previewImage",fileManagerInfos);
        intentBack.putExtra("typeFile","notUpDate");
        setResult(1105,intentBack);
        finish();
        super.onBackPressed();
    }
}
