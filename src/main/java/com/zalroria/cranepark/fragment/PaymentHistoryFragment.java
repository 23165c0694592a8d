/*
 * Shows one month of payment history as a list that loads page by page. initData looks up the
 * RecyclerView and SmartRefresh layout through the activity and hands them to the view model. It
 * then attaches an empty adapter, sets the view model's date fields to the current year and month,
 * and loads the first page. Load-more moves the window forward 10 rows at a time until the view
 * model's costTotal is reached. backObservable returns to HomeFragment, and dateObservable passes
 * date changes to the view model.
 */
package com.zalroria.cranepark.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.cranepark.BR;
import com.zalroria.cranepark.R;
import com.zalroria.cranepark.adapter.HistoryListAdapter;
import com.zalroria.cranepark.databinding.PaymentHistoryFragmentBinding;
import com.zalroria.cranepark.model.PaymentHistoryViewModel;
import com.zalroria.cranepark.utils.FullyLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;

import me.goldze.mvvmhabit.base.BaseFragment;

public class PaymentHistoryFragment extends BaseFragment<PaymentHistoryFragmentBinding, PaymentHistoryViewModel>{

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.payment_history_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * ViewModel과 View를 绑定
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The emitted value is ignored; every emission leads back to HomeFragment.
        viewModel.backObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isConnect) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.ft_fragment, new HomeFragment());
                ft.commit();
            }
        });
        // Each emission reruns the view model's date selection, whatever its value.
        viewModel.dateObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isChange) {
                viewModel.onSelectDate();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.mContext = getActivity();
        // These views are found through the activity rather than the binding, so they must already
        // be in the activity's view tree when initData runs.
        viewModel.mRecyclerView = getActivity().findViewById(R.id.recy_history_list);
        viewModel.mRecyclerView.setHasFixedSize(true);
        viewModel.mRecyclerView.setNestedScrollingEnabled(false);

        viewModel.mSmartRefresh = getActivity().findViewById(R.id.smart_refresh);
        // Pull-to-refresh is turned off, so only load-more at the bottom fetches further pages.
        viewModel.mSmartRefresh.setEnableRefresh(false);
        viewModel.mSmartRefresh.setEnableLoadMore(true);

        // The adapter starts with an empty list, and getHistoryData supplies the rows.
        viewModel.historyListAdapter = new HistoryListAdapter(getActivity(), new ArrayList<>());
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        fullyLinearLayoutManager.setSmoothScrollbarEnabled(false);
        // With vertical scrolling and nested scrolling both turned off, the RecyclerView does not
        // scroll by itself.
        fullyLinearLayoutManager.setCanScrollVertically(false);
        fullyLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        viewModel.mRecyclerView.setLayoutManager(fullyLinearLayoutManager);
        viewModel.mRecyclerView.setAdapter(viewModel.historyListAdapter);

        viewModel.mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example with costTotal 25: from loadNum 0 this gives loadNum 1 and lastNum 10,
                // which is less than 25, so the view model fetches start 10 and limit 20. The next
                // pull gives start 20 and limit 30. After that lastNum is 30, which is not below
                // 25, so load-more ends.
                int loadNum = viewModel.loadNum.get() + 1;
                int lastNum = loadNum * 10;
                if (lastNum < viewModel.costTotal.get()) {
                    viewModel.loadNum.set(loadNum);
                    viewModel.startIndex.set(lastNum);
                    int limitNum = lastNum + 10;
                    viewModel.limitCount.set(limitNum);
                    viewModel.getHistoryData(viewModel.intYear.get(), viewModel.intMonth.get(), viewModel.startIndex.get(), viewModel.limitCount.get(), false);
                } else {
                    // When nothing is left to load, load-more finishes with false and loadNum is
                    // not advanced.
                    viewModel.mSmartRefresh.finishLoadMore(false);
                }
            }
        });

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12.
        int month = cal.get(Calendar.MONTH) + 1;
        viewModel.intYear.set(year);
        viewModel.intMonth.set(month);
        String strYear = String.valueOf(year);
        String strMonth = "";
        // Months below 10 get a leading zero, so month 3 becomes "03" and strDate reads as the
        // year, a dot, then "03".
        if (month < 10) {
            strMonth = "0" + month;
        } else {
            strMonth = String.valueOf(month);
        }
        viewModel.strDate.set(strYear + "." + strMonth);
        viewModel.adapterOnClickListener();
        // The first page uses the view model's current startIndex and limitCount and passes true,
        // while load-more passes false.
        viewModel.getHistoryData(year, month, viewModel.startIndex.get(), viewModel.limitCount.get(), true);
    }

}
