/*
 * Shows one month's hours split into morning, noon and night, plus a list from the data's leave
 * types. onCreateView binds the views and calls reqData, which posts the user id and the first day
 * of the month chosen in StatisticsTwoActivity. The callback parses an OtherOutput; a set flag
 * fills the views through initViewData, and otherwise the message is shown as a toast.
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
import com.pritefen.overtimeDiary.View.Mine.OverworkHoursAdapter;
import com.pritefen.overtimeDiary.View.Views.NoScrollListView;
import com.pritefen.overtimeDiary.models.bean.OtherInfo;
import com.pritefen.overtimeDiary.models.bean.output.OtherOutput;
import com.google.gson.Gson;

import java.util.HashMap;

public class OtherFragment extends Fragment {
    private OverworkHoursAdapter mOverworkHoursAdapter;
    @Bind(R.id.tv_home_base_money)
    TextView tvHomeBaseMoney;
    @Bind(R.id.tv_home_add_money)
    TextView tvHomeAddMoney;
    @Bind(R.id.tv_home_pay_money)
    TextView tvHomePayMoney;
    @Bind(R.id.noscroll_lv)
    NoScrollListView noscrollLv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_other, container, false);
        // Views are bound before reqData so the callback can write to them.
        ButterKnife.bind(this, view);
        reqData();
        return view;
    }

    /**
     * Needs a StatisticsTwoActivity host and a logged-in user. The month is zero-padded in the
     * same way as in MonthFragment, so month 4 gives "<year>-04-01".
     */
    public void reqData() {
        HashMap<String, Object> map  = new HashMap<>();
        map.put("userId", ((DyApplication) getActivity().getApplication()).getLoginUser().getId());
        int month = ((StatisticsTwoActivity) getActivity()).getMouthForTitle();
        map.put("queryDate", ((StatisticsTwoActivity) getActivity()).getYear() + "-" + (month < 10 ? "0" + month :month) + "-01");
        OkHttpUtil.publicPost(getActivity(), map, false, ConstantURL.GET_OTHER, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                if (getView() == null) {//页面已销毁时不再更新
                    return;
                }
                // Runs only while the view exists. When the flag is false, the views keep whatever
                // they showed before.
                OtherOutput otherOutput = new Gson().fromJson(data, OtherOutput.class);
                if (otherOutput.getFlag()) {
                    initViewData(otherOutput.getData());
                } else {
                    ToastUtil.show(getActivity(), otherOutput.getMsg());
                }
            }
        });
    }

    private void initViewData(OtherInfo data) {
        // The three text fields hold morning, noon and night hours. Appending "" turns each value
        // into text before setText.
        tvHomeBaseMoney.setText(data.getMorningHours() + "");
        tvHomeAddMoney.setText(data.getNoonHours() + "");
        tvHomePayMoney.setText(data.getNightHours() + "");

        // A new adapter is made on every response and replaces the list's previous one.
        mOverworkHoursAdapter = new OverworkHoursAdapter(getActivity());
        mOverworkHoursAdapter.setData(data.getLeavesTypes());
        noscrollLv.setAdapter(mOverworkHoursAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. A response that arrives afterwards returns early at the getView
        // check.
        ButterKnife.unbind(this);
    }
}
