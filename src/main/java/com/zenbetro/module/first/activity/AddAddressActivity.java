/*
 * A form screen that adds a new address or edits an existing one. If the intent carries an
 * address, initData fills the fields with it and keeps its region id; otherwise the form starts
 * empty with region 0. The region is chosen in a city picker dialog, which stores the district id.
 * Save checks the fields in order and sends them with replaceAddress, using id 0 for a new
 * address. On success it sets result code 2001 and finishes; only a new address is also returned
 * under "ADDRESS".
 */
package com.zenbetro.module.first.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.zenbetro.R;
import com.zenbetro.factory.model.api.center.AddressListRspModel;

import unnamed.CityPickListener;
import unnamed.CityPickerDialog;
import unnamed.Callbacks;
import unnamed.Logger;
import unnamed.PhoneValidator;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.UserSession;

public class AddAddressActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra key for the address to edit; when it is absent the screen adds a new address.
     */
    public static final String KEY_EDIT_ADDRESS = "EDIT_ADDRESS";
    public static final String KEY_IS_DEFAULT = "IS_DEFAULT";

    private ImageView closeImageView;
    private TextView saveTextView;
    private TextView provinceTextView;
    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText detailEditText;

    /* 地址 */
    private AddressListRspModel.ListBean address;
    /**
     * 0 means no region has been chosen; save refuses it.
     */
    private int regionId;
    private int isDefault = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局
        setContentView(R.layout.activity_add_address);

        // 初始化控件
        initViews();

        // 初始化数据
        initData();

        // 初始化监听器
        initListeners();
    }

    private void initViews() {
        closeImageView      = findViewById(R.id.close_ImageView);
        nameEditText        = findViewById(R.id.name_EditText);
        phoneEditText       = findViewById(R.id.phone_EditText);
        provinceTextView    = findViewById(R.id.province_TextView);
        detailEditText      = findViewById(R.id.detail_EditText);
        saveTextView        = findViewById(R.id.save_TextView);

    }

    private void initData() {

        // The value received is sent as text to replaceAddress; when the extra is missing, as in
        // both launches from AddressListActivity, it becomes "-2".
        isDefault = getIntent().getIntExtra(KEY_IS_DEFAULT, -2);

        // A non-null address means edit mode: the region id is set too, so saving works without
        // opening the picker again.
        address = (AddressListRspModel.ListBean) getIntent().getSerializableExtra(KEY_EDIT_ADDRESS);
        if (address != null) {
            nameEditText    .setText(address.getReceiver());
            phoneEditText   .setText(address.getTelephone());
            provinceTextView.setText(address.getRegion_name_merger());
            regionId        = address.getRegion_id();
            detailEditText  .setText(address.getStreet());

        }
    }

    private void initListeners() {
        closeImageView      .setOnClickListener(this);
        provinceTextView    .setOnClickListener(this);
        saveTextView        .setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_ImageView:

                finish();

                break;
            case R.id.province_TextView:

                // A new dialog is built and set up on each tap of the region field.
                CityPickerDialog cityPickerDialog = new CityPickerDialog();
                cityPickerDialog.init(AddAddressActivity.this);
                cityPickerDialog.setOnCityItemClickListener(new CityPickListener() {
                    @Override
                    public void onPicked(ProvinceBean province, CityBean city, DistrictBean district) {
                        StringBuilder sb = new StringBuilder();
                        // This string is built only for the debug log; the shown text is built
                        // separately below.
                        sb.append(province.getName())
                                .append("(").append(province.getId()).append(")")
                                .append("\n")
                                .append(city.getName())
                                .append("(").append(city.getId()).append(")")
                                .append("\n")
                                .append(district.getName())
                                .append("(").append(district.getId()).append(")");

                        Logger.debug("城市选择结果：\n" + sb.toString());

                        // Only the district id is kept as the region; an id that is not a number
                        // would make parseInt throw.
                        regionId = Integer.parseInt(district.getId());
                        // The names are joined with no separator, for example a province, a city
                        // and a district name written one after another.
                        provinceTextView.setText(province.getName() + city.getName() + district.getName());
                    }
                    @Override
                    public void onCancel() {

                    }
                });
                cityPickerDialog.show();

                break;
            case R.id.save_TextView:

                // Checks run in the order name, empty phone, phone format, region, street; the
                // first one that fails shows a toast and breaks out of the switch without sending
                // a request.
                String receiver = nameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(receiver)) {
                    ToastUtil.show(this, "收获姓名不能为空");
                    break;
                }

                String phone = phoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "手机号不能为空");
                    break;
                }
                if (!PhoneValidator.isMobileNumber(phone)) {
                    ToastUtil.show(this, "不是有效的手机号");
                    break;
                }

                if (regionId == 0) {
                    ToastUtil.show(this, "省市区不能为空");
                    break;
                }

                String street = detailEditText.getText().toString().trim();
                if (TextUtils.isEmpty(street)) {
                    ToastUtil.show(this, "详细地址不能为空");
                    break;
                }

                // 输入验证通过，可以进行网络请求
                // 1. 得到token
                String token = UserSession.getToken();
                // 2. 进行网络请求
                UserApi.replaceAddress(token, phone, receiver, regionId, street, address == null ? 0 : address.getId(), (isDefault + ""), new Callbacks.ApiCallback<AddressListRspModel.ListBean>() {
                    @Override
                    public void onValue(AddressListRspModel.ListBean listBean) {

                        Intent intent = new Intent();
                        // When editing, only a toast is shown; the caller reloads the list instead
                        // of reading the result.
                        if (address != null) {
                            ToastUtil.show(AddAddressActivity.this, "地址编辑成功");
                        } else {
                            ToastUtil.show(AddAddressActivity.this, "地址添加成功");
                            intent.putExtra("ADDRESS", listBean);
                        }
                        // AddressListActivity refreshes its list when it sees this code for
                        // request 1001.
                        setResult(2001, intent);
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure the screen stays open with its input kept, so the user can
                        // save again.
                        ToastUtil.show(AddAddressActivity.this, errorMsg);
                    }
                });

                break;
        }
    }
}
