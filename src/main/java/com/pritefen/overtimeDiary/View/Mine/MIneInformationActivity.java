/*
 * Shows the user's profile, read from the Serializable "userInfo" extra. BaseFActivity calls
 * initData after the layout is set. initData sets the title text and back button, looks up the
 * fields and fills them. When the extra is missing, the views keep their layout defaults.
 */
package com.pritefen.overtimeDiary.View.Mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pritefen.overtimeDiary.Common.Options;
import com.pritefen.overtimeDiary.R;
import com.pritefen.overtimeDiary.View.Frame.BaseFActivity;
import com.pritefen.overtimeDiary.models.bean.UserInfo;

/**
 * 个人信息：头像、姓名、手机号及注册时填写的性别、工龄、基本工资
 */
public class MIneInformationActivity extends BaseFActivity {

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
        TextView tvWorkYears = (TextView) findViewById(R.id.tv_mine_info_work_years);
        TextView tvBasicSalary = (TextView) findViewById(R.id.tv_mine_info_basic_salary);

        // The starting screen must put a UserInfo under the key "userInfo"; otherwise the method
        // stops after setting up the title bar.
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        if (userInfo == null) {
            return;
        }
        // The head image loads through Universal Image Loader, using the display options from
        // Options.optionsWithCircle.
        ImageLoader.getInstance().displayImage(userInfo.getImgUrl(), imgHead, Options.optionsWithCircle(R.drawable.touxiang));
        tvName.setText(userInfo.getUserName());
        tvPhone.setText(userInfo.getMobile());
        tvSex.setText(userInfo.getSexy());
        tvWorkYears.setText(userInfo.getWorkYears());
        // The 元 suffix is added only to a non-empty value; TextUtils.isEmpty also treats null as
        // empty. Example: "5000" shows "5000元", while null or "" leaves the view untouched.
        if (!TextUtils.isEmpty(userInfo.getBasicSalary())) {
            tvBasicSalary.setText(userInfo.getBasicSalary() + "元");
        }
    }
}
