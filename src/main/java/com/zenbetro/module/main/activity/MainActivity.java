/*
 * Runs the main screen, a radio group of five tab buttons that swaps fragments in one container.
 * initData creates one fragment per tab and checks the first button. onCheckedChanged maps the
 * checked button id to that tab's fragment and tag and passes them to switchFragment.
 * switchFragment hides the fragment that was shown and adds or shows the new one, keeping
 * currentFragment as the shared record of what is visible. onResume returns to the first tab once
 * after a stored logout flag has been set.
 */
package com.zenbetro.module.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.module.category.fragment.CategoryFragment;
import com.zenbetro.module.center.fragment.CenterFragment;
import com.zenbetro.module.chat.fragment.ChatFragment;
import com.zenbetro.module.first.fragment.FirstFragment;
import com.zenbetro.module.recommend.fragment.RecommendFragment;

import unnamed.SpHelper;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.first_RadioButton)
    RadioButton firstRadioButton;
    @BindView(R.id.navigation_RadioGroup)
    RadioGroup navigationRadioGroup;


    private Fragment homeFragment;
    private Fragment recommendFragment;
    private Fragment categoryFragment;
    private Fragment chatFragment;
    private Fragment centerFragment;
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Null until the first switch, so that switch has nothing to hide.
     */
    private Fragment currentFragment = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        navigationRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        homeFragment = new FirstFragment();
        recommendFragment = new RecommendFragment();
        categoryFragment = new CategoryFragment();
        chatFragment = new ChatFragment();
        centerFragment = new CenterFragment();
        // If the group listener is already registered, checking this button runs onCheckedChanged,
        // which switches to the home fragment.
        firstRadioButton.setChecked(true);
    }

    @Override
    public void onInitComplete() {
        super.onInitComplete();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not listed here leaves the displayed fragment unchanged.
        switch (checkedId) {
            case R.id.first_RadioButton:
                switchFragment(homeFragment, FirstFragment.TAG);
                break;
            case R.id.recommend_RadioButton:
                switchFragment(recommendFragment, RecommendFragment.TAG);
                break;
            case R.id.category_RadioButton:
                switchFragment(categoryFragment, CategoryFragment.TAG);
                break;
            case R.id.chat_RadioButton:
                switchFragment(chatFragment, ChatFragment.TAG);
                break;
            case R.id.center_RadioButton:
                switchFragment(centerFragment, CenterFragment.TAG);
                break;
        }
    }

    /**
     * Hides the current fragment, then adds the target under its tag the first time or shows it
     * again later (the one added under the tag). Each tab's fragment is therefore created once and
     * kept. A null target changes nothing.
     */
    public void switchFragment(Fragment targetFragment, String fragmentTag) {

        if (targetFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            Fragment addedFragment = fragmentManager.findFragmentByTag(fragmentTag);
            if (addedFragment == null) {
                transaction.add(R.id.container_FrameLayout, targetFragment, fragmentTag);
            } else {
                // After a recreation the manager holds the restored fragment, not the one made in initData.
                targetFragment = addedFragment;
                transaction.show(targetFragment);
            }
            transaction.commit();
            // This records the instance actually shown, which may be the restored one rather than
            // the field, so the next switch hides the right fragment.
            currentFragment = targetFragment;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag defaults to false when it was never stored. It is reset after use, so each
        // logout forces only one return to the first tab. If the first tab is already checked,
        // setChecked makes no change and the fragment stays as it is.
        boolean isLoginOut = (Boolean) SpHelper.get(this, "IS_LOGIN_OUT", false);
        if (isLoginOut) {
            firstRadioButton.setChecked(true);
            SpHelper.put(this, "IS_LOGIN_OUT", false);
        }
    }
}
