/*
 * Lets the user report an account by picking exactly one of four reasons in a two-column grid and
 * typing a description. Submitting needs both a selected reason and non-blank text. A successful
 * submit appends the reported vsId and userId to two JSON string lists kept in shared preferences.
 * It then closes the screen and posts a report event on the event bus. The adapter and the submit
 * listener share the same ReportBean list, so the selection made in the grid is what the submit
 * check reads.
 */
package com.soltenor.zaya.zaya.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltenor.service.data.EventBusBaseData;
import com.soltenor.zaya.common.base.BaseActivity;
import com.soltenor.zaya.zaya.home.data.ReportBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quvideo.vivashow.library.commonutils.ToastUtils;

import com.ludo.gameplay.R;
import app.pref.PrefKeys;
import app.ui.dialog.SpacingItemDecoration;
import app.ui.media.ScreenUtils;
import com.dynamicload.framework.app.AppContextHolder;
import app.util.SpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportAllActivity extends BaseActivity {
    @Override
    public void initViews() {
        super.initViews();
        // Either extra may be missing; submitReport skips storing an id that is null or empty.
        String vsId = getIntent().getStringExtra("vsId");
        String userId = getIntent().getStringExtra("userId");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All reasons start unselected, so submit does nothing until one is tapped.
        List<ReportBean> list = new ArrayList<>();
        list.add(new ReportBean(getString(R.string.str_porn), false));
        list.add(new ReportBean(getString(R.string.str_violence), false));
        list.add(new ReportBean(getString(R.string.str_harassment), false));
        list.add(new ReportBean(getString(R.string.str_illegal), false));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new ReportAdapter(list));
        int space = ScreenUtils.dp2px(AppContextHolder.getAppContext(), 6);
        // Applies the same 6dp spacing on all four sides of every grid cell.
        recyclerView.addItemDecoration(new SpacingItemDecoration(space, space, space, space));

        EditText editText = (EditText) findViewById(R.id.editText);
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        editText.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The alpha only reflects whether any text is present, including spaces. The
                // submit check trims, so text made only of spaces looks enabled but still returns
                // early.
                if (s.toString().length() > 0) {
                    tv_submit.setAlpha(1);
                } else {
                    tv_submit.setAlpha((float) 0.5);
                }
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most one bean is selected at a time, because the adapter clears all others on
                // each tap. One hit is enough, so the loop stops there.
                boolean flag = false;
                for (ReportBean bean : list) {
                    if (bean.isSelect) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {

                    return;
                }
                // Trimming means input made only of whitespace counts as empty.
                if (editText.getText().toString().trim().length() <= 0) {

                    return;
                }

                submitReport(vsId, userId);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reportall;
    }


    /**
     * Binds each reason as a chip: purple text on a purple-outlined background when selected, dark
     * text on a light background otherwise.
     */
    public class ReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

        public ReportAdapter(List<ReportBean> data) {
            super(R.layout.item_report, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ReportBean item) {
            TextView textView = helper.getView(R.id.tv_content);
            textView.setText(item.reportContent);
            if (item.isSelect) {
                textView.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.color_7D41FF));
                textView.setBackgroundResource(R.drawable.shape_16r_7d41ff);
            } else {
                textView.setBackgroundResource(R.drawable.shape_16r_f1f4f8);
                textView.setTextColor(AppContextHolder.getAppContext().getResources().getColor(R.color.color_151b22));
            }


            // The listener is reattached on every bind and captures that bind's item, so it always
            // points at the row it was set on.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag before setting the tapped one, which keeps the
                    // single-selection rule. notifyDataSetChanged then rebinds all rows so the old
                    // chip loses its highlight.
                    for (ReportBean bean : getData()) {

                        bean.isSelect = false;
                    }
                    item.isSelect = true;
                    notifyDataSetChanged();

                }
            });
        }
    }

    /**
     * 投诉成功吐司
     */
    public void submitReport(String vsId, String userId) {
        ToastUtils.showToast(getString(R.string.str_reported_success));
        // Reads the stored JSON array, appends the id and writes the array back. Ids are not
        // checked for duplicates, so reporting the same vsId twice stores it twice.
        if (!TextUtils.isEmpty(vsId)) {
            String vsidList = SpUtils.getString(AppContextHolder.getAppContext(), PrefKeys.reportVsIdList, "");
            List<String> list = new ArrayList<>();
            // No stored value yet, so a new one-element list is written, e.g. ["abc"].
            if (TextUtils.isEmpty(vsidList)) {
                list.add(vsId);

                SpUtils.putString(AppContextHolder.getAppContext(), PrefKeys.reportVsIdList, new Gson().toJson(list));
            } else {
                Gson gson = new Gson();
                Type type2 = new TypeToken<List<String>>() {
                }.getType();
                List<String> list1 = gson.fromJson(vsidList, type2);
                // Gson returns null for the JSON literal null, so a fresh list is started rather
                // than appending to nothing.
                if (list1 == null) {
                    list.add(vsId);
                    SpUtils.putString(AppContextHolder.getAppContext(), PrefKeys.reportVsIdList, new Gson().toJson(list));
                } else {
                    list1.add(vsId);
                    SpUtils.putString(AppContextHolder.getAppContext(), PrefKeys.reportVsIdList, new Gson().toJson(list1));
                }
            }


        }

        // Same read-append-write steps as above, on the separate user id list.
        if (!TextUtils.isEmpty(userId)) {
            String userIdList = SpUtils.getString(AppContextHolder.getAppContext(), PrefKeys.reportUserIdList, "");
            List<String> list = new ArrayList<>();
            if (TextUtils.isEmpty(userIdList)) {
                list.add(userId);
                SpUtils.putString(AppContextHolder.getAppContext(), PrefKeys.reportUserIdList, new Gson().toJson(list));
            } else {
                Gson gson = new Gson();
                Type type2 = new TypeToken<List<String>>() {
                }.getType();
                List<String> list1 = gson.fromJson(userIdList, type2);
                if (list1 == null) {
                    list.add(userId);
                    SpUtils.putString(AppContextHolder.getAppContext(), PrefKeys.reportUserIdList, new Gson().toJson(list));
                } else {
                    list1.add(userId);
                    SpUtils.putString(AppContextHolder.getAppContext(), PrefKeys.reportUserIdList, new Gson().toJson(list1));
                }
            }
        }
        // finish() only schedules the close, so the event below is still posted from this method.
        finish();
        EventBusBaseData eventBusBaseData = new EventBusBaseData();
        eventBusBaseData.KEY = EventBusBaseData.ReprotEvent;
        EventBus.getDefault().post(eventBusBaseData);

    }
}
