package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by this name; it delegates to the app's mapper, as the
 * data-binding compiler generates it in an application module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new net.torvomex.app.DataBinderMapperImpl());
  }
}
