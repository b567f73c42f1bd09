/*
 * Resolves the app's data-binding layouts to their binding classes. getDataBinder maps a layout
 * resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local constant, checks the inflated root's
 * tag against the tag that layout expects and constructs the matching binding. getLayoutId is the
 * reverse lookup from tag to layout id, and convertBrIdToString names a BR variable id.
 * collectDependencies adds the base adapters library's mapper so its layouts resolve as well.
 */
package net.torvomex.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torvomex.app.databinding.ILoadingBindingImpl;
import net.torvomex.app.databinding.INewBindingImpl;
import net.torvomex.app.databinding.IPlayListOptionBindingImpl;
import net.torvomex.app.databinding.IRecommendedBindingImpl;
import net.torvomex.app.databinding.ISearchBindingImpl;
import net.torvomex.app.databinding.ISettingsBindingImpl;
import net.torvomex.app.databinding.ITaxonomyBindingImpl;
import net.torvomex.app.databinding.VpAutoScrollItemBindingImpl;

/**
 * Maps each data-binding layout of the app to its *BindingImpl, as the data-binding compiler
 * would generate it. androidx.databinding.DataBinderMapperImpl registers it with DataBindingUtil.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this mapper".
   */
  private static final int LAYOUT_ILOADING = 1;

  private static final int LAYOUT_INEW = 2;

  private static final int LAYOUT_IPLAYLISTOPTION = 3;

  private static final int LAYOUT_IRECOMMENDED = 4;

  private static final int LAYOUT_ISEARCH = 5;

  private static final int LAYOUT_ISETTINGS = 6;

  private static final int LAYOUT_ITAXONOMY = 7;

  private static final int LAYOUT_VPAUTOSCROLLITEM = 8;

  /**
   * Capacity 8 fits the eight layouts put into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // A new layout needs a constant above, an entry here, a case in getDataBinder and an entry in
    // InnerLayoutIdLookup, all agreeing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.torvomex.app.R.layout.i_loading, LAYOUT_ILOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.torvomex.app.R.layout.i_new, LAYOUT_INEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.torvomex.app.R.layout.i_play_list_option, LAYOUT_IPLAYLISTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.torvomex.app.R.layout.i_recommended, LAYOUT_IRECOMMENDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.torvomex.app.R.layout.i_search, LAYOUT_ISEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.torvomex.app.R.layout.i_settings, LAYOUT_ISETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.torvomex.app.R.layout.i_taxonomy, LAYOUT_ITAXONOMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(net.torvomex.app.R.layout.vp_auto_scroll_item, LAYOUT_VPAUTOSCROLLITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Gives 0 for any layout not registered above, which skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every case compares the tag, so an untagged view cannot be matched and binding fails here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ILOADING: {
          // Only the _0 tag is accepted; a view tagged otherwise for this layout throws below
          // rather than returning null.
          if ("layout/i_loading_0".equals(tag)) {
            return new ILoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for i_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_INEW: {
          if ("layout/i_new_0".equals(tag)) {
            return new INewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for i_new is invalid. Received: " + tag);
        }
        case  LAYOUT_IPLAYLISTOPTION: {
          if ("layout/i_play_list_option_0".equals(tag)) {
            return new IPlayListOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for i_play_list_option is invalid. Received: " + tag);
        }
        case  LAYOUT_IRECOMMENDED: {
          if ("layout/i_recommended_0".equals(tag)) {
            return new IRecommendedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for i_recommended is invalid. Received: " + tag);
        }
        case  LAYOUT_ISEARCH: {
          if ("layout/i_search_0".equals(tag)) {
            return new ISearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for i_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ISETTINGS: {
          if ("layout/i_settings_0".equals(tag)) {
            return new ISettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for i_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITAXONOMY: {
          if ("layout/i_taxonomy_0".equals(tag)) {
            return new ITaxonomyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for i_taxonomy is invalid. Received: " + tag);
        }
        case  LAYOUT_VPAUTOSCROLLITEM: {
          if ("layout/vp_auto_scroll_item_0".equals(tag)) {
            return new VpAutoScrollItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vp_auto_scroll_item is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With no views there is no root tag to inspect.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has several roots, so the switch is empty and a registered layout still
      // ends in null after the tag check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the answer for any unknown tag, the same as a missing map key below.
    if (tag == null) {
      return 0;
    }
    // Java unboxing a null Integer would throw, hence the null test before returning.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, such as 7 or -1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Layouts of the base adapters library are resolved by that library's own mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Each index equals the BR constant of the same name, so this table must change along with BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "listener");
      sKeys.put(3, "playlist");
      sKeys.put(4, "post");
      sKeys.put(5, "taxonomy");
      sKeys.put(6, "view");
    }
  }

  /**
   * Kept in a nested class so the map is built on the first getLayoutId call, not when the mapper
   * class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      // Keys match the tags getDataBinder accepts, and values are the resource ids
      // INTERNAL_LAYOUT_ID_LOOKUP maps from.
      sKeys.put("layout/i_loading_0", net.torvomex.app.R.layout.i_loading);
      sKeys.put("layout/i_new_0", net.torvomex.app.R.layout.i_new);
      sKeys.put("layout/i_play_list_option_0", net.torvomex.app.R.layout.i_play_list_option);
      sKeys.put("layout/i_recommended_0", net.torvomex.app.R.layout.i_recommended);
      sKeys.put("layout/i_search_0", net.torvomex.app.R.layout.i_search);
      sKeys.put("layout/i_settings_0", net.torvomex.app.R.layout.i_settings);
      sKeys.put("layout/i_taxonomy_0", net.torvomex.app.R.layout.i_taxonomy);
      sKeys.put("layout/vp_auto_scroll_item_0", net.torvomex.app.R.layout.vp_auto_scroll_item);
    }
  }
}
