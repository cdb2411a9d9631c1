package com.pritefen.overtimeDiary.View.Mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pritefen.overtimeDiary.Common.Options;
import com.pritefen.overtimeDiary.Interface.OkHttpPublicInterface;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.Util.CommonUtil;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.models.bean.UserInfo;

import java.util.ArrayList;

/**
 * 个人信息：头像、姓名、手机号及注册时填写的性别、工龄、基本工资
 */
public class MIneInformationActivity extends BaseFActivity {
    private TextView tvWorkYears;
    private UserInfo userInfo;
    private ArrayList<String> workYearsKeyList = new ArrayList<>();//工龄key
    private ArrayList<String> workYearsValueList = new ArrayList<>();//工龄名称

    @Override
    protected int layoutId() {
        return R.layout.mine_information;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.center)).setText("个人信息");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView imgHead = (ImageView) findViewById(R.id.img_mine_info_head);
        TextView tvName = (TextView) findViewById(R.id.tv_mine_info_name);
        TextView tvPhone = (TextView) findViewById(R.id.tv_mine_info_phone);
        TextView tvSex = (TextView) findViewById(R.id.tv_mine_info_sex);
        tvWorkYears = (TextView) findViewById(R.id.tv_mine_info_work_years);
        TextView tvBasicSalary = (TextView) findViewById(R.id.tv_mine_info_basic_salary);

        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        if (userInfo == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(userInfo.getImgUrl(), imgHead, Options.optionsWithCircle(R.drawable.touxiang));
        tvName.setText(text(userInfo.getUserName()));
        tvPhone.setText(text(userInfo.getMobile()));
        tvSex.setText(text(userInfo.getSexy()));
        tvWorkYears.setText(text(userInfo.getWorkYears()));
        if (!TextUtils.isEmpty(userInfo.getBasicSalary())) {
            tvBasicSalary.setText(userInfo.getBasicSalary() + "元");
        }
        if (!TextUtils.isEmpty(userInfo.getWorkYears())) {
            showWorkYears();
        }
    }

    /**
     * 工龄保存的是字典1的key，换成对应的名称显示
     */
    private void showWorkYears() {
        CommonUtil.getDictionary(context, 1, workYearsKeyList, workYearsValueList, new OkHttpPublicInterface() {
            @Override
            public void updateData(String data) {
                int index = workYearsKeyList.indexOf(userInfo.getWorkYears());
                if (index >= 0) {
                    tvWorkYears.setText(workYearsValueList.get(index).split("&")[0]);
                }
            }
        });
    }

    private String text(String s) {
        return s == null ? "" : s;
    }
}
