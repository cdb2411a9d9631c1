/*
 * Shows one month's overtime pay summary fetched from the server. onCreateView inflates and binds
 * the layout, then reqData posts the user id and a first-of-month date taken from the host
 * StatisticsTwoActivity. The reply is parsed into OverworkOutput and either fills the views
 * through initViewData or shows the server message as a toast. initViewData turns earned versus
 * expected salary into the water level of a circular wave, which a WaveHelper animates; onPause
 * and onResume stop and restart that helper, and onDestroyView releases the bound views.
 */
package com.pritefen.overtimeDiary.View.Statistics;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Views.WaveHelper;
import com.pritefen.overtimeDiary.View.Views.WaveView;
import com.pritefen.overtimeDiary.models.bean.Overwork;
import com.pritefen.overtimeDiary.models.bean.output.OverworkOutput;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;

public class OverworkFragment extends Fragment {

    @Bind(R.id.wave_view)
    WaveView waveView;
    @Bind(R.id.overwork_salary)
    TextView overworkSalary;
    @Bind(R.id.tv_home_base_money)
    TextView tvHomeBaseMoney;
    @Bind(R.id.tv_home_add_money)
    TextView tvHomeAddMoney;
    @Bind(R.id.tv_pay_tag_multiple)
    TextView tvPayTagMultiple;
    @Bind(R.id.tv_pay_tag_money)
    TextView tvPayTagMoney;
    @Bind(R.id.tv_overwork_days)
    TextView tvOverworkDays;
    @Bind(R.id.tv_overwork_hour)
    TextView tvOverworkHour;
    @Bind(R.id.ll_pay_tag_bg)
    LinearLayout llPayTagBg;
    @Bind(R.id.tv_pay_tag_multiple_2)
    TextView tvPayTagMultiple2;
    @Bind(R.id.tv_pay_tag_money_2)
    TextView tvPayTagMoney2;
    @Bind(R.id.tv_overwork_days_2)
    TextView tvOverworkDays2;
    @Bind(R.id.tv_overwork_hour_2)
    TextView tvOverworkHour2;
    @Bind(R.id.ll_pay_tag_bg_2)
    LinearLayout llPayTagBg2;
    @Bind(R.id.tv_pay_tag_multiple_3)
    TextView tvPayTagMultiple3;
    @Bind(R.id.tv_pay_tag_money_3)
    TextView tvPayTagMoney3;
    @Bind(R.id.tv_overwork_days_3)
    TextView tvOverworkDays3;
    @Bind(R.id.tv_overwork_hour_3)
    TextView tvOverworkHour3;
    @Bind(R.id.ll_pay_tag_bg_3)
    LinearLayout llPayTagBg3;
    /**
     * Stays null until the first successful reply reaches initOverworkPay, which is why onPause
     * and onResume check for null.
     */
    private WaveHelper mWaveHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the fragment manager adds it to the container
        // itself.
        View view = inflater.inflate(R.layout.layout_over_work, container, false);
        // Binding comes before reqData, so the fields are set by the time the reply writes to
        // them.
        ButterKnife.bind(this, view);
        reqData();//初始化数据
        return view;
    }

    /**
     * Requires the host activity to be a StatisticsTwoActivity and a logged-in user, otherwise the
     * cast or getId call throws.
     */
    public void reqData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", ((DyApplication) getActivity().getApplication()).getLoginUser().getId());
        int mouth = ((StatisticsTwoActivity) getActivity()).getMouthForTitle();
        // A month below 10 is padded to two digits: month 3 gives "<year>-03-01" and month 11
        // gives "<year>-11-01"; the day is always 01.
        params.put("queryDate", ((StatisticsTwoActivity) getActivity()).getYear() + "-" + (mouth < 10 ? ("0" + mouth) : (mouth)) + "-01");
        OkHttpUtil.publicPost(getActivity(), params, false, ConstantURL.GET_OVERWORK, new OkHttpPublicInterface() {
            @Override
            public void updateData(String backDataInfo) {
                if (getView() == null) {//页面已销毁时不再更新
                    return;
                }
                OverworkOutput overworkOutput = new Gson().fromJson(backDataInfo, OverworkOutput.class);
                // The flag picks the path: true fills the views, false shows the server's msg
                // text.
                if (overworkOutput.getFlag()) {
                    initViewData(overworkOutput.getData());
                } else {
                    ToastUtil.show(getActivity(), overworkOutput.getMsg());
                }
            }
        });
    }


    private void initViewData(Overwork data) {
        // Double.toString makes BigDecimal start from the decimal form of the double, so 0.1
        // becomes 0.1 rather than its long binary expansion.
        BigDecimal earnedSalary = new BigDecimal(Double.toString(data.getOverworkSalary()));
        BigDecimal expectedSalary = new BigDecimal(Double.toString(data.getExpectOverworkSalary()));
        // Share of the expected salary already earned, to four places: 1500 of 2000 gives 0.7500.
        // A zero expected salary gives 0. The ratio is not clamped, so earning more than expected
        // passes a value above 1.
        double earnedRatio = expectedSalary.signum() == 0 ? 0 : earnedSalary.divide(expectedSalary, 4, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The ratio is narrowed to float for the wave view's water level.
        initOverworkPay((float) earnedRatio);
        // Although named for money, these two header fields show the overtime day count and hour
        // count.
        tvHomeBaseMoney.setText(data.getOverworkDays() + "");
        tvHomeAddMoney.setText(data.getOverworkHours() + "");
        overworkSalary.setText(data.getOverworkSalary() + "元");
        // Rows 1, 2 and 3 show weekday, weekend and holiday figures: the hourly price with 元/小时,
        // the total salary prefixed with ￥ in the days field, and the hours in the hour field.
        tvPayTagMoney.setText(data.getDailyOverworkPrice() + "元/小时");
        tvOverworkDays.setText("￥" + data.getDailyOverworkTotalSalary());
        tvOverworkHour.setText(data.getDailyOverworkHours() + "小时");
        tvPayTagMoney2.setText(data.getWeekendOverworkPrice() + "元/小时");
        tvOverworkDays2.setText("￥" + data.getWeekendOverworkTotalSalary());
        tvOverworkHour2.setText(data.getWeekendOverworkHours() + "小时");
        tvPayTagMoney3.setText(data.getHolidayOverworkPrice() + "元/小时");
        tvOverworkDays3.setText("￥" + data.getHolidayOverworkTotalSalary());
        tvOverworkHour3.setText(data.getHolidayOverworkHours() + "小时");
    }

    /**
     * Runs each time a reply arrives; it restyles the wave, sets its level and starts a new
     * helper, which replaces mWaveHelper.
     */
    private void initOverworkPay(float percent) {
        Log.d(getClass().getSimpleName(), "percent = " + percent);
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        // Parsed as ARGB, the first two hex digits are the alpha, so the two waves share one
        // colour at two opacities.
        waveView.setWaveColor(Color.parseColor("#4009C1AD"), Color.parseColor("#8009C1AD"));//设置波纹颜色
        waveView.setBorder(5, Color.parseColor("#09C1AD"));
        waveView.setWaterLevelRatio(percent);
        mWaveHelper = new WaveHelper(waveView);
        mWaveHelper.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the fields are null; the getView() check in the reply callback keeps a late
        // response from touching them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animation while the fragment is not in the foreground.
        if (mWaveHelper != null) {
            mWaveHelper.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the wave that onPause stopped.
        if (mWaveHelper != null) {
            mWaveHelper.start();
        }
    }

}
