/* Stand-in for MVVMHabit's BaseViewModel: an AndroidViewModel built with the Application. */
package me.goldze.mvvmhabit.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(Application application) {
        super(application);
    }
}
