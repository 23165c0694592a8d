/*
 * Shows one month of payment history at a time, loaded in pages into a RecyclerView adapter.
 * Picking a year and month in the time picker resets paging to offset 0 with a page size of 10,
 * sets the "yyyy.MM" label, and requests with isFinish true, which replaces the list. Calls with
 * isFinish false append rows instead, and every request ends by stopping the refresh layout's
 * load-more spinner. mContext, mSmartRefresh and historyListAdapter must be assigned before the
 * picker or a request is used. Tapping a refunded row toggles whether its details are displayed.
 */
package com.zalroria.cranepark.model;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalroria.cranepark.R;
import com.zalroria.cranepark.adapter.HistoryListAdapter;
import com.zalroria.cranepark.entity.HistoryEntity;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.cranepark.utils.FastjsonUtils;
import com.zalroria.cranepark.utils.RequestDataCom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONException;

public class PaymentHistoryViewModel extends BaseViewModel {
    public Activity mContext;
    public SmartRefreshLayout mSmartRefresh;
    public RecyclerView mRecyclerView;
    public List<HistoryEntity.ListOrderHistoryBean> historyList = new ArrayList<>();
    public HistoryListAdapter historyListAdapter;
    public List<String> calendarList = new ArrayList<>();


    /**
     * Paging state: startIndex and limitCount are passed to getHistoryData, and all of these are
     * reset together when a new month is picked.
     */
    public ObservableField<Integer> loadNum = new ObservableField<>(0);
    public ObservableField<Integer> startIndex = new ObservableField<>(0);
    public ObservableField<Integer> limitCount = new ObservableField<>(0);
    /**
     * Holds total_count from the latest successful response, even when that response has no rows.
     */
    public ObservableField<Integer> costTotal = new ObservableField<>(0);

    /**
     * The month chosen in the picker, stored 1-based.
     */
    public ObservableField<Integer> intYear = new ObservableField<>(0);
    public ObservableField<Integer> intMonth = new ObservableField<>(0);
    public ObservableField<String> title = new ObservableField<>("");

    public ObservableField<String> strDate = new ObservableField<>("");
    public SingleLiveEvent<Boolean> backObservable = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> dateObservable = new SingleLiveEvent<>();

    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            backObservable.call();
        }
    });

    public BindingCommand dateOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The list is cleared first so repeated taps do not add the years twice.
            calendarList.clear();
            calendarList.addAll(getYearList());
            dateObservable.call();
        }
    });

    public PaymentHistoryViewModel(@NonNull Application application) {
        super(application);

        title.set("決済履歴");
        loadNum.set(0);
        startIndex.set(0);
        // Each page requests 10 rows.
        limitCount.set(10);

    }

    public void adapterOnClickListener() {
        historyListAdapter.setOnClickListener(new HistoryListAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position, int isRefund) throws JSONException {
                if (historyList != null){
                    // The size check skips positions that no longer exist in the list. Only rows
                    // with refund_status 1 toggle, and the adapter is refreshed at that position.
                    if (historyList.size() > position){
                        int refund_status = historyList.get(position).getRefund_status();
                        if (refund_status == 1){
                            boolean isDisplay = historyList.get(position).isDisplay();
                            historyList.get(position).setDisplay(!isDisplay);
                            historyListAdapter.updateDataItem(position,historyList);
                        }
                    }
                }
            }
        });
    }

    public void onSelectDate() {
        Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so 11 is December; the picker range runs from 31 December
        // 2020 to 31 December 2099.
        startDate.set(2020, 11, 31);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        TimePickerView pvNoneCycler = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date); // 用Calendar获取时间
                int intYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is 0-based, which is why 1 is added below; for example, MONTH 2
                // becomes 3, is padded to "03", and the label reads "<year>.03".
                int intMonth = calendar.get(Calendar.MONTH);
                // Paging is reset before the request so the new month starts from the first page.
                loadNum.set(0);
                startIndex.set(0);
                limitCount.set(10);
                intMonth += 1;
                PaymentHistoryViewModel.this.intYear.set(intYear);
                PaymentHistoryViewModel.this.intMonth.set(intMonth);

                String strMonth = intMonth < 10 ? ("0" + intMonth) : (intMonth + "");

                strDate.set(intYear + "." + strMonth);
                //同步历史数据
                getHistoryData(intYear, intMonth, startIndex.get(), limitCount.get(), true);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false}) //只显示年月
                .setCancelText("キャンセル") //取消按钮文字
                .setSubmitText("確認") //确认按钮文字
                .setContentTextSize(21)//滚轮文字大小
                .setTitleSize(15)//标题文字大小
                .setTitleText("") //标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(mContext.getResources().getColor(R.color.ColorWhite))//确定按钮文字颜色
                .setCancelColor(mContext.getResources().getColor(R.color.ColorWhite))//取消按钮文字颜色
                .setTitleBgColor(mContext.getResources().getColor(R.color.ColorTitle))//标题背景颜色
                .setBgColor(mContext.getResources().getColor(R.color.ColorWhite))//滚轮背景颜色
                .setDate(currentDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();

        pvNoneCycler.show();
    }


    /**
     * Builds twelve labels, "1月" through "12月".
     */
    private List<String> getMonthList() {
        List<String> monthList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            monthList.add((i + 1) + "月");
        }
        return monthList;
    }

    private List<String> getYearList() {
        // Lists the current year first, then the nine years before it, in descending order; for a
        // current year Y, that is "Y年" down to "(Y-9)年".
        int intYear = Calendar.getInstance().get(Calendar.YEAR);
        List<String> yearList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            yearList.add((intYear - i) + "年");
        }
        return yearList;
    }

    /**
     * 请求历史数据 同步数据
     */
    public void getHistoryData(int intYear, int intMonth, int startIndex, int limitCount, boolean isFinish) {
        // The loading layout is shown here and hidden at the start of the callback, whatever the
        // outcome.
        Constant.setLayoutVisible("");
        RequestDataCom.onHistoryData(mContext, intYear, intMonth, startIndex, limitCount, (isSuccess, msg) -> {
            Constant.setLayoutGone();

            if (isSuccess) {


                // Parses the response JSON into a HistoryEntity.
                HistoryEntity historyEntity = FastjsonUtils.fromJson(msg, HistoryEntity.class);

                costTotal.set(historyEntity.getTotal_count());

                List<HistoryEntity.ListOrderHistoryBean> listOrderHistory = historyEntity.getList_order_history();
                if (listOrderHistory != null && listOrderHistory.size() > 0) {
                    if (isFinish) {
                        historyList.clear();
                        // On a refresh, historyList becomes the response's own list; on a
                        // load-more, the new rows are appended to the current list.
                        historyList = listOrderHistory;
                        historyListAdapter.updateData(historyList);
                    } else {
                        historyList.addAll(listOrderHistory);
                        historyListAdapter.updateData(historyList);
                    }

                } else {
                    // An empty result clears the rows only on a refresh; a load-more with no rows
                    // keeps what is shown. Both cases show the "no data" toast.
                    if (isFinish) {
                        historyList.clear();
                        historyListAdapter.updateData(new ArrayList<>());
                    }
                    ToastUtils.showLong("データがありません");

                }
            }
            // Called on failure too, so the load-more spinner always stops; isSuccess false marks
            // the load as failed.
            mSmartRefresh.finishLoadMore(isSuccess);
        });
    }
}
