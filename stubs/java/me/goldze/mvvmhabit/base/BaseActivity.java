/* Stand-in for MVVMHabit's BaseActivity: binds the layout, creates the view model named by the second type argument,
 * sets it as binding variable initVariableId(), then runs initData() and initViewObservable(). */
package me.goldze.mvvmhabit.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = createViewModel(new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())), getClass());
        }
        // The view model is only set as a binding variable here, whereas MVVMHabit's BaseActivity
        // also adds it as a lifecycle observer and registers its UI-change callbacks.
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        initData();
        initViewObservable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }

    /** Gets the view model of the class given as type argument #1 of the nearest generic superclass. */
    @SuppressWarnings("unchecked")
    static <T extends BaseViewModel> T createViewModel(ViewModelProvider provider, Class<?> cls) {
        Class<?> vmClass = BaseViewModel.class;
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                if (args.length > 1 && args[1] instanceof Class) {
                    vmClass = (Class<?>) args[1];
                    break;
                }
            }
        }
        return (T) provider.get((Class<? extends BaseViewModel>) vmClass);
    }

    public void initParam() {
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public VM initViewModel() {
        return null;
    }

    public void initData() {
    }

    public void initViewObservable() {
    }
}
