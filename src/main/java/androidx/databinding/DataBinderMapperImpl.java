package androidx.databinding;

/**
 * DataBindingUtil creates this class by name. It merges the app's mapper with the mappers the app
 * mapper depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.cymetro.vpnone.DataBinderMapperImpl());
  }
}
