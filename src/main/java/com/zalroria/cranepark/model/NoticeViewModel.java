/*
 * Loads pages of notices into a RecyclerView. getNoticeList asks the server for count notices from
 * start, parses the JSON into NoticeListEntity, appends its entries to mRecordList, pushes the
 * whole list to the adapter, then ends the SmartRefreshLayout load-more. Tapping an item toggles
 * its selection, and the first time an unread item is selected it is marked read locally and
 * onNoticeDetail reports it. The view must assign mContext, mSmartRefresh and noticeListAdapter
 * before it calls adapterOnClickListener or getNoticeList.
 */
package com.zalroria.cranepark.model;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.cranepark.adapter.NoticeListAdapter;
import com.zalroria.cranepark.entity.NoticeListEntity;
import com.zalroria.cranepark.interfaces.ResultCallBack;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.cranepark.utils.FastjsonUtils;
import com.zalroria.cranepark.utils.RequestDataCom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONException;

public class NoticeViewModel extends BaseViewModel {

    public Activity mContext;
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout mSmartRefresh;
    public NoticeListAdapter noticeListAdapter;   //适配器

    //レコードリスト
    public List<NoticeListEntity.ListNoticeBean> mRecordList = new ArrayList<>();   //取得的记录数据源

    /**
     * loadNum and startIndex start at 0 and are not advanced in this class; the caller chooses the
     * start passed to getNoticeList.
     */
    public ObservableField<Integer> loadNum = new ObservableField<>(0);//已经加载的item数量
    public ObservableField<Integer> startIndex = new ObservableField<>(0); //取得起始索引
    public ObservableField<Integer> limitCount = new ObservableField<>(0); //取得個数
    /**
     * Set from the server's total_count on each successful response, not from the number of items
     * loaded.
     */
    public ObservableField<Integer> noticeTotal = new ObservableField<>(0); //通知総個数

    public ObservableField<String> title = new ObservableField<String>("");

    public SingleLiveEvent<Boolean> backObservable = new SingleLiveEvent<>();

    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            backObservable.call();

        }
    });

    public NoticeViewModel(Application application) {
        super(application);

        title.set("通知");

        loadNum.set(0);
        startIndex.set(0);
        // Page size 10; e.g. the second page would be getNoticeList(10, 10).
        limitCount.set(10);

    }

    public void adapterOnClickListener() {

        noticeListAdapter.setOnClickListener(new NoticeListAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position, String noticeCode) throws JSONException {

                // Positions outside the list are ignored; with 10 items loaded, position 10 does
                // nothing.
                if (mRecordList != null && mRecordList.size() > position) {

                    // Collapsing an item, or selecting one already marked read, sends no request,
                    // so each notice is reported at most once per loaded list.
                    if (mRecordList.get(position).isSelect()) {
                        mRecordList.get(position).setSelect(false);
                    } else {
                        mRecordList.get(position).setSelect(true);

                        // The flag is set locally before the request; onNoticeDetail only logs the
                        // outcome, so the flag stays set either way.
                        if (!mRecordList.get(position).isInformed_flg()) {
                            mRecordList.get(position).setInformed_flg(true);
                            onNoticeDetail(noticeCode);
                        }

                    }

                    // The full list is pushed again so the adapter redraws the toggled selection
                    // and read state.
                    noticeListAdapter.updateData(mRecordList);
                }

            }
        });

    }

    /**
     * 通知リスト取得
     *
     * @param start
     * @param count
     */
    public void getNoticeList(int start, int count) {

        // The layout shown here is undone by setLayoutGone at the start of the callback, whatever
        // the result.
        Constant.setLayoutVisible("");
        RequestDataCom.onNoticeList(mContext, start, count, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean result, String msg) {

                Constant.setLayoutGone();
                if (result) {
                    NoticeListEntity listEntity = FastjsonUtils.fromJson(msg, NoticeListEntity.class);
                    noticeTotal.set(listEntity.getTotal_count());

                    // A zero total shows a "no data" toast ("データがありません") and leaves mRecordList
                    // and the adapter untouched.
                    if (listEntity.getTotal_count() > 0) {
                        List<NoticeListEntity.ListNoticeBean> list = listEntity.getList_notice();
                        // Appended to the list, which the adapter then shows, so click
                        // positions stay aligned and no page is added twice.
                        mRecordList.addAll(list);
                        noticeListAdapter.updateData(mRecordList);   //刷新数据源
                    } else {
                        ToastUtils.showLong("データがありません");
                    }

                }
                // Runs on both success and failure, passing the result so the load-more footer
                // stops either way and marks a failed load.
                mSmartRefresh.finishLoadMore(result);
            }
        });
    }

    /**
     * 通知開封確認
     */
    public void onNoticeDetail(String noticeCode) {

        // The server's answer is only logged; nothing in the list changes on failure.
        RequestDataCom.onNoticeDetail(mContext, noticeCode, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean result, String msg) {
                Log.i("onNoticeDetail", "" + result);

            }
        });

    }

}
