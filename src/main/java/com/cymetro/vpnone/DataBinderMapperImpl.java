/*
 * Resolves a layout resource id and its root view into the binding object for one of this app's
 * nine layouts, and answers the reverse lookups the data binding runtime asks for. getDataBinder
 * first turns the R.layout id into a small local constant, then checks the root view's tag before
 * building the binding. getLayoutId goes from a tag back to a layout id, and convertBrIdToString
 * goes from a BR id to its variable name. The two lookup tables behind these are nested classes,
 * so each is filled only when it is first used. collectDependencies names the one library mapper
 * this mapper relies on.
 */
package com.cymetro.vpnone;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cymetro.vpnone.databinding.ActivityAboutBindingImpl;
import com.cymetro.vpnone.databinding.ActivityAboutSimpleBindingImpl;
import com.cymetro.vpnone.databinding.ActivityActivationBindingImpl;
import com.cymetro.vpnone.databinding.ActivityCountriesBindingImpl;
import com.cymetro.vpnone.databinding.ActivityDebugBindingImpl;
import com.cymetro.vpnone.databinding.ActivityGdprBindingImpl;
import com.cymetro.vpnone.databinding.ActivityMainBindingImpl;
import com.cymetro.vpnone.databinding.ActivityMenuBindingImpl;
import com.cymetro.vpnone.databinding.LayoutMainTableBindingImpl;

import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each layout of the app to its binding class. A layout's root view must carry the tag
 * "layout/<name>_0", which the binding checks before it is created.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats 0 as "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYABOUTSIMPLE = 2;

  private static final int LAYOUT_ACTIVITYACTIVATION = 3;

  private static final int LAYOUT_ACTIVITYCOUNTRIES = 4;

  private static final int LAYOUT_ACTIVITYDEBUG = 5;

  private static final int LAYOUT_ACTIVITYGDPR = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYMENU = 8;

  private static final int LAYOUT_LAYOUTMAINTABLE = 9;

  /**
   * Sized for the nine layouts; the static block below fills it once, and after that it is only
   * read.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cymetro.vpnone.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cymetro.vpnone.R.layout.activity_about_simple, LAYOUT_ACTIVITYABOUTSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cymetro.vpnone.R.layout.activity_activation, LAYOUT_ACTIVITYACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cymetro.vpnone.R.layout.activity_countries, LAYOUT_ACTIVITYCOUNTRIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cymetro.vpnone.R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cymetro.vpnone.R.layout.activity_gdpr, LAYOUT_ACTIVITYGDPR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cymetro.vpnone.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cymetro.vpnone.R.layout.activity_menu, LAYOUT_ACTIVITYMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cymetro.vpnone.R.layout.layout_main_table, LAYOUT_LAYOUTMAINTABLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_gdpr gives 6 (LAYOUT_ACTIVITYGDPR). A layout id from another
    // module gives 0, so the switch is skipped and the method returns null, leaving another mapper
    // to answer.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag is a hard failure even though the layout id is known, because the tag is the
      // only check that the view really came from that layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Example: a root inflated from activity_about carries "layout/activity_about_0" and gets
        // an ActivityAboutBindingImpl. If the same view is passed with the layoutId of
        // activity_main, it reaches that case and throws, because its tag is not
        // "layout/activity_main_0".
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABOUTSIMPLE: {
          if ("layout/activity_about_simple_0".equals(tag)) {
            return new ActivityAboutSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACTIVATION: {
          if ("layout/activity_activation_0".equals(tag)) {
            return new ActivityActivationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_activation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUNTRIES: {
          if ("layout/activity_countries_0".equals(tag)) {
            return new ActivityCountriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_countries is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEBUG: {
          if ("layout/activity_debug_0".equals(tag)) {
            return new ActivityDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGDPR: {
          if ("layout/activity_gdpr_0".equals(tag)) {
            return new ActivityGdprBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gdpr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMENU: {
          if ("layout/activity_menu_0".equals(tag)) {
            return new ActivityMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAINTABLE: {
          if ("layout/layout_main_table_0".equals(tag)) {
            return new LayoutMainTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_main_table is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP; a known id with a
    // wrong or missing tag throws instead.
    return null;
  }

  /**
   * No layout of this app has a merge root, so there is never a binding for several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null or unknown tag, and 0 is never a valid resource id, so callers can read
    // it as "no layout". Example: "layout/activity_menu_0" returns R.layout.activity_menu.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 10. Example: 9 gives "main", matching BR.main, so this
    // table has to stay in step with the BR constants.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The merging mapper adds each mapper returned here, so lookups also reach the data binding
    // library's base adapters module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Java initializes this holder on the first access to sKeys, so the BR name table is built only
   * when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "mainTable");
      sKeys.put(2, "debug");
      sKeys.put(3, "activity");
      sKeys.put(4, "aboutSimple");
      sKeys.put(5, "about");
      sKeys.put(6, "gdpr");
      sKeys.put(7, "countries");
      sKeys.put(8, "activation");
      sKeys.put(9, "main");
      sKeys.put(10, "menu");
    }
  }

  /**
   * Uses the same lazy holder pattern for the tag-to-layout lookups in getLayoutId; its keys must
   * match the tag strings that getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/activity_about_0", com.cymetro.vpnone.R.layout.activity_about);
      sKeys.put("layout/activity_about_simple_0", com.cymetro.vpnone.R.layout.activity_about_simple);
      sKeys.put("layout/activity_activation_0", com.cymetro.vpnone.R.layout.activity_activation);
      sKeys.put("layout/activity_countries_0", com.cymetro.vpnone.R.layout.activity_countries);
      sKeys.put("layout/activity_debug_0", com.cymetro.vpnone.R.layout.activity_debug);
      sKeys.put("layout/activity_gdpr_0", com.cymetro.vpnone.R.layout.activity_gdpr);
      sKeys.put("layout/activity_main_0", com.cymetro.vpnone.R.layout.activity_main);
      sKeys.put("layout/activity_menu_0", com.cymetro.vpnone.R.layout.activity_menu);
      sKeys.put("layout/layout_main_table_0", com.cymetro.vpnone.R.layout.layout_main_table);
    }
  }
}
