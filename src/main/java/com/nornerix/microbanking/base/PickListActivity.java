/*
 * Lists the names of the items that a bank call returns and hands the tapped item back as the
 * activity result, serialized with Gson. A subclass calls super.onCreate, which sets the layout
 * and prepares networkService and token, and then calls pick with its own call, result key and
 * naming rule. A failure shows a dialog; an expired token opens the sign-in screen with this
 * class's simple name as "from".
 */
package com.nornerix.microbanking.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.network.BankCallback;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * A screen that lists what the bank answers and returns the picked item, as JSON, as its result.
 */
public abstract class PickListActivity extends BaseActivity {
    protected NetworkService networkService;
    protected String token;

    /**
     * Turns an item into the text shown in its row.
     */
    public interface Name<T> {
        String of(T item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_list);
        networkService = NetworkUtil.getInstance().getRetrofit().create(NetworkService.class);
        // Uses the first stored token row, so a signed-in user with a saved token is required.
        token = Utility.getToken(((MoboScanApplication) getApplication()).getDaoSession().getTokenResponseDao().loadAll().get(0));
    }

    /**
     * Lists the items of the call by name; a pick is returned under resultKey.
     */
    protected <T> void pick(Call<ArrayList<T>> call, final String resultKey, final Name<T> name) {
        call.enqueue(new BankCallback<ArrayList<T>>() {
            @Override
            public void onSuccess(final ArrayList<T> items) {
                // names and items share positions, so the position of a tapped row picks the
                // matching item.
                List<String> names = new ArrayList<>();
                for (T item : items) {
                    names.add(name.of(item));
                }
                ListView listView = findViewById(R.id.listView);
                listView.setAdapter(new ArrayAdapter<>(PickListActivity.this, android.R.layout.simple_list_item_1, names));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // In BankListActivity the tapped Datum goes back as JSON under "bank", and
                        // the caller can rebuild it with Gson.
                        setResult(RESULT_OK, new Intent().putExtra(resultKey, new Gson().toJson(items.get(position))));
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(String errMsg) {
                Utility.showInfoDialog(PickListActivity.this, "Sorry!", errMsg);
            }

            @Override
            public void onAccessTokenExpired() {
                // From BankListActivity this sends "BankListActivity" as "from".
                showLockScreen(PickListActivity.this.getClass().getSimpleName());
            }
        });
    }
}
