/*
 * Shows the notice list in pages of ten and returns home on back. initData finds the RecyclerView
 * and refresh layout in the activity's views, stores them and a new adapter on the view model, and
 * sets up the list. It then fetches the first page using the view model's current startIndex and
 * limitCount. Later pages come only from load-more, which is driven by loadNum and noticeTotal,
 * both held in the view model. Pull-to-refresh is turned off.
 */
package com.zalroria.cranepark.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.cranepark.BR;
import com.zalroria.cranepark.R;
import com.zalroria.cranepark.adapter.NoticeListAdapter;
import com.zalroria.cranepark.databinding.NoticeFragmentBinding;
import com.zalroria.cranepark.model.NoticeViewModel;
import com.zalroria.cranepark.utils.FullyLinearLayoutManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseFragment;

public class NoticeFragment extends BaseFragment<NoticeFragmentBinding, NoticeViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.notice_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The Boolean value is ignored; the replace adds no back-stack entry.
        viewModel.backObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                FragmentManager mFm = getActivity().getSupportFragmentManager();
                FragmentTransaction transation = mFm.beginTransaction();
                HomeFragment fragment = new HomeFragment();
                transation.replace(R.id.ft_fragment, fragment);
                transation.commit();
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        viewModel.mContext = getActivity();
        // The views are looked up in the activity's hierarchy rather than this fragment's own
        // view, and are kept on the view model, which works with them afterwards.
        viewModel.mRecyclerView = getActivity().findViewById(R.id.recy_notice_list);
        viewModel.mSmartRefresh = getActivity().findViewById(R.id.smart_refresh);

        viewModel.mRecyclerView.setHasFixedSize(true);
        viewModel.mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with an empty list; the view model fills it once notices arrive.
        viewModel.noticeListAdapter = new NoticeListAdapter(getActivity(),new ArrayList<>());
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(false);
        manager.setOrientation(RecyclerView.VERTICAL);
        viewModel.mRecyclerView.setLayoutManager(manager);

        //设置适配器
        viewModel.mRecyclerView.setAdapter(viewModel.noticeListAdapter);
        // Click handling is attached after the adapter is set on the RecyclerView, because the
        // view model reaches the adapter through its own field.
        viewModel.adapterOnClickListener();

        viewModel.mSmartRefresh.setEnableRefresh(false);
        viewModel.mSmartRefresh.setEnableLoadMore(true);
        // Each load-more asks for the next block of ten. From loadNum 0, the next is 1, with
        // startIndex 10 and limitCount 10 (a count). If that start is not below noticeTotal (for example 10
        // with a total of 10), nothing is fetched and the load is finished as unsuccessful.
        viewModel.mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // loadNum is only advanced when a fetch is actually made. A refused load leaves it
                // unchanged, so a later attempt computes the same start again.
                int iLoadAddNum = viewModel.loadNum.get();
                iLoadAddNum++;
                int NoticeCount = iLoadAddNum * 10;
                if(NoticeCount < viewModel.noticeTotal.get()){
                    viewModel.loadNum.set(iLoadAddNum);
                    viewModel.startIndex.set(NoticeCount);
                    viewModel.limitCount.set(10);
                    viewModel.getNoticeList(viewModel.startIndex.get(),viewModel.limitCount.get());
                }else{
                    viewModel.mSmartRefresh.finishLoadMore(false);
                }
            }
        });


        // The first fetch uses whatever startIndex and limitCount the view model already holds;
        // onLoadMore changes them only for later pages.
        viewModel.getNoticeList(viewModel.startIndex.get(),viewModel.limitCount.get());


    }
}
