/*
 * Shows the user's bank cards for selection and hands the list back with any choice. The cards
 * come from the "bankList" JSON extra and feed BankListSelectAdapter, which is also given the
 * "bankCardId" extra when one is passed. Tapping a card returns the whole list as JSON plus that
 * card. The title's add button opens AddBankCardActivity, and a card it returns is appended and
 * shown. Going back also returns the list, so cards added here reach the caller even when none was
 * chosen.
 */
package com.vallania.yjwl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.vallania.yjwl.R;
import com.vallania.yjwl.adapter.BankListSelectAdapter;
import com.vallania.yjwl.base.BaseActivity;
import com.vallania.yjwl.bean.BankCardInfo;

import java.util.ArrayList;
import java.util.List;

public class BankListSelectActivity extends BaseActivity {
    @BindView(R.id.bank_card_recycleView)
    RecyclerView bank_card_recycleView;

    private BankListSelectAdapter mAdapter;

    /**
     * Holds the parsed incoming cards plus any added on this screen; it is turned back into JSON
     * for every result so the caller sees the additions.
     */
    List<BankCardInfo> mBankList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();

        mAdapter = new BankListSelectAdapter(this);
        bank_card_recycleView.setLayoutManager(new LinearLayoutManager(this));
        bank_card_recycleView.setAdapter(mAdapter);

        mAdapter.update(mBankList);

        // -1 means no id was passed; otherwise the adapter also receives that id.
        int bankCardId = getIntent().getIntExtra("bankCardId", -1);

        if (bankCardId != -1) {
            mAdapter.update(bankCardId);
        }

        mAdapter.setOnClickListener((position, value) -> {
            Intent intent = new Intent();

            Gson gson = new Gson();

            // The list goes back as JSON next to the tapped card, so the caller can refresh both
            // its list and its selection from one result.
            intent.putExtra("bankList", gson.toJson(mBankList));
            intent.putExtra("bankInfo", value);

            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.app_title_txt)).setText("银行卡");
        ImageView app_title_left_btn = ((ImageView) findViewById(R.id.app_title_left_btn));
        app_title_left_btn.setOnClickListener(v -> onBackPressed());
        ImageView app_title_right_btn = ((ImageView) findViewById(R.id.app_title_right_btn));
        app_title_right_btn.setImageResource(R.drawable.bank_add_icon);
        app_title_right_btn.setVisibility(View.VISIBLE);
        app_title_right_btn.setOnClickListener(v -> {
            Intent intent = new Intent(BankListSelectActivity.this, AddBankCardActivity.class);
            // Request code 1000 is matched in onActivityResult to pick up the added card.
            startActivityForResult(intent, 1000);
        });

    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();

        Gson gson = new Gson();

        // Back also returns RESULT_OK but only with the list; the missing "bankInfo" extra is what
        // separates it from a selection.
        intent.putExtra("bankList", gson.toJson(mBankList));

        // the result must be set before the activity finishes
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bank_manager;
    }

    @Override
    protected void initBundleData() {
        //银行卡列表——JSON数据
        String mBankLists = getIntent().getStringExtra("bankList");
        // An empty string skips parsing and leaves the list empty; otherwise each array element is
        // converted to a BankCardInfo one by one and appended.
        if (!"".equals(mBankLists)) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray Jarray = parser.parse(mBankLists).getAsJsonArray();
            for (JsonElement obj : Jarray) {
                BankCardInfo cse = gson.fromJson(obj, BankCardInfo.class);
                mBankList.add(cse);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 &&
                resultCode == Activity.RESULT_OK) {

            BankCardInfo bankCardInfo = (BankCardInfo) data.getSerializableExtra("bankInfo");

            // The new card goes to the end of the list, and the adapter is refreshed with the
            // whole list.
            mBankList.add(bankCardInfo);

            mAdapter.update(mBankList);
        }
    }
}
