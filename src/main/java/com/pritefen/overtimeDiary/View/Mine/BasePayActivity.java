/*
 * Shows and edits the user's base pay. It loads the monthly and hourly salary from the server,
 * shows them in two fields, and lists multiplier tags through a PayTagAdapter. Pressing the right
 * title button posts the edited values and then reloads. getData sends two requests whose replies
 * may arrive in either order; both merge into the shared expandIfo and moneyValueArrayList, and
 * whichever lands second pushes the combined data to the adapter. init must run before getData,
 * because both callbacks use payTagAdapter.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pritefen.overtimeDiary.Common.ConstantURL;
import com.pritefen.overtimeDiary.DyApplication;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.Util.OkHttpUtil;
import com.pritefen.overtimeDiary.Util.ToastUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.View.Mine.Adapter.PayTagAdapter;
import com.pritefen.overtimeDiary.View.Views.NoScrollListView;
import com.pritefen.overtimeDiary.models.bean.ExpandIfo;
import com.pritefen.overtimeDiary.models.bean.output.BaseDataStringOutput;
import com.pritefen.overtimeDiary.models.bean.output.ExpandIfoOutput;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class BasePayActivity extends BaseFActivity {

    @Bind(R.id.center)
    TextView tvTitle;
    @Bind(R.id.goNext)
    TextView tvRight;
    @Bind(R.id.et_mine_base_pay_money_mouth)
    EditText etMoneyMouth;
    @Bind(R.id.et_mine_base_pay_money_hours)
    EditText etMoneyHours;
    @Bind(R.id.noscroll_lv)
    NoScrollListView mNoScrollListView;

    private Context context;
    private PayTagAdapter payTagAdapter;

    /**
     * Filled by getDictionary with the values of dictionary 9 and then trimmed in place by the
     * dictionary callback; expandIfo is later handed this same list object.
     */
    private ArrayList<String> moneyValueArrayList = new ArrayList<>();
    private ArrayList<String> moneyKeyArrayList = new ArrayList<>();
    private DyApplication dyApplication;
    /**
     * Stays null until the first successful expand-info reply; the dictionary callback and
     * calculationMoney both check for null to handle a missing reply.
     */
    private ExpandIfo expandIfo;

    @Override
    protected int layoutId() {
        return R.layout.center_base_pay;
    }

    @Override
    protected void initData() {
        context = this;
        dyApplication = (DyApplication) getApplication();
        init();
        getData();
    }

    private void init() {
        tvTitle.setText("基本工资");
        tvRight.setText("计算");
        // Places the cursor at the end of any starting text; getData does the same after filling
        // the fields from the server.
        etMoneyHours.setSelection(etMoneyHours.getText().length());
        etMoneyMouth.setSelection(etMoneyMouth.getText().length());
        //填充列表
        payTagAdapter = new PayTagAdapter(context);
        mNoScrollListView.setAdapter(payTagAdapter);
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        // getLoginUser is dereferenced without a check, so a logged-in user is a precondition for
        // this screen.
        map.put("id", dyApplication.getLoginUser().getId());
        OkHttpUtil.publicPost(context, map, false, ConstantURL.APP_EXPAND_INFO, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                ExpandIfoOutput expandIfoOutput = new Gson().fromJson(data, ExpandIfoOutput.class);
                if (expandIfoOutput.getFlag()) {
                    expandIfo = expandIfoOutput.getData();
                    //倍数字典可能先返回
                    if (!moneyValueArrayList.isEmpty()) {
                        expandIfo.setMoneyValueArrayList(moneyValueArrayList);
                    }
                    // Uses the length of the server string, so the cursor lands at the end of the
                    // new text.
                    etMoneyMouth.setText(expandIfo.getBasicSalary());
                    etMoneyMouth.setSelection(expandIfo.getBasicSalary().length());
                    etMoneyHours.setText(expandIfo.getHourSalary());
                    etMoneyHours.setSelection(expandIfo.getHourSalary().length());
                    payTagAdapter.setData(expandIfo);
                } else {
                    ToastUtil.show(context, expandIfoOutput.getMsg());
                }
            }
        });
        CommonUtil.getDictionary(context, 9, moneyKeyArrayList, moneyValueArrayList, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                ArrayList<String> list = new ArrayList<>();
                for (String s : moneyValueArrayList) {
                    // Keeps only the part of each value before the first '&': "a&b" becomes "a",
                    // and a value with no '&' is kept whole.
                    list.add(s.split("&")[0]);
                }
                // Rewrites the shared list in place instead of replacing the field, because
                // expandIfo may already have been given this same list object.
                moneyValueArrayList.clear();
                moneyValueArrayList.addAll(list);
                // When expand info has not arrived yet, its own callback attaches the list later.
                if (expandIfo != null) {
                    expandIfo.setMoneyValueArrayList(moneyValueArrayList);
                    payTagAdapter.setData(expandIfo);
                }
            }
        });
    }

    @OnClick(R.id.goNext)
    public void clickRight() {
        calculationMoney();
    }
    @OnClick(R.id.back)
    public void clickBack() {
        this.finish();
    }
    /**
     * 计算工资
     */
    private void calculationMoney() {
        String hourSalary = "";
        // The hourly field is sent only when it differs from the server's last value. With server
        // "30" and field "30", an empty string is sent; with field "35", "35" is sent. Before any
        // reply arrives, the field text is always sent.
        if(expandIfo == null || ! etMoneyHours.getText().toString().equals(expandIfo.getHourSalary())){
            hourSalary = etMoneyHours.getText().toString();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", dyApplication.getLoginUser().getId());
        //月薪
        map.put("basicSalary", etMoneyMouth.getText().toString());
        //时薪
        map.put("hourSalary", hourSalary);
        OkHttpUtil.publicPost(context, map, true, ConstantURL.APP_CA_SALARY, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                BaseDataStringOutput baseDataStringOutput = new Gson().fromJson(data, BaseDataStringOutput.class);
                if (baseDataStringOutput.getFlag()) {
                    // On success, getData repeats both requests, so the fields and tags show what
                    // the server now holds.
                    getData();
                } else {
                    ToastUtil.show(context, baseDataStringOutput.getMsg());
                }
            }
        });
    }
}
