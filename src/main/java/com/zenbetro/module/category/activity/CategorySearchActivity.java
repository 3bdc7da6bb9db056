/*
 * Lets the user type a search term or pick a past one, then opens a result screen with it. Past
 * terms live in SpHelper under "SEARCH_KEY" as one string joined by ";". For a logged-in user
 * only, initWidget splits that string into history and shows the distinct terms as labels.
 * Submitting from the keyboard appends the trimmed term to the string, keeping the ten newest
 * pieces, then starts CategorySearchResultActivity and closes this screen. The delete icon empties
 * both the list and the stored string.
 */
package com.zenbetro.module.category.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.common.widget.labelsview.LabelsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.SpHelper;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class CategorySearchActivity extends BaseActivity implements TextView.OnEditorActionListener {


    @BindView(R.id.hestory_LinearLayout)
    LinearLayout hestoryLinearLayout;
    @BindView(R.id.hestory_LabelsView)
    LabelsView hestoryLabelsView;
    @BindView(R.id.search_EditText)
    EditText searchEditText;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;
    @BindView(R.id.delete_ImageView)
    ImageView deleteImageView;

    /**
     * Filled only from the stored string in initWidget and emptied by the delete icon. Saving a
     * new term writes straight to storage and leaves this list as it is.
     */
    private ArrayList<String> history = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_search;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Users who are not logged in see no history block at all.
        if (!UserSession.isLoggedIn()) {
            hestoryLinearLayout.setVisibility(View.GONE);
            hestoryLabelsView.setVisibility(View.GONE);

        } else {

            String searchKey = (String) SpHelper.get(this, "SEARCH_KEY", "");
            // An empty stored string hides the history header but leaves the labels view visible
            // with no labels.
            if (TextUtils.isEmpty(searchKey)) {
                hestoryLinearLayout.setVisibility(View.GONE);
            } else {
                // Example: "shoes;bag;shoes" splits into three pieces, all added in order.
                String[] keys = searchKey.split(";");
                for (String key : keys) {
                    history.add(key);
                }
                ArrayList<String> labels = new ArrayList<String>();
                // Passing through a HashSet drops repeats, so "shoes;bag;shoes" shows two labels,
                // in the set's order rather than the saved order.
                Set<String> set = new HashSet<String>();
                set.addAll(history);
                labels.addAll(set);
                hestoryLabelsView.setLabels(labels);
            }
        }

    }

    @Override
    public void setListener() {
        super.setListener();
        hestoryLabelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String text, boolean isSelect, int position) {
                Intent intent = new Intent(CategorySearchActivity.this, CategorySearchResultActivity.class);
                intent.putExtra("SEARCH_KEY", text);
                startActivity(intent);
            }
        });

        searchEditText.setOnEditorActionListener(this);
    }

    @OnClick(R.id.cancel_TextView)
    public void onCancelTextViewClicked() {
        finish();
    }

    @OnClick(R.id.delete_ImageView)
    public void onDeleteImageViewClicked() {
        // Clears the shown labels and the stored string together; the list is passed to setLabels
        // after clearing, so the view gets an empty list.
        history.clear();
        hestoryLabelsView.setLabels(history);

        SpHelper.put(CategorySearchActivity.this, "SEARCH_KEY", "");
        ToastUtil.show(CategorySearchActivity.this, "删除成功");

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The method returns true for every action id, so other actions are consumed without doing
        // anything.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchKey = searchEditText.getText().toString().trim();

            // An empty search box adds no blank entry to the history.
            if (UserSession.isLoggedIn() && !TextUtils.isEmpty(searchKey)) {
                // This local string shadows the history field and is read fresh from storage.
                String history = (String) SpHelper.get(this, "SEARCH_KEY", "");
                if (TextUtils.isEmpty(history)) {
                    SpHelper.put(CategorySearchActivity.this, "SEARCH_KEY", searchKey);
                } else {
                    // Terms are appended without removing repeats, so "a;b" plus "a" stores
                    // "a;b;a".
                    String keys = history + ";" + searchKey;
                    String[] strings = keys.split(";");
                    // keep at most ten entries: drop the oldest ones
                    if (strings.length > 10) {
                        // Example: "k1;…;k10" plus "new" splits into 11 pieces, and keeping the
                        // last ten stores "k2;…;k10;new".
                        SpHelper.put(CategorySearchActivity.this, "SEARCH_KEY", TextUtils.join(";", Arrays.copyOfRange(strings, strings.length - 10, strings.length)));
                    } else {
                        SpHelper.put(CategorySearchActivity.this, "SEARCH_KEY", keys);
                    }
                }
            }


            // Runs even for an empty term or a logged-out user. The finish call then closes the
            // search screen after starting the results.
            Intent intent = new Intent(CategorySearchActivity.this, CategorySearchResultActivity.class);
            intent.putExtra("SEARCH_KEY", searchKey);
            startActivity(intent);
            finish();
        }
        return true;
    }
}
