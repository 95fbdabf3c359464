/*
 * Shows a three-column guide page inside a scrolling layout and fills it from a video index that
 * is fetched off the UI thread. onCreate builds the left navigation, inflates the page and routes
 * every slot to one click handler. onResume starts GetVideoIndexTask each time the activity comes
 * to the foreground. The task keeps the response in infoListData, and onPostExecute copies the
 * titles and ids of the first three categories, and their item lists, into fields. onClick later
 * reads those fields: toDetail opens one item by its slot index, the *_text_5 slots open a whole
 * category, and Back asks for confirmation before quitting the app.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.data.GetIndexData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.view.HuanDialog;
import tv.huan.health.ui.view.HuanLoadingDialog;
import tv.huan.health.ui.view.HuanToast;
import tv.huan.health.utils.AppUtil;
import tv.huan.player.utils.ImageDownloader;
import tv.huan.health.utils.scroll.MyScrollLayout;
import tv.huan.health.utils.scroll.OnViewChangeListener;

/**
 * Every clickable view the activity registers goes through the single onClick below. The
 * OnViewChangeListener callback is kept empty.
 */
public class GuidesActivity extends Activity implements OnViewChangeListener,
        View.OnClickListener {
    private String TAG = "GuidesActivity";
    private HuanDialog huanDialog;
    private ImageButton family, gallery;

    private HealthApp mApp;
    private HealthNetDataManage dataManage;
    private TextView leftTitle, centerTitle, rightTitle, leftText10,
            leftText11, leftText21, leftText30, leftText31, centerText10,
            centerText11, centerText20, centerText31, rightText10, rightText20,
            rightText21, rightText30, rightText31;
    private ImageDownloader downloader;
    private ImageView setView;
    private ImageView leftView20, centerView21, centerView30, rightView11;
    private View leftV1, centerV1, centerV2, rightV1;

    /**
     * Passed as a string count to getVideoIndex. onPostExecute reads at most the first three
     * categories, whatever count comes back.
     */
    private String cateNum = "3";// 取三条数据
    /**
     * Assigned in onPostExecute. The three item lists hold the items of categories 0, 1 and 2 in
     * left, center and right column order. They stay null until a successful load, and toDetail
     * treats null as nothing to open.
     */
    private List<CategoryInfo> cateList;
    private List<ItemInfo> itemList1, itemList2, itemList3;
    private HuanLoadingDialog mDialog;

    /**
     * Written on the worker thread in doInBackground and read on the UI thread in onPostExecute
     * and onClick. It is null before the first fetch returns and after any fetch that returns
     * null.
     */
    private GetIndexData infoListData = null;
    private HuanToast toast;
    /**
     * Maps a category id to that category's items. onPostExecute looks it up with cateId0, cateId1
     * and cateId2 to get each column's list.
     */
    private HashMap<String, List<ItemInfo>> itemMap;
    /**
     * Ids and titles of the first three categories, by column. Each keeps its previous value, null
     * at first, when a load brings fewer categories.
     */
    private String cateId0;
    private String cateId1;
    private String cateId2;

    private String cateTitle0;
    private String cateTitle1;
    private String cateTitle2;
    private MyScrollLayout mScrollLayout;

    /**
     * Order matters here. init() must inflate the page before its views can be wired. The loading
     * dialog shown here is dismissed only by the task's onPostExecute, which runs after onResume
     * starts the task.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base);
        // The thread policy logs disk reads, disk writes and network access made on the UI thread.
        StrictMode
                .setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                        .detectDiskReads().detectDiskWrites().detectNetwork()
                        .penaltyLog().build());
        // The VM policy logs leaked SQLite objects and then ends the process.
        StrictMode
                .setVmPolicy(new StrictMode.VmPolicy.Builder()
                        .detectLeakedSqlLiteObjects()
                        .detectLeakedSqlLiteObjects().penaltyLog()
                        .penaltyDeath().build());
        // Highlights the guides button in the base layout as the current section.
        findViewById(R.id.guides).setBackgroundResource(
                R.drawable.health_current);
        // The activity registers itself with the application here and is removed again in
        // onDestroy.
        mApp = HealthApp.getInstance();
        mApp.addActivity(this);
        dataManage = mApp.getHealthNetDataManage();
        // Used only by onPostExecute, which loads thumbnails into the image slots.
        downloader = new ImageDownloader(this, "video");
        huanDialog = new HuanDialog(this);
        showDialog();
        initLeft();
        init();
        initData();
        // Gives the guides button initial focus for D-pad navigation.
        super.findViewById(R.id.guides).requestFocus();
    }

    /**
     * Connects the base layout's family and gallery buttons and the settings icon to onClick.
     */
    private void initLeft() {
        family = (ImageButton) findViewById(R.id.family);
        gallery = (ImageButton) findViewById(R.id.gallery);
        setView = (ImageView) findViewById(R.id.setting);
        family.setOnClickListener(this);
        gallery.setOnClickListener(this);
        setView.setOnClickListener(this);
    }

    /**
     * Inflates the guides page and caches every slot. Slot ids run _0 to _5 in each column, but
     * some slots are ImageViews: left _2, center _3 and _4, and right _1. onPostExecute fills
     * these with thumbnails instead of titles.
     */
    private void init() {
        if (mScrollLayout == null) {
            mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
        }

        LayoutInflater inflater = LayoutInflater.from(getBaseContext());
        View view = inflater.inflate(R.layout.guides_page, null);
        // The page is added to the scroll layout here and is never removed, which is why onKeyDown
        // can read it back as child 0.
        mScrollLayout.addView(view);

        leftTitle = (TextView) view.findViewById(R.id.left_title);
        centerTitle = (TextView) view.findViewById(R.id.center_title);
        rightTitle = (TextView) view.findViewById(R.id.right_title);

        leftText10 = (TextView) view.findViewById(R.id.left__text_0);
        leftText11 = (TextView) view.findViewById(R.id.left__text_1);
        leftView20 = (ImageView) view.findViewById(R.id.left__text_2);
        leftText21 = (TextView) view.findViewById(R.id.left__text_3);
        leftText30 = (TextView) view.findViewById(R.id.left__text_4);
        leftText31 = (TextView) view.findViewById(R.id.left__text_5);
        centerText10 = (TextView) view.findViewById(R.id.center__text_0);
        centerText11 = (TextView) view.findViewById(R.id.center__text_1);
        centerText20 = (TextView) view.findViewById(R.id.center__text_2);
        centerView21 = (ImageView) view.findViewById(R.id.center__text_3);
        centerView30 = (ImageView) view.findViewById(R.id.center__text_4);
        centerText31 = (TextView) view.findViewById(R.id.center__text_5);
        rightText10 = (TextView) view.findViewById(R.id.right__text_0);
        rightView11 = (ImageView) view.findViewById(R.id.right__text_1);
        rightText20 = (TextView) view.findViewById(R.id.right__text_2);
        rightText21 = (TextView) view.findViewById(R.id.right__text_3);
        rightText30 = (TextView) view.findViewById(R.id.right__text_4);
        rightText31 = (TextView) view.findViewById(R.id.right__text_5);

        // These frame views are looked up on the activity, whose view tree now includes the page
        // that was just attached.
        leftV1 = findViewById(R.id.left_v1);
        centerV1 = findViewById(R.id.center_v1);
        centerV2 = findViewById(R.id.center_v2);
        rightV1 = findViewById(R.id.right_v1);

        leftV1.setOnClickListener(this);
        centerV1.setOnClickListener(this);
        centerV2.setOnClickListener(this);
        rightV1.setOnClickListener(this);
        leftText10.setOnClickListener(this);
        leftText11.setOnClickListener(this);
        leftView20.setOnClickListener(this);
        leftText21.setOnClickListener(this);
        leftText30.setOnClickListener(this);
        leftText31.setOnClickListener(this);
        centerText10.setOnClickListener(this);
        centerText11.setOnClickListener(this);
        centerText20.setOnClickListener(this);
        centerView21.setOnClickListener(this);
        centerView30.setOnClickListener(this);
        centerText31.setOnClickListener(this);
        rightText10.setOnClickListener(this);
        rightView11.setOnClickListener(this);
        rightText20.setOnClickListener(this);
        rightText21.setOnClickListener(this);
        rightText30.setOnClickListener(this);
        rightText31.setOnClickListener(this);
    }

    /**
     * Only warns with a toast when the device is offline. The fetch still runs from onResume
     * either way.
     */
    public void initData() {
        if (!AppUtil.isNetworkAvailable(this)) {
            showToast(R.string.msg_network);
        }
    }

    /**
     * Back never closes this screen directly. It opens the quit dialog, and only that dialog's
     * confirm button exits.
     */
    public void onBackPressed() {
        showSelectDialog(getResources().getString(R.string.quit));
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        mApp.removeActivity(this);
    }

    /**
     * Pressing up from either of the two top items in the left column moves focus to the settings
     * icon. The key is then still passed on to default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
            View v = mScrollLayout.getChildAt(0);
            View left__text_0 = v.findViewById(R.id.left__text_0);
            View left__text_1 = v.findViewById(R.id.left__text_1);
            if (left__text_0.hasFocus() || left__text_1.hasFocus()) {
                setView.requestFocus();
            }
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A new task runs on every resume, so coming back from a detail or category screen reloads the
     * index and refreshes the slots. dismissDialog copes with a loading dialog that is no longer
     * showing.
     */
    protected void onResume() {
        super.onResume();
        GetVideoIndexTask task = new GetVideoIndexTask();
        task.execute();
        MobclickAgent.onResume(this);

    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Each slot maps to a fixed item index within its column. A frame view shares a case with the
     * slot it surrounds; for example, left_v1 and left__text_2 both open item 2 of the left list.
     * Family and gallery finish this activity after starting the new one, while settings keeps it
     * on the stack.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.setting:
            Intent i = new Intent(this, UserSetListActivity.class);
            startActivity(i);
            break;
        case R.id.family:
            Intent intentFl = new Intent(this, FamilyActivity.class);
            startActivity(intentFl);
            finish();
            break;
        case R.id.gallery:
            Intent intentGy = new Intent(this, GalleryActivity.class);
            startActivity(intentGy);
            finish();
            break;
        case R.id.left__text_0:
            toDetail(0, itemList1, cateId0);
            break;
        case R.id.left_v1:
        case R.id.left__text_2:
            toDetail(2, itemList1, cateId0);
            break;
        case R.id.left__text_1:
            toDetail(1, itemList1, cateId0);
            break;
        case R.id.left__text_3:
            toDetail(3, itemList1, cateId0);
            break;
        case R.id.left__text_4:
            toDetail(4, itemList1, cateId0);
            break;
        case R.id.left__text_5:
            // Each "more" slot opens its column's category, once that category has loaded.
            if (infoListData != null
                    && infoListData.getCategoryList().size() >= 1) {
                Intent intentLeft = new Intent(this,
                        GuidesCatagroyListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", cateTitle0);
                bundle.putString("cateId", cateId0);
                intentLeft.putExtras(bundle);
                startActivity(intentLeft);
            }
            break;
        case R.id.center__text_0:
            toDetail(0, itemList2, cateId1);
            break;
        case R.id.center_v1:
        case R.id.center__text_3:
            toDetail(3, itemList2, cateId1);
            break;
        case R.id.center__text_1:
            toDetail(1, itemList2, cateId1);
            break;
        case R.id.center_v2:
        case R.id.center__text_4:
            toDetail(4, itemList2, cateId1);
            break;
        case R.id.center__text_2:
            toDetail(2, itemList2, cateId1);
            break;
        case R.id.center__text_5:
            // Requires at least two categories, so that the center title and id were set by a
            // load.
            if (infoListData != null
                    && infoListData.getCategoryList().size() >= 2) {
                Intent intentCent = new Intent(this,
                        GuidesCatagroyListActivity.class);
                Bundle bundles = new Bundle();
                bundles.putString("title", cateTitle1);
                bundles.putString("cateId", cateId1);
                intentCent.putExtras(bundles);
                startActivity(intentCent);
            }
            break;
        case R.id.right__text_0:
            toDetail(0, itemList3, cateId2);
            break;
        case R.id.right__text_1:
        case R.id.right_v1:
            toDetail(1, itemList3, cateId2);
            break;
        case R.id.right__text_2:
            toDetail(2, itemList3, cateId2);
            break;
        case R.id.right__text_3:
            toDetail(3, itemList3, cateId2);
            break;
        case R.id.right__text_4:
            toDetail(4, itemList3, cateId2);
            break;
        case R.id.right__text_5:
            // Requires at least three categories before the right column's id and title are used.
            if (infoListData != null
                    && infoListData.getCategoryList().size() >= 3) {
                Intent intentRight = new Intent(this,
                        GuidesCatagroyListActivity.class);
                Bundle bundleR = new Bundle();
                bundleR.putString("title", cateTitle2);
                bundleR.putString("cateId", cateId2);
                intentRight.putExtras(bundleR);
                startActivity(intentRight);
            }
            break;
        }
    }

    /**
     * Returns quietly before the list has loaded or when the slot is past the end of the list.
     * With an empty list, size minus one is -1, so index 0 > -1 returns; with three items, index 4
     * > 2 returns. Otherwise it passes the item's id, title, description and big image URL,
     * together with the column's category id, to the video list screen.
     */
    private void toDetail(int index, List<ItemInfo> list, String cateId) {
        if (list == null || index > list.size() - 1) {
            return;
        }
        ItemInfo itemInfo = list.get(index);
        Intent intent = new Intent(this, GuidesVideoListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("infoId", itemInfo.getId());
        bundle.putString("title", itemInfo.getTitle());
        bundle.putString("description", itemInfo.getDescription());
        bundle.putString("imgUrl", itemInfo.getBigImageUrl());
        bundle.putString("cateId", cateId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Page changes of the scroll layout are ignored.
     */
    public void OnViewChange(int view) {
    }

    /**
     * Creates the loading dialog lazily. A failure is logged rather than thrown, so onCreate
     * carries on.
     */
    private void showDialog() {
        try {
            if (mDialog == null) {
                mDialog = new HuanLoadingDialog(this);
            }
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "showDialog() is error");
        }
    }

    /**
     * Checks isShowing first, so calling this when the dialog is absent or already closed does
     * nothing.
     */
    private void dismissDialog() {
        try {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "dismissDialog() is error");
        }
    }

    /**
     * Reuses one HuanDialog. If it is already showing, it is dismissed and shown again with the
     * new message. Both button listeners are set again on every call, replacing the earlier ones.
     */
    public void showSelectDialog(String str) {
        huanDialog.setShowMessage(str);
        if (huanDialog.isShowing()) {
            huanDialog.dismiss();
        }
        huanDialog.show();
        huanDialog.getPositivism().setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Confirm dismisses the dialog, finishes this activity and then calls
                        // mApp.exit().
                        huanDialog.dismiss();
                        finish();
                        mApp.exit();
                    }
                });
        huanDialog.getCancel().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                huanDialog.dismiss();
            }
        });
    }

    /**
     * One HuanToast is created on first use and reused for every later message.
     */
    private void showToast(int id) {
        if (toast == null) {
            toast = new HuanToast(this);
        }
        toast.setText(id);
        toast.show();
    }

    /**
     * Fetches the index on a worker thread and updates the views on the UI thread. The Boolean
     * result has three states. It is null when the fetch returned nothing or threw. It is false
     * when the response head is missing or flags an error. It is true otherwise.
     */
    class GetVideoIndexTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // Starts as null, so an exception thrown anywhere in the try block ends in the no-data
            // state.
            Boolean result = null;
            try {
                infoListData = dataManage.getVideoIndex(cateNum);
                if (infoListData == null) {
                    Log.w(TAG,
                            "GetVideoIndexTask.doInBackground.infoListData 为null");
                } else {
                    ResponseHeadInfo rspMsg = infoListData.getRspHeadInfo();
                    // The error flag is compared with the string "true". Any other value,
                    // including null, counts as success.
                    if (rspMsg == null || "true".equals(rspMsg.getIsError())) {
                        result = false;
                    } else {
                        result = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result == null) {
                showToast(R.string.msg_data);
            } else {
                if (result) {
                    if (infoListData != null) {
                        cateList = infoListData.getCategoryList();
                        itemMap = infoListData.getMapList();
                    }
                    if (infoListData != null && cateList != null
                            && itemMap != null) {
                        // Categories fill the columns by position: 0 goes left, 1 center and 2
                        // right. With only two categories, for example, the right title keeps its
                        // text and cateId2 keeps its old value.
                        if (cateList != null && cateList.size() > 0) {
                            if (cateList.size() > 0) {
                                cateTitle0 = cateList.get(0).getTitle();
                                leftTitle.setText(cateTitle0);
                                cateId0 = cateList.get(0).getCateId();
                            }
                            if (cateList.size() > 1) {
                                cateTitle1 = cateList.get(1).getTitle();
                                centerTitle.setText(cateTitle1);
                                cateId1 = cateList.get(1).getCateId();
                            }
                            if (cateList.size() > 2) {
                                cateTitle2 = cateList.get(2).getTitle();
                                rightTitle.setText(cateTitle2);
                                cateId2 = cateList.get(2).getCateId();
                            }
                        }
                        // In the left column, items 0, 1, 3 and 4 become titles and item 2 becomes
                        // a thumbnail. These match the indexes onClick passes to toDetail for the
                        // same slots.
                        itemList1 = itemMap.get(cateId0);
                        if (itemList1 != null && itemList1.size() > 0) {
                            if (itemList1.size() > 0 && itemList1.get(0) != null) {
                                leftText10.setText(itemList1.get(0).getTitle());
                            }
                            if (itemList1.size() > 1 && itemList1.get(1) != null) {
                                leftText11.setText(itemList1.get(1).getTitle());
                            }
                            // Downloads only when the small image URL is non-null and non-empty.
                            // Otherwise the image view keeps whatever it showed before.
                            if (itemList1.size() > 2
                                    && itemList1.get(2) != null
                                    && itemList1.get(2).getSmallImageUrl() != null
                                    && !"".equals(itemList1.get(2)
                                            .getSmallImageUrl())) {
                                downloader.download(itemList1.get(2)
                                        .getSmallImageUrl(), leftView20);
                            }
                            if (itemList1.size() > 3 && itemList1.get(3) != null) {
                                leftText21.setText(itemList1.get(3).getTitle());
                            }
                            if (itemList1.size() > 4 && itemList1.get(4) != null) {
                                leftText30.setText(itemList1.get(4).getTitle());
                            }
                        }
                        // In the center column, items 0 to 2 are titles and items 3 and 4 are
                        // thumbnails.
                        itemList2 = itemMap.get(cateId1);
                        if (itemList2 != null && itemList2.size() > 0) {
                            if (itemList2.size() > 0 && itemList2.get(0) != null) {
                                centerText10
                                        .setText(itemList2.get(0).getTitle());
                            }
                            if (itemList2.size() > 1 && itemList2.get(1) != null) {
                                centerText11
                                        .setText(itemList2.get(1).getTitle());
                            }
                            if (itemList2.size() > 2 && itemList2.get(2) != null) {
                                centerText20
                                        .setText(itemList2.get(2).getTitle());
                            }
                            if (itemList2.size() > 3
                                    && itemList2.get(3) != null
                                    && itemList2.get(3).getSmallImageUrl() != null
                                    && !"".equals(itemList2.get(3)
                                            .getSmallImageUrl())) {
                                downloader.download(itemList2.get(3)
                                        .getSmallImageUrl(), centerView21);
                            }
                            if (itemList2.size() > 4
                                    && itemList2.get(4) != null
                                    && itemList2.get(4).getSmallImageUrl() != null
                                    && !"".equals(itemList2.get(4)
                                            .getSmallImageUrl())) {
                                downloader.download(itemList2.get(4)
                                        .getSmallImageUrl(), centerView30);
                            }
                        }
                        // In the right column, item 1 is a thumbnail and items 0, 2, 3 and 4 are
                        // titles.
                        itemList3 = itemMap.get(cateId2);
                        if (itemList3 != null && itemList3.size() > 0) {
                            if (itemList3.size() > 0 && itemList3.get(0) != null) {
                                rightText10
                                        .setText(itemList3.get(0).getTitle());
                            }
                            if (itemList3.size() > 1
                                    && itemList3.get(1) != null
                                    && itemList3.get(1).getSmallImageUrl() != null
                                    && !"".equals(itemList3.get(1)
                                            .getSmallImageUrl())) {
                                downloader.download(itemList3.get(1)
                                        .getSmallImageUrl(), rightView11);
                            }
                            if (itemList3.size() > 2 && itemList3.get(2) != null) {
                                rightText20
                                        .setText(itemList3.get(2).getTitle());
                            }
                            if (itemList3.size() > 3 && itemList3.get(3) != null) {
                                rightText21
                                        .setText(itemList3.get(3).getTitle());
                            }
                            if (itemList3.size() > 4 && itemList3.get(4) != null) {
                                rightText30
                                        .setText(itemList3.get(4).getTitle());
                            }
                        }

                    } else {
                        // Reached when the response head reported success but the category list or
                        // the item map was missing.
                        showToast(R.string.msg_data);
                    }
                }
            }
        }
    }
}
