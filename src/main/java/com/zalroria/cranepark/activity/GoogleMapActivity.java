/*
 * Shows stores on a Google map, with a loading overlay that is hidden after a fixed delay.
 * onCreate binds the views, asks the map fragment for its map asynchronously and starts the
 * store-list request at the same time. The network callback and onMapReady can finish in either
 * order, and both draw through onLoadMapMarker from the shared storeList. Drawing needs a non-null
 * mMap, so whichever of the two finishes last produces the markers you see. onDestroy nulls mMap,
 * so a response that arrives after that draws nothing.
 */
package com.zalroria.cranepark.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zalroria.cranepark.R;
import com.zalroria.cranepark.entity.StoreListEntity;
import com.zalroria.cranepark.interfaces.ResultCallBack;
import com.zalroria.cranepark.utils.FastjsonUtils;
import com.zalroria.cranepark.utils.LocationUtils;
import com.zalroria.cranepark.utils.RequestDataCom;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class GoogleMapActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    private SupportMapFragment mGoogleMap;
    private GoogleMap mMap;
    private RelativeLayout mRltBack, mRltBgGif;
    /**
     * Starts as an empty list, not null. If the map is ready before the response, onLoadMapMarker
     * therefore takes the several-stores branch (size 0 is not 1) and shows only the current
     * location. The parsed list replaces this one when the response arrives.
     */
    public List<StoreListEntity.StoreListBean> storeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_google_map);

        initView();
        getStoreList();
    }

    private void initView() {
        mRltBack = this.findViewById(R.id.rlt_back);
        mRltBgGif = this.findViewById(R.id.rlt_bg_gif);
        // getMapAsync delivers the map later through onMapReady, so mMap stays null until then.
        mGoogleMap = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frg_google_map);
        mGoogleMap.getMapAsync(this);

        mRltBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back starts MainActivity explicitly and then finishes this screen, instead
                // of returning through the back stack.
                Intent intent = new Intent(GoogleMapActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public void getStoreList() {
        // The overlay is shown here and hidden by the 3000 ms timer. That happens whether or not
        // the request below has finished.
        mRltBgGif.setVisibility(View.VISIBLE);
        onCountDownTimer(mRltBgGif, 3000);
        RequestDataCom.getMapList(new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, final String str) {
                if (isSuccess) {
                    StoreListEntity entity = FastjsonUtils.fromJson(str, StoreListEntity.class);
                    // If the map is not ready yet, the next line draws nothing. onMapReady later
                    // redraws from this stored list.
                    storeList = entity.getStore_list();
                    onLoadMapMarker(storeList);
                } else if (!TextUtils.isEmpty(str)) {
                    ToastUtils.showLong(str);
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The store markers need no permission, so mMap is assigned first. Without either location
        // permission the markers are drawn and the setup below, which turns on my location, is
        // skipped.
        mMap = googleMap;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLoadMapMarker(storeList);
            return;
        }
        MapsInitializer.initialize(this);
        mMap.setMyLocationEnabled(true);
        mMap.setIndoorEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        // The my-location dot is drawn, but its recenter button is hidden.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL); // 设置图层样式
        onLoadMapMarker(storeList);
        // The click listener is set only when a location permission is granted. Without one,
        // marker clicks use the map's default handling and nothing is logged.
        mMap.setOnMarkerClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Tags are store indexes set in onLoadMapMarker. The current-location marker has no tag,
        // so it logs "null".
        Log.i("onMarkerClick", "" + marker.getTag());
        // Returning false keeps the map's default handling: the camera moves to the marker and its
        // info window opens.
        return false;
    }

    // 地图标记
    private void onLoadMapMarker(List<StoreListEntity.StoreListBean> list) {
        try {
            if (list != null && mMap != null) {
                // Clearing first means the two draws, from onMapReady and from the response, don't
                // stack duplicate markers.
                mMap.clear();
                double lat, lon;
                if (list.size() == 1) {
                    // If a single store's coordinate doesn't parse, control jumps to the outer
                    // catch. The map then stays cleared with no markers.
                    lat = Double.parseDouble(list.get(0).getLatitude());
                    lon = Double.parseDouble(list.get(0).getLongitude());
                    LatLng latLng = new LatLng(lat, lon);
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    CameraUpdate update = CameraUpdateFactory.zoomTo(10);
                    mMap.animateCamera(update);
                } else {
                    Location location = LocationUtils.getInstance(this).showLocation();
                    if (location != null) {
                        lat = location.getLatitude();
                        lon = location.getLongitude();
                        LatLng latLng = new LatLng(lat, lon);
                        mMap.addMarker(new MarkerOptions().position(latLng).title("Current location"));
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        CameraUpdate update = CameraUpdateFactory.zoomTo(2.5f);
                        mMap.animateCamera(update);
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    // The try is per item, so a store with an unparsable coordinate is skipped and
                    // the rest are still drawn.
                    try {
                        lat = Double.parseDouble(list.get(i).getLatitude());
                        lon = Double.parseDouble(list.get(i).getLongitude());
                        LatLng latLng = new LatLng(lat, lon);
                        if (mMap != null) {
                            // The tag is the index into the list that was passed in, which lets a
                            // clicked marker be matched to its storeList entry.
                            mMap.addMarker(new MarkerOptions().position(latLng).title("" + list.get(i).getStore_name())).setTag(i);
                        }
                    } catch (Exception e) {
                        Log.e("Exception", e.getMessage());
                    }
                }
            } else if (mMap != null) {
                Location location = LocationUtils.getInstance(this).showLocation();
                if (location != null) {
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();
                    LatLng latLng = new LatLng(lat, lon);
                    mMap.addMarker(new MarkerOptions().position(latLng).title("Current location"));
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    CameraUpdate update = CameraUpdateFactory.zoomTo(10);
                    mMap.animateCamera(update);
                }
            }
        } catch (Exception e) {
            Log.i("Exception", e.getMessage());
        }
    }

    /**
     * Hides the view once the time in ms has passed. With 3000, onFinish runs after about three
     * seconds. Ticks come every 1000 ms and do nothing.
     */
    private void onCountDownTimer(final View mView, final long time) {
        CountDownTimer countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (mView != null) {
                    mView.setVisibility(View.GONE);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling mMap makes any later draw from the network callback skip the map entirely.
        if (mMap != null) {
            mMap.clear();
            mMap = null;
        }
        // Stops the location updates used for the current-location marker.
        LocationUtils.getInstance(this).removeLocationUpdatesListener();
    }

}
