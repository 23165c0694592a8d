/*
 * Creates the generated binding object for a view inflated from one of nine layouts, and answers
 * lookups between layout ids, tags and variable ids. getDataBinder turns a layout resource id into
 * a small internal code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag
 * against the expected layout name with suffix _0 before building the matching binding.
 * getLayoutId goes the other way, from tag to resource id. convertBrIdToString turns variable ids
 * into names, and collectDependencies lists the two library mappers used alongside this one.
 */
package com.zalroria.cranepark;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalroria.cranepark.databinding.ActivityMainBindingImpl;
import com.zalroria.cranepark.databinding.DriveFailFragmentBindingImpl;
import com.zalroria.cranepark.databinding.HomeFragmentBindingImpl;
import com.zalroria.cranepark.databinding.MessageFragmentBindingImpl;
import com.zalroria.cranepark.databinding.NoticeFragmentBindingImpl;
import com.zalroria.cranepark.databinding.PayFailFragmentBindingImpl;
import com.zalroria.cranepark.databinding.PaySuccessFragmentBindingImpl;
import com.zalroria.cranepark.databinding.PaymentHistoryFragmentBindingImpl;
import com.zalroria.cranepark.databinding.PaymentListFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for an unknown key, which
   * getDataBinder treats as not handled.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_DRIVEFAILFRAGMENT = 2;

  private static final int LAYOUT_HOMEFRAGMENT = 3;

  private static final int LAYOUT_MESSAGEFRAGMENT = 4;

  private static final int LAYOUT_NOTICEFRAGMENT = 5;

  private static final int LAYOUT_PAYFAILFRAGMENT = 6;

  private static final int LAYOUT_PAYSUCCESSFRAGMENT = 7;

  private static final int LAYOUT_PAYMENTHISTORYFRAGMENT = 8;

  private static final int LAYOUT_PAYMENTLISTFRAGMENT = 9;

  /**
   * Filled once in the static block below, keyed by layout resource id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Each of the nine layouts gets its own code, and the switch in getDataBinder dispatches on
    // that code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drive_fail_fragment, LAYOUT_DRIVEFAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_fragment, LAYOUT_MESSAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notice_fragment, LAYOUT_NOTICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_fail_fragment, LAYOUT_PAYFAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_success_fragment, LAYOUT_PAYSUCCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_history_fragment, LAYOUT_PAYMENTHISTORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_list_fragment, LAYOUT_PAYMENTLISTFRAGMENT);
  }

  /**
   * Returns null for layouts outside the nine, and throws when the tag is missing or belongs to
   * another layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0, fail the > 0 test and fall through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag throws rather than returning null, even though the layout id was recognised.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag built from its own layout name plus _0. For example, a view
      // tagged layout/home_fragment_0 and inflated as home_fragment yields a
      // HomeFragmentBindingImpl, while any other tag throws IllegalArgumentException naming the
      // layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DRIVEFAILFRAGMENT: {
          if ("layout/drive_fail_fragment_0".equals(tag)) {
            return new DriveFailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drive_fail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if ("layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEFRAGMENT: {
          if ("layout/message_fragment_0".equals(tag)) {
            return new MessageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTICEFRAGMENT: {
          if ("layout/notice_fragment_0".equals(tag)) {
            return new NoticeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notice_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYFAILFRAGMENT: {
          if ("layout/pay_fail_fragment_0".equals(tag)) {
            return new PayFailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_fail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYSUCCESSFRAGMENT: {
          if ("layout/pay_success_fragment_0".equals(tag)) {
            return new PaySuccessFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_success_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTHISTORYFRAGMENT: {
          if ("layout/payment_history_fragment_0".equals(tag)) {
            return new PaymentHistoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_history_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTLISTFRAGMENT: {
          if ("layout/payment_list_fragment_0".equals(tag)) {
            return new PaymentListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_list_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a recognised id returns null after the tag check, and an unknown id
      // returns null directly.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0.
    if (tag == null) {
      return 0;
    }
    // The reverse of the tag checks above: layout/home_fragment_0 maps to R.layout.home_fragment.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids outside 0 to 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder classes: each map is built on first access to its class, not when this mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Same numbers and names as the constants in BR.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings getDataBinder expects, and the values are the layout
     * resource ids.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/drive_fail_fragment_0", R.layout.drive_fail_fragment);
      sKeys.put("layout/home_fragment_0", R.layout.home_fragment);
      sKeys.put("layout/message_fragment_0", R.layout.message_fragment);
      sKeys.put("layout/notice_fragment_0", R.layout.notice_fragment);
      sKeys.put("layout/pay_fail_fragment_0", R.layout.pay_fail_fragment);
      sKeys.put("layout/pay_success_fragment_0", R.layout.pay_success_fragment);
      sKeys.put("layout/payment_history_fragment_0", R.layout.payment_history_fragment);
      sKeys.put("layout/payment_list_fragment_0", R.layout.payment_list_fragment);
    }
  }
}
