/*
 * Shows overtime statistics in three tabs, each backed by its own fragment placed in the content
 * frame, with a month picker on the title. initData reads the current year and month, stores the
 * first day of that month as queryDate, and then opens tab 0. setTabSelection resets every tab
 * indicator, hides every existing fragment, and then adds the chosen fragment on first use, or
 * shows it and calls its reqData. Tapping the title opens a wheel dialog. Confirming a month
 * rewrites the title, queryDate and mouthForTitle, then refreshes the fragment of the current tab.
 * The selected year and month are exposed through getYear and getMouthForTitle.
 */
package com.pritefen.overtimeDiary.View.Statistics;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.ScreenUtil;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogDoubleInterface;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.View.Views.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StatisticsTwoActivity extends BaseFActivity {

    @Bind(R.id.back)
    TextView tvBack;
    @Bind(R.id.center)
    TextView tvTitle;
    @Bind(R.id.overwork_tv)
    TextView overworkTv;
    @Bind(R.id.overwork_img)
    TextView overworkImg;
    @Bind(R.id.layout_overwork)
    LinearLayout layoutOverwork;
    @Bind(R.id.month_tv)
    TextView monthTv;
    @Bind(R.id.month_img)
    TextView monthImg;
    @Bind(R.id.layout_month)
    LinearLayout layoutMonth;
    @Bind(R.id.center_tv)
    TextView centerTv;
    @Bind(R.id.center_img)
    TextView centerImg;
    @Bind(R.id.layout_center)
    LinearLayout layoutCenter;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.content)
    FrameLayout content;
    @Bind(R.id.activity_main)
    RelativeLayout activityMain;
    /**
     * The fragments are created lazily and stay null until their tab is first selected. That is
     * why hideFragments null-checks each one.
     */
    private OverworkFragment mOverworkFragment;
    private MonthFragment mMonthFragment;
    private OtherFragment mOtherFragment;
    private FragmentManager fragmentManager;
    private DyApplication dyApplication;

    /**
     * queryDate is built as year + "-" + item with 月 replaced by "-" + "01", so an item such as
     * 03月 yields year-03-01. year is the four-digit string from the "yyyy" format.
     */
    private String queryDate = "", year = "";
    /**
     * A current value of -1 means the wheel was not scrolled since the dialog opened.
     * mouthForTitle is a 1-based month number once init finishes.
     */
    private int current = -1, mouthForTitle;
    private ArrayList<String> arrayList = new ArrayList<>();
    private WheelView wheelView;
    private View rootView;
    /**
     * Tracks the tab last passed to setTabSelection, so a confirmed month refreshes the fragment
     * that is on screen.
     */
    private int currentFragmentIndex = 0;
    private String url = "";

    @Override
    protected int layoutId() {
        return R.layout.statistics_two_activity;
    }

    @Override
    protected void initData() {
        dyApplication = (DyApplication) getApplication();
        init();
        // fragmentManager must be assigned before setTabSelection, which begins a transaction on
        // it right away.
        fragmentManager = getSupportFragmentManager();
        setTabSelection(0);
    }

    private void init() {
        // The back view is hidden, so clickBack cannot fire unless it is made visible again.
        tvBack.setVisibility(View.GONE);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's minimum size before it becomes the title's right-hand arrow.
        Drawable img_off = getResources().getDrawable(
                R.drawable.xiala);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                img_off.getMinimumHeight());
        tvTitle.setCompoundDrawables(null,null,
                img_off, null);
        // The wheel layout is inflated once and reused by every month dialog, so each opening must
        // reset the wheel's items and position.
        rootView = LayoutInflater.from(context).inflate(R.layout.wheel_basic, null);
        wheelView = (WheelView) rootView.findViewById(R.id.basic_wheel);
        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        year = format.format(curDate);//获取年
        // Date.getMonth is 0-based and is used as the list index. For March it gives 2, so
        // arrayList.get(2) is shown and mouthForTitle later becomes 3.
        mouthForTitle = curDate.getMonth();
        // Copies every entry of the month array in order, so list index i matches getMonth value
        // i.
        for (int i = 0; i < getResources().getStringArray(R.array.home_mouth_list).length; i++) {
            arrayList.add(getResources().getStringArray(R.array.home_mouth_list)[i]);
        }
        CommonUtil.setMouthTitle(tvTitle, year, arrayList.get(mouthForTitle));
        queryDate = year + "-" + arrayList.get(mouthForTitle).replace("月", "-") + "01";
        // Converts the 0-based index into a 1-based month only after both uses above, which need
        // the index.
        mouthForTitle = mouthForTitle + 1;
    }

    /**
     * 选择月份
     */
    private void showWheelViewDialog(final ArrayList<String> arrayList, final TextView tv) {
        // The wheel is reset to item 0 on every opening, which is what confirmClick assumes when
        // current is still -1. The year is never changed here, only the month.
        wheelView.setWheelItemList(arrayList);
        wheelView.setCurrentItem(0);
        wheelView.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int index, String item) {
                // Only marks the scrolled item; confirmClick applies it and cancelClick drops it.
                current = index;
            }
        });
        // The dialog wraps the shared rootView with confirm (确定) and cancel (取消) buttons. Both
        // callbacks leave current at -1 for the next opening.
        AlertDialogUtil.getInstance().customDialogWheel(context, rootView, "确定", "取消"
                , new AlertDialogDoubleInterface() {
                    @Override
                    public void confirmClick(Object obj) {
                        // No scroll happened, so apply item 0, which the wheel shows by default.
                        // Otherwise the scrolled item is applied and the marker is reset.
                        if (current == -1) {
                            CommonUtil.setMouthTitle(tv, year, arrayList.get(0));
                            mouthForTitle = 1;
                            queryDate = year + "-" + arrayList.get(0).replace("月", "-") + "01";
                        } else {
                            CommonUtil.setMouthTitle(tv, year, arrayList.get(current));
                            mouthForTitle = current + 1;
                            queryDate = year + "-" + arrayList.get(current).replace("月", "-") + "01";
                            current = -1;
                        }
                        // Refreshes only the visible tab's fragment. Any index other than 0 or 1
                        // goes to mOtherFragment, which setTabSelection has already created for
                        // index 2.
                        if (currentFragmentIndex == 0) {
                            mOverworkFragment.reqData();
                        } else if (currentFragmentIndex == 1) {
                            mMonthFragment.reqData();
                        } else {
                            mOtherFragment.reqData();
                        }
                    }

                    @Override
                    public void cancelClick(Object obj) {
                        // Discards the scrolled position, so the next opening starts from the
                        // unscrolled default.
                        current = -1;
                    }
                });
    }

    /**
     * Index is stored first so a later month change refreshes the right tab. On a tab's first
     * selection the fragment is only added, and reqData runs only when an existing fragment is
     * shown again. An index outside 0 to 2 leaves every tab reset and every fragment hidden.
     */
    public void setTabSelection(int index) {
        currentFragmentIndex = index;
        clearSelection();
        // Hiding everything and then adding or showing one fragment inside a single transaction
        // leaves exactly one fragment visible after commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                overworkTv.setTextColor(getResources().getColor(R.color.text_blue));
                // The active indicator becomes 2dp tall and blue, while clearSelection puts every
                // indicator back to 1dp. The cast requires the indicator's parent to be a
                // LinearLayout.
                LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) overworkImg.getLayoutParams();
                para.height = ScreenUtil.getInstance(this).dip2px(2);
                overworkImg.setLayoutParams(para);
                overworkImg.setBackgroundColor(getResources().getColor(R.color.text_blue));
                if (mOverworkFragment == null) {
                    mOverworkFragment = new OverworkFragment();
                    transaction.add(R.id.content, mOverworkFragment, "Overwork");
                } else {
                    transaction.show(mOverworkFragment);
                    mOverworkFragment.reqData();
                }
                break;
            case 1:
                monthTv.setTextColor(getResources().getColor(R.color.text_blue));
                LinearLayout.LayoutParams para2 = (LinearLayout.LayoutParams) monthImg.getLayoutParams();
                para2.height = ScreenUtil.getInstance(this).dip2px(2);
                monthImg.setLayoutParams(para2);
                monthImg.setBackgroundColor(getResources().getColor(R.color.text_blue));
                if (mMonthFragment == null) {
                    mMonthFragment = new MonthFragment();
                    transaction.add(R.id.content, mMonthFragment, "Month");
                } else {
                    transaction.show(mMonthFragment);
                    mMonthFragment.reqData();
                }
                break;
            case 2:
                centerTv.setTextColor(getResources().getColor(R.color.text_blue));
                LinearLayout.LayoutParams para3 = (LinearLayout.LayoutParams) centerImg.getLayoutParams();
                para3.height = ScreenUtil.getInstance(this).dip2px(2);
                centerImg.setLayoutParams(para3);
                centerImg.setBackgroundColor(getResources().getColor(R.color.text_blue));
                if (mOtherFragment == null) {
                    mOtherFragment = new OtherFragment();
                    transaction.add(R.id.content, mOtherFragment, "Center");
                } else {
                    transaction.show(mOtherFragment);
                    mOtherFragment.reqData();
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Returns all three tab labels and indicators to the unselected colours and 1dp height, so
     * setTabSelection only needs to highlight one tab.
     */
    private void clearSelection() {
        overworkTv.setTextColor(getResources().getColor(R.color.text_black));
        monthTv.setTextColor(getResources().getColor(R.color.text_black));
        centerTv.setTextColor(getResources().getColor(R.color.text_black));
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) overworkImg.getLayoutParams();
        para.height = ScreenUtil.getInstance(this).dip2px(1);
        overworkImg.setLayoutParams(para);
        overworkImg.setBackgroundColor(getResources().getColor(R.color.home_cut_off));
        LinearLayout.LayoutParams para2 = (LinearLayout.LayoutParams) monthImg.getLayoutParams();
        para2.height = ScreenUtil.getInstance(this).dip2px(1);
        monthImg.setLayoutParams(para2);
        monthImg.setBackgroundColor(getResources().getColor(R.color.home_cut_off));
        LinearLayout.LayoutParams para3 = (LinearLayout.LayoutParams) centerImg.getLayoutParams();
        para3.height = ScreenUtil.getInstance(this).dip2px(1);
        centerImg.setLayoutParams(para3);
        centerImg.setBackgroundColor(getResources().getColor(R.color.home_cut_off));
    }

    /**
     * Only fragments already created are hidden, because a tab never selected still has a null
     * fragment.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mOverworkFragment != null) {
            transaction.hide(mOverworkFragment);
        }
        if (mMonthFragment != null) {
            transaction.hide(mMonthFragment);
        }
        if (mOtherFragment != null) {
            transaction.hide(mOtherFragment);
        }
    }

    /**
     * Returns the four-digit year string set in init. No shown code changes it after that.
     */
    public String getYear() {
        return year;
    }

    /**
     * Returns the selected month as a 1-based number, set in init and in confirmClick.
     */
    public int getMouthForTitle() {
        return mouthForTitle;
    }

    @OnClick({R.id.layout_overwork, R.id.layout_month, R.id.layout_center})
    public void onViewClicked(View view) {
        // Maps each tab layout's id to its tab index. Any other id is ignored.
        switch (view.getId()) {
            case R.id.layout_overwork:
                setTabSelection(0);
                break;
            case R.id.layout_month:
                setTabSelection(1);
                break;
            case R.id.layout_center:
                setTabSelection(2);
                break;
        }
    }

    @OnClick(R.id.center)
    public void clickTitleChoose() {
        // Passes the full month list and the title view, so a confirmed choice rewrites the title
        // directly.
        showWheelViewDialog(arrayList, tvTitle);
    }

    @OnClick(R.id.back)
    public void clickBack() {
        finish();
    }

}
