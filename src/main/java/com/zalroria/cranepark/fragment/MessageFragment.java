/*
 * Wires a single back action. When the view model's backObservable fires, the activity's
 * ft_fragment container is replaced with a new HomeFragment. The layout and binding variable come
 * from the two base-class hooks, and no extra data is set up here.
 */
package com.zalroria.cranepark.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.zalroria.cranepark.BR;
import com.zalroria.cranepark.R;
import com.zalroria.cranepark.databinding.MessageFragmentBinding;
import com.zalroria.cranepark.model.MessageViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

public class MessageFragment extends BaseFragment<MessageFragmentBinding, MessageViewModel> {
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.message_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Any emission navigates, whatever its Boolean value. The commit adds no back-stack entry,
        // so HomeFragment fully takes the place of this screen.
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
}
