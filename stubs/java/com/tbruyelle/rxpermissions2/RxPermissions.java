/* Stand-in for RxPermissions (rxpermissions2): request(...) emits true when all the permissions are granted. If some are
 * not, it asks the platform through a headless child fragment of the given fragment and emits its answer. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                boolean all = true;
                for (String p : permissions) {
                    if (ContextCompat.checkSelfPermission(fragment.requireContext(), p) != PackageManager.PERMISSION_GRANTED) {
                        all = false;
                    }
                }
                if (all) {
                    return Observable.just(true);
                }
                // Every permission is sent to the platform again, including ones already granted,
                // whereas RxPermissions asks only for those not yet granted.
                return requestFragment().ask(permissions);
            }
        });
    }

    private PermissionFragment requestFragment() {
        FragmentManager fm = fragment.getChildFragmentManager();
        PermissionFragment f = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new PermissionFragment();
            fm.beginTransaction().add(f, TAG).commitNow();
        }
        return f;
    }

    /** Headless fragment that asks the platform and emits whether every permission was granted. */
    public static class PermissionFragment extends Fragment {
        private final SparseArray<PublishSubject<Boolean>> pending = new SparseArray<>();
        private int nextCode = 1;

        Observable<Boolean> ask(String[] permissions) {
            PublishSubject<Boolean> subject = PublishSubject.create();
            int code = nextCode++ & 0xff;
            pending.put(code, subject);
            requestPermissions(permissions, code);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PublishSubject<Boolean> subject = pending.get(requestCode);
            if (subject == null) {
                return;
            }
            pending.remove(requestCode);
            boolean all = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    all = false;
                }
            }
            subject.onNext(all);
            subject.onComplete();
        }
    }
}
