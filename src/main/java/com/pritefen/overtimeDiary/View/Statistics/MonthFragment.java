/*
 * Shows one month's revenue and payment totals, each with a pie chart and a detail list.
 * onCreateView binds the views and calls reqData. reqData posts the user id and the first day of
 * the month chosen in StatisticsTwoActivity. The callback parses a MonthOutput; when its flag is
 * set, it passes the data to initViewData, and otherwise it shows the message as a toast.
 * initViewData builds both charts before creating the list adapters, so every detail has its
 * colorId when it reaches its adapter.
 */
package com.pritefen.overtimeDiary.View.Statistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Mine.PaymentAdapter;
import com.pritefen.overtimeDiary.View.Mine.RevenueAdapter;
import com.pritefen.overtimeDiary.View.Views.NoScrollListView;
import com.pritefen.overtimeDiary.models.bean.MonthInfo;
import com.pritefen.overtimeDiary.models.bean.PaymentDetail;
import com.pritefen.overtimeDiary.models.bean.RevenueDetail;
import com.pritefen.overtimeDiary.models.bean.output.MonthOutput;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class MonthFragment extends Fragment {
    private RevenueAdapter mRevenueAdapter;
    @Bind(R.id.pie_chart_view)
    PieChartView pieChartView;
    /**
     * Maps each revenue type to a chart color. It is never cleared, so a type keeps its color when
     * reqData runs again on the same fragment.
     */
    private HashMap<String, Integer> revenueColorMap = new HashMap<>();
    @Bind(R.id.total_price)
    TextView totalPrice;

    @Bind(R.id.revenue_lv)
    NoScrollListView revenueLv;

    @Bind(R.id.total_payment)
    TextView totalPayment;
    @Bind(R.id.payment_lv)
    NoScrollListView paymentLv;
    @Bind(R.id.payment_pie_chart_view)
    PieChartView paymentPieChartView;
    /**
     * Kept separate from the revenue map, so payment types are numbered from their own first
     * color.
     */
    private HashMap<String, Integer> paymentColorMap = new HashMap<>();
    private PaymentAdapter mPaymentAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_month, container, false);
        // Binding must come before reqData, because the response callback writes into these
        // fields.
        ButterKnife.bind(this, view);
        reqData();
        return view;
    }

    /**
     * Requires the host activity to be a StatisticsTwoActivity with a logged-in user, since both
     * are cast and read without checks. Calling it again reloads the month.
     */
    public void reqData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", ((DyApplication) getActivity().getApplication()).getLoginUser().getId());
        int month = ((StatisticsTwoActivity) getActivity()).getMouthForTitle();
        // Pads single-digit months with a zero. Month 3 gives "<year>-03-01" and month 11 gives
        // "<year>-11-01", so the query always names the first day of the month.
        map.put("queryDate", ((StatisticsTwoActivity) getActivity()).getYear() + "-" + (month < 10 ? "0" + month :month) + "-01");
        OkHttpUtil.publicPost(getActivity(), map, false, ConstantURL.GET_MONTH, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                if (getView() == null) {//页面已销毁时不再更新
                    return;
                }
                // Parsing happens only while the view still exists. A false flag means the
                // server's message is shown and the views are left unchanged.
                MonthOutput monthOutput = new Gson().fromJson(data, MonthOutput.class);
                if (monthOutput.getFlag()) {
                    initViewData(monthOutput.getData());
                } else {
                    ToastUtil.show(getActivity(), monthOutput.getMsg());
                }
            }
        });
    }

    private void initViewData(MonthInfo data) {
        totalPrice.setText(data.getRevenue() + "元");
        totalPayment.setText(data.getPayment() + "元");
        // The chart builders must run first, because they set colorId on the same detail objects
        // that are then passed to the adapters.
        initRevenueView(data.getRevenueList());
        initPaymentView(data.getPaymentList());

        // Each response creates fresh adapters that replace the previous ones.
        mPaymentAdapter = new PaymentAdapter(getActivity());
        mPaymentAdapter.setData(data.getPaymentList());
        paymentLv.setAdapter(mPaymentAdapter);

        mRevenueAdapter = new RevenueAdapter(getActivity());
        mRevenueAdapter.setData(data.getRevenueList());
        revenueLv.setAdapter(mRevenueAdapter);
    }

    /**
     * Runs in two passes: the first gives each detail a color by its type, and the second turns
     * every detail into one pie slice in list order.
     */
    private void initRevenueView(List<RevenueDetail> revenueList) {
        for (RevenueDetail detail : revenueList) {
            if (revenueColorMap.containsKey(detail.getType())) {
                detail.setColorId(revenueColorMap.get(detail.getType()));
            } else {
                // The index is the map size plus one, so with an empty map the first new type gets
                // COLORS[1] and the next gets COLORS[2]. The modulo wraps the index, so colors
                // repeat once there are more types than the array holds.
                int colorIndex = revenueColorMap.size() + 1;
                int color = ChartUtils.COLORS[colorIndex % ChartUtils.COLORS.length];
                revenueColorMap.put(detail.getType(), color);
                detail.setColorId(color);
            }
        }
        List<SliceValue> pieData = new ArrayList<>();
        for (int i = 0; i < revenueList.size(); i++) {
            // Each slice's size is the detail's percent, narrowed to float, and its color is the
            // one set in the first pass.
            SliceValue sliceValue = new SliceValue((float) revenueList.get(i).getPercent(), revenueList.get(i).getColorId());
            pieData.add(sliceValue);
        }
        PieChartData pieChartData = new PieChartData(pieData);
        // Every slice is labelled inside the chart, not only the selected one, and the chart is
        // drawn with a hole in the center.
        pieChartData.setHasLabels(true);
        pieChartData.setHasLabelsOnlyForSelected(false);
        pieChartData.setHasLabelsOutside(false);
        pieChartData.setHasCenterCircle(true);
        pieChartView.setPieChartData(pieChartData);
    }

    /**
     * Follows the same steps as initRevenueView, but uses paymentColorMap and the payment chart.
     */
    private void initPaymentView(List<PaymentDetail> paymentList) {
        for (PaymentDetail detail : paymentList) {
            if (paymentColorMap.containsKey(detail.getType())) {
                detail.setColorId(paymentColorMap.get(detail.getType()));
            } else {
                int colorIndex = paymentColorMap.size() + 1;
                int color = ChartUtils.COLORS[colorIndex % ChartUtils.COLORS.length];
                paymentColorMap.put(detail.getType(), color);
                detail.setColorId(color);
            }
        }
        List<SliceValue> pieData = new ArrayList<>();
        for (int i = 0; i < paymentList.size(); i++) {
            SliceValue sliceValue = new SliceValue((float) paymentList.get(i).getPercent(), paymentList.get(i).getColorId());
            pieData.add(sliceValue);
        }
        PieChartData pieChartData = new PieChartData(pieData);
        pieChartData.setHasLabels(true);
        pieChartData.setHasLabelsOnlyForSelected(false);
        pieChartData.setHasLabelsOutside(false);
        pieChartData.setHasCenterCircle(true);
        paymentPieChartView.setPieChartData(pieChartData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null. A response that arrives late is stopped by the
        // getView check in the callback.
        ButterKnife.unbind(this);
    }
}
