/*
 * Shows a web statistics page and a month picker that controls which month the page reports.
 * initData reads the page URL from the "statUrl" extra and init sets the title to the current
 * month, prepares the wheel dialog from the month list, and registers a "getPhone" bridge handler
 * that answers the page with the user id, queryDate and an app key as JSON. Confirming a month
 * updates the title and queryDate and reloads the URL, so the page fetches the new month through
 * the bridge; onResume loads the URL as well. queryDate is the state that the picker and the
 * handler share.
 */
package com.pritefen.overtimeDiary.View.Statistics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogDoubleInterface;
import com.pritefen.overtimeDiary.View.Dialog.AlertDialogUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.View.Views.WheelView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class StatisticsActivity extends BaseFActivity{
    private static final String TAG = "StatisticsActivity";
    @Bind(R.id.back)
    TextView tvBack;
    @Bind(R.id.center)
    TextView tvTitle;
    @Bind(R.id.bridge_web_statistics)
    BridgeWebView webStatistics;
    private View rootView;
    private WheelView wheelView;
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * -1 means the wheel has not been moved since the last confirm or cancel; confirm then falls
     * back to index 0.
     */
    private int current=-1;
    /**
     * Built as year, the month label with 月 replaced by "-", and "01"; a label of the form 03月
     * gives "<year>-03-01".
     */
    private String queryDate = "";
    private String year="";
    /**
     * Zero-based index into arrayList taken from Date.getMonth, where 0 is January.
     */
    private int mouthForTitle;
    private String url="";
    /*返回activity布局id*/
    @Override
    protected int layoutId() {
        return R.layout.statistics_activity;
    }
    private DyApplication dyApplication;
    private Context context;
    @Override
    protected void initData() {
        context=this;
        dyApplication= (DyApplication)getApplication();
        url=getIntent().getStringExtra("statUrl");
        init();
    }
    private void init() {

        tvBack.setVisibility(View.GONE);

        Drawable img_off = getResources().getDrawable(R.drawable.xiala);
        // setCompoundDrawables draws with the drawable's own bounds, so without them the arrow
        // would have zero size.
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        tvTitle.setCompoundDrawables(null,null,img_off,null);

       //初始化弹出对话框
        rootView = LayoutInflater.from(context).inflate(R.layout.wheel_basic, null);
        wheelView = (WheelView) rootView.findViewById(R.id.basic_wheel);

        Date date=new Date();

        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy");
        // The year comes from the device clock and stays fixed; the picker only changes the month.
        year=dateFormat.format(date);

        // Date.getMonth returns 0 to 11 and is used directly as a list index, so home_mouth_list
        // needs at least 12 entries with January first.
        mouthForTitle=date.getMonth();
        for (int i=0;i< getResources().getStringArray(R.array.home_mouth_list).length;i++){
            arrayList.add(getResources().getStringArray(R.array.home_mouth_list)[i]);
        }
        CommonUtil.setMouthTitle(tvTitle,year,arrayList.get(mouthForTitle));
        queryDate=year+"-"+arrayList.get(mouthForTitle).replace("月","-")+"01";

        // The handler reads queryDate when the page calls it, so the page gets the month last
        // confirmed.
        webStatistics.registerHandler("getPhone", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId", dyApplication.getLoginUser().getId());
                params.put("queryDate",queryDate);
                params.put("app", "YOUR_APP_KEY");
                // The filter replaces null values with an empty string, so the page receives ""
                // rather than null.
                String UserInfoJson = JSONObject.toJSONString(params, new ValueFilter() {
                    @Override
                    public Object process(Object object, String name, Object value) {
                        if (value == null)
                            return "";
                        return value;
                    }
                });
                function.onCallBack(UserInfoJson);
            }
        });
    }

    private void showWheelViewDialog(final ArrayList<String> arrayList, final TextView tv) {
        wheelView.setWheelItemList(arrayList);
        // The wheel is reset to the first item each time, and the listener sets current only when
        // the user moves it.
        wheelView.setCurrentItem(0);
        wheelView.setOnSelectListener(new WheelView.SelectListener() {
            @Override
            public void onSelect(int index, String text) {
                current=index;
            }
        });
        AlertDialogUtil.getInstance().customDialogWheel(context, rootView, "确定", "取消", new AlertDialogDoubleInterface() {
            @Override
            public void confirmClick(Object object) {
                // Confirming without moving the wheel uses index 0, matching the item
                // setCurrentItem showed.
                if (current==-1){
                    CommonUtil.setMouthTitle(tv, year, arrayList.get(0));
                    queryDate=year+"-"+arrayList.get(0).replace("月","-")+"01";
                }else{
                    CommonUtil.setMouthTitle(tv, year, arrayList.get(current));
                    queryDate=year+"-"+arrayList.get(current).replace("月","-")+"01";
                    // Reset so the next dialog starts unselected; cancel does the same.
                    current=-1;
                }
                Log.d(TAG,"==加载地址=="+url);
                // Reloading makes the page call getPhone again and pick up the new queryDate.
                webStatistics.loadUrl(url);
            }
            @Override
            public void cancelClick(Object object) {
                current=-1;
            }
        });
    }

    @OnClick(R.id.center)
    public void clickTitleChoose() {
        showWheelViewDialog(arrayList, tvTitle);
    }

    @OnClick(R.id.back)
    public void clickBack() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"==加载地址=="+url);
        // This runs on every resume, including the first display after initData, so the page loads
        // each time the activity returns to the foreground.
        webStatistics.loadUrl(url);
    }
}
